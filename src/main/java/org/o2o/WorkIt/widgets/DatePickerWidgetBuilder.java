package org.o2o.WorkIt.widgets;

import android.view.View;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.DatePickerView;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

/**
 * Builds DatePickerWidget from widget_date_picker and reuses DropDownProperties for its settings.
 * Its type name comes from the us.ixbebex WidgetType, not this package's WidgetType.
 */
public class DatePickerWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, DropDownProperties, DatePickerWidget<T>> {

    public DatePickerWidgetBuilder() {
        super(R.layout.widget_date_picker);
    }

    /**
     * Get the widget type that is to be built.
     *
     * @return the widget type.
     */
    @Override
    public String getType() {
        return us.ixbebex.util.widget.enums.WidgetType.date_picker_v2.name();
    }

    /**
     * Get the widget properties class.
     *
     * @return the widget properties class.
     */
    @Override
    public Class<DropDownProperties> getWidgetPropertiesClass() {
        return DropDownProperties.class;
    }

    /**
     * Builds the date picker widget instance using the provided properties.
     *
     * @param widgetModel The widget model's instance, can be used to interact with
     *                    the parent.
     * @param properties  Widget's properties.
     * @param view        The android widget view.
     * @param info        Build widget info, provides context.
     * @return a new DatePickerWidget instance.
     */
    @Override
    public DatePickerWidget<T> buildWidget(T widgetModel, DropDownProperties properties, View view, BuildWidgetInfo<T> info) {
        // The root of widget_date_picker must be a DatePickerView, or this cast throws
        // ClassCastException.
        return new DatePickerWidget<>(widgetModel, properties, (DatePickerView) view);
    }
}
