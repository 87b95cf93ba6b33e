/*
 * Shows and edits the session user's profile: it builds one text row per input field and one
 * spinner per dropdown field inside inputFieldContainer, driven by the userFields array that
 * subclasses supply, and fills them from the session user once the dropdown lists arrive from the
 * API. Per-field behaviour is looked up by enum name in three maps: setters for text rows, getters
 * for each dropdown's list that read the API response, and getters for the user's current id in
 * each dropdown. A camera or gallery photo goes through PhotoUtil and then the crop library, and
 * the cropped file becomes the shown avatar; temporary files are deleted when the view is
 * destroyed. Subclasses supply the field counts, validation and submit logic.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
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
import us.ixbebex.util.PhotoUtil;
import us.ixbebex.util.VersionUtil;

/**
 * Subclasses must set userFields before onCreateView reaches the row-building loops, with text
 * fields first and dropdown fields after them; getInputFieldCount and getDropdownFieldCount say
 * where that split lies.
 */
public abstract class _BaseProfileFragment extends _Fragment {
    /**
     * Permission and activity request codes share the values 1 and 2, but they arrive through
     * different callbacks, onRequestPermissionsResult and onActivityResult.
     */
    private static final int PERMISSION_CAMERA = 2;
    private static final int PERMISSION_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_GALLERY = 1;
    /**
     * Parallel to dropdownInputs: index i belongs to userFields[getInputFieldCount() + i], and
     * entries stay null until the dropdown response arrives.
     */
    protected _MapAdapter[] dropdownAdapters;
    protected ProfileFieldSpinnerView[] dropdownInputs;
    protected FormValidationUtil.FormValidation formValidation;
    /**
     * Name of the file the currently cropped avatar is stored in; a new unique name is generated for each crop.
     */
    protected String currentAvatarName = null;

    /**
     * Setters that copy one user value into a text row, keyed by UserFields.name(); every text
     * field in userFields needs an entry, because fillUserFieldsWithCurrentValues looks each one
     * up with no null check.
     */
    Map<String, ProfileFieldViewModifier> commands = new HashMap<>();
    /**
     * Each entry returns the user's current id, or 0 when the user has none; that id is looked up
     * as its adapter row.
     */
    Map<String, ProfileFieldSpinnerModifier> dropdownCommands = new HashMap<>();
    /**
     * Getters for each dropdown's choices, keyed by UserFields.name(); they read vDropdown, so
     * they can be used only after the dropdown request has succeeded. Only EMPLOYER, JOB,
     * WORK_LOCATION and WORKPLACE have entries.
     */
    Map<String, DropDownListGetter> dropdownLists = new HashMap<>();
    /**
     * Counts clicks on the version info; after enough clicks the arn token is copied to the clipboard.
     */
    int versionPrefClickCount;
    @BindView(R.id.profile_avatar)
    ImageView vAvatar;
    @BindView(R.id.profile_avatar_select_camera)
    ImageView vCamera;
    @BindView(R.id.profile_avatar_select_photos)
    ImageView vPhotos;
    @BindView(R.id.profile_version_info)
    TextView vVersionInfo;
    @BindView(R.id.profile_update)
    Button vUpdate;
    /**
     * textInputs[i] shows userFields[i].
     */
    protected ProfileFieldView[] textInputs;
    /**
     * Holds every dropdown list; null until getUserDropDowns succeeds.
     */
    private GetUserRegisterDropDownResponse vDropdown;

    /**
     * File provided through intent to crop/rotate library to store the cropped file.  The name contains a
     * unique string.
     */
    protected Uri temporaryCroppedAvatarUri;
    @BindView(R.id.input_field_container)
    LinearLayout inputFieldContainer;
    /**
     * File provided through intent to camera for storing the uncropped photo.
     */
    protected Uri temporaryUncroppedCameraUri;
    private final String TAG = _BaseProfileFragment.class.getSimpleName();
    protected UserFields[] userFields;
    protected UserPrivate mUser;
    /**
     * The update button passes a Runnable that shows the "profile updated" toast; the subclass
     * decides whether and when to run it.
     */
    protected abstract void validateAndSubmit(Runnable onValidate);

