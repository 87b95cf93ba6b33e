/*
 * Shows and edits the signed-in user's profile. onCreateView loads the user from Session, fills
 * the text fields, and asks the server for dropdown options that fill five spinners and preselect
 * the user's current values. The update button validates the form, sends every field plus the
 * selected spinner ids, stores the returned user in Session, and may switch the app language and
 * restart the process. Avatar changes go camera or gallery, then crop, then AvatarUtil. mUser is
 * shared by all these paths and is replaced after each successful update or avatar change;
 * vDropdown stays null until the dropdown request succeeds.
 */
package org.o2o.WorkIt.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.Language;
import org.o2o.WorkIt.model.api.Department;
import org.o2o.WorkIt.model.api.Employer;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.model.api.response._Base;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ContentUtil;
import us.ixbebex.util.FormValidationUtil;
import us.ixbebex.util.IoUtil;
import us.ixbebex.util.NullSafeUtil;
import us.ixbebex.util.PhotoUtil;
import us.ixbebex.util.VersionUtil;

/**
 * Fragment for the profile screen, inflated from fragment_profile_ow through the base class and
 * bound to its views with ButterKnife.
 */
public class ProfileFragmentOW extends _Fragment {

    private final String TAG = ProfileFragmentOW.class.getSimpleName();
    /**
     * Permission and activity request codes share the values 1 and 2, but they travel on separate
     * callbacks (onRequestPermissionsResult and onActivityResult), so they do not collide.
     */
    private static final int PERMISSION_GALLERY = 1;
    private static final int PERMISSION_CAMERA = 2;
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    @BindView(R.id.profile_username)
    ProfileFieldView vUsername;
    @BindView(R.id.profile_avatar)
    ImageView vAvatar;
    @BindView(R.id.profile_first_name)
    ProfileFieldView vFirstName;
    @BindView(R.id.profile_last_name)
    ProfileFieldView vLastName;
    @BindView(R.id.profile_email)
    ProfileFieldView vEmail;
    @BindView(R.id.profile_phone_number)
    ProfileFieldView vPhoneNumber;
    @Nullable
    @BindView(R.id.profile_zip_code)
    ProfileFieldView vZipCode;
    @Nullable
    @BindView(R.id.profile_position)
    ProfileFieldSpinnerView vPosition;
    @Nullable
    @BindView(R.id.profile_employment_status)
    ProfileFieldSpinnerView vEmploymentStatus;
    @Nullable
    @BindView(R.id.profile_state)
    ProfileFieldSpinnerView vState;
    @BindView(R.id.profile_update)
    Button vUpdate;
    @BindView(R.id.profile_new_password)
    ProfileFieldView vNewPassword;
    @BindView(R.id.profile_confirm_new_password)
    ProfileFieldView vConfirmNewPassword;
    @BindView(R.id.profile_version_info)
    TextView vVersionInfo;
    @Nullable
    @BindView(R.id.profile_employer_name)
    ProfileFieldSpinnerView vEmployerName;
    @BindView(R.id.profile_avatar_select_camera)
    ImageView vCamera;
    @BindView(R.id.profile_avatar_select_photos)
    ImageView vPhotos;
    @Nullable
    @BindView(R.id.profile_language_name)
    ProfileFieldSpinnerView vLanguageName;

    /**
     * Whole dropdown response, kept so the employer listener and the language switch can read its
     * lists after the spinners are filled.
     */
    private GetUserRegisterDropDownResponse vDropdown;
    /**
     * Working copy of the user; it starts from Session and is replaced after a successful update
     * or avatar change.
     */
    private UserPrivate mUser;
    /**
     * Target URI for the camera photo, created once per view and deleted in onDestroyView.
     */
    private Uri temporaryUncroppedCameraUri;
    /**
     * Output of the most recent crop; null until the first crop starts, and replaced by a new file
     * on each crop.
     */
    private Uri temporaryCroppedAvatarUri;
    private FormValidationUtil.FormValidation formValidation;

    /**
     * Number of taps on the version text since the last copy; it is reset after each copy.
     */
    int versionPrefClickCount;

