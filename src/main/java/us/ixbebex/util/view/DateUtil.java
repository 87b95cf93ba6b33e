package us.ixbebex.util.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

  public static Date getNow() {
    return new Date();
  }

  /**
   * The present time as the chat shows it, e.g. "3:05 PM".
   */
  public static String getHumanReadableNow() {
    return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(getNow());
  }
}
