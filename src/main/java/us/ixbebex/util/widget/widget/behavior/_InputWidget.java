package us.ixbebex.util.widget.widget.behavior;

import android.view.View;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;
import us.ixbebex.util.widget.widget._Widget;

/**
 * A widget that holds a value. The journey session keeps getValueAsString() and gives it back
 * through setValueFromString().
 */
public abstract class _InputWidget<APM extends _AppPropertiesModel, WPM extends _WidgetPropertiesModel, VIEW extends View, VALUE> extends _Widget<APM, WPM, VIEW> {

  public _InputWidget(APM appProperties, WPM widgetProperties, VIEW view) {
    super(appProperties, widgetProperties, view);
  }

  public abstract VALUE getValue();

  public abstract String getValueAsString();

  public abstract void setValue(VALUE value);

  public abstract void setValueFromString(String valueAsString);

  public abstract void setEnabled(boolean enabled);
}