    /**
     * Sets up form validations for required fields and formats.
     */
    protected abstract void setupFormValidation();


    /**
     * Number of leading userFields entries shown as text rows; the next getDropdownFieldCount
     * entries are shown as spinners.
     */
    abstract int getInputFieldCount();

    abstract int getDropdownFieldCount();

    @FunctionalInterface
    public interface ProfileFieldViewModifier {
        void modify(ProfileFieldView view);
    }

    @FunctionalInterface
    public interface ProfileFieldSpinnerModifier {
        /**
         * Returns the user's stored id, which is looked up as its adapter row.
         */
        int getId();
    }

    @FunctionalInterface
    public interface DropDownListGetter {
        List<? extends _Base> getList();
    }

    /**
     * The dropdown request starts before the arrays and rows below exist; its callback runs only
     * after the response arrives, once this method has returned, and relies on those arrays being
     * in place by then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "on create view");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mUser = Session.getInstance(getContext()).getUser();
        mUser.getFirstName();
        /**
         * Create the Commands of field
         */
        commands.put(UserFields.FIRSTNAME.name(), (view) -> view.setText(mUser.getFirstName()));
        commands.put(UserFields.LASTNAME.name(), (view) -> view.setText(mUser.getLastName()));

        commands.put(UserFields.EMAIL.name(), (view) -> view.setText(mUser.getEmail()));
        commands.put(UserFields.PHONENUMBER.name(), (view) -> view.setText(mUser.getPhoneNumber()));

        commands.put(UserFields.USERNAME.name(), (view) -> view.setText(mUser.getUsername()));
        // The password row is always cleared rather than filled.
        commands.put(UserFields.PASSWORD.name(), (view) -> view.setText(""));

        dropdownLists.put(UserFields.EMPLOYER.name(), () -> vDropdown.getEmployers());
        dropdownLists.put(UserFields.JOB.name(), () -> vDropdown.getPositions());
        dropdownLists.put(UserFields.WORK_LOCATION.name(), () -> vDropdown.getWorkLocations());
        dropdownLists.put(UserFields.WORKPLACE.name(), () -> vDropdown.getDepartments());

        dropdownCommands.put(UserFields.EMPLOYER.name(), ()->{return mUser.getEmployer() == null ? 0: mUser.getEmployer().getId();});
        dropdownCommands.put(UserFields.JOB.name(), ()->mUser.getPosition() == null ? 0: mUser.getPosition().getId());
        dropdownCommands.put(UserFields.WORK_LOCATION.name(), ()->mUser.getWorkLocation() == null ? 0: mUser.getWorkLocation().getId());
        dropdownCommands.put(UserFields.WORKPLACE.name(), ()->mUser.getDepartment() == null ? 0: mUser.getDepartment().getId());

