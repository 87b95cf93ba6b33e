package org.o2o.WorkIt.features.onboarding;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.model.pages.OnboardingPage;

public abstract class OnboardingFactoryInterface {

    /**
     * Required Override abstract methods
     */
    public abstract void initialize(Context context);

    /**
     * numPages = number of onboarding pages
     * onboardingPages = data objects that hold lotties, image res ids, title texts, and description texts for the onboarding pages
     */
    private int numPages;
    /**
     * Starts empty and is filled only by a subclass's initialize. Calling initialize twice appends
     * a second copy of every page.
     */
    private List<OnboardingPage> onboardingPages = new ArrayList<>();

    public int getNumPages() {
        return numPages;
    }

    /**
     * Not derived from the page list; each subclass sets it to match the pages it adds.
     */
    public void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    public List<OnboardingPage> getOnboardingPages() {
        return onboardingPages;
    }


    /**
     * Required Override abstract methods
     */
    public abstract void transformView(List<View> views, OnboardingPage item);

    /**
     * @return true unless a flavor overrides it
     */
    public boolean shouldStart(){
        return true;
    }

    /**
     * Whether the logo is shown.
     *
     * @return true
     */
    public boolean isLogoVisible() {
        return true;
    }
}
