/*
 * Shows and submits a profile form with six text fields (name, email, phone, username and
 * password) and four dropdowns, and sends them to the profile update API. validateAndSubmit runs
 * the validation built in setupFormValidation. If every check passes it calls updateProfile, which
 * uploads a changed avatar first and then calls updateUserProfileInPortal. That method reads the
 * text inputs and spinner adapters by fixed index and enqueues the update call. On success it
 * replaces mUser and the session user with the returned user and refreshes the cached avatar
 * header.
 */
package org.o2o.WorkIt.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.FormValidationUtil;

public class Local21ProfileFragment extends _BaseProfileFragment {
    private final String TAG = Local21ProfileFragment.class.getSimpleName();

    public static Local21ProfileFragment newInstance() {
        return new Local21ProfileFragment();
    }

    @Override
    int getInputFieldCount() {
        // Six text inputs, indexed 0 to 5 in this class as first name, last name, email, phone,
        // username and password.
        return 6;
    }

    @Override
    int getDropdownFieldCount() {
        // Four dropdowns; updateUserProfileInPortal reads index 0 as employment, 1 as job type, 2
        // as start date and 3 as rate interval.
        return 4;
    }

    @Override
    void initializeDropDownValues() {
        // Create an identifier-for the input fields so that one can figure out what's what

        userFields = new UserFields[10];
        // Ten slots, the sum of getInputFieldCount and getDropdownFieldCount: slots 0 to 5 follow
        // the text-input order used by textInputs, and slots 6 to 9 come after them for the
        // dropdowns.
        userFields[0] = UserFields.FIRSTNAME;
        userFields[1] = UserFields.LASTNAME;
        userFields[2] = UserFields.EMAIL;
        userFields[3] = UserFields.PHONENUMBER;
        userFields[4] = UserFields.USERNAME;
        userFields[5] = UserFields.PASSWORD;
        userFields[6] = UserFields.EMPLOYER;
        userFields[7] = UserFields.JOB;
        userFields[8] = UserFields.WORK_LOCATION;
        userFields[9] = UserFields.WORKPLACE;
    }

    @Override
    void initializeEditTextValues() {

    }

