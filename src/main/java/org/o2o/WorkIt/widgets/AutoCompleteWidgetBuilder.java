/*
 * Registers the auto-complete widget with the widget framework. It names the layout to inflate,
 * the type key the widget is matched by, and the class its properties are read into, and it
 * constructs an AutoCompleteWidget over the inflated view.
 */
package org.o2o.WorkIt.widgets;

import android.view.View;

import org.o2o.WorkIt.R;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class AutoCompleteWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, AutoCompleteProperties, AutoCompleteWidget<T>> {

    public AutoCompleteWidgetBuilder() {
        super(R.layout.widget_auto_complete);
    }

    @Override
    public String getType() {
        return WidgetType.auto_complete.name();
    }

    @Override
    public Class<AutoCompleteProperties> getWidgetPropertiesClass() {
        return AutoCompleteProperties.class;
    }

    @Override
    public AutoCompleteWidget<T> buildWidget(T widgetModel, AutoCompleteProperties properties, View view, BuildWidgetInfo<T> buildWidgetInfo) {
        // buildWidgetInfo is not passed on; the widget takes its context from view.
        return new AutoCompleteWidget<>(widgetModel, properties, view);
    }
}
