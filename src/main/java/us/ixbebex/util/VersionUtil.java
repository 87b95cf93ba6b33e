package us.ixbebex.util;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VersionUtil {

  /**
   * The build date is the time of the package's classes.dex; where that can't be read, the time
   * of the package file itself.
   */
  public static Date getBuildDate(Context context) {
    final String packagePath = context.getApplicationInfo().sourceDir;
    try (ZipFile zipFile = new ZipFile(packagePath)) {
      final ZipEntry entry = zipFile.getEntry("classes.dex");
      if (entry != null) {
        return new Date(entry.getTime());
      }
    } catch (Exception e) {
      // Not a readable package file: its own time is used below.
    }
    return new Date(packagePath == null ? 0 : new File(packagePath).lastModified());
  }
}