    @Override
    public void validateAndSubmit(final Runnable runnable) {
        // The callback handed to validate runs updateProfile and then the caller's runnable.
        // updateProfile only starts the upload or the enqueued call, so runnable can run before
        // the server has answered.
        formValidation.validate(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"updating profile_image");
                updateProfile();
                runnable.run();
            }
        });
    }

    @Override
    public void setupFormValidation() {
        // Every field except the password (index 5) is required; the dropdowns get no validation
        // here.
        ProfileFieldView[] requiredFields = {textInputs[4], // username
                textInputs[0], // first name
                textInputs[1], // last name
                textInputs[2], // email
                textInputs[3]};// phone

        formValidation = new FormValidationUtil.FormValidation();

        // Add validation for required fields
        for (ProfileFieldView view : requiredFields) {
            // Each required field gets a non-empty check that reports profile_error_field_required
            // on its TextInputLayout.
            formValidation.add(new FormValidationUtil.FieldValidation(view.getTextInputLayout(),
                    R.string.profile_error_field_required) {
                @Override
                public boolean validate(String value) {
                    return !TextUtils.isEmpty(value);
                }
            });
        }

        // Add email-specific validation
        formValidation.add(new FormValidationUtil.FieldValidation(textInputs[2].getTextInputLayout(),// email
                R.string.profile_error_invalid_email) {
            @Override
            public boolean validate(String value) {
                // The email field gets this pattern check in addition to the non-empty check
                // above, so an empty email fails both, and a value such as "a@b" with no dot in
                // the domain fails only this one.
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            }
        });

    }

    @Override
    void updateProfile() {
        Log.d(TAG, "currently previewing avatar " + currentAvatarName);

        Log.d(TAG, "avatar in securepreferenceutil " + SecurePreferenceUtil.getAvatar(getContext()));

        // Upload only when a new avatar is being previewed and its name differs from the stored
        // one; a null currentAvatarName means no new choice was made, and the stored avatar is
        // sent unchanged.
        if(currentAvatarName != null && !TextUtils.equals(currentAvatarName, SecurePreferenceUtil.getAvatar(getContext()))) {
            Log.d(TAG, " change in avatar. so upload to s3 required");
            AvatarUtil.uploadAvatar(temporaryCroppedAvatarUri, Session.getInstance(getContext()).getUser().getId(), getContext(), new AvatarUtil.UploadAvatarListener() {
                @Override
                public void onAvatarSuccess(String avatar) {
                    Log.d(TAG, "avatar upload success");
                    // The portal update runs only after the new avatar name is stored, because
                    // updateUserProfileInPortal reads the avatar back from SecurePreferenceUtil;
                    // calling it any earlier would send the old avatar.
                    SecurePreferenceUtil.setAvatar(avatar, getContext(), () -> updateUserProfileInPortal());

                }

                @Override
                public void onAvatarFail(Exception e) {
                    // On upload failure the profile is not sent at all, so text changes are also
                    // not saved until the user submits again.
                    AlertUtil.showToast("Error Updating Image. Try Again",getActivity());
                }
            });

        }else{
            Log.d(TAG, "no change in avatar.");
            updateUserProfileInPortal();
        }


    }

    @Override
    void updateUserProfileInPortal() {
        _MapAdapter employmentValueMapAdapter = (_MapAdapter) dropdownInputs[0].getSpinner().getAdapter();
        // Each id is the adapter's id for the spinner's selected position; an id of 0 is passed as
        // null below, so that choice is sent as no value.
        long selectedEmploymentValueId = employmentValueMapAdapter.getId(dropdownInputs[0].getSpinner().getSelectedItemPosition());

        _MapAdapter jobTypeMapAdapter = (_MapAdapter) dropdownInputs[1].getSpinner().getAdapter();
        long selectedJobTypeId = jobTypeMapAdapter.getId(dropdownInputs[1].getSpinner().getSelectedItemPosition());

        _MapAdapter workStartDateAdapter = (_MapAdapter) dropdownInputs[2].getSpinner().getAdapter();
        long selectedStartDateId = workStartDateAdapter.getId(dropdownInputs[2].getSpinner().getSelectedItemPosition());

        _MapAdapter rateIntervalValueMapAdapter = (_MapAdapter) dropdownInputs[3].getSpinner().getAdapter();
        long selectedRateIntervalValueId = rateIntervalValueMapAdapter.getId(dropdownInputs[3].getSpinner().getSelectedItemPosition());

        //password (optional)
        String password = textInputs[5].getText();


        // An empty password is passed as null, not as an empty string. The four dropdown ids are
        // passed in the order employment, job type, rate interval, start date, which differs from
        // their dropdown order.
        Call<LoginResponse> call = ApiUtil.getApiInterface().updateProfileLocal21(mUser.getId(),
                textInputs[4].getText(),// username
                textInputs[0].getText(),// first name
                textInputs[1].getText(),// last name
                textInputs[2].getText(),// email
                textInputs[3].getText(),// phone
                TextUtils.isEmpty(password) ? null : password,
                selectedEmploymentValueId == 0 ? null : selectedEmploymentValueId,
                selectedJobTypeId == 0 ? null : selectedJobTypeId,
                selectedRateIntervalValueId == 0 ? null : selectedRateIntervalValueId,
                selectedStartDateId == 0 ? null : selectedStartDateId,
                SecurePreferenceUtil.getAvatar(getContext()));

        call.enqueue(new ApiCallback<LoginResponse>() {
            @Override
            protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // The first user in the response is the updated profile; it becomes mUser and the
                // session's user.
                Log.d(TAG, "updating profile_image on success"+loginResponse.getUsers().get(0).getProfileImageUrl());

                // Store/update the user to the session
                mUser = loginResponse.getUsers().get(0);
                // Storing it in the session makes other screens see the new profile.
                Session.getInstance(getContext()).setUser(mUser);

                // Update Header info, forcing cache refresh
                AvatarUtil.getInstance().refresh(getContext());
            }
        });
    }
}
