/*
 * Installs one journey action handler that turns named form actions into app behaviour: finishing
 * the login or registration screens with a result, applying or clearing question filters, and
 * calling the member lookup, registration and profile update endpoints. Each action first saves
 * the calling fragment and snapshots its session into a string map, which the chosen branch then
 * reads, edits and sends as request parameters. Network calls are enqueued asynchronously, so the
 * handler returns before any response arrives. The callbacks, and the private register and update
 * helpers they reach, later set the activity result and finish it, or show a toast. When an avatar
 * is given, its upload must complete before the registration or update request, because the
 * uploaded name or URL goes into that request.
 */
package org.o2o.WorkIt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.activity.RegisterEmailActivity;
import org.o2o.WorkIt.features.formbuilder.FormBuilderDataUtil;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.model.api.response.MemberLookupResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.widgets.EditTextWithIconWidget;
import org.o2o.WorkIt.widgets.ProfileWidget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.journey.JourneyConfig;
import us.ixbebex.util.journey.fragment._NodeFragment;
import us.ixbebex.util.journey.util.SessionUtil;

/**
 * Registers the application specific journey action handlers.
 */
public class WorkitJourneyConfig {

    private static final String TAG = "WorkitJourneyConfig";
    private static String selectedLanguageCode;
    /**
     * Lookup id from the last membership verification response with a body; it is written before
     * the status is checked, so a status "0" reply also overwrites it.
     */
    private static int lookupId;

    public WorkitJourneyConfig() {

    }

