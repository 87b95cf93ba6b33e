/*
 * Registers the stored Firebase token with the backend for a given User and screen. It saves the
 * returned ARN, then runs a continuation supplied by the caller.
 */
package org.o2o.WorkIt.util;

import android.app.ProgressDialog;
import android.util.Log;

import org.o2o.WorkIt.activity._Activity;
import org.o2o.WorkIt.model.api.User;
import org.o2o.WorkIt.model.api.response.AddPushTokenResponse;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class ApiMethods {
    private final String TAG = ApiMethods.class.getSimpleName();

    /**
     * onComplete runs after both success and failure, so the caller's next step follows whether or
     * not registration worked. dialog and showFailure are handed to ApiUiCallback along with the
     * activity's snackbar parent.
     */
    public static void updateGcmToken(final User user, final _Activity callingActivity, ProgressDialog dialog, boolean showFailure, final Runnable onComplete) {
        // Reads the token that RegisterFcmService.onTokenRefresh saved; a null value would leave
        // device_token out of the form.
        String gcmToken = SecurePreferenceUtil.getGcmToken(callingActivity);
        Log.d("ApiMethods", "appbane : local21");
        Log.d("ApiMethods", "device os : android");
        Log.d("ApiMethods", "userId : " + String.valueOf(user.getId()));
        Log.d("ApiMethods", "gcmToken : " + SecurePreferenceUtil.getGcmToken(callingActivity));

        ApiInterface apiInterface = ApiUtil.getApiInterface();
        apiInterface.updateGcmToken("local21", "android", String.valueOf(user.getId()), gcmToken).enqueue(
            new ApiUtil.ApiUiCallback<AddPushTokenResponse>(callingActivity.getSnackBarParent(), dialog, showFailure) {
                @Override
                protected void onSuccess(Call<AddPushTokenResponse> call, Response<AddPushTokenResponse> response) {
                    SecurePreferenceUtil.setArnToken(response.body().getAmazonArn(), callingActivity);
                    onComplete.run();
                }

                @Override
                public void onFailure(Call<AddPushTokenResponse> call, Throwable t) {
                    // On failure the throwable's message is shown as a toast, and the caller's
                    // continuation still runs.
                    AlertUtil.showToast(t.getMessage(), callingActivity);
                    onComplete.run();
                }
            }
        );
    }
}