        /**
         * Set up camera temporary files.  These will be deleted in {@link #onDestroyView}.
         */
        temporaryUncroppedCameraUri = ContentUtil.generateTemporaryContentUri(getResources().getString(R.string.FILE_PROVIDER_AUTHORITY), "user_avatar_temp_uncropped.jpg", getContext());
        // Builds one adapter per spinner from the list named by its field, with the field's hint,
        // and refills the rows on each pass; spinners without an adapter yet are skipped, so with
        // two dropdowns the first gets its selection set twice and the second once.
        getUserDropDowns(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < getDropdownFieldCount(); ++i){
                    dropdownAdapters[i] = new _MapAdapter(
                             getContext()
                            , R.layout.view_profile_spinner_item
                            , R.id.textView
                            , dropdownLists.get(userFields[getInputFieldCount() + i].name()).getList()
                            , userFields[getInputFieldCount() + i].getHint());
                    dropdownInputs[i].getSpinner().setAdapter(dropdownAdapters[i]);
                    // Text rows are filled only from here, so they show the user's values only
                    // after the dropdown response has arrived.
                    fillUserFieldsWithCurrentValues();
                }

            }
        });
        /**
         * Populate the values of text and dropdown
         */
        initializeEditTextValues();
        initializeDropDownValues();

        // initializeEditTextValues and initializeDropDownValues run before this view's rows are
        // created, so they cannot use the rows built below.
        this.textInputs = new ProfileFieldView[getInputFieldCount()];

        this.dropdownInputs = new ProfileFieldSpinnerView[getDropdownFieldCount()];

        this.dropdownAdapters = new _MapAdapter[getDropdownFieldCount()];

        // Each inflate appends one child to inputFieldContainer, so child i is the row just added;
        // this holds only while the container starts out empty.
        for (int i = 0; i < getInputFieldCount(); i++) {
            inflater.inflate(R.layout.single_profile_field_view, inputFieldContainer);
            textInputs[i] = (ProfileFieldView) inputFieldContainer.getChildAt(i);
            textInputs[i].setHint(userFields[i].getHint());
            textInputs[i].setDrawable(userFields[i].getDrawableId());
        }


        for (int i = 0; i < getDropdownFieldCount(); i++) {
            inflater.inflate(R.layout.single_profile_dropdown_view, inputFieldContainer);
            // Spinner rows follow the text rows, so spinner i is child getInputFieldCount() + i;
            // its hint goes to the adapter rather than to the row.
            dropdownInputs[i] = (ProfileFieldSpinnerView) inputFieldContainer.getChildAt(getInputFieldCount() + i);
            dropdownInputs[i].setDrawable(userFields[getInputFieldCount() + i].getDrawableId());
        }

        // Runs after all rows exist, so validations can refer to textInputs and dropdownInputs.
        setupFormValidation();
        // The version text combines the app name, a fixed "2.0" and the build date formatted in
        // the device's default locale.
        String versionName = getString(R.string.version_info,
                getString(R.string.app_name),
                "2.0",
                new SimpleDateFormat("yyyy-MM-dd, HH:mm", Locale.getDefault()).format(VersionUtil.getBuildDate(getContext())));
        vVersionInfo.setText(versionName);
        /**
         * Load the avatar and listen for changes to it
         */
        AvatarUtil.getInstance().getMyAvatarAndAddChangeListener(vAvatar, getContext());

        setupClickListeners();

        return rootView;
    }

    /**
     * Copies user values into every text row through commands, then selects each built spinner's
     * row for the user's stored id; textInputs must already hold all rows.
     */
    private void fillUserFieldsWithCurrentValues() {

        for(int i = 0; i < getInputFieldCount(); ++i){
            commands.get(userFields[i].name()).modify(textInputs[i]);
        }
        for( int i = 0; i < getDropdownFieldCount();++i){
            if(dropdownAdapters[i] != null) {
                // The stored id is looked up as its row; a user without a value gets row 0.
                dropdownInputs[i].getSpinner().setSelection(dropdownAdapters[i].getPositionByItemId(dropdownCommands.get(userFields[getInputFieldCount() + i].name()).getId()));
            }
        }

    }

    /**
     * Wires the camera and gallery buttons, the update button and the hidden clipboard gesture on
     * the version text.
     */
    private void setupClickListeners() {
        vCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera photo is written to temporaryUncroppedCameraUri, the same URI that is
                // passed to PhotoUtil when the permission and activity results arrive.
                PhotoUtil.getPhotoFromCamera(getActivity(), _BaseProfileFragment.this, REQUEST_CAMERA, PERMISSION_CAMERA, temporaryUncroppedCameraUri);
            }
        });

        vPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil.getPhotoFromGallery(getActivity(), _BaseProfileFragment.this, REQUEST_GALLERY, PERMISSION_GALLERY);
            }
        });

         vUpdate.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 validateAndSubmit(new Runnable() {
                     @Override
                     public void run() {
                         /**
                          * Validation passed, so report the update
                          */
                         AlertUtil.showToast(getString(R.string.profile_profile_updated), getActivity());
                     }
                 });
             }
         });

        /**
         * Copy the arn token to the clipboard by pressing the version repeatedly
         */
        vVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post-increment compares the old count: clicks 1 to 10 see 0 to 9, and the
                // 11th sees 10, copies the token and resets to 0, so every further copy also takes
                // 11 clicks.
                if (versionPrefClickCount++ == 10) {
                    String arnToken = SecurePreferenceUtil.getArnToken(getActivity());
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(arnToken);
                    Toast.makeText(getActivity(), "ARN copied to the clipboard", Toast.LENGTH_LONG).show();
                    versionPrefClickCount = 0;
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile_base;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // PhotoUtil receives every request code and the camera URI so it can match the request;
        // the Runnable shows the "not granted" snackbar whenever PhotoUtil runs it.
        PhotoUtil.onRequestPermissionsResult(getActivity(), this,
                PERMISSION_GALLERY, REQUEST_GALLERY, PERMISSION_CAMERA, REQUEST_CAMERA, temporaryUncroppedCameraUri,
                requestCode, permissions, grantResults,
                new Runnable() {
                    @Override
                    public void run() {
                        AlertUtil.showSnackBar(_BaseProfileFragment.this.getSnackBarParent(), getString(R.string.permission_was_not_granted));
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "photo received");
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery and camera results go to PhotoUtil, which hands back the photo's URI; the crop
        // result comes back later under the crop library's request code.
        if (requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA) {
            PhotoUtil.onActivityResult(REQUEST_GALLERY, REQUEST_CAMERA, temporaryUncroppedCameraUri, requestCode,
                    resultCode, data, true, getContext(),
                    new PhotoUtil.PhotoResult() {
                        @Override
                        public void onResult(final Uri photoUri) {
                            // A path containing a dot is used as it is; otherwise the URI is
                            // resolved through ContentUtil, as for a content URI whose path has no
                            // extension. An empty result stops here with an error snackbar.
                            String path = photoUri.getPath().contains(".") ? photoUri.getPath() : ContentUtil.getPath(getContext(), photoUri);
                            if (TextUtils.isEmpty(path)) {
                                AlertUtil.showSnackBar(_BaseProfileFragment.this.getSnackBarParent(), getContext().getString(R.string.error_unknown));
                                return;
                            }
                            // Takes the text after the last dot, so "photo.jpg" gives "jpg" and
                            // the cropped copy keeps the source's extension.
                            final String extension = path.substring(path.lastIndexOf(".") + 1);

                            // The new name and the crop launch happen on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A fresh name per crop, such as "<uuid>.jpg", so the
                                            // new output never overwrites the current crop, which
                                            // stays the avatar until this crop succeeds.
                                            String avatarName = UUID.randomUUID().toString() + "." + extension;
                                            /**
                                             * for cropping
                                             */
                                            CropImage.activity(photoUri)
                                                    .setOutputUri(IoUtil.generateTemporaryFileUri(avatarName, getContext()))
                                                    .setGuidelines(CropImageView.Guidelines.ON)
                                                    .start(getContext(), _BaseProfileFragment.this);
                                        }
                                    });
                                }
                            }).start();

                        }
                    });
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Parsed before the result code is checked, because the error branch reads its
            // exception from this result.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Any other result code, such as a cancelled crop, leaves the current avatar, its file
            // and currentAvatarName unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // Each completed crop makes a new temporary file; the previous one is deleted.
                if (temporaryCroppedAvatarUri != null) {
                    new File(temporaryCroppedAvatarUri.getPath()).delete();
                }
                temporaryCroppedAvatarUri = result.getUri();
                // The name is the last path segment of the crop output, as in "<uuid>.jpg".
                currentAvatarName = temporaryCroppedAvatarUri.getLastPathSegment();
                AvatarUtil.loadFromLocalUri(result.getUri(), vAvatar);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                AlertUtil.showSnackBar(getSnackBarParent(), result.getError().getMessage());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the listener added in onCreateView by getMyAvatarAndAddChangeListener.
        AvatarUtil.getInstance().removeChangeListener(vAvatar);


        // Files are deleted off the UI thread. The uncropped camera URI is set in every
        // onCreateView, but a cropped file exists only after a successful crop, hence the null
        // check.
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


    abstract void initializeEditTextValues();

    abstract void initializeDropDownValues();

    abstract void updateUserProfileInPortal();

    /**
     * Fetches all dropdown lists through ApiUiCallback with a progress dialog, stores the body in
     * vDropdown and then runs onSuccess; only this success override runs it, so after a failed
     * request the spinners get no adapters.
     */
    private void getUserDropDowns(Runnable onSuccess) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        ApiUtil.getApiInterface().getUserRegisterDropDowns().enqueue(new ApiUtil.ApiUiCallback<GetUserRegisterDropDownResponse>(getSnackBarParent(), dialog, true) {
            @Override
            protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response) {
                vDropdown = response.body();
                onSuccess.run();
            }
        });
    }

    abstract void updateProfile();

    /**
     * The name() of each constant keys the three maps, while some constants share an apiFieldName,
     * as JOB and POSITION both use "position". The hint labels text rows and is passed to the
     * dropdown adapters; drawableId sets each row's icon.
     */
    enum UserFields {

        FIRSTNAME("firstname", "text", "imeOption", R.drawable.field_username, "First Name"),
        LASTNAME("lastname", "text", "imeOption", R.drawable.field_username, "Last Name"),
        EMAIL("email", "text", "imeOption", R.drawable.field_email, "Email"),
        PHONENUMBER("phonenumber", "text", "imeOption", R.drawable.field_phone, "Phone Number"),
        USERNAME("username", "text", "imeOption", R.drawable.field_username, "Username"),
        PASSWORD("password", "text", "imeOption", R.drawable.field_password, "Password"),
        EMPLOYER("employer", "text", "imeOption", R.drawable.ic_gps, "Employer"),
        LOCATION("state", "text", "imeOption", R.drawable.ic_common_phone, "Location"),
        JOB("position","text","imeOption",R.drawable.ic_user_login,"Job"),
        STATES("state","text","imeOption",R.drawable.ic_gps,"State"),
        DEPARTMENTS("department","text","imeOption",R.drawable.ic_gps,"Department"),
        EMPLOYMENTS("employment","text","imeOption",R.drawable.ic_gps,"Employment"),
        POSITION("position","text","imeOption",R.drawable.ic_gps,"Position"),
        WORK_LOCATION("work_location","text","imeOption",R.drawable.ic_gps,"Work Location"),
        WORKPLACE("department", "text", "imeOption", R.drawable.ic_gps, "Workplace"),
        LANGUAGE("language","text","imeOption",R.drawable.ic_gps,"Language");


        UserFields(String apiFieldName,
                   String inputType,
                   String imeOptions,
                   int drawableId,
                   String hint) {
            this.apiFieldName = apiFieldName;
            this.inputType = inputType;
            this.imeOptions = imeOptions;
            this.drawableId = drawableId;
            this.hint = hint;
        }


        String apiFieldName;
        String inputType;
        String imeOptions;
        int drawableId;
        String hint;

        public String getApiFieldName() {
            return apiFieldName;
        }

        public String getInputType() {
            return inputType;
        }

        public String getImeOptions() {
            return imeOptions;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public String getHint() {
            return hint;
        }

    }

}
