package us.ixbebex.util.journey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.journey.model.journey.JourneyNode;
import us.ixbebex.util.journey.util.WidgetUtil;
import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget._WidgetUtil;
import us.ixbebex.util.widget.model.WidgetModel;
import us.ixbebex.util.widget.model.properties.ChoiceProperties;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;
import us.ixbebex.util.widget.widget._Widget;
import us.ixbebex.util.widget.widget.behavior._ActionWidget;
import us.ixbebex.util.widget.widget.behavior._ChoiceInputWidget;
import us.ixbebex.utils.R;

/**
 * One page of a journey, shown inside a JourneyParentFragment. Subclasses make the view; once it
 * is created (and the journey is loaded) the page's widgets are built into
 * getWidgetParentView(), in order. Choice widgets are left to renderWidget to place; the
 * others are added here before renderWidget is called. The widgets' actions come to doAction.
 */
public abstract class _NodeFragment extends Fragment
    implements _ActionWidget.ActionPerformer, _WidgetUtil.WidgetProcessor<JourneyAppProperties> {

  private enum Arguments {nodeIndex}

  private final List<_Widget> mWidgets = new ArrayList<>();
  private int mWidgetSpacing;

  static Bundle setupArguments(int nodeIndex) {
    Bundle arguments = new Bundle();
    arguments.putInt(Arguments.nodeIndex.name(), nodeIndex);
    return arguments;
  }

  int getNodeIndex() {
    return getArguments().getInt(Arguments.nodeIndex.name());
  }

  public JourneyParentFragment getJourneyFragment() {
    return (JourneyParentFragment) getParentFragment();
  }

  /**
   * This page's widgets in build order.
   */
  public List<_Widget> getAllWidgets() {
    return mWidgets;
  }

  /**
   * Asks for choices that replace the ones from the JSON of the choice widget whose meta_key is
   * identifier; the callback may be called later, or never.
   */
  protected abstract void getOverrideChoices(String identifier, OverrideChoicesCallback callback);

  protected abstract void clear();

  protected abstract ViewGroup getWidgetParentView();

  protected abstract void renderWidget(_Widget widget, JourneyAppProperties journeyAppProperties, _WidgetPropertiesModel loadedPropertiesModel, boolean isMultiChoiceWidget);

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getJourneyFragment().getNode(getNodeIndex()) != null) {
      buildWidgets();
    }
  }

  /**
   * Builds the page's widgets anew, then gives them the values the session holds for them.
   */
  void buildWidgets() {
    clear();
    mWidgets.clear();
    mWidgetSpacing = getResources().getDimensionPixelSize(R.dimen.journey_widget_spacing);
    JourneyNode node = getJourneyFragment().getNode(getNodeIndex());
    BuildWidgetInfo<JourneyAppProperties> buildWidgetInfo = new BuildWidgetInfo<>(JourneyAppProperties.class, mWidgetSpacing, getActivity(), getChildFragmentManager(), this);
    for (WidgetModel widgetModel : node.getWidgets()) {
      WidgetUtil.getInstance().buildWidget(widgetModel, getWidgetParentView(), buildWidgetInfo);
    }
    getJourneyFragment().restore(this);
  }

  @Override
  public void processWidget(_Widget<JourneyAppProperties, ?, ?> widget, WidgetModel widgetModel) {
    mWidgets.add(widget);
    boolean isMultiChoiceWidget = widget instanceof _ChoiceInputWidget;
    if (!isMultiChoiceWidget && widget.getView() != null) {
      if (widget.getView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) widget.getView().getLayoutParams()).bottomMargin += mWidgetSpacing;
      }
      getWidgetParentView().addView(widget.getView());
    }
    renderWidget(widget, widget.getAppProperties(), widget.getWidgetProperties(), isMultiChoiceWidget);

    if (widget instanceof _ActionWidget) {
      ((_ActionWidget) widget).setupActionPerformer(this);
    }
    if (isMultiChoiceWidget && widget.getAppProperties() != null) {
      final _ChoiceInputWidget choiceWidget = (_ChoiceInputWidget) widget;
      getOverrideChoices(widget.getAppProperties().getMetaKey(), new OverrideChoicesCallback() {
        @Override
        public void onOverrideChoices(List<ChoiceProperties.Data> choices) {
          choiceWidget.setChoices(choices);
        }
      });
    }
  }

  @Override
  public void doAction(String action, String actionData, String resultAction) {
    getJourneyFragment().performAction(this, action, actionData, resultAction);
  }

  public interface OverrideChoicesCallback {
    void onOverrideChoices(List<ChoiceProperties.Data> choices);
  }
}
