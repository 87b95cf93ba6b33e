/*
 * Lets the user pick an image from a gallery app or take one with the camera, hands back the
 * image's Uri, and can decode it into a correctly rotated bitmap. getPhoto offers the two sources,
 * and each source gets its permission through PermissionUtil before starting an activity for
 * result. The caller's activity or fragment must forward permission answers to
 * onRequestPermissionsResult, which re-enters the chosen source. It must also forward activity
 * results to onActivityResult, which calls PhotoResult with the gallery Uri or the camera output
 * Uri. The same request codes and camera Uri must be passed to every step, since they are what tie
 * the steps together.
 */
package us.ixbebex.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.ixbebex.utils.R;

public class PhotoUtil {
    private final String TAG = PhotoUtil.class.getSimpleName();

    public static Uri generateTemporaryUri(Context context) {
        // The file is named after the local time to the second, so two calls within the same
        // second give the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss", Locale.getDefault());
        return IoUtil.generateTemporaryFileUri("picture_" + sdf.format(new Date()) + ".jpg", context);
    }
    public static Uri generateTemporaryUriFromGuid(Context context, String id) {
        // The name depends only on id, so the same id always names the same file.
        return IoUtil.generateTemporaryFileUri("picture_" + id + ".jpg", context);
    }

    public static void getPhoto(final Activity activity, final Fragment fragment, final int galleryPermissionRequestCode, final int galleryRequestCode, final int cameraPermissionRequestCode, final int cameraRequestCode, final Uri cameraFileUri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.photo_choose_image_source);
        // Item order matters: position 0 is the gallery and position 1 the camera in the switch
        // below.
        builder.setItems(new CharSequence[]{
                        activity.getString(R.string.photo_gallery),
                        activity.getString(R.string.photo_camera)
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                getPhotoFromGallery(activity, fragment, galleryPermissionRequestCode, galleryRequestCode);
                                break;
                            case 1:
                                getPhotoFromCamera(activity, fragment, cameraPermissionRequestCode, cameraRequestCode, cameraFileUri);
                                break;
                        }
                    }
                });
        builder.show();
    }

    public static void getPhotoFromGallery(final Activity activity, final Fragment fragment, final int permissionRequestCode, final int requestCode) {
        // Below API 16 the gallery opens with no permission step; from API 16 on,
        // READ_EXTERNAL_STORAGE is requested first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getPhotoFromGallery(activity, fragment, requestCode);
        } else {
            getPhotoFromGalleryWithPermission(activity, fragment, permissionRequestCode, requestCode);
        }
    }
    /**
     * Only reached from API 16 up, where READ_EXTERNAL_STORAGE exists.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void getPhotoFromGalleryWithPermission(final Activity activity, final Fragment fragment, final int permissionRequestCode, final int requestCode) {
        // If the permission is already held, the gallery launches at once. Otherwise only the
        // request starts, and the launch happens when the answer comes back through
        // onRequestPermissionsResult.
        PermissionUtil.doWithPermission(Manifest.permission.READ_EXTERNAL_STORAGE, permissionRequestCode, null, activity, fragment,
                new Runnable() {
                    @Override
                    public void run() {
                        getPhotoFromGallery(activity, fragment, requestCode);
                    }
                }
        );
    }

    private static void getPhotoFromGallery(final Activity activity, final Fragment fragment, final int requestCode) {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");

        Intent chooser = Intent.createChooser(getIntent, activity.getString(R.string.photo_choose_a_picture));
        if (fragment != null) {
            Log.d("test","fragment");
            fragment.startActivityForResult(chooser, requestCode);
        } else {
            Log.d("test","activity" + requestCode);
            activity.startActivityForResult(chooser, requestCode);
        }
    }

    public static void getPhotoFromCamera(final Activity activity, final Fragment fragment, int permissionRequestCode, final int requestCode, final Uri cameraFileUri) {
        // On a device without a camera feature nothing happens, and no callback is ever made.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            PermissionUtil.doWithPermission(Manifest.permission.CAMERA, permissionRequestCode, null, activity, fragment,
                    new Runnable() {
                        @Override
                        public void run() {
                            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes the full image to cameraFileUri rather than
                            // returning it in the result. That is why onActivityResult reports
                            // this Uri instead of the result data.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);

                            // From API 21 the flag on the intent gives write access to whichever
                            // app handles it. Older versions instead grant it explicitly to each
                            // app that can handle the capture intent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } else {
                                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    // These grants are revoked in onActivityResult once a camera
                                    // result comes back OK.
                                    activity.grantUriPermission(packageName, cameraFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                            if (fragment != null) {
                                Log.d("test","fragment");
                                fragment.startActivityForResult(intent, requestCode);
                            } else {
                                Log.d("test","activity");
                                activity.startActivityForResult(intent, requestCode);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick calls no listener. The gallery code is
     * checked first, so the two request codes must differ.
     */
    public static void onActivityResult(final int galleryRequestCode, final int cameraRequestCode, final Uri cameraFileUri, int requestCode, int resultCode, final Intent data, boolean cameraFromDisc, final Context context, final PhotoResult photoListener) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                photoListener.onResult(data.getData());
            } else if (requestCode == cameraRequestCode) {
                // Wraps the caller's listener so that write access to the camera file is revoked
                // before the caller gets the Uri.
                PhotoResult photoResult = new PhotoResult() {
                    @Override
                    public void onResult(Uri uri) {
                        context.revokeUriPermission(cameraFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        photoListener.onResult(uri);
                    }
                };
                // With cameraFromDisc the Uri is reported only after the file decodes or the
                // retries run out; without it, the Uri is reported at once.
                if (!cameraFromDisc) {
                    photoResult.onResult(cameraFileUri);
                } else {
                    new WaitForImage(cameraFileUri, photoResult, context).start();
                }
            }
        }
    }

    /**
     * Receives either the gallery's content Uri or the camera output Uri.
     */
    public interface PhotoResult {
        void onResult(Uri uri);
    }

    /**
     * Polls the camera file until it decodes as a bitmap, then reports the Uri on the main thread.
     * The Handler is created in the constructor, so the constructor must run on a thread that has
     * a Looper, and retries run on that same thread.
     */
    private static class WaitForImage {
        private Uri mUri;
        private Context mContext;
        private PhotoResult mPhotoResult;
        private Handler mHandler;
        private int mRetries;

        WaitForImage(Uri uri, PhotoResult photoResult, Context context) {
            mUri = uri;
            mPhotoResult = photoResult;
            mContext = context;
            mHandler = new Handler();
            mRetries = 0;
        }

        void start() {
            // Only the first attempt runs on the new thread; retries are posted through mHandler
            // and run on the thread that built this object.
            new Thread(runnable).start();
        }

        private Runnable runnable = new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mUri);
                } catch (IOException e) {
                    // A file not yet readable counts as not decoded yet, so polling goes on.
                    e.printStackTrace();
                }
                // There is one first attempt plus up to 9 retries, 1000 ms apart: mRetries 0 to 8
                // schedules another try, and at 9 it stops. That makes at most 10 decodes over
                // about 9 seconds.
                if (bitmap == null && mRetries < 9) {
                    mRetries++;
                    mHandler.postDelayed(runnable, 1000);
                    return;
                }
                // Reached either on success or after the last retry, so the Uri is reported even
                // if it never decoded.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPhotoResult.onResult(mUri);
                    }
                };
                mainHandler.post(myRunnable);
            }
        };
    }

    /**
     * Decodes synchronously and calls the listener on the calling thread. Any IOException, whether
     * from decoding or from reading EXIF, sends null to the listener.
     */
    public static void loadBitmap(Uri uri, boolean checkRotation, Context context, final BitmapListener bitmapListener) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

            if (checkRotation) {
                ExifInterface exif;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A content Uri's path is no file path, so EXIF is read from the Uri's stream.
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        exif = new ExifInterface(in);
                    }
                } else {
                    exif = new ExifInterface(uri.getPath());
                }
                // Orientation values other than the three rotations, such as flips, leave the
                // angle at 0.
                int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = 0;
                if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationInDegrees = 90;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationInDegrees = 180;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationInDegrees = 270;
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(rotationInDegrees);
                // For example, a 4000×3000 image tagged ROTATE_90 comes out 3000×4000, turned 90
                // degrees clockwise; the final true filters the pixels while rotating.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            bitmapListener.onBitmapLoaded(bitmap);
        } catch (IOException e) {
            bitmapListener.onBitmapLoaded(null);
        }
    }

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Any actualRequestCode other than the gallery code is treated as the camera, so call this
     * only for one of those two codes. On a grant it calls the public source method again, whose
     * permission check now passes, so the activity is launched.
     */
    public static void onRequestPermissionsResult(final Activity activity, final Fragment fragment, final int galleryPermissionRequestCode, final int galleryRequestCode, final int cameraPermissionRequestCode, final int cameraRequestCode, final Uri cameraFileUri, final int actualRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Runnable onDenied) {
        PermissionUtil.onRequestPermissionsResult(permissions, grantResults,
                new Runnable() {

                    @Override
                    public void run() {
                        if (actualRequestCode == galleryPermissionRequestCode) {
                            getPhotoFromGallery(activity, fragment, galleryPermissionRequestCode, galleryRequestCode);
                        } else {
                            getPhotoFromCamera(activity, fragment, cameraPermissionRequestCode, cameraRequestCode, cameraFileUri);
                        }
                    }

                },
                onDenied
        );
    }

}
