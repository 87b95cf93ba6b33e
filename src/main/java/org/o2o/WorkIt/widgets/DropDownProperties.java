/*
 * Gson model of a dropdown's settings: each field is filled from the JSON key named in its
 * annotation and read through a getter. The date picker widget reuses it for its icon URL.
 */
package org.o2o.WorkIt.widgets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.response._Base;

import us.ixbebex.util.widget.model.properties._InputWidgetPropertiesModel;

class DropDownProperties extends _InputWidgetPropertiesModel {

    @SerializedName("field_name")
    String fieldName;
    @SerializedName("title")
    String title;
    @SerializedName("hint")
    String hint;
    @SerializedName("icon")
    String iconUrl;
    @SerializedName("value")
    int value;
    @SerializedName("data")
    List<_Base> dropdownFields;

    /**
     * If the JSON leaves this key out, the field stays false, and the dropdown builder then
     * disables the spinner.
     */
    @SerializedName("editable")
    boolean editable;

    public String getTitle() {
        return title;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getHint() {
        return hint;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<_Base> getDropdownFields() {
        return dropdownFields;
    }

    public int getValue() {
        return value;
    }

    public boolean isEditable() {
        return editable;
    }
}
