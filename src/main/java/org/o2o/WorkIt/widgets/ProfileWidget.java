/*
 * Profile widget whose value is the URI of an avatar image the user picked and cropped.
 * setActivity records which of two host activity kinds holds it. initialize then wires the click
 * listeners, creates the camera output URI, registers permission and activity-result handlers with
 * that host, and shows the saved profile image. A photo from the camera or gallery comes back
 * through PhotoUtil, is sent to the cropper, and a RESULT_OK crop becomes the value and the
 * preview. setActivity must run before initialize, since getCurrentActivity returns null until it
 * has, and the handlers are removed again when the view detaches.
 */
package org.o2o.WorkIt.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.UUID;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.activity.LandingActivity;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.IoUtil;
import us.ixbebex.util.PhotoUtil;
import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.widget.model.properties.NoWidgetProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class ProfileWidget<T extends _AppPropertiesModel> extends _InputWidget<T, NoWidgetProperties, View, Uri> {
    /**
     * Permission and request codes for gallery (1) and camera (2). The request codes must differ
     * from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, because onActivityResult tests them first
     * and would otherwise take crop results as photos.
     */
    private static final int PERMISSION_GALLERY = 1;
    private static final int PERMISSION_CAMERA = 2;
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private final String TAG = ProfileWidget.class.getSimpleName();
    /**
     * Set by setActivity and left null for any other activity type; it decides whether mActivity
     * or jActivity is returned and which host the handlers are added to.
     */
    private CurrentActivity currentActivity;
    private MainActivity mActivity;
    private JourneyActivity jActivity;

    /**
     * These view fields are package-private because ProfileWidget_ViewBinding assigns them
     * directly; they are null until the constructor binds them.
     */
    @BindView(R.id.widget_profile_avatar)
    ImageView vAvatar;

    @BindView(R.id.widget_profile_email_layout)
    TextInputLayout vEmailLayout;
    @BindView(R.id.widget_profile_email)
    EditText vEmail;

    @BindView(R.id.widget_profile_username)
    EditText vUsername;

    @BindView(R.id.widget_profile_first_layout)
    TextInputLayout vFirstLayout;
    @BindView(R.id.widget_profile_first)
    EditText vFirst;

    @BindView(R.id.widget_profile_last_layout)
    TextInputLayout vLastLayout;
    @BindView(R.id.widget_profile_last)
    EditText vLast;

    @BindView(R.id.widget_profile_mobile_layout)
    TextInputLayout vMobileLayout;
    @BindView(R.id.widget_profile_mobile)
    EditText vMobile;

    @BindView(R.id.widget_profile_password_layout)
    TextInputLayout vPasswordLayout;
    @BindView(R.id.widget_profile_password)
    EditText vPassword;

    @BindView(R.id.widget_profile_confirm_password_layout)
    TextInputLayout vConfirmPasswordLayout;
    @BindView(R.id.widget_profile_confirm_password)
    EditText vConfirmPassword;

    @BindView(R.id.widget_profile_update)
    Button vUpdate;

    @BindView(R.id.widget_profile_logout)
    TextView vLogout;

    @BindView(R.id.profile_avatar_select_camera)
    ImageView vCamera;

    @BindView(R.id.profile_avatar_select_photos)
    ImageView vPhotos;

    @BindView(R.id.profile_avatar)
    ImageView vUserAvatar;

    //Request Permission
    private JourneyActivity.RequestPermissionsResultHandler mRequestPermissionsResultHandler = new JourneyActivity.RequestPermissionsResultHandler() {
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
            // Gets the same codes and camera URI that were used when asking, so PhotoUtil can
            // match this result to the request that needed the permission; the Runnable only
            // reports that permission was not granted.
            PhotoUtil.onRequestPermissionsResult(getCurrentActivity(), null, PERMISSION_GALLERY, REQUEST_GALLERY, PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri, requestCode, permissions, grantResults, new Runnable() {
                @Override
                public void run() {
                    Log.d("test-00", "on permission result");
                    AlertUtil.showToast("Permission not Granted", getCurrentActivity());
                }
            });
        }
    };

    //Handle photos from camera or gallery, then the cropped result
    private JourneyActivity.ActivityResultHandler mActivityResultHandler = new JourneyActivity.ActivityResultHandler() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Camera and gallery results go through PhotoUtil, crop results go to the branch
            // below, and any other request code is ignored.
            if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
                PhotoUtil.onActivityResult(REQUEST_GALLERY, REQUEST_CAMERA, temporaryUncroppedCameraUri, requestCode, resultCode, data, true, getCurrentActivity(), new PhotoUtil.PhotoResult() {
                    @Override
                    public void onResult(Uri uri) {
                        Context context = getView().getContext();
                        String path = "";
                        // A path containing a dot is taken as a file path as is. Otherwise
                        // ContentUtil resolves one, e.g. a media URI path like
                        // "/external/images/media/42" has no dot and is resolved.
                        if (uri.getPath().contains(".")) {
                            path = uri.getPath();
                        } else {
                            path = ContentUtil.getPath(context, uri);
                        }

                        // An empty path means no file could be found for the URI, so no crop is
                        // started.
                        if (TextUtils.isEmpty(path)) {
                            AlertUtil.showToast("Unknown Error", getCurrentActivity());
                        } else {
                            // The extension is the text after the last dot, e.g. "/x/photo.jpeg"
                            // gives "jpeg"; a path with no dot gives index -1 + 1 = 0, and the
                            // whole path is taken.
                            final String extension = path.substring(path.lastIndexOf(".") + 1);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The cropper is launched from the UI thread through
                                    // runOnUiThread.
                                    getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each crop gets a random file name, so the new output
                                            // never overwrites the current avatar, which stays the
                                            // value until this crop succeeds.
                                            String uuid = UUID.randomUUID().toString();
                                            Uri croppedAvatarUri = IoUtil.generateTemporaryFileUri(uuid + "." + extension, getCurrentActivity());
                                            // The cropper reports back with
                                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which brings its
                                            // result to the other branch of this same handler.
                                            CropImage.activity(uri)
                                                    .setOutputUri(croppedAvatarUri)
                                                    .setGuidelines(CropImageView.Guidelines.ON)
                                                    .start(getCurrentActivity());

                                        }
                                    });

                                }
                            }).start();
                        }
                    }
                });
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Only RESULT_OK updates the value and the preview; the error code shows a toast,
                // and any other code leaves both unchanged.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("test-00", "result ok ");
                    File f = new File(result.getUri().getPath());
                    // The crop replaces the previous avatar, whose file is deleted.
                    if (temporaryCroppedAvatarUri != null) {
                        new File(temporaryCroppedAvatarUri.getPath()).delete();
                    }
                    // This URI is now the widget's value, returned by getValue and
                    // getValueAsString.
                    temporaryCroppedAvatarUri = result.getUri();

                    // Shows the crop as a circle.
                    Glide.with(getCurrentActivity().getBaseContext()).load(result.getUri()).apply(new RequestOptions().centerCrop().circleCrop()).into(vUserAvatar);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    AlertUtil.showToast("Error cropping image", getCurrentActivity());
                }
            }
        }
    };

    /**
     * Camera output target, created once in initialize and handed to every camera request and to
     * the permission and result handling, so PhotoUtil knows where the captured photo was written.
     */
    private Uri temporaryUncroppedCameraUri;
    /**
     * Latest successful crop; it stays null until one succeeds, and each new success deletes the
     * file of the previous one.
     */
    private Uri temporaryCroppedAvatarUri;

    public ProfileWidget(T widgetModel, NoWidgetProperties widgetProperties, View view) {
        super(widgetModel, widgetProperties, view);
        // Binding fills the view fields from this view; initialize uses them, so it must not run
        // before the constructor has finished.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setValue(Uri value) {

    }

    @Override
    public Uri getValue() {
        return temporaryCroppedAvatarUri;
    }

    @Override
    public void setValueFromString(String valueAsString) {

    }

    @Override
    public String getValueAsString() {
        // Before any crop this returns the four-letter string "null", not a null reference.
        return temporaryCroppedAvatarUri == null ? "null" : temporaryCroppedAvatarUri.toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        getView().setEnabled(enabled);
    }

    /**
     * Must follow setActivity. The avatar click leaves the choice of source to PhotoUtil, while
     * the camera and photos icons each go straight to one source.
     */
    public void initialize() {
        vAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // temporaryUncroppedCameraUri is read when the click happens, after it has been
                // set further down in this method.
                PhotoUtil.getPhoto(getCurrentActivity(), null, PERMISSION_GALLERY, REQUEST_GALLERY, PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri);
            }
        });

        vCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtil.getPhotoFromCamera(getCurrentActivity(), null, PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri);
            }
        });

        vPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtil.getPhotoFromGallery(getCurrentActivity(), null, PERMISSION_GALLERY, REQUEST_GALLERY);
            }
        });

        // Logout clears the stored login, then shows the login screen as the only one left.
        vLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Activity activity = getCurrentActivity();
                SecurePreferenceUtil.logout(activity, new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(LandingActivity.newIntent(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });
            }
        });

        // Built with a fixed file name, so every camera capture is handed the same URI. The
        // authority is read from resources.
        temporaryUncroppedCameraUri = ContentUtil.generateTemporaryContentUri(getCurrentActivity().getResources().getString(R.string.FILE_PROVIDER_AUTHORITY), "user_avatar_temp_uncropped.jpg", getCurrentActivity());

        // The handlers are added only to a MainActivity or JourneyActivity host; with neither, no
        // permission or photo result ever reaches this widget.
        if (currentActivity == CurrentActivity.main) {
            ((MainActivity) getCurrentActivity()).getRequestPermissionResultHandlers().add(mRequestPermissionsResultHandler);
            ((MainActivity) getCurrentActivity()).getActivityResultHandlers().add(mActivityResultHandler);

        } else if (currentActivity == CurrentActivity.journey) {
            ((JourneyActivity) getCurrentActivity()).getRequestPermissionResultHandlers().add(mRequestPermissionsResultHandler);
            ((JourneyActivity) getCurrentActivity()).getActivityResultHandlers().add(mActivityResultHandler);
        }

        // A page built again makes a new widget, so these handlers leave with this widget's view.
        getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Removes the same handler instances from the same host type they were added to in
                // initialize.
                if (currentActivity == CurrentActivity.main) {
                    ((MainActivity) getCurrentActivity()).getRequestPermissionResultHandlers().remove(mRequestPermissionsResultHandler);
                    ((MainActivity) getCurrentActivity()).getActivityResultHandlers().remove(mActivityResultHandler);
                } else if (currentActivity == CurrentActivity.journey) {
                    ((JourneyActivity) getCurrentActivity()).getRequestPermissionResultHandlers().remove(mRequestPermissionsResultHandler);
                    ((JourneyActivity) getCurrentActivity()).getActivityResultHandlers().remove(mActivityResultHandler);
                }
            }
        });



        // Shows the stored profile image, circle-cropped, only when the session has a user; a
        // later crop loads into the same view and replaces it.
        if(Session.getInstance(getCurrentActivity().getBaseContext()).getUser() != null) {
            Glide.with(getCurrentActivity().getBaseContext())
                    .load(Session.getInstance(getCurrentActivity().getBaseContext()).getUser().getProfileImageUrl())
                    .apply(new RequestOptions().circleCrop())
                    .into(vUserAvatar);
        }
    }

    private void refresh() {
    }

    /**
     * Returns null when setActivity was never called, or was only given an activity that is
     * neither a MainActivity nor a JourneyActivity.
     */
    private Activity getCurrentActivity() {
        if (currentActivity == CurrentActivity.main) {
            return mActivity;
        } else if (currentActivity == CurrentActivity.journey) {
            return jActivity;
        }

        return null;
    }

    /**
     * Any other activity type leaves all state unchanged. A second call with the other type keeps
     * the earlier reference, but currentActivity follows the latest call.
     */
    public void setActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            currentActivity = CurrentActivity.main;
            this.mActivity = (MainActivity) activity;
        } else if (activity instanceof JourneyActivity) {
            currentActivity = CurrentActivity.journey;
            this.jActivity = (JourneyActivity) activity;
        }
    }

    private enum CurrentActivity {
        main, journey
    }
}
