package us.ixbebex.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Util class to generate uri's of temporary files which external and internal apps can access all
 * over the device.
 */
public class ContentUtil {

  /**
   * Creates the provider subfolder of the temp directory first. The FileProvider configuration for
   * this authority must cover that folder, or getUriForFile throws.
   */
  public static Uri generateTemporaryContentUri(final String contentAuthority, final String fileName, final Context context) {
    String pathProvider = IoUtil.getAvailableTempPath(context) + "/provider/";
    new File(pathProvider).mkdirs();
    return generateContentUri(contentAuthority, pathProvider, fileName, context);
  }

  public static Uri generateContentUri(final String contentAuthority, final String path, final String fileName, final Context context) {
    return FileProvider.getUriForFile(context, contentAuthority, new File(path, fileName));
  }

  /**
   * Resolves a document, content or file URI to a filesystem path. Returns null when no branch
   * matches, for example a non-primary storage volume or a scheme other than content or file.
   */
  public static String getPath(final Context context, final Uri fileUri) {
    String path = null;
    // DocumentProvider
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ContentUtil.isDocumentUri(context, fileUri)) {
      final String docId;
      // ExternalStorageProvider
      if (isExternalStorageDocument(fileUri)) {
        docId = ContentUtil.getDocumentId(fileUri);
        // Document IDs have the form type:relative path, so "primary:Download/a.pdf" gives type
        // primary and path "Download/a.pdf".
        final String[] split = docId.split(":");
        final String type = split[0];
        if ("primary".equalsIgnoreCase(type)) {
          path = Environment.getExternalStorageDirectory() + "/" + split[1];
        }
      } else if (isDownloadsDocument(fileUri)) {
        // DownloadsProvider
        docId = ContentUtil.getDocumentId(fileUri);
        // Only a numeric document ID is a row ID. Other IDs, such as "raw:/..." or "msf:12" from
        // newer providers, leave the path null.
        if (TextUtils.isDigitsOnly(docId)) {
          final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
          path = getDataColumn(context, contentUri, null, null);
        }
      } else if (isMediaDocument(fileUri)) {
        // MediaProvider
        docId = ContentUtil.getDocumentId(fileUri);
        // Media IDs look like "image:42", where the part after the colon is the row _id in that
        // media table.
        final String[] split = docId.split(":");
        final String type = split[0];
        Uri contentUri = null;
        if ("image".equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        // Another media type has no table here, so the path stays null.
        if (contentUri != null) {
          path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
      }
    } else {
      // MediaStore (and general)
      if ("content".equalsIgnoreCase(fileUri.getScheme())) {
        path = getDataColumn(context, fileUri, null, null);
      } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
        // File
        path = fileUri.getPath();
      }
    }
    return path;
  }



  /**
   * Get the value of the data column for this Uri. This is useful for
   * MediaStore Uris, and other file-based ContentProviders.
   *
   * @param context       The context.
   * @param fileUri       The Uri to query.
   * @param selection     (Optional) Filter used in the query.
   * @param selectionArgs (Optional) Selection arguments used in the query.
   * @return The value of the _data column, which is typically a file path.
   */
  private static String getDataColumn(final Context context, final Uri fileUri, final String selection,
                                      final String[] selectionArgs) {
    // Returns the first row's _data value, or null when the query gives no cursor or no rows. The
    // cursor is closed in every case.
    Cursor cursor = null;
    final String column = "_data";
    final String[] projection = {column};

    try {
      cursor = context.getContentResolver().query(fileUri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        // Throws if the provider's result has no _data column.
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.getString(index);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  public static String getMimeType(String url) {
    String type = null;
    // The type comes from the URL's file extension only, not from the content, and an unknown
    // extension gives null.
    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
    if (extension != null) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
    return type;
  }

  /**
   * Wrapped so the KitKat-only DocumentsContract call stays behind the version check in getPath.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static boolean isDocumentUri(final Context context, final Uri fileUri) {
    return DocumentsContract.isDocumentUri(context, fileUri);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static String getDocumentId(final Uri fileUri) {
    return DocumentsContract.getDocumentId(fileUri);
  }

  /**
   * @param fileUri The Uri to check.
   * @return Whether the Uri authority is ExternalStorageProvider.
   */
  public static boolean isExternalStorageDocument(final Uri fileUri) {
    return "com.android.externalstorage.documents".equals(fileUri.getAuthority());
  }

  /**
   * @param fileUri The Uri to check.
   * @return Whether the Uri authority is DownloadsProvider.
   */
  public static boolean isDownloadsDocument(final Uri fileUri) {
    return "com.android.providers.downloads.documents".equals(fileUri.getAuthority());
  }

  /**
   * @param fileUri The Uri to check.
   * @return Whether the Uri authority is MediaProvider.
   */
  public static boolean isMediaDocument(final Uri fileUri) {
    return "com.android.providers.media.documents".equals(fileUri.getAuthority());
  }
}
