/*
 * Onboarding setup built on Lottie animations. initialize fills the inherited list with four
 * pages, each holding an animation resource, a title and a description. transformView then plays a
 * page's animation in the first view and hides the second. The count given to setNumPages matches
 * the four pages added.
 */
package org.o2o.WorkIt.features.onboarding;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.pages.OnboardingPage;

class OnboardingOW extends OnboardingFactoryInterface {

    /**
     * Must equal the number of pages added in initialize.
     */
    private int NUM_PAGES = 4;

    @Override
    public void initialize(Context context) {
        setNumPages(NUM_PAGES);

        // Pages are appended to the inherited list, which is not cleared here, so each call adds
        // four more; list order is display order.
        getOnboardingPages().add(
                new OnboardingPage()
                        .setLottieRes(R.raw.onboarding_one)
                        .setTitle(context.getString(R.string.onboarding_page_one_title))
                        .setDescription(context.getString(R.string.onboarding_page_one_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setLottieRes(R.raw.onboarding_two)
                        .setTitle(context.getString(R.string.onboarding_page_two_title))
                        .setDescription(context.getString(R.string.onboarding_page_two_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setLottieRes(R.raw.onboarding_three)
                        .setTitle(context.getString(R.string.onboarding_page_three_title))
                        .setDescription(context.getString(R.string.onboarding_page_three_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setLottieRes(R.raw.onboarding_four)
                        .setTitle(context.getString(R.string.onboarding_page_four_title))
                        .setDescription(context.getString(R.string.onboarding_page_four_desc)));
    }

    @Override
    public void transformView(List<View> view, OnboardingPage item) {
        // Index 0 must be a LottieAnimationView, otherwise this cast throws ClassCastException.
        LottieAnimationView lavOnboardingAnimation = (LottieAnimationView) view.get(0);

        lavOnboardingAnimation.setAnimation(item.getLottieRes());

        // Index 1, the image slot, is hidden so that only the animation shows.
        view.get(1).setVisibility(View.GONE);
        view.get(0).setVisibility(View.VISIBLE);
    }
}
