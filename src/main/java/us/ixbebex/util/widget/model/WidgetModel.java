package us.ixbebex.util.widget.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.model.properties._WidgetPropertiesModel;

/**
 * One widget entry: {"type": ..., "app": {...}, "widget": {...}}. "app" and "widget" are kept as
 * raw JSON and read into the class the builder asks for; an absent object reads as null.
 */
public class WidgetModel {

  private static final Gson GSON = new Gson();

  @SerializedName("type")
  private String mType;
  @SerializedName("app")
  private JsonElement mAppProperties;
  @SerializedName("widget")
  private JsonElement mWidgetProperties;

  public String getType() {
    return mType;
  }

  public <A extends _AppPropertiesModel> A getAppProperties(Class<A> appPropertiesClass) {
    return GSON.fromJson(mAppProperties, appPropertiesClass);
  }

  public <W extends _WidgetPropertiesModel> W getWidgetProperties(Class<W> widgetPropertiesClass) {
    return GSON.fromJson(mWidgetProperties, widgetPropertiesClass);
  }
}
