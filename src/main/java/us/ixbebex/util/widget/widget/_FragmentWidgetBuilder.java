package us.ixbebex.util.widget.widget;

import android.support.annotation.LayoutRes;
import android.view.View;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

/**
 * Builder of a widget shown by a Fragment, added through buildWidgetInfo.getFragmentManager() (for
 * example into a us.ixbebex.util.view.FragmentView).
 */
public abstract class _FragmentWidgetBuilder<T extends _AppPropertiesModel, U extends _WidgetPropertiesModel, V extends _Widget> extends _WidgetBuilder<T, U, V> {

  public _FragmentWidgetBuilder(@LayoutRes int defaultLayoutResId) {
    super(defaultLayoutResId);
  }

  public abstract _Widget<T, U, ? extends View> buildWidget(T appProperties, U widgetProperties, BuildWidgetInfo<T> buildWidgetInfo);
}
