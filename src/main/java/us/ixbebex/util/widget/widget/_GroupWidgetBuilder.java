package us.ixbebex.util.widget.widget;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties.GroupProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;

/**
 * Builder of a widget that holds other widgets: _WidgetBuilder inflates the group's layout (not
 * attached) and buildWidgets fills it, building the children through
 * buildWidgetInfo.getWidgetUtil().
 */
public abstract class _GroupWidgetBuilder<T extends _AppPropertiesModel, U extends GroupProperties, V extends _Widget> extends _WidgetBuilder<T, U, V> {

  public _GroupWidgetBuilder(@LayoutRes int defaultLayoutResId) {
    super(defaultLayoutResId);
  }

  public abstract _Widget<T, ? extends GroupProperties, ? extends View> buildWidgets(T appProperties, GroupProperties groupProperties, ViewGroup groupView, BuildWidgetInfo<T> buildWidgetInfo);
}
