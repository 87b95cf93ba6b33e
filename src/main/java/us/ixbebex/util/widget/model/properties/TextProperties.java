package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a text widget: the (HTML) text, a hint, and whether its links are clickable.
 */
public class TextProperties extends _WidgetPropertiesModel {

  @SerializedName("text")
  private String mText;
  @SerializedName("hint")
  private String mHint;
  @SerializedName("link")
  private boolean mLink;

  public String getText() {
    return mText;
  }

  public String getHint() {
    return mHint;
  }

  public boolean getLink() {
    return mLink;
  }
}
