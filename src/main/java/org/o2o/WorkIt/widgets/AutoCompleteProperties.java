package org.o2o.WorkIt.widgets;

import com.google.gson.annotations.SerializedName;

import org.o2o.WorkIt.model.api.Suggestion;

import us.ixbebex.util.widget.model.properties._InputWidgetPropertiesModel;

/**
 * Gson-mapped properties of the auto-complete widget: the preset suggestion ("value", null when
 * absent) and the icon.
 */
public class AutoCompleteProperties extends _InputWidgetPropertiesModel {

    @SerializedName("value")
    Suggestion value;
    @SerializedName("icon")
    String icon;

    public Suggestion getValue() {
        return value;
    }

    public String getIcon() {
        return icon;
    }
}
