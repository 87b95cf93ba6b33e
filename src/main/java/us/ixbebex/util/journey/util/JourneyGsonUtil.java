package us.ixbebex.util.journey.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson journey JSON is read with.
 */
public class JourneyGsonUtil {

  private static final Gson GSON = new GsonBuilder().create();

  public static Gson getGson() {
    return GSON;
  }
}
