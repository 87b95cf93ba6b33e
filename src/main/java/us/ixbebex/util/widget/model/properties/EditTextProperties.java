/*
 * Gson fills these fields from the "widget" object of a text-field entry, and the getters return
 * them as read. Of the fields, only editable is given a value before parsing.
 */
package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

/**
 * Properties of a text field. Boxed line counts stay null when absent. "default_action" is fired
 * from the keyboard's action, followed by "result_action".
 */
public class EditTextProperties extends _InputWidgetPropertiesModel {

  @SerializedName("hint")
  private String mHint;
  @SerializedName("icon")
  private String mIconUrl;
  @SerializedName("field_type")
  private String mFieldType;
  /**
   * Boxed, like the line counts, so a missing key stays null and can be told apart from an
   * explicit false.
   */
  @SerializedName("multi_line")
  private Boolean mMultiLine;
  @SerializedName("num_lines")
  private Integer mNumLines;
  @SerializedName("min_lines")
  private Integer mMinLines;
  @SerializedName("max_lines")
  private Integer mMaxLines;
  @SerializedName("value")
  private String mValue;
  /**
   * Starts as true, so a field is editable unless the JSON sets "editable" to false. Gson keeps
   * this initializer because it builds the object through the implicit no-argument constructor.
   */
  @SerializedName("editable")
  private boolean mEditable = true;
  @SerializedName("default_action")
  private String mDefaultAction;
  @SerializedName("result_action")
  private String mResultAction;

  public String getHint() {
    return mHint;
  }

  public String getIconUrl() {
    return mIconUrl;
  }

  public String getFieldType() {
    return mFieldType;
  }

  public Boolean getMultiLine() {
    return mMultiLine;
  }

  public Integer getNumLines() {
    return mNumLines;
  }

  public Integer getMinLines() {
    return mMinLines;
  }

  public Integer getMaxLines() {
    return mMaxLines;
  }

  public String getValue() {
    return mValue;
  }

  public boolean isEditable() {
    return mEditable;
  }

  public String getDefaultAction() {
    return mDefaultAction;
  }

  public String getResultAction() {
    return mResultAction;
  }
}
