package us.ixbebex.util.journey.util;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import us.ixbebex.util.journey.model.journey.JourneySession;

/**
 * Reads a journey session.
 */
public class SessionUtil {

  /**
   * Returns a new map (the caller may change it) of the session's values by meta_key; empty values
   * are left out unless includeEmpty.
   */
  public static Map<String, String> getAllValues(JourneySession session, boolean includeEmpty) {
    Map<String, String> values = new LinkedHashMap<>();
    for (Map.Entry<String, String> entry : session.getValues().entrySet()) {
      if (includeEmpty || !TextUtils.isEmpty(entry.getValue())) {
        values.put(entry.getKey(), entry.getValue());
      }
    }
    return values;
  }
}
