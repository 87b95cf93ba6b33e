/*
 * Adapts a DatePickerView to the input-widget contract, using a Calendar as the value; the view
 * itself holds that value. It starts on the current date with the icon from the properties. Its
 * string form is epoch milliseconds, which setValueFromString parses back.
 */
package org.o2o.WorkIt.widgets;

import java.util.Calendar;

import org.o2o.WorkIt.view.DatePickerView;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class DatePickerWidget<T extends _AppPropertiesModel>
        extends _InputWidget<T, DropDownProperties, DatePickerView, Calendar> {

    public DatePickerWidget(T widgetModel, DropDownProperties widgetProperties, DatePickerView view) {
        super(widgetModel, widgetProperties, view);

        view.setDate(Calendar.getInstance());
        view.setDateIcon(widgetProperties.getIconUrl());
    }

    @Override
    public Calendar getValue() {
        return getView().getDate();
    }

    @Override
    public String getValueAsString() {
        // Calendar to Date to epoch milliseconds, the same format setValueFromString expects.
        return String.valueOf(getValue().getTime().getTime());
    }

    @Override
    public void setValue(Calendar calendar) {
        getView().setDate(calendar);
    }

    @Override
    public void setValueFromString(String value) {

        Calendar c = Calendar.getInstance();
        // value must be epoch milliseconds as written by getValueAsString; non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        c.setTimeInMillis(Long.parseLong(value));

        setValue(c);
    }

    @Override
    public void setEnabled(boolean enable) {
        getView().setEnabled(enable);
    }
}
