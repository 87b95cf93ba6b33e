package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the "widget" object of a widget entry. "style" names a layout variant (see
 * _WidgetBuilder.getLayoutResId).
 */
public abstract class _WidgetPropertiesModel {

  @SerializedName("style")
  private String mStyle;

  public String getStyle() {
    return mStyle;
  }
}
