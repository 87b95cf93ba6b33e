/*
 * Handles Firebase token refresh: the new token is always saved to preferences. When a login is
 * stored, it is also posted to the push-token endpoint, and the ARN that endpoint returns is
 * stored in turn.
 */
package org.o2o.WorkIt.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.o2o.WorkIt.model.api.response.AddPushTokenResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFcmService extends FirebaseInstanceIdService {

    private final String TAG = RegisterFcmService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh : " + refreshedToken);
        // Saving first keeps the token even when no login exists yet; ApiMethods.updateGcmToken
        // later reads it from the same preference.
        SecurePreferenceUtil.setGcmToken(refreshedToken, this);

        // Without a stored login there is no user id to attach, so no request is made.
        if (SecurePreferenceUtil.isLoginStored(this)) {
            Log.d(TAG, "login is stored " + refreshedToken);
            Log.d(TAG, "token : " + refreshedToken);
            // Sends the same fixed app "local21" and device_os "android" fields as
            // ApiMethods.updateGcmToken, with the stored user id as its decimal string.
            ApiUtil.getApiInterface().updateGcmToken("local21", "android", String.valueOf(SecurePreferenceUtil.getUserId(this)), refreshedToken)
                    .enqueue(new Callback<AddPushTokenResponse>() {
                        @Override
                        public void onResponse(Call<AddPushTokenResponse> call, Response<AddPushTokenResponse> response) {
                            Log.d(TAG, "response" + response.message());
                            // The ARN returned by the server replaces the one stored earlier. A
                            // non-success HTTP status has no body and is dropped like a failure.
                            if (response.body() != null) {
                                SecurePreferenceUtil.setArnToken(response.body().getAmazonArn(), RegisterFcmService.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<AddPushTokenResponse> call, Throwable t) {

                        }
                    });
        }
    }
}
