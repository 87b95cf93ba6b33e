/*
 * Resolves which branded app is active and restores missing local state at startup. getApp
 * compares a fixed app name against known names and falls back to workit.
 * setDefaultIfNotAlreadySet fills in a default project and language when the stored values are not
 * positive. When the session has no user, it either fetches the stored user's profile and logs in
 * locally again, or logs out.
 */
package org.o2o.WorkIt.util;

import android.content.Context;
import android.text.TextUtils;

import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.activity._Activity;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetUserProfileResponse;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class AppUtil {

    public static AppName getApp() {
        // With this constant, every call returns local21; ApiUtil sends the same name as its app
        // query parameter.
        String currentApp = "local21";

        if (TextUtils.equals(currentApp, "united-voice")) {
            return AppName.unitedVoice;
        } else if (TextUtils.equals(currentApp, "workit")) {
            return AppName.workit;
        } else if (TextUtils.equals(currentApp, "local21")) {
            return AppName.local21;
        } else if (TextUtils.equals(currentApp, "sda")) {
            return AppName.sda;
        } else if (TextUtils.equals(currentApp, "pwc")) {
            return AppName.pwc;
        } else {
            // default to work it
            return AppName.workit;
        }
    }


    /**
     * Each step acts only when its value is missing, so a later call changes nothing unless the
     * session still has no user, which triggers the profile fetch again.
     */
    public static void setDefaultIfNotAlreadySet(Context context, _Activity activity) {
        if (SecurePreferenceUtil.getProjectId(context) <= 0) {
            SecurePreferenceUtil.setDefaultProjectId(context);
        }

        if (SecurePreferenceUtil.getLanguage(context) <= 0) {
            SecurePreferenceUtil.setLanguage(context, 1);
        }

        if (Session.getInstance(context).getUser() == null) {
            long id = SecurePreferenceUtil.getUserId(context);
            // A stored id of 0 or more is treated as a saved login; a negative id leads straight
            // to logout.
            if (id >= 0) {
                // Passing true makes ApiUiCallback cancel the loading dialog on success; on
                // failure it is cancelled anyway.
                ApiUtil.getApiInterface().getUserProfile(id).enqueue(new ApiUtil.ApiUiCallback<GetUserProfileResponse>(activity.getSnackBarParent(), AlertUtil.showLoadingDialog(activity), true) {
                    @Override
                    protected void onSuccess(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                        // A successful HTTP response can still carry an error object; in that case
                        // the message is shown and the user is logged out instead of logged in.
                        if (response.body().getError() == null) {
                            Session.getInstance(context).setUser(response.body().getUser());

                            UserPrivate user = response.body().getUser();

                            int projGroupId;
                            // A missing project id falls back to group 1; a non-numeric one makes
                            // Integer.valueOf throw NumberFormatException.
                            if (user.getProjectId() == null) {projGroupId = 1;} else { projGroupId = Integer.valueOf(user.getProjectId());}

                            // The password is taken from stored preferences, not from the
                            // response.
                            SecurePreferenceUtil.login(user.getId(),
                                    projGroupId,
                                    user.getPhoneNumber(),
                                    SecurePreferenceUtil.getPassword(context),
                                    user.getUsername(),
                                    activity);
                        } else {
                            AlertUtil.showSnackBar(activity.getSnackBarParent(), response.body().getError().getMessage());
                            SecurePreferenceUtil.logout(context, null);
                        }

                        // The API version is saved only when the response reports a non-zero
                        // version and none was stored before (stored value -1), so the first
                        // reported version is kept.
                        if (response.body().getVersion() != 0.0f) {
                            float apiVersion = response.body().getVersion();
                            if (SecurePreferenceUtil.getApiVersion(context) == -1.00) {
                                SecurePreferenceUtil.setApiVersion(context, apiVersion);
                            }
                        }
                    }
                });

            } else {
                SecurePreferenceUtil.logout(context, null);
            }
        }
    }

    public enum AppName {
        workit, unitedVoice, local21, sda, pwc
    }
}
