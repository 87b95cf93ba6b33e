package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.features.onboarding.OnboardingFactory;
import org.o2o.WorkIt.features.onboarding.OnboardingFactoryInterface;
import org.o2o.WorkIt.model.pages.OnboardingPage;

//Each step of the Onboarding Process is represented as an OnboardingPageFragment
public class OnboardingPageFragment extends _Fragment {

    private OnboardingPage onboardingPageModel;
    static private OnboardingPageFragment _self;
    private OnboardingFactoryInterface onboarding;
    private static final String ARG_PAGE = "page";

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;

    private enum MediaType {image, gif, lottie};

    /**
     * The new page is also stored in the static _self, which this method sets to the newest page
     * each time it runs.
     */
    public static OnboardingPageFragment getNewInstance(OnboardingFactoryInterface onboarding) {
        OnboardingPageFragment onboardingPageFragment = new OnboardingPageFragment();
        _self = onboardingPageFragment;
        _self.onboarding = onboarding;
        return onboardingPageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the bound view fields are read below.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // A page that the system recreated has only its arguments, so its factory and model are
        // made again from the page index.
        if (onboardingPageModel == null) {
            onboarding = OnboardingFactory.getFactory();
            onboarding.initialize(getContext());
            onboardingPageModel = onboarding.getOnboardingPages().get(getArguments().getInt(ARG_PAGE));
        }

        // Replace text in TextViews with data
        title.setText(onboardingPageModel.getTitle());
        description.setText(onboardingPageModel.getDescription());

        // Create a progress spinner
        CircularProgressDrawable progress = new CircularProgressDrawable(this.getContext());
        progress.setStrokeWidth(5f);
        progress.setCenterRadius(30f);
        progress.start();

        // Candidate media views
        List<View> mediaViews = new ArrayList<>();
        // transformView receives lottieView at index 0 and image at index 1.
        mediaViews.add(lottieView);
        mediaViews.add(image);

        // Show media given source type
        onboarding.transformView(mediaViews, onboardingPageModel);

        return v;
    }

    /**
     * Must be called before the view is created, because onCreateView reads this model. Returns
     * this so it can be chained after getNewInstance. The page index is kept in the arguments.
     */
    public OnboardingPageFragment setOnboardingPageModel(OnboardingPage onboardingPageModel) {
        this.onboardingPageModel = onboardingPageModel;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, onboarding.getOnboardingPages().indexOf(onboardingPageModel));
        setArguments(args);
        return this;
    }

    public void playAnimation() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_fragment;
    }

}
