package us.ixbebex.util.journey.model.journey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.ixbebex.util.widget.model.WidgetModel;

/**
 * One page of a journey: its widgets, in the order they are shown.
 */
public class JourneyNode {

  @SerializedName("widgets")
  private List<WidgetModel> mWidgets;

  public List<WidgetModel> getWidgets() {
    return mWidgets;
  }
}
