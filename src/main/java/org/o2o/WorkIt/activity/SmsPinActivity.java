/*
 * Screen where the user types an SMS PIN one digit field at a time and logs in with it against the
 * API. onCreate attaches focus-advancing watchers to every digit field and reads the phone number
 * passed by showMe. The OK button joins the first four fields into a PIN, and validatePin sends
 * it. On a status "1" response it updates the GCM token, saves the login in secure preferences and
 * returns RESULT_OK with the phone number; back returns RESULT_CANCELED.
 */
package org.o2o.WorkIt.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.util.ApiMethods;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class SmsPinActivity extends _Activity{

    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    @BindView(R.id.sms_pin_section)
    LinearLayout smsPinSection;
    @BindView(R.id.btn_ok)
    Button buttonOk;


    private final String TAG = SmsPinActivity.class.getSimpleName();
    /**
     * Set in onCreate from the intent extra; null if the screen was started without showMe.
     */
    private String phoneNumber;

    @OnClick(R.id.btn_ok)
    public void onOkClicked(View view) {
        // Assumes the section holds at least four children and that each is a ProfileFieldView;
        // with digits 1, 2, 3 and 4 the PIN is "1234".
        String pin = ((ProfileFieldView) smsPinSection.getChildAt(0)).getText()
                + ((ProfileFieldView) smsPinSection.getChildAt(1)).getText()
                + ((ProfileFieldView) smsPinSection.getChildAt(2)).getText()
                + ((ProfileFieldView) smsPinSection.getChildAt(3)).getText();
        validatePin(pin);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < smsPinSection.getChildCount(); i++) {
            ProfileFieldView item = (ProfileFieldView) smsPinSection.getChildAt(i);
            // An effectively final copy of the loop index, so each watcher knows its own position.
            int index = i;
            item.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.d(TAG, "before");
                }

                // Fires on every edit, including deletions, but the check reads the field's
                // current text, so clearing a digit leaves focus where it is. With four fields,
                // typing at index 2 moves focus to index 3, and index 3 keeps focus.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // move focus to the next pin digit unless this is the last one
                    if (item.getEditText().getText().toString().length() > 0
                            && index != smsPinSection.getChildCount() - 1) {
                        smsPinSection.getChildAt(index + 1).requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.d(TAG, "after");

                }
            });
        }
        // The key comes from the same enum constant that showMe writes with, so the names always
        // agree.
        phoneNumber = getIntent().getStringExtra(Results.phone_number.name());
    }

    @Override
    public View getSnackBarParent() {
        return rootView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smspin;
    }

    /**
     * Started for a result under LandingActivity's request code, so the caller's onActivityResult
     * sees the outcome; the phone number goes in as an extra.
     */
    public static void showMe(Activity activity, String phoneNumber) {
        Intent intent = new Intent(activity, SmsPinActivity.class);
        intent.putExtra(Results.phone_number.name(), phoneNumber);
        activity.startActivityForResult(intent, LandingActivity.SMS_PIN_VALIDATION_OK);
    }


    /**
     * Only status "1" counts as success. Any other status shows the server's message in a
     * snackbar, and a failed request shows its error there.
     */
    private void validatePin(String pin) {
        ApiUtil.getApiInterface().loginUsingPin("local21", phoneNumber, pin).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A non-success HTTP status has no body and is reported as a failure.
                if (response.body() == null) {
                    // The failure path then shows this text, for example "500: Internal Server
                    // Error", in the snackbar.
                    onFailure(call, new Throwable(response.code() + ": " + response.message()));
                    return;
                }
                Log.d(TAG, "login using pin response " + response.body().getStatus());
                if (response.body().getStatus().equals("1")) {
                    // The loading dialog appears only after a successful PIN check and is handed
                    // to the token update together with the continuation.
                    ProgressDialog loadingDialog = AlertUtil.showLoadingDialog(SmsPinActivity.this);
                    // Takes the first user in the response; an empty users list would throw here.
                    final UserPrivate user = response.body().getUsers().get(0);
                    ApiMethods.updateGcmToken(user, SmsPinActivity.this, loadingDialog, true, new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "on success of add updating gcm. starting main activity");
                            // A missing project id defaults to 1, and a non-numeric one makes
                            // Integer.valueOf throw NumberFormatException.
                            int projectUserId = user.getProjectId() == null ? 1 : Integer.valueOf(user.getProjectId());
                            // The login is saved before the result is set, so the caller sees
                            // RESULT_OK only once the user id, project id, phone number, PIN and
                            // username are stored.
                            SecurePreferenceUtil.login(user.getId(), projectUserId, phoneNumber, pin, user.getUsername(), getApplicationContext());
                            Bundle vBundle = new Bundle();
                            // The result carries the phone number under the same key used for the
                            // incoming extra.
                            vBundle.putString(Results.phone_number.name(), phoneNumber);
                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(vBundle);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                } else {
                    AlertUtil.showSnackBar(getSnackBarParent(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                AlertUtil.showSnackBar(getSnackBarParent(), t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets an explicit canceled result with an empty intent, so the caller can tell a back
        // press from a success.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Its single constant's name serves as the intent extra key both in and out.
     */
    private enum Results {
        phone_number
    }
}
