package us.ixbebex.util.journey.model.journey;

import java.util.LinkedHashMap;

/**
 * The values entered during one journey, as strings by meta_key, in the order first saved.
 */
public class JourneySession {

  private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

  public LinkedHashMap<String, String> getValues() {
    return mValues;
  }
}
