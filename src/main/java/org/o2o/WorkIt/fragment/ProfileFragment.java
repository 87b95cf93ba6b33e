/*
 * Shows and edits the signed-in user's profile: text fields are filled from the session user, four
 * spinners are filled from a dropdown API request, and a camera or gallery photo is cropped and
 * previewed as the avatar. Pressing update runs the field rules first; then a changed avatar is
 * uploaded before the profile is sent, or the profile is sent at once. State shared across these
 * steps decides the flow: vDropdown gates reading spinner ids, currentAvatarName and
 * temporaryCroppedAvatarUri decide whether an upload happens, and the server's returned user
 * replaces the session user. Temporary image files are deleted on a background thread when the
 * view is destroyed.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.Department;
import org.o2o.WorkIt.model.api.Employer;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.model.api.response._Base;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AvatarUtil;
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

public class ProfileFragment extends _Fragment {

	/**
	 * Permission codes and activity request codes reuse the values 1 and 2 without clashing,
	 * because they arrive through different callbacks: onRequestPermissionsResult and
	 * onActivityResult.
	 */
	private static final int PERMISSION_GALLERY = 1, PERMISSION_CAMERA = 2, REQUEST_GALLERY = 1, REQUEST_CAMERA = 2;
	private final String TAG = ProfileFragment.class.getSimpleName();
	/**
	 * File name of the last successful crop, taken from the last path segment of its URI; null
	 * until a crop succeeds. updateProfile compares it with the stored avatar name to decide
	 * whether to upload.
	 */
	private String currentAvatarName = null;

	@BindView(R.id.profile_avatar)
	ImageView vAvatar;

	@BindView(R.id.profile_first_name)
	ProfileFieldView vFirstName;

	@BindView(R.id.profile_last_name)
	ProfileFieldView vLastName;

	@BindView(R.id.profile_username)
	ProfileFieldView vUsername;

	@BindView(R.id.profile_email)
	ProfileFieldView vEmail;

	@BindView(R.id.profile_phone_number)
	ProfileFieldView vPhoneNumber;

	@BindView(R.id.profile_zip_code)
	ProfileFieldView vZipCode;

	@BindView(R.id.profile_position)
	ProfileFieldView vPosition;

	@BindView(R.id.profile_store_number)
	ProfileFieldView vStoreNumber;

	/**
	 * These four spinners have no adapter until setDropdownValues runs after the dropdown request
	 * returns.
	 */
	@Nullable
	@BindView(R.id.profile_state)
	ProfileFieldSpinnerView vState;

	@Nullable
	@BindView(R.id.profile_department)
	ProfileFieldSpinnerView vDepartment;

	@Nullable
	@BindView(R.id.profile_employer_name)
	ProfileFieldSpinnerView vEmployerName;

	@Nullable
	@BindView(R.id.profile_employment_status)
	ProfileFieldSpinnerView vEmploymentStatus;

	@BindView(R.id.profile_confirm_new_password)
	ProfileFieldView vConfirmNewPassword;

	@BindView(R.id.profile_new_password)
	ProfileFieldView vNewPassword;

	@BindView(R.id.profile_avatar_select_camera)
	ImageView vCamera;

	@BindView(R.id.profile_avatar_select_photos)
	ImageView vPhotos;

	@BindView(R.id.profile_update)
	Button vUpdate;

	@BindView(R.id.profile_version_info)
	TextView vVersionInfo;

	private FormValidationUtil.FormValidation formValidation;

	/**
	 * User being edited; read from the session in onCreateView and replaced by the server's reply
	 * after a successful update.
	 */
	private UserPrivate mUser;

	/**
	 * Dropdown response; null until the request in setFormDropdowns succeeds, and checked as the
	 * sign that the spinner adapters exist.
	 */
	private GetUserRegisterDropDownResponse vDropdown;

	/**
	 * Camera output location, created once in onCreateView and passed to PhotoUtil for every
	 * capture and permission retry.
	 */
	private Uri temporaryUncroppedCameraUri;
	/**
	 * Output of the latest successful crop; null until one succeeds, deleted when a newer crop
	 * replaces it or when the view is destroyed.
	 */
	private Uri temporaryCroppedAvatarUri;

	public static ProfileFragment newInstance() {
		return new ProfileFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.d(TAG,"on create view");
		// Called first so the view exists before any field below is touched.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mUser = Session.getInstance(getContext()).getUser();
		// Created before the click listeners are set, because the camera listener and the
		// permission callback both pass this URI to PhotoUtil.
		this.temporaryUncroppedCameraUri = ContentUtil.generateTemporaryContentUri(getResources().getString(R.string.FILE_PROVIDER_AUTHORITY), "user_avatar_temp_uncropped.jpg", getContext());
		// The text fields are filled synchronously; setFormDropdowns only starts an async request,
		// so the spinners get their values later, after this method returns.
		setupFormValues();
		setFormDropdowns();
		setupFormValidation();

		Date date = VersionUtil.getBuildDate(getContext());
		String dateFormatted = new SimpleDateFormat("yyyy-MM-dd, HH:mm", Locale.getDefault()).format(date);
		// The version text uses the literal "2.0" and the build date, formatted as year-month-day
		// then hours and minutes on a 24-hour clock in the device locale.
		vVersionInfo.setText(getString(R.string.version_info, getString(R.string.app_name), "2.0", dateFormatted));

		// Registers vAvatar for avatar changes; onDestroyView removes the same listener so the
		// destroyed view is no longer updated.
		AvatarUtil.getInstance().getMyAvatarAndAddChangeListener(vAvatar, getContext());
		setupClickListeners();
		return view;
	}

	/**
	 * Wires the camera and gallery icons to PhotoUtil, the update button to validation, employer
	 * selection to the department swap, and hidden taps on the version label.
	 */
	private void setupClickListeners() {
		vCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoUtil.getPhotoFromCamera(getActivity(), ProfileFragment.this, REQUEST_CAMERA, PERMISSION_CAMERA, temporaryUncroppedCameraUri);
			}
		});
		vPhotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoUtil.getPhotoFromGallery(getActivity(), ProfileFragment.this, REQUEST_GALLERY, PERMISSION_GALLERY);
			}
		});

		vUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				validateAndSubmit(new Runnable() {
					@Override
					public void run() {
						AlertUtil.showToast(getString(R.string.profile_profile_updated), getActivity());
					}
				});
			}
		});

		// Choosing an employer rebuilds the department list; see onEmployerSelectedListener.
		vEmployerName.getSpinner().setOnItemSelectedListener(onEmployerSelectedListener);

		vVersionInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Post-increment compares the old count, so the token is copied on the eleventh
				// tap: taps one to ten see counts 0 to 9, and the eleventh sees 10. The count then
				// resets to 0.
				if (versionPrefClickCount++ == 10) {
					String token = SecurePreferenceUtil.getArnToken(getActivity());

					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(token);
					Toast.makeText(getActivity(), "ARN copied to the clipboard", Toast.LENGTH_LONG).show();
					versionPrefClickCount = 0;
				}
			}
		});
	}
	/**
	 * Tap counter for the version label; starts at 0 and is reset only after a copy, so taps add
	 * up over the view's life.
	 */
	int versionPrefClickCount;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the listener added in onCreateView.
		AvatarUtil.getInstance().removeChangeListener(vAvatar);
		// File deletion runs off the main thread; the camera file is deleted every time, the crop
		// file only if a crop happened.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new File(temporaryUncroppedCameraUri.getPath()).delete();
				if(temporaryCroppedAvatarUri != null) {
					new File(temporaryCroppedAvatarUri.getPath()).delete();
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two stages: a camera or gallery result goes through PhotoUtil and then starts
		// the cropper, and the cropper's result becomes the avatar preview.
		Log.d(TAG,"photo received");
		super.onActivityResult(requestCode, resultCode, data);
		if((requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY)) {
			// PhotoUtil receives both request codes and the camera URI, and reports the chosen
			// image through onResult.
			PhotoUtil.onActivityResult(REQUEST_GALLERY, REQUEST_CAMERA, this.temporaryUncroppedCameraUri, requestCode, resultCode, data, true, getContext(),
					new PhotoUtil.PhotoResult() {
						@Override
						public void onResult(final Uri uri) {
							//A photo has been taken/picked

							String path;

							// A path containing a dot is used directly as a file path; otherwise
							// ContentUtil resolves the content URI to a file path.
							if (uri.getPath().contains(".")) {
								path = uri.getPath();
							} else {
								path = ContentUtil.getPath(getContext(), uri);
							}

							// An empty or null path means the image couldn't be resolved, so no
							// crop starts and an error snackbar is shown.
							if (TextUtils.isEmpty(path)) {
								AlertUtil.showSnackBar(getSnackBarParent(), getContext().getString(R.string.error_unknown));
							} else {
								// Takes the text after the last dot. If a resolved path had no dot
								// at all, lastIndexOf gives -1 and the whole path becomes the
								// extension.
								final String extension = path.substring(path.lastIndexOf(".") + 1);

								// The background thread only switches back to the UI thread, where
								// the cropper is started from this fragment so its result returns
								// to onActivityResult.
								new Thread(new Runnable() {
									@Override
									public void run() {

										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {

												// A fresh random name is used for each pick, so it
												// differs from the stored avatar name and triggers
												// an upload in updateProfile. For example,
												// "/x/photo.jpg" keeps the extension "jpg". The
												// current crop stays until this crop succeeds.
												String avatarName = UUID.randomUUID().toString() + "." + extension;

												// The crop is written to a temporary file named
												// avatarName, and its result comes back with
												// CROP_IMAGE_ACTIVITY_REQUEST_CODE to the branch
												// below.
												CropImage
														.activity(uri)
														.setOutputUri(IoUtil.generateTemporaryFileUri(
																avatarName,
																getContext()))
														.setGuidelines(CropImageView.Guidelines.ON)
														.start(getContext(), ProfileFragment.this);
											}
										});
									}
								}).start();
							}
						}
					});
		} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			// Reads the cropper's result from the returned intent.
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == Activity.RESULT_OK) {
				// The previous cropped file is deleted before the URI is reassigned. Once it is
				// overwritten, the old path is gone and that file could no longer be removed.
				if(temporaryCroppedAvatarUri != null) {
					new File(temporaryCroppedAvatarUri.getPath()).delete();
				}
				temporaryCroppedAvatarUri = result.getUri();
				// The last path segment becomes the avatar name; for example, a crop saved as a
				// file named with a UUID and ".jpg" gives that file name.
				currentAvatarName = temporaryCroppedAvatarUri.getLastPathSegment();
				// This is only a local preview; nothing is uploaded until update is pressed.
				AvatarUtil.loadFromLocalUri(result.getUri(), vAvatar);
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				// A failed crop leaves the previous crop and avatar name as they were.
				Exception error = result.getError();
				AlertUtil.showSnackBar(getSnackBarParent(), error.getMessage());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
		// PhotoUtil gets the same codes and camera URI as the click listeners; the runnable is its
		// callback for a refused permission and shows a snackbar.
		PhotoUtil.onRequestPermissionsResult(getActivity(), this, REQUEST_GALLERY, REQUEST_CAMERA, PERMISSION_GALLERY, PERMISSION_CAMERA, this.temporaryUncroppedCameraUri, requestCode, permissions, grantResults, new Runnable() {
			@Override
			public void run() {
				AlertUtil.showSnackBar(getSnackBarParent(), getString(R.string.permission_was_not_granted));
			}
		});
	}

	/**
	 * Copies the session user into the text fields; NullSafeUtil turns missing values into blanks.
	 * Position is read as a nested object's name.
	 */
	private void setupFormValues() {
		vUsername.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getUsername()));
		vFirstName.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getFirstName()));
		vLastName.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getLastName()));
		vEmail.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getEmail()));
		vPhoneNumber.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getPhoneNumber()));
		vZipCode.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getZipCode()));
		vPosition.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getPosition().getName()));
		vStoreNumber.getTextView().setText(NullSafeUtil.textOrBlank(mUser.getStoreNumber()));
	}

	/**
	 * Reads the four spinner ids, falling back to 0 while vDropdown is null, then hands
	 * updateProfile to formValidation.validate as a runnable.
	 */
	private void validateAndSubmit(final Runnable onPass) {
		Log.d(TAG,"updating profile_image validate");
		// The spinners have no adapters until the dropdown request succeeds; until then each id is 0.
		long vState_uid = vDropdown == null ? 0 : ((_MapAdapter) vState.getSpinner().getAdapter()).getId(vState.getSpinner().getSelectedItemPosition());
		long vEmployerName_uid = vDropdown == null ? 0 : ((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getId(vEmployerName.getSpinner().getSelectedItemPosition());
		long vEmploymentStatus_uid = vDropdown == null ? 0 : ((_MapAdapter) vEmploymentStatus.getSpinner().getAdapter()).getId(vEmploymentStatus.getSpinner().getSelectedItemPosition());
		long vDepartment_uid = vDropdown == null ? 0 : ((_MapAdapter) vDepartment.getSpinner().getAdapter()).getId(vDepartment.getSpinner().getSelectedItemPosition());

		formValidation.validate(new Runnable() {
			@Override
			public void run() {

				String newPassword = vNewPassword.getText();
				Log.d(TAG,"updating profile_image");
				updateProfile();
			}
		});
	}

	/**
	 * Builds the rules: non-empty for username, first name, last name, email and phone; an email
	 * pattern rule; and a rule that the two password fields match. Zip code, position, store
	 * number and the password fields have no non-empty rule.
	 */
	private void setupFormValidation() {
		ProfileFieldView[] views = new ProfileFieldView[]{
				vUsername,
				vFirstName,
				vLastName,
				vEmail,
				vPhoneNumber,
		};
		formValidation = new FormValidationUtil.FormValidation();
		//Add validation rule to check for blank text
		for (ProfileFieldView v : views) {
			formValidation.add(new FormValidationUtil.FieldValidation(v.getTextInputLayout(), R.string.profile_error_field_required) {
				@Override
				public boolean validate(String text) {
					return !TextUtils.isEmpty(text);
				}
			});
		}
		//Add additional validation for email
		formValidation.add(new FormValidationUtil.FieldValidation(vEmail.getTextInputLayout(), R.string.profile_error_invalid_email) {
			@Override
			public boolean validate(String text) {
				// Email ends up with two rules on the same layout: the non-empty rule from the
				// loop and this pattern rule.
				return Patterns.EMAIL_ADDRESS.matcher(text).matches();
			}
		});
		//Add additional validation for matching password inputs
		formValidation.add(new FormValidationUtil.FieldValidation(vConfirmNewPassword.getTextInputLayout(), R.string.profile_error_passwords_not_matching) {
			@Override
			public boolean validate(String text) {
				// Both password fields are read directly, not through text. For example, "abc" and
				// "abd" fail, while two empty fields pass, so leaving the password blank is
				// allowed.
				return TextUtils.equals(vNewPassword.getText(), vConfirmNewPassword.getText());
			}
		});
	}

	/**
	 * Requests dropdown choices; the callback stores the response, fills the spinners, and looks
	 * for the employer whose name matches a fixed string.
	 */
	private void setFormDropdowns() {
		final ProgressDialog dialog = new ProgressDialog(this.getContext());

		Call<GetUserRegisterDropDownResponse> userRegisterDropDownsCall = ApiUtil.getApiInterface().getUserRegisterDropDowns();
		userRegisterDropDownsCall.enqueue(new ApiUtil.ApiUiCallback<GetUserRegisterDropDownResponse>(getSnackBarParent(), dialog, true) {
			@Override
			protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response) {
				// Setting vDropdown here lets the spinner id reads elsewhere stop defaulting to 0.
				vDropdown = response.body();
				setDropdownValues();

				// If several employers share the name, the last match wins; if none matches,
				// idOfTheStar stays -1.
				for (Employer employer : vDropdown.getEmployers()) {

					if (TextUtils.equals(employer.getName(), "Star Sydney")) {
						idOfTheStar = employer.getId();
					}
				}

			}
		});
	}

	/**
	 * Builds one adapter per spinner from the response, each with its own label string, then
	 * selects the user's saved value by id. Spinners whose saved value is null keep their default
	 * position.
	 */
	private void setDropdownValues() {
		_MapAdapter stateAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getStates(), getResources().getString(R.string.user_dropdown_state_label));
		vState.getSpinner().setAdapter(stateAdapter);

		_MapAdapter departmentAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getDepartments(), getResources().getString(R.string.user_dropdown_department_label));
		vDepartment.getSpinner().setAdapter(departmentAdapter);

		_MapAdapter employmentStatusAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getEmployments(), getResources().getString(R.string.user_dropdown_employment_status_label));
		vEmploymentStatus.getSpinner().setAdapter(employmentStatusAdapter);

		_MapAdapter employerAdapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getEmployers(), getResources().getString(R.string.user_dropdown_employers_label));
		// Setting the employer adapter, and later its selection, can fire
		// onEmployerSelectedListener, which replaces the department adapter set above.
		vEmployerName.getSpinner().setAdapter(employerAdapter);


		Department department = mUser.getDepartment();

		Log.d(TAG,"dept : "+(mUser.getDepartment() != null ? mUser.getDepartment().getId() : null)
				+"\nstate : "+(mUser.getState() != null ? mUser.getState().getId() : null)
				+"\nemployment status : "+(mUser.getEmploymentStatus() != null ? mUser.getEmploymentStatus().getId() : null)
				+"\nemployer : "+(mUser.getEmployer() != null ? mUser.getEmployer().getId() : null));

		if (mUser.getDepartment() != null) {
			vDepartment.getSpinner().setSelection(

					((_MapAdapter) vDepartment.getSpinner().getAdapter()).getPositionByItemId(mUser.getDepartment().getId())
			);
		}
		if (mUser.getState() != null) {
			vState.getSpinner().setSelection(
					((_MapAdapter) vState.getSpinner().getAdapter()).getPositionByItemId(mUser.getState().getId())
			);
		}

		if (mUser.getEmploymentStatus() != null) {
			vEmploymentStatus.getSpinner().setSelection(
					((_MapAdapter) vEmploymentStatus.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmploymentStatus().getId())
			);
		}
		if (mUser.getEmployer() != null) {
			vEmployerName.getSpinner().setSelection(
					((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmployer().getId())
			);
		}
	}


	/**
	 * Maps each entry to getName() in list order; an empty list gives an empty list.
	 */
	public <T extends _Base> List<String> getNames(List<T> list) {
		List<String> names = new ArrayList<>();
		for (T entry : list) {
			names.add(entry.getName());
		}
		return names;
	}

	/**
	 * Uploads first only when a crop exists and its name differs from the stored avatar name. The
	 * profile call follows a successful upload, or runs at once when the avatar is unchanged. If
	 * the upload fails, a toast is shown and the profile is not sent.
	 */
	private void updateProfile() {
		//Upload avatar image
		Log.d(TAG,"currently previewing avatar "+currentAvatarName);
		Log.d(TAG,"avatar in securepreferenceutil "+SecurePreferenceUtil.getAvatar(getContext()));
		if (currentAvatarName != null
				&&
				!TextUtils.equals(currentAvatarName, SecurePreferenceUtil.getAvatar(getContext()))) {
			Log.d(TAG," change in avatar. so upload to s3 required");
			AvatarUtil.uploadAvatar(temporaryCroppedAvatarUri, Session.getInstance(getContext()).getUser().getId(), getContext(), new AvatarUtil.UploadAvatarListener() {
				@Override
				public void onAvatarSuccess(String fileName) {
					Log.d(TAG,"avatar upload success");
					// The stored avatar name is updated before the profile call, because
					// updateUserProfileInPortal reads it from SecurePreferenceUtil and sends it.
					SecurePreferenceUtil.setNewAvatar(fileName, getContext());
					updateUserProfileInPortal();
				}

				@Override
				public void onAvatarFail(Exception ex) {
					AlertUtil.showToast("Error Updating Image. Try Again", getActivity());
				}
			});
		}
		else {
			Log.d(TAG,"no change in avatar.");
			updateUserProfileInPortal();
		}
	}

	private void updateUserProfileInPortal() {
		// Until the dropdown request succeeds the spinners have no adapters, so each id is 0 and is
		// sent as null.
		long vState_uid = vDropdown == null ? 0 : ((_MapAdapter) vState.getSpinner().getAdapter()).getId(vState.getSpinner().getSelectedItemPosition());
		long vEmployerName_uid = vDropdown == null ? 0 : ((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getId(vEmployerName.getSpinner().getSelectedItemPosition());
		long vEmploymentStatus_uid = vDropdown == null ? 0 : ((_MapAdapter) vEmploymentStatus.getSpinner().getAdapter()).getId(vEmploymentStatus.getSpinner().getSelectedItemPosition());
		long vDepartment_uid = vDropdown == null ? 0 : ((_MapAdapter) vDepartment.getSpinner().getAdapter()).getId(vDepartment.getSpinner().getSelectedItemPosition());


		// A blank new password is sent as null in the call below.
		String newPassword = vNewPassword.getText();
		Call<LoginResponse> changeProfileCall = ApiUtil.getApiInterface().updateProfile(
				mUser.getId(),
				vUsername.getText(),
				vFirstName.getText(),
				vLastName.getText(),
				vEmail.getText(),
				vPhoneNumber.getText(),
				vZipCode.getText(),
				vPosition.getText(),
				vStoreNumber.getText(),
				TextUtils.isEmpty(newPassword) ? null : newPassword,
				SecurePreferenceUtil.getAvatar(getContext()),
				vEmployerName_uid == 0 ? null : vEmployerName_uid,
				vState_uid == 0 ? null : vState_uid,
				vDepartment_uid == 0 ? null : vDepartment_uid,
				vEmploymentStatus_uid == 0 ? null : vEmploymentStatus_uid
		);
		// On success, the first user in the reply replaces both mUser and the session user, and
		// AvatarUtil refreshes the avatar listeners.
		changeProfileCall.enqueue(new _Fragment.ApiCallback<LoginResponse>() {
			@Override
			protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
				Log.d(TAG,"updating profile_image on success" + response.body().getUsers().get(0).getProfileImageUrl());
				mUser = response.body().getUsers().get(0);
				Session.getInstance(getContext()).setUser(mUser);
				AvatarUtil.getInstance().refresh(getContext());
			}
		});
	}

	/**
	 * Id of the employer matched by name in setFormDropdowns; -1 until that response sets it.
	 */
	int idOfTheStar = -1;

	/**
	 * Listener to set the department drop down.
	 */
	AdapterView.OnItemSelectedListener onEmployerSelectedListener = new AdapterView.OnItemSelectedListener() {
		// When the chosen employer is the one matched by name, the department spinner gets a fixed
		// list of eight departments; any other choice restores the API's list. In both cases the
		// user's saved department is reselected by id.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			Log.d(TAG,"item selected :"+ position);

			Log.d(TAG,"item name internal : "+((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getLabel(position));
			Log.d(TAG,"item id internal : "+((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getId(position));

			// Compares positions: the selected position is checked against the position the
			// employer adapter finds for idOfTheStar.
			if (position == ((_MapAdapter) vEmployerName.getSpinner().getAdapter()).getPositionByItemId(idOfTheStar)) {
				List<Department> listDepartments = new ArrayList<>();
				listDepartments.add(new Department(3, "Food and Beverage, Steward"));
				listDepartments.add(new Department(7, "Finance"));
				listDepartments.add(new Department(2, "Games"));
				listDepartments.add(new Department(16, "Gaming Machine"));
				listDepartments.add(new Department(8, "Hotels(not Housekeeping)"));
				listDepartments.add(new Department(17, "Property Services"));
				listDepartments.add(new Department(11, "Security"));
				listDepartments.add(new Department(18, "Other"));

				// The replacement adapter drops whatever department was selected before, so the
				// saved one is reselected below.
				_MapAdapter adapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, listDepartments, getResources().getString(R.string.user_dropdown_department_label));
				vDepartment.getSpinner().setAdapter(adapter);

				if (mUser.getDepartment() != null) {
					vDepartment.getSpinner().setSelection(

							((_MapAdapter) vDepartment.getSpinner().getAdapter()).getPositionByItemId(mUser.getDepartment().getId())
					);
				}

			} else {
				// vDropdown is set before the employer adapter exists, so it is available whenever
				// this listener sees a selection.
				_MapAdapter adapter = new _MapAdapter(getContext(), R.layout.view_profile_spinner_item, R.id.textView, vDropdown.getDepartments(), getResources().getString(R.string.user_dropdown_department_label));
				vDepartment.getSpinner().setAdapter(adapter);

				if (mUser.getDepartment() != null) {
					vDepartment.getSpinner().setSelection(

							((_MapAdapter) vDepartment.getSpinner().getAdapter()).getPositionByItemId(mUser.getDepartment().getId())
					);
				}

			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};


	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_profile;
	}
}
