/*
 * Holds the three parts of a built widget, fixed at construction. Subclasses such as ButtonWidget
 * and the input widgets read them through the getters to wire their behaviour.
 */
package us.ixbebex.util.widget.widget;

import android.view.View;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

/**
 * A built widget: its app properties, its widget properties and the view that shows it.
 */
public abstract class _Widget<APM extends _AppPropertiesModel, WPM extends _WidgetPropertiesModel, VIEW extends View> {

  /**
   * These references never change, though the properties' contents may, as
   * _ChoiceInputWidget.setChoices shows.
   */
  private final APM mAppProperties;
  private final WPM mWidgetProperties;
  private final VIEW mView;

  public _Widget(APM appProperties, WPM widgetProperties, VIEW view) {
    mAppProperties = appProperties;
    mWidgetProperties = widgetProperties;
    mView = view;
  }

  public APM getAppProperties() {
    return mAppProperties;
  }

  public WPM getWidgetProperties() {
    return mWidgetProperties;
  }

  public VIEW getView() {
    return mView;
  }
}
