package org.o2o.WorkIt.widgets;

import com.google.gson.annotations.SerializedName;

import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

/**
 * Gson-mapped properties of the hidden pass_parameter widget: the value it passes on.
 */
public class PassParameterProperties extends _WidgetPropertiesModel {

    @SerializedName("value")
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
