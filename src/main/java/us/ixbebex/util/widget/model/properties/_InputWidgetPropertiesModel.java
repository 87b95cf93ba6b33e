package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of an input widget; "name" is the label shown with it.
 */
public abstract class _InputWidgetPropertiesModel extends _WidgetPropertiesModel {

  @SerializedName("name")
  private String mName;

  public String getName() {
    return mName;
  }
}
