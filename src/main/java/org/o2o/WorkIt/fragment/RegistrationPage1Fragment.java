/*
 * Collects the username, password and profile picture for the first registration page and copies
 * them into a shared RegisterUserModel. The camera and gallery buttons hand off to PhotoUtil. The
 * picked image returns through onActivityResult, goes through a crop screen, is shown in the
 * avatar view and is uploaded, and the returned URL is written into the model. setUser must run
 * before the page stops, since save() writes into mUser from onStop. getFormValidator returns null
 * until onViewCreated has built the validators.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.UUID;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.RegisterUserModel;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.FormValidationUtil;
import us.ixbebex.util.IoUtil;
import us.ixbebex.util.PhotoUtil;

public class RegistrationPage1Fragment extends _Fragment {


    @BindView(R.id.register_email_username) ProfileFieldView userName;
    @BindView(R.id.register_email_password) ProfileFieldView password;
    @BindView(R.id.register_email_confirm_password) ProfileFieldView confirmPassword;
    @BindView(R.id.profile_avatar) ImageView profileAvatar;
    @BindView(R.id.register_upload_camera) ImageView uploadCamera;
    @BindView(R.id.register_upload_gallery) ImageView uploadGallery;
    /**
     * Shared registration model supplied through setUser; save() and the avatar upload callback
     * both write into it, and nothing in this class creates it.
     */
    private RegisterUserModel mUser;
    private Context mContext;
    private FormValidationUtil.FormValidation mFormValidation;


    /**
     * Activity-result codes for the two pickers; they share values with the permission codes below
     * without clashing, because results and permission replies arrive through different callbacks.
     */
    private final static int REQUEST_GALLERY = 1, REQUEST_CAMERA = 2;
    private final static int PERMISSION_GALLERY = 1, PERMISSION_CAMERA = 2;
    final private String TAG = RegistrationPage1Fragment.class.getSimpleName();
    /**
     * Content Uri that the camera writes its shot into; it is recreated every time the view is
     * created.
     */
    private Uri temporaryUncroppedCameraUri;
    /**
     * File Uri of the current crop output, kept so the previous crop file can be deleted before
     * the next crop and so Glide can load the result once cropping succeeds.
     */
    private Uri temporaryCroppedAvatarUri;
    private UserPrivate privateUser;

    public RegistrationPage1Fragment() {

    }


    public void setUser(RegisterUserModel user){
        mUser=user;
    }
    public void setContext (Context context){
        mContext=context;
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_page1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFormValidation();

        // Built from the authority string resource and handed to both the camera launch and the
        // result handler, so both refer to the same file.
        temporaryUncroppedCameraUri = ContentUtil.generateTemporaryContentUri(this.getResources().getString(R.string.FILE_PROVIDER_AUTHORITY), "user_avatar_temp_uncropped.jpg",this.getContext());



        uploadCamera.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PhotoUtil.getPhotoFromCamera(getActivity(),RegistrationPage1Fragment.this, REQUEST_CAMERA, PERMISSION_CAMERA, temporaryUncroppedCameraUri);
            }
        });
        uploadGallery.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PhotoUtil.getPhotoFromGallery(getActivity(), RegistrationPage1Fragment.this,REQUEST_GALLERY,PERMISSION_GALLERY);
            }
        });



    }
    /**
     * Copies only username and password into mUser; the confirmation field is checked by the
     * validator but never stored, and the avatar URL is stored separately by the upload callback.
     */
    public void save (){
        Log.d(TAG, "saving");
        mUser.setUserName(userName.getText().toString());
        mUser.setPassword(password.getText().toString());


    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("test-data", "pause");
    }

    @Override
    public void onStop() {
        Log.d("test-data", "saving 1");
       super.onStop();
       // Runs after super.onStop, so the typed values reach mUser whenever the page stops,
       // including when the camera or crop screen covers it.
       save();
    }

    private void setupFormValidation(){


        mFormValidation = new FormValidationUtil.FormValidation();

        // Each of the three fields gets its own required-value check with the same message; a null
        // or empty string fails because TextUtils.isEmpty is true for both.
        for (ProfileFieldView fieldView : new ProfileFieldView[]{userName, password, confirmPassword}){
            mFormValidation.add(new FormValidationUtil.FieldValidation(fieldView.getTextInputLayout(), R.string.register_email_error_field_required) {
                @Override
                public boolean validate(String value) {
                    return !TextUtils.isEmpty(value);
                }
            });
        }

        // Added after the required checks and attached to the confirm field; it ignores the value
        // passed in and compares the two password fields directly, so "abc" against "abd" fails,
        // while two empty fields pass here and are caught by the required checks instead.
        mFormValidation.add(new FormValidationUtil.FieldValidation(confirmPassword.getTextInputLayout(), R.string.register_email_error_passwords_not_matching) {
            @Override
            public boolean validate(String value) {
                return TextUtils.equals(password.getText(), confirmPassword.getText());
            }
        });

    }

    public FormValidationUtil.FormValidation getFormValidator(){
        return mFormValidation;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // dispatch the request to PhotoUtil and execute our Runnable if the permission is denied
        PhotoUtil.onRequestPermissionsResult(getActivity(), RegistrationPage1Fragment.this, REQUEST_GALLERY, PERMISSION_GALLERY, REQUEST_CAMERA, PERMISSION_CAMERA, temporaryUncroppedCameraUri, requestCode, permissions, grantResults, new Runnable() {
            @Override
            public void run() {
                AlertUtil.showSnackBar(getSnackBarParent(), getString(R.string.permission_was_not_granted));
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "photo received");
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            PhotoUtil.onActivityResult(REQUEST_GALLERY, REQUEST_CAMERA, temporaryUncroppedCameraUri, requestCode, resultCode, intent, true, getContext(), new PhotoUtil.PhotoResult() {

                @Override
                public void onResult(Uri uri) {
                    String path;
                    // A path containing a dot, such as "/cache/photo.jpg", is used directly;
                    // otherwise the Uri is resolved through ContentUtil, and an empty result stops
                    // the flow with a snackbar.
                    if (uri.getPath().contains(".")) {
                        path = uri.getPath();
                    } else {
                        path = ContentUtil.getPath(getContext(), uri);
                    }
                    if (TextUtils.isEmpty(path)) {
                        AlertUtil.showSnackBar(getSnackBarParent(), getContext().getString(R.string.error_unknown));
                    } else {
                        // Takes the text after the last dot, so "/cache/photo.jpg" gives "jpg";
                        // this becomes the suffix of the cropped output file name.
                        final String extension = path.substring(path.lastIndexOf(".") + 1);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The old crop file is deleted on a worker thread before the field
                                // is reassigned on the UI thread, so the delete targets the
                                // previous file and not the new output.
                                if (temporaryCroppedAvatarUri != null) new File(temporaryCroppedAvatarUri.getPath()).delete();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        temporaryCroppedAvatarUri = IoUtil.generateTemporaryFileUri("user_avatar_temp_cropped." + extension, getContext());
                                        // Passing this fragment makes the crop result come back to
                                        // this onActivityResult under
                                        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                                        CropImage.activity(uri).setOutputUri(temporaryCroppedAvatarUri).setGuidelines(CropImageView.Guidelines.ON).start(getContext(), RegistrationPage1Fragment.this);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);

            if (resultCode == Activity.RESULT_OK) {


                // Loads the local crop file rather than the uploaded copy, so the avatar shows
                // before the upload finishes; circleCrop rounds it, and the fallback drawable is
                // used if the Uri is null.
                Glide.with(getContext())
                        .load(temporaryCroppedAvatarUri).apply(new RequestOptions().circleCrop().fallback(R.drawable.ic_avatar_default))
                        .into(profileAvatar);

                //upload photo to server

                AvatarUtil.uploadAvatarWithoutUserId(result.getUri(), UUID.randomUUID().toString(),getContext(), new AvatarUtil.UploadAvatarListener() {
                    @Override
                    public void onAvatarSuccess(String url) {
                        // The model keeps the server URL, not the local Uri; each upload is sent
                        // with a fresh random UUID string.
                        mUser.setProfileImage(url);
                        Log.d(TAG, "profile_image image set to " + mUser.getProfileImage());
                    }

                    // mUser keeps no image, so the user is told the picture did not go up.
                    @Override
                    public void onAvatarFail(Exception e) {
                        AlertUtil.showSnackBar(getSnackBarParent(), getString(R.string.profile_image_upload_error));
                    }

                });



            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Shows the crop library's own error message; any other result code, such as a
                // cancel, matches neither branch and leaves the avatar and model unchanged.
                AlertUtil.showSnackBar(getSnackBarParent(), result.getError().getMessage());
            }
        }
    }
}
