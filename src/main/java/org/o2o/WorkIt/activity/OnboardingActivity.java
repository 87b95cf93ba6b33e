/*
 * Runs the onboarding pager. init asks OnboardingFactory for a page source, initializes it, and
 * feeds its pages through an inner FragmentStatePagerAdapter to a ViewPager with a dot indicator.
 * A page-change listener keeps currentPage in step with the pager and switches the main button
 * between next and get started, hiding skip on the last page. Both buttons end in finishActivity,
 * which records onboarding as done in two preference stores and returns RESULT_CANCELED to the
 * caller.
 */
package org.o2o.WorkIt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import me.relex.circleindicator.CircleIndicator;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.features.onboarding.OnboardingFactory;
import org.o2o.WorkIt.features.onboarding.OnboardingFactoryInterface;
import org.o2o.WorkIt.fragment.OnboardingPageFragment;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SharedPreferenceUtil;

public class OnboardingActivity extends _Activity {

    @BindView(R.id.snackbar_parent)
    LinearLayout snackbarParent;

    @BindView(R.id.viewpager)
    ViewPager     viewPager;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.btn_get_started)
    Button getStartedButton;

    @BindView(R.id.btn_skip)
    Button skipButton;

    @BindView(R.id.app_logo_onboarding)
    ImageView appLogoOnboarding;

    /**
     * The adapter and the button logic share this page source, so both read the same page count;
     * it is null until init runs.
     */
    private OnboardingFactoryInterface onboarding;

    private PagerAdapter pagerAdapter;

    /**
     * Index of the shown page. It starts at 0 as an int default, matching the pager's first page,
     * and is updated both by page selection and by mainButtonClicked.
     */
    private int currentPage;

    public static void startMe(Activity activity){
        Intent intent = new Intent(activity, OnboardingActivity.class);
        // The activity is started for a result under the landing request code, so the caller's
        // onActivityResult sees RESULT_CANCELED under that code when onboarding ends.
        activity.startActivityForResult(intent, LandingActivity.LANDING_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        // The source is initialized before the adapter is built, because the adapter reads its
        // count and its pages from it.
        onboarding = OnboardingFactory.getFactory();
        onboarding.initialize(getBaseContext());

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        circleIndicator.setViewPager(viewPager);

        // The logo keeps its layout setting unless the source asks to hide it; INVISIBLE keeps its
        // space in the layout.
        if(!onboarding.isLogoVisible())
            appLogoOnboarding.setVisibility(View.INVISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // instantiateItem gives the page on screen; getItem would make a new one.
                ((OnboardingPageFragment) pagerAdapter.instantiateItem(viewPager, position)).playAnimation();
                if(position == pagerAdapter.getCount()-1){
                    getStartedButton.setText(R.string.onboarding_get_started);
                    skipButton.setVisibility(View.INVISIBLE);
                } else {
                    skipButton.setVisibility(View.VISIBLE);
                    getStartedButton.setText(R.string.onboarding_next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_get_started)
    public void mainButtonClicked(View v){
        // With three pages, a click on page 0 or 1 advances one page, and a click on page 2
        // finishes.
        if(currentPage == onboarding.getNumPages()-1){
            finishActivity();
        } else {
            // Pre-increment stores the new index before the pager moves; onPageSelected then
            // writes the same value again.
            viewPager.setCurrentItem(++currentPage);
        }
    }

    @OnClick(R.id.btn_skip)
    public void skipButtonClicked(View v){
        finishActivity();
    }

    public void finishActivity(){
        markOnboardingAsDone(getApplicationContext());
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public View getSnackBarParent() {
        return snackbarParent;
    }

    /**
     * Returns the int that SecurePreferenceUtil keeps for the pending flag, which
     * markOnboardingAsDone sets to 0.
     */
    public static int isOnboardingDone(Context context) {
        return SecurePreferenceUtil.getIsOnboardingPending(context);
    }

    public static void markOnboardingAsDone(Context context) {
        // Both stores are written so that code reading either one sees onboarding as finished.
        SharedPreferenceUtil.getInstance(context).setOnboardingPending(false);
        SecurePreferenceUtil.setIsOnboardingPending(context, 0);
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OnboardingPageFragment getItem(int position) {
            // Builds a new fragment for the page model at position; the state adapter calls this
            // only when it holds no fragment for that position yet.
            return OnboardingPageFragment.getNewInstance(onboarding).setOnboardingPageModel(onboarding.getOnboardingPages().get(position));
        }

        @Override
        public int getCount() {
            return onboarding.getNumPages();
        }
    }
}
