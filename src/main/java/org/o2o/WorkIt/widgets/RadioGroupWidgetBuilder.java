/*
 * Builds radio-group widgets. The base builder gets the group layout, and each RadioGroupWidget it
 * builds receives the form model, its ChoiceProperties, the inflated view and the item layout held
 * here. The type string it reports is the radio_group name from the local WidgetType enum.
 */
package org.o2o.WorkIt.widgets;

import android.support.annotation.LayoutRes;
import android.view.View;

import org.o2o.WorkIt.R;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties.ChoiceProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class RadioGroupWidgetBuilder<T extends _AppPropertiesModel>
    extends _ViewWidgetBuilder<T, ChoiceProperties, RadioGroupWidget<T>> {

  /**
   * Defaults to the choice list item layout; only widgets built after setItemLayoutResId is called
   * use a new value.
   */
  private int mItemLayoutResId = R.layout.widget_choice_list_item;

  public RadioGroupWidgetBuilder() {
    super(R.layout.widget_radio_group);
  }

  private int getItemLayoutResId(){
    return mItemLayoutResId;
  }

  public void setItemLayoutResId(@LayoutRes int itemLayoutResId) {
    mItemLayoutResId = itemLayoutResId;
  }

  @Override
  public String getType() {
    return WidgetType.radio_group.name();
  }

  @Override
  public Class<ChoiceProperties> getWidgetPropertiesClass() {
    return ChoiceProperties.class;
  }

  @Override
  public RadioGroupWidget<T> buildWidget(T formModel, ChoiceProperties properties, View view,
                                         BuildWidgetInfo<T> buildWidgetInfo) {
    return new RadioGroupWidget<T>(formModel, properties, view, getItemLayoutResId());
  }
}
