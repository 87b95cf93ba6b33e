package us.ixbebex.util.journey.model.journey;

import com.google.gson.annotations.SerializedName;

import us.ixbebex.util.widget.model.properties._AppPropertiesModel;

/**
 * The "app" object of a journey widget: "meta_key" is the key its value is kept under in the
 * session.
 */
public class JourneyAppProperties extends _AppPropertiesModel {

  @SerializedName("meta_key")
  private String mMetaKey;

  public String getMetaKey() {
    return mMetaKey;
  }
}
