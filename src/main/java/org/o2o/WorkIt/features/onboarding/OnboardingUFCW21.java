/*
 * Onboarding setup that loads no pages and reports that onboarding should not start.
 */
package org.o2o.WorkIt.features.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.o2o.WorkIt.model.pages.OnboardingPage;

class OnboardingUFCW21 extends OnboardingFactoryInterface {

    @Override
    public void transformView(List<View> view, OnboardingPage item) {
        ImageView iv = (ImageView) view.get(1);
        iv.setImageResource(item.getImageResId());

        view.get(1).setVisibility(View.VISIBLE);
        view.get(0).setVisibility(View.GONE);
    }

    @Override
    public void initialize(Context context) {

    }

    @Override
    public boolean shouldStart() {
        return false;
    }
}
