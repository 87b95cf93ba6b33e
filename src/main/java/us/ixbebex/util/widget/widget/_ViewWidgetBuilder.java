package us.ixbebex.util.widget.widget;

import android.support.annotation.LayoutRes;
import android.view.View;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

/**
 * Builder of a widget shown by one inflated view: _WidgetBuilder inflates the layout (not
 * attached) and hands the view to buildWidget.
 */
public abstract class _ViewWidgetBuilder<T extends _AppPropertiesModel, U extends _WidgetPropertiesModel, V extends _Widget> extends _WidgetBuilder<T, U, V> {

  public _ViewWidgetBuilder(@LayoutRes int defaultLayoutResId) {
    super(defaultLayoutResId);
  }

  public abstract _Widget<T, U, ? extends View> buildWidget(T appProperties, U widgetProperties, View view, BuildWidgetInfo<T> buildWidgetInfo);
}
