package us.ixbebex.util.journey.model.journey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of a journey JSON: its pages, under "surveys".
 */
public class Base {

  @SerializedName("surveys")
  private List<JourneyNode> mNodes;

  public List<JourneyNode> getNodes() {
    return mNodes;
  }
}
