/*
 * Runs a callback only once all the given runtime permissions are held; otherwise it starts the
 * system permission request, sometimes after a rationale dialog. The answer arrives later in
 * onRequestPermissionsResult of the fragment, if one was given, or else of the activity. It must
 * then be passed to onRequestPermissionsResult here with the same request code, because requesting
 * does not run the callback. hasPermissions counts every permission as held below API 23, so on
 * those devices the callback runs at once.
 */
package us.ixbebex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static void doWithPermission(@NonNull String permission, int permissionRequestCode, String rationale, @NonNull Activity activity, Fragment fragment, @NonNull Runnable runnable) {
        doWithPermissions(new String[] { permission }, permissionRequestCode, rationale, activity, fragment, runnable);
    }

    /**
     * The callback runs synchronously, on the calling thread, only when every permission is
     * already held.
     */
    public static void doWithPermissions(@NonNull final String[] permissions, final int permissionRequestCode, String rationale, @NonNull final Activity activity, final Fragment fragment, @NonNull final Runnable runnable) {
        if (!hasPermissions(permissions, activity)) {
            // The dialog is shown only when rationale text is given and the platform says at least
            // one of the permissions needs an explanation.
            if (rationale != null && shouldShowRequestPermissionsRationale(activity, permissions)) {
                AlertUtil.showDialog(activity, null, rationale, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing a null rationale makes the second pass skip the dialog and go
                        // straight to the request.
                        doWithPermissions(permissions, permissionRequestCode, null, activity, fragment, runnable);
                    }
                });
            } else {
                if (fragment != null) {
                    // A fragment request sends the answer to that fragment's
                    // onRequestPermissionsResult instead of the activity's.
                    fragment.requestPermissions(permissions, permissionRequestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
                }
            }
        } else {
            runnable.run();
        }
    }
    /**
     * Takes the same steps as doWithPermissions, and its dialog click carries on through
     * doWithPermissions.
     */
    public static void doWithPermissionsNew(@NonNull final String[] permissions, final int permissionRequestCode, String rationale, @NonNull final Activity activity, final Fragment fragment, @NonNull final Runnable runnable) {
        if (!hasPermissions(permissions, activity)) {
            if (rationale != null && shouldShowRequestPermissionsRationale(activity, permissions)) {
                AlertUtil.showDialog(activity, null, rationale, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doWithPermissions(permissions, permissionRequestCode, null, activity, fragment, runnable);
                    }
                });
            } else {
                if (fragment != null) {
                    fragment.requestPermissions(permissions, permissionRequestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
                }
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Grant results are matched to permissions by index, and one non-granted entry is enough to
     * pick onDenied, which may be null. For example, {GRANTED, DENIED} runs onDenied. With an
     * empty permissions array the loop does nothing and onGranted runs.
     */
    public static void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull Runnable onGranted, Runnable onDenied) {
        boolean allPermissionsGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
            }
        }
        if (allPermissionsGranted) {
            onGranted.run();
        } else {
            if (onDenied != null) {
                onDenied.run();
            }
        }
    }

    public static boolean hasPermission(String permission, Context context) {
        return hasPermissions(new String[] { permission }, context);
    }

    public static boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            // Below API 23 no check is made, so the method returns true. An empty array also gives
            // true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true as soon as any permission needs a rationale, and false for an empty array.
     */
    private static boolean shouldShowRequestPermissionsRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

}
