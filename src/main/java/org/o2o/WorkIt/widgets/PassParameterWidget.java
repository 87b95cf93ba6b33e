/*
 * Input widget with nothing to type into: its view is a Space, and its string value lives in the
 * widget's properties. Both getters read that value and both setters write it unchanged, so
 * whatever the properties hold is passed on as is. setEnabled has no effect.
 */
package org.o2o.WorkIt.widgets;

import android.widget.Space;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class PassParameterWidget<T extends _AppPropertiesModel> extends _InputWidget<T, PassParameterProperties, Space, String> {

    public PassParameterWidget(T model, PassParameterProperties properties, Space view) {
        super(model, properties, view);
    }

    @Override
    public String getValue() {
        return getWidgetProperties().getValue();
    }

    @Override
    public String getValueAsString() {
        return getWidgetProperties().getValue();
    }

    @Override
    public void setValue(String value) {
        getWidgetProperties().setValue(value);
    }

    @Override
    public void setValueFromString(String valueAsString) {
        getWidgetProperties().setValue(valueAsString);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }
}
