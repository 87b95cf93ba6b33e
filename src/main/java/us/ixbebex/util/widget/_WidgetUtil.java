package us.ixbebex.util.widget;

import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.ixbebex.util.widget.model.WidgetModel;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._Widget;
import us.ixbebex.util.widget.widget._WidgetBuilder;

/**
 * Registry of widget builders by type. A builder added later replaces an earlier one of the same
 * type.
 */
public abstract class _WidgetUtil<APM extends _AppPropertiesModel> {

  private static final String TAG = "_WidgetUtil";

  private final Map<String, _WidgetBuilder> mBuilders = new HashMap<>();

  public void addBuilders(List<? extends _WidgetBuilder> builders) {
    for (_WidgetBuilder builder : builders) {
      mBuilders.put(builder.getType(), builder);
    }
  }

  /**
   * Builds the widget with the builder registered for its type, then hands it to the info's
   * WidgetProcessor. Returns null (and builds nothing) for a type no builder is registered for.
   */
  public _Widget<APM, ?, ?> buildWidget(WidgetModel widgetModel, ViewGroup containerView, BuildWidgetInfo<APM> buildWidgetInfo) {
    _WidgetBuilder builder = mBuilders.get(widgetModel.getType());
    if (builder == null) {
      Log.w(TAG, "no builder for widget type " + widgetModel.getType());
      return null;
    }

    buildWidgetInfo.setWidgetUtil(this);
    _Widget<APM, ?, ?> widget = builder.buildWidget(widgetModel, containerView, buildWidgetInfo);
    if (widget != null && buildWidgetInfo.getWidgetProcessor() != null) {
      buildWidgetInfo.getWidgetProcessor().processWidget(widget, widgetModel);
    }
    return widget;
  }

  /**
   * Called with each widget right after it is built.
   */
  public interface WidgetProcessor<APM extends _AppPropertiesModel> {
    void processWidget(_Widget<APM, ?, ?> widget, WidgetModel widgetModel);
  }
}
