/*
 * File and stream helpers. They pick a cache directory for temporary files, build file Uris in it,
 * read and write whole text files, and read assets or streams fully through one chunked buffer.
 */
package us.ixbebex.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Scanner;

/**
 * Class for doing I/O util operations
 */
public class IoUtil {

  public static Uri generateTemporaryFileUri(final String filePath, final Context context) {
    return Uri.fromFile(new File(getAvailableTempPath(context) + "/" + filePath));
  }

  public static String getAvailableTempPath(final Context context) {
    File directory;
    // The external cache is used only while external storage is mounted; otherwise the app's
    // internal cache is used.
    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
      directory = context.getExternalCacheDir();
    } else {
      directory = context.getCacheDir();
    }

    // getExternalCacheDir can return null, in which case this method returns null.
    return directory == null ? null : directory.getAbsolutePath();
  }

  public static boolean exists(Uri uri) {
    return new File(uri.getPath()).exists();
  }

  public static String readFile(@NonNull final String absolutePath) throws FileNotFoundException {
    // The \\A delimiter matches only the start of input, so the single token is the whole file; an
    // empty file makes next() throw.
    return new Scanner(new File(absolutePath)).useDelimiter("\\A").next();
  }

  public static void writeFile(@NonNull final String absolutePath, @NonNull final String text) throws FileNotFoundException {
    // PrintWriter creates the file or truncates an existing one.
    PrintWriter out = new PrintWriter(absolutePath);
    out.write(text);
    out.close();
  }

  public static String readAsset(@NonNull final String assetPath, @NonNull final Context context) throws IOException {
    return new String(readAssetBytes(assetPath, context));
  }

  private static byte[] readAssetBytes(@NonNull final String assetPath, @NonNull final Context context) throws IOException {
    final InputStream inputStream = context.getAssets().open(assetPath);
    try {
      return readBytes(inputStream);
    } finally {
      // The asset stream is closed even if reading fails.
      inputStream.close();
    }
  }

  public static String readString(@NonNull final InputStream inputStream) throws IOException {
    return readBuffer(inputStream).toString();
  }

  private static byte[] readBytes(@NonNull final InputStream inputStream) throws IOException {
    return readBuffer(inputStream).toByteArray();
  }

  private static ByteArrayOutputStream readBuffer(@NonNull final InputStream inputStream) throws IOException {
    // Read the stream in chunks and append them to the buffer
    final ByteArrayOutputStream bo = new ByteArrayOutputStream();
    // Reads 16 KiB at a time: a 40 KiB stream takes reads of 16, 16 and 8 KiB, then read returns
    // -1 and the loop ends. The stream is not closed here; the caller owns it.
    final byte[] b = new byte[16 * 1024];
    int bytesRead;
    while ((bytesRead = inputStream.read(b, 0, b.length)) != -1) {
      bo.write(b, 0, bytesRead);
    }
    bo.flush();
    return bo;
  }
}