    public static ProfileFragmentOW newInstance() {
        return new ProfileFragmentOW();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile_ow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and binds the views, so the fields below are usable
        // only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // mUser must be loaded before setupFormValues and setDropdownValues, because both read it
        // directly.
        mUser = Session.getInstance(getContext()).getUser();

        // Content URI under the app's file provider authority, so the camera app can write the
        // full-size photo there.
        temporaryUncroppedCameraUri = ContentUtil.generateTemporaryContentUri(getResources().getString(R.string.FILE_PROVIDER_AUTHORITY), "user_avatar_temp_uncropped.jpg", getContext());


        setupFormValues();
        // Asynchronous: the spinners have no adapters until the response arrives, and
        // validateAndSubmit and conditionallyUpdateLanguage both handle that case.
        setFormDropdowns();
        // Must run before the update button can be tapped, since validateAndSubmit uses
        // formValidation.
        setupFormValidation();

        final Date versionDate = VersionUtil.getBuildDate(getContext());
        // Build date formatted in the default locale with the pattern "yyyy-MM-dd, HH:mm", then
        // inserted into the version_info string with the app name and the fixed text "2.0".
        String dateTimeString = new SimpleDateFormat("yyyy-MM-dd, HH:mm", Locale.getDefault()).format(versionDate);
        vVersionInfo.setText(getString(R.string.version_info, getString(R.string.app_name), "2.0", dateTimeString));

        // Registers vAvatar with AvatarUtil; the registration is removed again in onDestroyView.
        AvatarUtil.getInstance().getMyAvatarAndAddChangeListener(vAvatar, getContext());

        setupClickListeners();
        return view;
    }

