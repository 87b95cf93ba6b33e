package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a button: its text, the action a tap fires with its data, and the action that
 * follows.
 */
public class ButtonProperties extends _WidgetPropertiesModel {

  @SerializedName("text")
  private String mText;
  @SerializedName("action")
  private String mAction;
  @SerializedName("action_data")
  private String mActionData;
  @SerializedName("result_action")
  private String mResultAction;

  public String getText() {
    return mText;
  }

  public String getAction() {
    return mAction;
  }

  public String getActionData() {
    return mActionData;
  }

  public String getResultAction() {
    return mResultAction;
  }
}
