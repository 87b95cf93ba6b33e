package us.ixbebex.util.journey.util;

import java.util.Arrays;

import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget._WidgetUtil;
import us.ixbebex.util.widget.widget.ButtonWidgetBuilder;
import us.ixbebex.util.widget.widget._WidgetBuilder;

/**
 * The journeys' widget builders. It starts with the library's default builders; the app adds its
 * own with addBuilders.
 */
public class WidgetUtil extends _WidgetUtil<JourneyAppProperties> {

  private static WidgetUtil sInstance;

  private WidgetUtil() {
    addBuilders(Arrays.<_WidgetBuilder>asList(new ButtonWidgetBuilder<JourneyAppProperties>()));
  }

  public static synchronized WidgetUtil getInstance() {
    if (sInstance == null) {
      sInstance = new WidgetUtil();
    }
    return sInstance;
  }
}
