/*
 * WidgetUtil registers this as its default builder for entries of type "button". The inflated view
 * is cast to Button, given the properties' text and wrapped in a ButtonWidget.
 */
package us.ixbebex.util.widget.widget;

import android.view.View;
import android.widget.Button;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.enums.WidgetType;
import us.ixbebex.util.widget.model.properties.ButtonProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.utils.R;

/**
 * Default builder of the "button" type, from journey_widget_button (a Button).
 */
public class ButtonWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, ButtonProperties, ButtonWidget<T>> {

  public ButtonWidgetBuilder() {
    super(R.layout.journey_widget_button);
  }

  @Override
  public String getType() {
    // The constant's name is the exact string matched against an entry's "type", so renaming the
    // constant changes which entries this builder handles.
    return WidgetType.button.name();
  }

  @Override
  public Class<ButtonProperties> getWidgetPropertiesClass() {
    return ButtonProperties.class;
  }

  @Override
  public ButtonWidget<T> buildWidget(T appProperties, ButtonProperties widgetProperties, View view, BuildWidgetInfo<T> buildWidgetInfo) {
    // The cast throws ClassCastException if the inflated view is not a Button.
    Button button = (Button) view;
    button.setText(widgetProperties.getText());
    return new ButtonWidget<>(appProperties, widgetProperties, button);
  }
}