    /**
     * Must run before a journey fires any action, because the handler only takes effect once it is
     * added to the shared JourneyConfig list. The context is captured here and later used by the
     * profile update to change the locale.
     */
    public static void initialize(final Context context) {

        JourneyConfig.getInstance().getActionHandlers().add(new JourneyConfig.ActionHandler() {
            // Returns true for the actions it handles and false for unknown names; "login" leaves
            // the switch with break, so it also reaches the final false return after finishing the
            // activity.
            @Override
            public boolean handle(String actionName, String actionData, _NodeFragment callingFragment) {

                Log.d(TAG, "action name : " + actionName);

                //Save Current Fragment Data
                callingFragment.getJourneyFragment().save(callingFragment);
                // Snapshot of the journey session as name-to-value strings; the branches below
                // read from it, some add or remove keys, and several send the whole map as request
                // parameters.
                final Map<String, String> sessionValues = SessionUtil.getAllValues(callingFragment.getJourneyFragment().getSession(), true);

                switch(actionName) {

                    case "login":

                        //Save Current Fragment Data
                        callingFragment.getJourneyFragment().save(callingFragment);

                        // A missing project or the "0" placeholder counts as not selected: the
                        // toast is shown and the screen stays open.
                        if(sessionValues.get("project")==null|| sessionValues.get("project").equals("0")){
                            AlertUtil.showToast("Please enter Required Fields", callingFragment.getActivity());

                            break;
                        }

                        Bundle result = new Bundle();

                        // Passes back the lookup id the form was opened with, for the registration.
                        result.putInt(RegisterEmailActivity.Result.lookupId.name(), WorkitJourneyJsonUtil.currentInstance().getLookupId());
                        // parseInt throws NumberFormatException unless the stored project value is
                        // a whole number; for example "3" is stored as project 3.
                        SecurePreferenceUtil.setProjectId(callingFragment.getContext(), Integer.parseInt(sessionValues.get("project")));
                        Intent intent = new Intent();
                        intent.putExtras(result);
                        // The caller receives RESULT_OK with the lookup id extra once finish
                        // closes this activity.
                        callingFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        callingFragment.getActivity().finish();
                        break;

                    case "resetFilter":
                        // Clearing the snapshot and passing it on removes every filter; the cast
                        // assumes the journey is hosted by MainActivity and throws
                        // ClassCastException otherwise.
                        sessionValues.clear();
                        ((MainActivity) callingFragment.getActivity()).getController().setFilterParameters(sessionValues);
                        ((MainActivity) callingFragment.getActivity()).onBackPressed();

                        return true;

                    case "filterQuestions":

                        final Map<String, String> filterValue = new HashMap<>();

                        // Keeps only answered filters and treats "0" as no choice: {project=3,
                        // category=0} becomes {project=3}. equals is called on each value, so
                        // every value must be non-null.
                        for (String key : sessionValues.keySet()) {
                            if (!sessionValues.get(key).equals("0"))
                                filterValue.put(key, sessionValues.get(key));
                        }

                        ((MainActivity) callingFragment.getActivity()).getController().setFilterParameters(filterValue);
                        ((MainActivity) callingFragment.getActivity()).onBackPressed();

                        return true;

                    case "registerEmail":

                        // Sends the whole snapshot to the email lookup. Only a non-null body
                        // closes the screen, with an intent built from that body; an error status
                        // or a failed call leaves the form open.
                        ApiUtil.getApiInterface().emailLookup("local21", sessionValues).enqueue(new Callback<MemberLookupResponse>() {
                            @Override
                            public void onResponse(Call<MemberLookupResponse> call, Response<MemberLookupResponse> response) {

                                if(response.body() != null) {
                                    callingFragment.getActivity().setResult(Activity.RESULT_OK, FormBuilderDataUtil.createIntentWithParams(response.body()));
                                    callingFragment.getActivity().finish();
                                }

                            }

                            @Override
                            public void onFailure(Call<MemberLookupResponse> call, Throwable t) {

                            }
                        });
                        return true;




                    case "verifyMembership":

                        boolean allFilled=true;
                        // Stops at the first empty value and shows a single toast; for example
                        // {member_no=123, phone=} blocks the lookup.
                        for (String key : sessionValues.keySet()) {
                            Log.d(TAG, key + " : " + sessionValues.get(key));
                            if(sessionValues.get(key).isEmpty()){
                                AlertUtil.showToast("Please enter Required Fields", callingFragment.getActivity());
                                allFilled=false;
                                break;
                            }
                        }

                        if(allFilled) {
                            // Runs only when every value is filled; the handler still returns true
                            // without waiting for the reply.
                            ApiUtil.getApiInterface().memberLookup2("local21", sessionValues).enqueue(new Callback<MemberLookupResponse>() {
                                @Override
                                public void onResponse(Call<MemberLookupResponse> call, Response<MemberLookupResponse> response) {

                                    if (response.body() != null) {

                                        lookupId = response.body().getLookupId();
                                        String url = response.body().getRedirectTo();

                                        Log.d(TAG, "success : " + lookupId);

                                        // Status "0" is treated as an error: the server message is
                                        // shown and the activity stays open.
                                        if (response.body().getStatus().equals("0")) {
                                            AlertUtil.showToast(response.body().getMessage(), callingFragment.getActivity());
                                        } else {

                                            // On any other status the caller gets the lookup id
                                            // and the redirect_to URL as extras.
                                            Bundle result = new Bundle();
                                            result.putInt(RegisterEmailActivity.Result.lookupId.name(), lookupId);
                                            result.putString(RegisterEmailActivity.Result.redirect_to.name(), url);

                                            Intent intent = new Intent();
                                            intent.putExtras(result);
                                            callingFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                                            callingFragment.getActivity().finish();


                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<MemberLookupResponse> call, Throwable t) {
                                    Log.d(TAG, "failure");
                                }
                            });
                        }
                        return true;

                    case "registerMember":

                        for (String key : sessionValues.keySet()) {
                            Log.d(TAG, key + " : " + sessionValues.get(key));
                        }

                        int noOfWidgets = callingFragment.getAllWidgets().size();

                        Log.d(TAG, "num of widgets on current page : " + noOfWidgets);

                        // Depends on the page layout: widget 0 must be the ProfileWidget and
                        // widget 1 the EditTextWithIconWidget, otherwise the get calls or the
                        // casts throw.
                        ProfileWidget profileWidget = (ProfileWidget) callingFragment.getAllWidgets().get(0);
                        Uri avatar = profileWidget.getValue();

                        EditTextWithIconWidget editTextWithIconWidget = (EditTextWithIconWidget) callingFragment.getAllWidgets().get(1);
                        String username = editTextWithIconWidget.getValueAsString();

                        // The typed username replaces any session value under the same key.
                        sessionValues.put("username", username);

                        // When the session has no lookup id, the request still carries
                        // lookup_id=0.
                        if(sessionValues.get("lookup_id")==null){
                            sessionValues.put("lookup_id", "0");
                        }


                        if(username.isEmpty()){
                            AlertUtil.showToast("Username can't be empty", callingFragment.getActivity());
                        } else {

                            // With no chosen image, any profile_image entry is removed so that it
                            // is not sent.
                            if (avatar == null) {
                                sessionValues.remove("profile_image");
                                registerWithoutAvatar(sessionValues, username, callingFragment);

                            } else {


                                // The random UUID gives the upload a unique name. The listener's
                                // own filename argument, not this local, is what register sends.
                                String filename = UUID.randomUUID().toString();

                                Log.d(TAG, "filename : " + filename);

                                AvatarUtil.uploadAvatarWithoutUserId(avatar, filename, callingFragment.getContext(), new AvatarUtil.UploadAvatarListener() {
                                    @Override
                                    public void onAvatarSuccess(String filename) {
                                        Log.d(TAG, "file uploaded with name : " + filename);

                                        register(sessionValues, username, filename, callingFragment);
                                    }

                                    @Override
                                    public void onAvatarFail(Exception e) {
                                        // When the upload fails, only a log entry is written and
                                        // no registration request is made.
                                        Log.d(TAG, "error uploading file");
                                    }
                                });
                            }
                        }

                        return true;

                    case "updateProfile":

                        callingFragment.getJourneyFragment().save(callingFragment);

                        // The logged-in user's id is used for the avatar upload and is also added
                        // to the update request as user_id.
                        final long userId = Session.getInstance(callingFragment.getContext()).getUser().getId();

                        for (String key : sessionValues.keySet()) {
                            Log.d(TAG, key + " : " + sessionValues.get(key));
                        }
                        sessionValues.put("user_id", Long.toString(userId));

                        // An absent image reaches here as the text "null", which parses to a URI
                        // whose path is "null"; in that case the upload is skipped and the key is
                        // removed.
                        Uri uri = Uri.parse(sessionValues.get("profile_image"));
                        if(uri.getPath().equals("null")) {
                            Log.d(TAG, "Avatar is null");
                            sessionValues.remove("profile_image");
                            updateUserProfile(context, callingFragment, sessionValues);
                        }
                        else {
                            // Uploading first lets the returned URL replace the local URI in
                            // profile_image before the update is sent.
                            AvatarUtil.uploadAvatar(uri, userId, callingFragment.getContext(), new AvatarUtil.UploadAvatarListener() {
                                @Override
                                public void onAvatarSuccess(String fileUrl) {

                                    Log.d(TAG, "avatar uploaded successfully : " + fileUrl);

                                    sessionValues.put("profile_image", fileUrl);

                                    updateUserProfile(context, callingFragment, sessionValues);
                                }

                                @Override
                                public void onAvatarFail(Exception e) {
                                    Log.d(TAG, "failure uploading avatar : ");
                                    AlertUtil.showToast(callingFragment.getResources().getString(R.string.profile_image_upload_error), callingFragment.getActivity());
                                }

                            });
                        }


                        return true;
                }

                return false;
            }
        });
    }

    /**
     * Sends the registration with the uploaded avatar name. On a status other than "0", the first
     * returned user's phone number goes back to the caller as the phoneNumber extra and the
     * activity finishes, so a success reply must contain at least one user. Status "0" shows the
     * server message; a null body or a failed call leaves the screen open.
     */
    private static void register(final Map<String, String> sessionValues, final String username, String filename, final _NodeFragment callingFragment) {
        ApiUtil.getApiInterface().registerUser("local21", sessionValues,"dummy_password", filename,"android", "2.0", Build.VERSION.RELEASE ).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (response.body() != null) {

                    if (response.body().getStatus().equals("0")) {
                        AlertUtil.showToast(response.body().getMessage(), callingFragment.getActivity());
                    } else {
                        Log.d(TAG, "successfull registration : " + response.body().getUsers().get(0).getPhoneNumber());

                        UserPrivate user = response.body().getUsers().get(0);
                        String phoneNumber = user.getPhoneNumber();

                        Bundle result = new Bundle();
                        result.putString(RegisterEmailActivity.Result.phoneNumber.name(), phoneNumber);
                        Intent intent = new Intent();
                        intent.putExtras(result);
                        callingFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        callingFragment.getActivity().finish();

                        }

                    }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {



                Log.d(TAG, "failure in registration");
            }
        });
    }

