/*
 * Builds a PassParameterWidget for the pass_parameter widget type from its layout, handing the
 * model and properties straight to the widget with no further setup.
 */
package org.o2o.WorkIt.widgets;

import android.view.View;
import android.widget.Space;

import org.o2o.WorkIt.R;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;
import us.ixbebex.util.widget.widget._Widget;

public class PassParameterWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, PassParameterProperties, PassParameterWidget<T>> {

    public PassParameterWidgetBuilder() {
        super(R.layout.widget_pass_parameter);
    }

    @Override
    public _Widget<T, PassParameterProperties, ? extends View> buildWidget(T widgetModel, PassParameterProperties widgetProperties, View view, BuildWidgetInfo<T> buildWidgetInfo) {
        // The cast requires the layout's root view to be a Space; any other view throws
        // ClassCastException.
        return new PassParameterWidget<>(widgetModel, widgetProperties, (Space)view);
    }

    @Override
    public String getType() {
        return WidgetType.pass_parameter.name();
    }

    @Override
    public Class<PassParameterProperties> getWidgetPropertiesClass() {
        return PassParameterProperties.class;
    }
}
