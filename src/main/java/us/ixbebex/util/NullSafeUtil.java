/*
 * Null-tolerant helpers: equality where two nulls match, CharSequence to String passing null
 * through, null to empty.
 */
package us.ixbebex.util;

public class NullSafeUtil {

  public static boolean equals(Object object1, Object object2) {
    return (object1 == null) ? object2 == null : object1.equals(object2);
  }

  public static String getString(CharSequence text) {
    return (text == null) ? null : text.toString();
  }

  public static String textOrBlank(String text) {
    return (text == null) ? "" : text;
  }
}
