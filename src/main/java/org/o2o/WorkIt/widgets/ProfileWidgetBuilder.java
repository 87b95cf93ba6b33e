/*
 * Builds the ProfileWidget for the profile_image widget type from the profile layout; the widget
 * carries no properties of its own.
 */
package org.o2o.WorkIt.widgets;

import android.view.View;

import org.o2o.WorkIt.R;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties.NoWidgetProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class ProfileWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, NoWidgetProperties, ProfileWidget<T>> {

    public ProfileWidgetBuilder() {
		super(R.layout.widget_profile);
	}

    @Override
    public String getType() {
        return WidgetType.profile_image.name();
    }

    @Override
    public Class<NoWidgetProperties> getWidgetPropertiesClass() {
        return NoWidgetProperties.class;
    }

    @Override
    public ProfileWidget<T> buildWidget(T widgetModel, NoWidgetProperties widgetProperties, View view, BuildWidgetInfo<T> buildWidgetInfo) {
        ProfileWidget<T> mProfileWidget = new ProfileWidget<>(widgetModel, widgetProperties, view);
        // setActivity must come first, because initialize reaches the host activity through it to
        // register handlers, create the camera URI and load the avatar.
        mProfileWidget.setActivity(buildWidgetInfo.getActivity());
        mProfileWidget.initialize();
        return mProfileWidget;
    }
}
