/*
 * A journey node screen. It inflates its layout, binds the top layout and header, and offers the
 * top layout to the base node fragment as the parent for widgets. clear empties that parent.
 * renderWidget adds a widget's view only for multi-choice widgets, and getOverrideChoices does
 * nothing. convertDpToPixel scales a dp value by the system display density and rounds it.
 */
package org.o2o.WorkIt.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.WorkitJourneyJsonUtil;

import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;
import us.ixbebex.util.widget.widget._Widget;

public class RegistrationJourneyFragment extends _NodeFragment {

    @BindView(R.id.topLayout)
    LinearLayout rootLayout;
    @BindView(R.id.header)
    LinearLayout header;


    @Override
    protected void getOverrideChoices(String identifier, OverrideChoicesCallback callback) {

    }

    @Override
    protected void clear() {
        rootLayout.removeAllViews();
    }

    @Override
    protected ViewGroup getWidgetParentView() {
        return rootLayout;
    }

    private final String TAG = RegistrationJourneyFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_registration_journey_node, container, false);
        // Binding must happen before rootLayout is used by clear, getWidgetParentView or
        // renderWidget.
        ButterKnife.bind(this,view);

        view.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Logs the form type of the journey helper's current instance, so that instance has to be
        // set up before this view is created.
        Log.d(TAG, WorkitJourneyJsonUtil.currentInstance().getFormType());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "test");
    }

    @Override
    protected void renderWidget(_Widget widget, JourneyAppProperties journeyAppProperties, _WidgetPropertiesModel loadedPropertiesModel, boolean isMultiChoiceWidget) {
        // Widgets that are not multi-choice are never added to the layout.
        if (isMultiChoiceWidget) {
            rootLayout.addView(widget.getView());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Uses the system display metrics and rounds to a whole pixel. For example, 10 dp at 480 dpi
     * gives 10 × 3 = 30, and 2.5 dp at 240 dpi gives 3.75, which rounds to 4.
     */
    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

}