    private void setupClickListeners() {

        vCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the permission code, the request code and the camera URI so PhotoUtil can
                // ask for permission first and later report the photo back to this fragment's
                // onActivityResult.
                PhotoUtil.getPhotoFromCamera(getActivity(), ProfileFragmentOW.this, PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri);
            }
        });

        vPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtil.getPhotoFromGallery(getActivity(), ProfileFragmentOW.this, PERMISSION_GALLERY, REQUEST_GALLERY);
            }
        });

        vUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the toast is shown first, then a language change is checked, which
                // may restart the app.
                validateAndSubmit(new Runnable() {
                    @Override
                    public void run() {
                        AlertUtil.showToast(getString(R.string.profile_profile_updated), getActivity());
                        conditionallyUpdateLanguage();
                    }
                });
            }
        });

        // Attached before the employer spinner has an adapter; it starts firing once
        // setDropdownValues sets one.
        vEmployerName.getSpinner().setOnItemSelectedListener(onEmployerSelectedListener);

        // Repeated taps on the version info copy the ARN token to the clipboard
        vVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Post-increment compares the old count, so the copy happens on the 11th tap (old
                // values 0 through 10), after which counting restarts from 0.
                if (versionPrefClickCount++ == 10) {
                    String token = SecurePreferenceUtil.getArnToken(getActivity());

                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(token);

                    Toast.makeText(getActivity(), "ARN copied to the clipboard",
                            Toast.LENGTH_LONG).show();

                    versionPrefClickCount = 0;
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with getMyAvatarAndAddChangeListener in onCreateView.
        AvatarUtil.getInstance().removeChangeListener(vAvatar);

        // The temporary camera and crop files are deleted on a background thread, so file I/O
        // stays off the main thread while the view is torn down.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new File(temporaryUncroppedCameraUri.getPath()).delete();
                if (temporaryCroppedAvatarUri != null) {
                    new File(temporaryCroppedAvatarUri.getPath()).delete();
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "photo received");
        super.onActivityResult(requestCode, resultCode, intent);

        // Camera and gallery results go to PhotoUtil; a crop result comes back under the cropper
        // library's own request code and is handled in the second branch.
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
            PhotoUtil.onActivityResult(REQUEST_GALLERY, REQUEST_CAMERA, temporaryUncroppedCameraUri, requestCode, resultCode, intent, true, getContext(),
                    new PhotoUtil.PhotoResult() {
                        @Override
                        public void onResult(final Uri uri) {
                            final String path;
                            // A path containing a dot is used as a file path directly; any other
                            // URI is resolved to a file path through ContentUtil, and an empty
                            // result aborts with an error snackbar.
                            if (uri.getPath().contains(".")) {
                                path = uri.getPath();
                            } else {
                                path = ContentUtil.getPath(getContext(), uri);
                            }
                            if (TextUtils.isEmpty(path)) {
                                AlertUtil.showSnackBar(getSnackBarParent(), getContext().getString(R.string.error_unknown));
                                return;
                            }

                            // Text after the last dot, e.g. "/pics/img.v2.png" gives "png", so the
                            // cropped copy keeps the source format.
                            final String extension = path.substring(path.lastIndexOf(".") + 1);

                            // The old crop file is deleted off the main thread; the crop screen
                            // must then be started on the UI thread, hence runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (temporaryCroppedAvatarUri != null) {
                                        new File(temporaryCroppedAvatarUri.getPath()).delete();
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A new URI is made on each crop, e.g.
                                            // "user_avatar_temp_cropped.png", so a cropped file
                                            // left by an earlier crop is not reused.
                                            temporaryCroppedAvatarUri = IoUtil.generateTemporaryFileUri("user_avatar_temp_cropped." + (extension), getContext());
                                            // Started with this fragment as the result target, so
                                            // the cropped image returns here under
                                            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                                            CropImage.activity(uri)
                                                    .setOutputUri(temporaryCroppedAvatarUri)
                                                    .setGuidelines(CropImageView.Guidelines.ON)
                                                    .start(getContext(), ProfileFragmentOW.this);
                                        }
                                    });

                                }
                            }).start();
                        }
                    });
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                // Hands the cropped file to AvatarUtil; its completion callback then reloads mUser
                // from Session.
                AvatarUtil.getInstance().setMyAvatar(result.getUri(), getSnackBarParent(), getContext(), new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the fragment's copy of the user in step with what Session holds
                        // after the avatar update.
                        mUser = Session.getInstance(getContext()).getUser();
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Cropper errors are shown as a snackbar; a cancelled crop (neither code) is
                // silently ignored.
                AlertUtil.showSnackBar(getSnackBarParent(), result.getError().getMessage());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Delegates with the same codes and camera URI used in setupClickListeners, so PhotoUtil
        // can resume the requested action once permission is granted; PhotoUtil decides when the
        // snackbar runnable is called.
        PhotoUtil.onRequestPermissionsResult(getActivity(), this, PERMISSION_GALLERY, REQUEST_GALLERY,
                PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri,
                requestCode, permissions, grantResults, new Runnable() {
                    @Override
                    public void run() {
                        AlertUtil.showSnackBar(getSnackBarParent(), getString(R.string.permission_was_not_granted));
                    }
                });
    }

    private void setupFormValues() {
        // Each text field is filled once from mUser; the spinners are filled later, when
        // setDropdownValues runs.
        vUsername.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getUsername()));
        vFirstName.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getFirstName()));
        vLastName.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getLastName()));
        vEmail.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getEmail()));
        vPhoneNumber.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getPhoneNumber()));
        vZipCode.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getZipCode()));

        // The position name is shown only when the user has a position.
        if(mUser.getPosition() != null){
            vPosition.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getPosition().getName()));
        }
    }

    private void validateAndSubmit(final Runnable onSuccess) {
        Log.d(TAG, "updating profile_image validate");

        // A spinner has no adapter until the dropdown request succeeds; its id then stays 0.
        Spinner spinner = vState.getSpinner();
        _MapAdapter spinnerAdapter = (_MapAdapter) spinner.getAdapter();

        // Each id is read from the adapter at the spinner's selected position before validation
        // runs; 0 later means "send null".
        final long stateId = spinnerAdapter == null ? 0 : spinnerAdapter.getId(spinner.getSelectedItemPosition());

        Spinner employerSpinner = vEmployerName.getSpinner();
        _MapAdapter employerSpinnerAdapter = (_MapAdapter) employerSpinner.getAdapter();

        final long employerId = employerSpinnerAdapter == null ? 0 : employerSpinnerAdapter.getId(employerSpinner.getSelectedItemPosition());

        Spinner employmentSpinner = vEmploymentStatus.getSpinner();
        _MapAdapter employmentSpinnerAdapter = (_MapAdapter) employmentSpinner.getAdapter();

        final long employerStatusId = employmentSpinnerAdapter == null ? 0 : employmentSpinnerAdapter.getId(employmentSpinner.getSelectedItemPosition());

        Spinner positionSpinner = vPosition.getSpinner();
        _MapAdapter posSpinnerAdapter = (_MapAdapter) positionSpinner.getAdapter();

        final long positionId = posSpinnerAdapter == null ? 0 : posSpinnerAdapter.getId(positionSpinner.getSelectedItemPosition());

        Spinner languageSpinner = vLanguageName.getSpinner();
        _MapAdapter languageSpinnerAdapter = (_MapAdapter) languageSpinner.getAdapter();

        final long languageId = languageSpinnerAdapter == null ? 0 : languageSpinnerAdapter.getId(languageSpinner.getSelectedItemPosition());

        // The request is built inside the runnable given to validate, so text fields are read at
        // that moment, while the five ids above were captured earlier.
        formValidation.validate(new Runnable() {
            @Override
            public void run() {
                final String newPass = vNewPassword.getText();
                Log.d(TAG, "updating profile_image");
                Log.d("test02","language id : " + languageId);
                Log.d("test02", "test id : " + (languageId == 0 ? null : Long.valueOf(languageId)));

                // Ids of 0 become null, so employerId 0 sends null while 12 sends 12; an empty new
                // password likewise sends null, and the avatar value comes from
                // SecurePreferenceUtil.
                ApiUtil.getApiInterface().updateProfileOW(mUser.getId(),
                        vUsername.getText(),
                        vFirstName.getText(),
                        vLastName.getText(),
                        vEmail.getText(),
                        vPhoneNumber.getText(),
                        vZipCode.getText(),
                        TextUtils.isEmpty(newPass) ? null : newPass,
                        SecurePreferenceUtil.getAvatar(getContext()),
                        employerId == 0 ? null : employerId,
                        stateId == 0 ? null : stateId,
                        positionId == 0 ? null : positionId,
                        employerStatusId == 0 ? null : employerStatusId,
                        languageId == 0 ? null : languageId)
                        .enqueue(new ApiCallback<LoginResponse>() {
                            @Override
                            protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                                Log.d(TAG, "updating profile_image on success");

                                // The first user in the response replaces mUser and is written to
                                // Session, so the rest of the app sees the updated profile.
                                mUser = response.body().getUsers().get(0);
                                Session.getInstance(getContext()).setUser(mUser);
                                // The caller's callback runs before MainActivity is given the new
                                // user name.
                                if (onSuccess != null) onSuccess.run();
                                ((MainActivity) getActivity()).updateUserName(mUser.getUsername());
                            }
                        });

            }
        });
    }

    private void setupFormValidation() {
        // These five fields each get a non-empty check; zip code and the spinners are not checked.
        final ProfileFieldView[] requiredFieldsOne = {
                vUsername,
                vFirstName,
                vLastName,
                vEmail,
                vPhoneNumber,
        };


        formValidation = new FormValidationUtil.FormValidation();
        for (ProfileFieldView requiredField : requiredFieldsOne) {
            // One anonymous validator per field, attached to its text input layout and reporting
            // the shared required-field message.
            formValidation.add(new FormValidationUtil.FieldValidation(requiredField.getTextInputLayout(), R.string.profile_error_field_required) {
                @Override
                public boolean validate(String valueToValidate) {
                    return !TextUtils.isEmpty(valueToValidate);
                }
            });
        }

        // The email field gets a second, format check with the platform email pattern, on top of
        // the required check above.
        formValidation.add(new FormValidationUtil.FieldValidation(vEmail.getTextInputLayout(), R.string.profile_error_invalid_email) {
            @Override
            public boolean validate(String valueToValidate) {
                return Patterns.EMAIL_ADDRESS.matcher(valueToValidate).matches();
            }
        });


        // Compares both password fields directly and ignores valueToValidate; two empty fields
        // match, so a password change stays optional.
        formValidation.add(new FormValidationUtil.FieldValidation(vConfirmNewPassword.getTextInputLayout(), R.string.profile_error_passwords_not_matching) {
            @Override
            public boolean validate(String valueToValidate) {
                // For example, "abc" and "abd" fail, "abc" and "abc" pass, and empty and empty
                // pass.
                return TextUtils.equals(vNewPassword.getText(), vConfirmNewPassword.getText());
            }
        });
    }

    /**
     * Employer id whose selection swaps in the fixed department list; it stays -1 until
     * setFormDropdowns finds a matching name.
     */
    int idOfTheStar = -1;

    /**
     * Rebuilds the position spinner whenever the employer changes, and then reselects the user's
     * stored position by id.
     */
    AdapterView.OnItemSelectedListener onEmployerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            Log.d(TAG, "item selected :" + i);
            Log.d(TAG, "item name internal : " + (((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getLabel(i)));
            Log.d(TAG, "item id internal : " + (((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getId(i)));
            // Selection is compared by adapter position: the id saved in idOfTheStar is turned
            // into a position in the employer adapter.
            if (i == ((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getPositionByItemId(idOfTheStar)) {

                // Fixed list of eight id and name pairs that replaces the server list for that one
                // employer.
                List<Department> deptStar = new ArrayList<>();
                deptStar.add(new Department(3, "Food and Beverage, Steward"));
                deptStar.add(new Department(7, "Finance"));
                deptStar.add(new Department(2, "Games"));
                deptStar.add(new Department(16, "Gaming Machine"));
                deptStar.add(new Department(8, "Hotels(not Housekeeping)"));
                deptStar.add(new Department(17, "Property Services"));
                deptStar.add(new Department(11, "Security"));
                deptStar.add(new Department(18, "Other"));

                _MapAdapter adapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, deptStar, getResources().getString(R.string.user_dropdown_department_label));

                // Replacing the adapter drops the previous position selection; the lines below
                // restore it when the user's position id is in the new list.
                vPosition.getSpinner().setAdapter(adapter);

                if (mUser.getPosition() != null) {
                    vPosition.getSpinner().setSelection(((_MapAdapter) vPosition.getSpinner().getAdapter()).getPositionByItemId(mUser.getPosition().getId()));
                }

            } else {
                // Any other employer uses the server's positions list, not the departments list
                // that setDropdownValues used first.
                _MapAdapter adapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getPositions(), getResources().getString(R.string.user_dropdown_department_label));

                vPosition.getSpinner().setAdapter(adapter);

                if (mUser.getPosition() != null) {
                    vPosition.getSpinner().setSelection(((_MapAdapter) vPosition.getSpinner().getAdapter()).getPositionByItemId(mUser.getPosition().getId()));
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private void setFormDropdowns() {

        // Passed to ApiUiCallback together with the snackbar parent, so the callback can show
        // progress and errors for the request.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        Call<GetUserRegisterDropDownResponse> call = ApiUtil.getApiInterface().getUserRegisterDropDowns();
        call.enqueue(new ApiUtil.ApiUiCallback<GetUserRegisterDropDownResponse>(getSnackBarParent(), progressDialog, true) {
            @Override
            protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response) {
                // Stored before setDropdownValues, since that method and the employer listener
                // both read vDropdown.
                vDropdown = response.body();

                for (Language entity : vDropdown.getLanguages()) {
                    Log.d(TAG, "language " + entity.getName() + " short code " + entity.getShortCode());
                }

                // Fills all five spinners; setting the employer adapter lets the employer listener
                // fire.
                setDropdownValues();

                // Scans all employers with no break, so if several share the literal name the last
                // one's id wins; with none, idOfTheStar stays -1.
                for (Employer employer : vDropdown.getEmployers()) {

                    if (TextUtils.equals(employer.getName(), "Star Sydney")) {
                        // Assigned after setDropdownValues within the same callback.
                        idOfTheStar = employer.getId();
                    }

                }
            }
        });
    }

    private void setDropdownValues() {
        // Each spinner gets a _MapAdapter over one server list, with a label string resource
        // passed as the last argument.
        _MapAdapter stateSpinnerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getStates(), getResources().getString(R.string.user_dropdown_state_label));
        vState.getSpinner().setAdapter(stateSpinnerAdapter);

        _MapAdapter posSpinnerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getDepartments(), getResources().getString(R.string.user_dropdown_position_label));
        vPosition.getSpinner().setAdapter(posSpinnerAdapter);

        _MapAdapter employmentSpinnerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getEmployments(), getResources().getString(R.string.user_dropdown_employment_status_label));
        vEmploymentStatus.getSpinner().setAdapter(employmentSpinnerAdapter);

        _MapAdapter employerSpinnerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getEmployers(), getResources().getString(R.string.user_dropdown_employers_label));
        vEmployerName.getSpinner().setAdapter(employerSpinnerAdapter);

        _MapAdapter languageSpinnerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getLanguages(), getResources().getString(R.string.user_dropdown_language_label));
        vLanguageName.getSpinner().setAdapter(languageSpinnerAdapter);

        mUser.getPosition();

        // Each preselection looks up the user's stored id in the matching adapter and is skipped
        // when the user has no value for that field.
        if(mUser.getPosition() != null){
            vPosition.getSpinner().setSelection(((_MapAdapter) vPosition.getSpinner().getAdapter()).getPositionByItemId(mUser.getPosition().getId()));
        }

        if(mUser.getState() != null){
            vState.getSpinner().setSelection(((_MapAdapter) vState.getSpinner().getAdapter()).getPositionByItemId(mUser.getState().getId()));
        }

        if(mUser.getEmploymentStatus() != null){

            vEmploymentStatus.getSpinner().setSelection(((_MapAdapter) vEmploymentStatus.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmploymentStatus().getId()));

        }

        if(mUser.getEmployer() != null) {
            // Selecting the employer can trigger onEmployerSelectedListener, which replaces the
            // position adapter again.
            vEmployerName.getSpinner().setSelection(((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmployer().getId()));
        }


        if(mUser.getLanguage() != null) {
            vLanguageName.getSpinner().setSelection(((_MapAdapter) vLanguageName.getSpinner().getAdapter()).getPositionByItemId(mUser.getLanguage().getId()));
        }
    }

    /**
     * Maps each item to its name, keeping the input order; an empty list gives an empty list.
     */
    public <T extends _Base> List<String> getNames(List<T> bases) {
        List<String> names = new ArrayList<>();
        for (T base : bases) {
            names.add(base.getName());
        }
        return names;
    }

    private void conditionallyUpdateLanguage() {
        Spinner langSpinner = vLanguageName.getSpinner();
        // Reads the language spinner only after a successful update, in the callback from the
        // update button.
        _MapAdapter languageSpinnerAdapter = (_MapAdapter) langSpinner.getAdapter();
        // Without the dropdowns no language was offered, so the language stays as it is.
        if (languageSpinnerAdapter == null) return;
        final long languageId = languageSpinnerAdapter.getId(langSpinner.getSelectedItemPosition());
        // The visible label of the selected entry, matched by name against the server's language
        // list.
        final String languageName = ((_MapAdapter) vLanguageName.getSpinner().getAdapter()).getItem(vLanguageName.getSpinner().getSelectedItemPosition());

        // Starts from the current locale code, so an unmatched label leaves the language
        // unchanged.
        String languageShortCode = LocaleHelper.getLanguage(getContext());

        for (Language lang : vDropdown.getLanguages()) {
            // Loops with no break, so the last language whose name matches supplies the short
            // code.
            if (lang.getName().equals(languageName)) languageShortCode = lang.getShortCode();
        }

        // Only a real change acts: current "en" with "fr" selected sets the locale and restarts,
        // while "en" with "en" does nothing.
        if (!languageShortCode.equals(LocaleHelper.getLanguage(getContext()))) {
            LocaleHelper.setLocale(getContext(), languageShortCode);
            // ProcessPhoenix restarts the app process, so every screen is recreated with the new
            // locale.
            ProcessPhoenix.triggerRebirth(getContext());
        }

    }
}
