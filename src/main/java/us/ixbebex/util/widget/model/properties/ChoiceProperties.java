/*
 * Gson fills these properties of a choice input: an icon URL and the list of choices, each with an
 * integer id, a name and a selected flag. setData lets a widget swap in a new list after parsing.
 */
package us.ixbebex.util.widget.model.properties;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Properties of a choice widget: its icon and the choices ("data").
 */
public class ChoiceProperties extends _InputWidgetPropertiesModel {

  @SerializedName("icon")
  private String mIconUrl;
  @SerializedName("data")
  private List<Data> mData;

  public String getIconUrl() {
    return mIconUrl;
  }

  public List<Data> getData() {
    return mData;
  }

  /**
   * Replaces the whole list. _ChoiceInputWidget.setChoices calls this before notifyChoicesChanged,
   * so the widget redraws from the new list.
   */
  public void setData(List<Data> data) {
    mData = data;
  }

  /**
   * One choice.
   */
  public static class Data {

    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    /**
     * An absent "selected" key reads as false, the primitive default.
     */
    @SerializedName("selected")
    private boolean mSelected;

    public int getId() {
      return mId;
    }

    public String getName() {
      return mName;
    }

    public boolean isSelected() {
      return mSelected;
    }
  }
}
