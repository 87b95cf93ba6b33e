/*
 * Default onboarding setup, which the factory returns for the key "aft" and for any unknown key.
 * initialize adds four image pages, each with a drawable, a title and a description, and sets the
 * page count to match. transformView puts a page's drawable into the image view at index 1 and
 * hides the animation view at index 0.
 */
package org.o2o.WorkIt.features.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.pages.OnboardingPage;

class OnboardingWorkit extends OnboardingFactoryInterface {

    /**
     * Must stay equal to the number of pages added in initialize.
     */
    private int NUM_PAGES = 4;

    @Override
    public void initialize(Context context) {
        setNumPages(NUM_PAGES);

        // Pages are appended to the inherited list in display order and are never cleared here.
        getOnboardingPages().add(
                new OnboardingPage()
                        .setImageResId(R.drawable.onboarding_viewpager_1)
                        .setTitle(context.getString(R.string.onboarding_page_one_title))
                        .setDescription(context.getString(R.string.onboarding_page_one_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setImageResId(R.drawable.onboarding_viewpager_2)
                        .setTitle(context.getString(R.string.onboarding_page_two_title))
                        .setDescription(context.getString(R.string.onboarding_page_two_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setImageResId(R.drawable.onboarding_viewpager_3)
                        .setTitle(context.getString(R.string.onboarding_page_three_title))
                        .setDescription(context.getString(R.string.onboarding_page_three_desc)));

        getOnboardingPages().add(
                new OnboardingPage()
                        .setImageResId(R.drawable.onboarding_viewpager_4)
                        .setTitle(context.getString(R.string.onboarding_page_four_title))
                        .setDescription(context.getString(R.string.onboarding_page_four_desc)));
    }

    @Override
    public void transformView(List<View> view, OnboardingPage item) {
        // Index 1 must be an ImageView, otherwise this cast throws ClassCastException.
        ImageView iv = (ImageView) view.get(1);
        iv.setImageResource(item.getImageResId());

        view.get(1).setVisibility(View.VISIBLE);
        view.get(0).setVisibility(View.GONE);
    }
}