    /**
     * Follows the same flow as register, but calls the endpoint variant that takes no avatar name.
     */
    private static void registerWithoutAvatar(final Map<String, String> sessionValues, final String username, final _NodeFragment callingFragment) {
        ApiUtil.getApiInterface().registerUserWithoutAvatar("local21", sessionValues,"dummy_password","android", "2.0", Build.VERSION.RELEASE ).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (response.body() != null) {

                    if (response.body().getStatus().equals("0")) {
                        AlertUtil.showToast(response.body().getMessage(), callingFragment.getActivity());
                    } else {
                        Log.d(TAG, "successfull registration : " + response.body().getUsers().get(0).getPhoneNumber());

                        UserPrivate user = response.body().getUsers().get(0);
                        String phoneNumber = user.getPhoneNumber();

                        Bundle result = new Bundle();
                        result.putString(RegisterEmailActivity.Result.phoneNumber.name(), phoneNumber);
                        Intent intent = new Intent();
                        intent.putExtras(result);
                        callingFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        callingFragment.getActivity().finish();

                    }
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                Log.d(TAG, "failure in registration");

            }
        });
    }

    /**
     * Sends the profile change. On success, the first returned user replaces both the session user
     * and the secure preference login, and a changed language is applied to the locale.
     */
    private static void updateUserProfile(final Context context, final _NodeFragment callingFragment, final Map<String, String> sessionValues) {
        ApiUtil.getApiInterface().updateUser("local21", sessionValues).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                Log.d(TAG, "update api response ====");

                // A non-success HTTP status has no body and is reported as a failure.
                if (response.body() == null) {
                    // Routing this through onFailure gives the same error toast as a network
                    // failure.
                    onFailure(call, new Throwable(response.code() + ": " + response.message()));
                    return;
                }

                // Status "0" shows the server message, as registration does.
                if (response.body().getStatus().equals("0")) {
                    AlertUtil.showToast(response.body().getMessage(), callingFragment.getActivity());
                    return;
                }

                UserPrivate user = response.body().getUsers().get(0);
                // Replacing the session user means later getUser().getId() calls see the updated
                // user.
                Session.getInstance(callingFragment.getContext()).setUser(user);

                AlertUtil.showToast(callingFragment.getResources().getString(R.string.profile_profile_updated), callingFragment.getActivity());

                // A user without a project id is stored with project 1; a project id of 4 is
                // stored as 4.
                int projectId = user.getProjectId()==null ? 1 : Integer.valueOf(user.getProjectId());

                // Saves the login again with the returned id, project, phone and username, keeping
                // the stored password unchanged.
                SecurePreferenceUtil.login(user.getId(), projectId, user.getPhoneNumber(), SecurePreferenceUtil.getPassword(callingFragment.getContext()), user.getUsername(), callingFragment.getActivity());

                if(sessionValues.get("language")!=null){
                    // The session holds the language as a numeric id, which is mapped here to a
                    // code. The locale changes only when that code differs from the current
                    // default language, and the toast then asks for a restart.
                    String languageCode = LocaleHelper.getLanguageCode(Integer.parseInt(sessionValues.get("language")));
                    if (!Locale.getDefault().getLanguage().equals(languageCode)) {
                        LocaleHelper.setLocale(context, languageCode);
                        AlertUtil.showToast(callingFragment.getActivity().getResources().getString(R.string.restart_app_for_language), callingFragment.getActivity());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d(TAG, "failure uploading");
                AlertUtil.showToast(callingFragment.getResources().getString(R.string.profile_profile_updated_error), callingFragment.getActivity());
            }
        });
    }

}
