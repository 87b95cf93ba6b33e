/*
 * Runs the landing and login screen and routes the user to the right next step. onCreate sets up
 * phone validation and the click listeners, asks the server for the app config that decides which
 * register and anonymous controls show, and calls startNextActivity. That method sends the user to
 * onboarding, the terms screen or the main screen, or leaves them here to log in. Logging in by
 * phone requests an SMS PIN. A result with code SMS_PIN_VALIDATION_OK then fetches the profile,
 * checks its language, fills the Session and starts the main screen. The anonymous path logs in
 * without a phone number and updates the push token before opening the main screen.
 */
package org.o2o.WorkIt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Locale;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.controllers.LandingActivityController;
import org.o2o.WorkIt.features.formbuilder.FormBuilderDataUtil;
import org.o2o.WorkIt.features.formbuilder.FormBuilderUtil;
import org.o2o.WorkIt.features.onboarding.OnboardingFactory;
import org.o2o.WorkIt.model.api.Anonymous;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetAppConfig;
import org.o2o.WorkIt.model.api.response.GetUserProfileResponse;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.model.api.response.UserRequestPinResponse;
import org.o2o.WorkIt.util.ApiMethods;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AppUtil;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.FormValidationUtil;

public class LandingActivity extends _Activity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them, and a code it
     * does not list finishes this activity.
     */
    public static final int LANDING_ACTIVITY_REQUEST_CODE = 558;
    public static final int MEMBERSHIP_LOOKUP = 553;
    public static final int EMAIL_LOOKUP = 559;
    private final int PASSWORD_RESET = 550;
    private final int REGISTER_ACTIVITY = 551;
    public static final int REGISTER_ACTIVITY_NEW = 552;
    public static final int SMS_PIN_VALIDATION_OK = 554;
    public static final int ONBOARDING_ACTIVTY_REQUEST_CODE = 555;
    public static final int TOSACTIVITY_ACTIVITY_REQUEST_CODE = 556;
    public static final int PROJECT_SELECTION_ACTIVITY_NEW = 557;
    public static final int PROJECT_SELECTION = 560;

    private final String TAG = LandingActivity.class.getSimpleName();

    /**
     * Created once in setupFormValidation and holding only the phone-number rule; the password
     * field is never checked.
     */
    FormValidationUtil.FormValidation mFormValidation;

    @BindView(R.id.cover)
    @Nullable
    LinearLayout coverView;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.button_login)
    Button mLogin;
    @BindView(R.id.textview_forgot_password)
    TextView mTextViewForgotPassword;
    @BindView(R.id.edit_text_phone_number)
    ProfileFieldView mPhoneNumber;
    @BindView(R.id.edit_text_password)
    ProfileFieldView mPassword;
    @BindView(R.id.textView_register_one)
    TextView mRegisterOne;
    @BindView(R.id.textView_register_two)
    TextView mRegisterTwo;
    @BindView(R.id.button_register)
    @Nullable
    Button registerButton;
    @BindView(R.id.button_ask_anonymously)
    @Nullable
    Button mAskAnonymouslyButton;
    @BindView(R.id.anonymous_or)
    TextView anonymousOr;
    private LandingActivity self;

    /**
     * Both flags are re-read from shared preferences each time startNextActivity runs, so they
     * reflect the latest stored state.
     */
    private boolean isTosPending;
    private boolean isOnboardingPending;
    private LandingActivityController controller = LandingActivityController.getInstance();

    @Override
    public View getSnackBarParent() {
        return mRootView;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LandingActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_landing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Check to see if the user preference for the app language has been set, else set to default language
        AppUtil.setDefaultIfNotAlreadySet(getBaseContext(), LandingActivity.this);

        // Validation must exist before the login listeners are attached, since both of them call
        // attemptLogin, which uses mFormValidation.
        setupFormValidation();
        mLogin.setOnClickListener(mOnLoginClickListener);
        mPassword.getTextInputLayout().getEditText().setOnEditorActionListener(mPasswordActionListener);
        mTextViewForgotPassword.setOnClickListener(mOnForgotPasswordClickListener);

        mAskAnonymouslyButton.setOnClickListener(mAskAnonymousOnClickListener);
        mRegisterOne.setOnClickListener(mRegisterOnClickListener);
        mRegisterTwo.setOnClickListener(mRegisterOnClickListener);
        registerButton.setOnClickListener(mRegisterOnClickListener);
        // The config request goes out first because startNextActivity may hand off to another
        // screen straight away.
        updateAppConfig();
        startNextActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // These two results need no handling, but listing them keeps them out of default,
            // which would close the screen.
            case PASSWORD_RESET:
            case REGISTER_ACTIVITY: {
                break;
            }
            // A finished registration returns the phone number, which enters the same SMS PIN flow
            // as a normal login.
            case REGISTER_ACTIVITY_NEW: {
                if (data != null) {
                    Bundle extra = data.getExtras();
                    String phoneNumber = extra.getString(RegisterEmailActivity.Result.phoneNumber.name());

                    requestPinOnSms(phoneNumber);
                }
                break;
            }
            // Both lookup results open whichever form FormBuilderUtil picks from the returned
            // parameters.
            case MEMBERSHIP_LOOKUP:
            case EMAIL_LOOKUP: {
                if (data != null) {
                    Bundle extra = data.getExtras();
                    FormBuilderUtil.showAppropriateForm(LandingActivity.this, FormBuilderDataUtil.getParams(extra));
                }
                break;
            }
            // Any result code other than RESULT_OK does nothing, leaving the user on this screen.
            case SMS_PIN_VALIDATION_OK: {
                long userId = SecurePreferenceUtil.getUserId(getBaseContext());
                if (resultCode == RESULT_OK) {
                    Call<GetUserProfileResponse> getUserProfileResponseCall = ApiUtil.getApiInterface().getUserProfile(userId);
                    // The UI callback gets the snackbar parent and a loading dialog shown at once.
                    getUserProfileResponseCall.enqueue(new ApiUtil.ApiUiCallback<GetUserProfileResponse>(getSnackBarParent(), AlertUtil.showLoadingDialog(this), true) {
                        @Override
                        protected void onSuccess(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {

                            // The device locale language, compared with the profile language
                            // from the server.
                            String deviceLanguage = Locale.getDefault().getLanguage();
                            // For example, device "en" and profile "es": the locale is set to "es"
                            // and a restart dialog is shown, but the session user is not set and
                            // main is not started.
                            if (!deviceLanguage.equals(response.body().getUser().getLanguage().getShortCode())) {
                                LocaleHelper.setLocale(getBaseContext(), response.body().getUser().getLanguage().getShortCode());
                                AlertUtil.showDialog(LandingActivity.this, getResources().getString(R.string.restart_app_for_language_title), getResources().getString(R.string.restart_app_for_language), null);

                            } else {
                                Session.getInstance(getBaseContext()).setUser(response.body().getUser());
                                // A missing or non-numeric project id makes valueOf throw; the
                                // catch only logs it, so startMain still runs.
                                try {
                                    SecurePreferenceUtil.setProjectId(getBaseContext(), Integer.valueOf(response.body().getUser().getProjectId()));
                                } catch (Exception ex) {
                                    Log.d(TAG, "cannot set project id in shared preference : ", ex);
                                }
                                startMain();

                            }

                        }
                    });
                }


                break;
            }
            // Running the routing again lets a returning screen hand off to the next pending step.
            case LANDING_ACTIVITY_REQUEST_CODE: {
                startNextActivity();
                break;
            }
            // Project selection returns lookup parameters whose lookup id seeds the registration
            // form.
            case PROJECT_SELECTION: {
                if (data != null) {
                    Bundle extra = data.getExtras();
                    FormBuilderUtil.showRegistrationForm(LandingActivity.this, FormBuilderDataUtil.getParams(extra).getLookupId());
                }
                break;
            }
            // Results for 555, 556 or 557 also land here and finish the activity.
            default: {
                finish();
            }
        }
    }


    /**
     * The PIN request is handed to the validator as a Runnable rather than called directly, so the
     * validator decides whether it runs; the password is never read.
     */
    private void attemptLogin(final String phoneNumber) {
        mFormValidation.validate(new Runnable() {
            @Override
            public void run() {
                Log.d("test-pin", "new pin being requested");
                requestPinOnSms(phoneNumber);
            }
        });
    }

    private void setupFormValidation() {
        mFormValidation = new FormValidationUtil.FormValidation()
                .add(new FormValidationUtil.FieldValidation(mPhoneNumber.getTextInputLayout(), R.string.login_email_error_invalid_phone) {
                    @Override
                    public boolean validate(final String value) {
                        // matches() needs the whole value to fit Android's loose phone pattern:
                        // "+1 555 0100" passes, "abc" fails and shows the
                        // login_email_error_invalid_phone message.
                        return Patterns.PHONE.matcher(value).matches();
                    }
                });
    }

    /**
     * Finishing here keeps Back on the main screen from returning to login.
     */
    private void startMain() {
        Intent intent = MainActivity.newIntent(getApplicationContext());
        Log.d(TAG, "start main");
        startActivity(intent);
        finish();
    }

    /**
     * The anonymous id is saved before launch, and the caller passes the username as the access
     * code.
     */
    private void startMainAnonymously(long anonymousUserId, String accessCode) {
        SecurePreferenceUtil.setAnonymousUserId(anonymousUserId, getApplicationContext());

        Intent intent = MainActivity.newAnonymousIntent(getApplicationContext(), true, anonymousUserId, accessCode);
        Log.d(TAG, "start main anonymously");
        startActivity(intent);
        finish();
    }

    private void requestPinOnSms(final String phoneNumber) {

        // A status of "0" shows the server's message in a snackbar and stays here; any other
        // status opens the PIN entry screen for that number.
        Call<UserRequestPinResponse> pinCall = ApiUtil.getApiInterface().requestPinOnSMS("local21", phoneNumber);
        pinCall.enqueue(new ApiCallback<UserRequestPinResponse>() {
            @Override
            protected void onSuccess(Call<UserRequestPinResponse> call, Response<UserRequestPinResponse> response) {
                if (response.body().getStatus().equals("0")) {
                    AlertUtil.showSnackBar(getSnackBarParent(), response.body().getMessage());
                } else {
                    SmsPinActivity.showMe(LandingActivity.this, phoneNumber);
                }
            }
        });
    }

    private void updateAppConfig() {

        // The config is requested for the project id held in secure preferences.
        Call<GetAppConfig> getAppConfigCall = ApiUtil.getApiInterface().getAppConfig("local21"
                , SecurePreferenceUtil.getProjectId(getBaseContext()));
        getAppConfigCall.enqueue(new Callback<GetAppConfig>() {
            @Override
            public void onResponse(Call<GetAppConfig> call, Response<GetAppConfig> response) {
                Log.d(TAG, "response");
                // A reply without a body (a non-success HTTP status) is taken like one whose
                // status is not "1".
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    // Only the item named "app_access" has any effect: false hides both register
                    // links, true shows the anonymous button and its "or" label; other items are
                    // ignored.
                    for (Anonymous an : response.body().getApp().getMenuAccess().getAnonymous()) {
                        if (an.getItem().equals("app_access")) {
                            if (!an.isAccess()) {
                                mRegisterOne.setVisibility(View.GONE);
                                mRegisterTwo.setVisibility(View.GONE);
                            } else {
                                mAskAnonymouslyButton.setVisibility(View.VISIBLE);
                                anonymousOr.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // The cover is removed on every response, even one with no body; on failure it
                // stays and only a snackbar appears.
                coverView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetAppConfig> call, Throwable t) {
                AlertUtil.showSnackBar(getSnackBarParent(), "No Connection");
            }
        });
    }

    /**
     * Listeners
     ************************************************************************************************************/
    TextView.OnEditorActionListener mPasswordActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int id, KeyEvent event) {
            // GO comes from the soft keyboard action, and IME_NULL comes from a hardware Enter;
            // returning true consumes the event.
            if (id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_NULL) {
                attemptLogin(mPhoneNumber.getText());
                return true;
            }
            return false;
        }
    };

    View.OnClickListener mOnLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            attemptLogin(mPhoneNumber.getText());
        }
    };
    View.OnClickListener mOnForgotPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = ResetPasswordActivity.newIntent(getApplicationContext());
            // PASSWORD_RESET results are ignored in onActivityResult, so the user simply comes
            // back to this screen.
            startActivityForResult(intent, PASSWORD_RESET);
        }
    };

    View.OnClickListener mAskAnonymousOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "app name : local21");
            Log.d(TAG, "token present : " + (SecurePreferenceUtil.getGcmToken(getApplicationContext()) != null));
            // The push token may be null, as the log line above checks, and it is sent as is.
            Call<LoginResponse> loginAnonymousCall = ApiUtil.getApiInterface().loginAnonymous("local21"
                    , SecurePreferenceUtil.getGcmToken(getApplicationContext()), SecurePreferenceUtil.getProjectId(getApplicationContext()));
            loginAnonymousCall.enqueue(new ApiCallback<LoginResponse>() {
                @Override
                protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Only the first user in the response is used; a null project id becomes 1,
                    // otherwise the string is parsed, for example "7" gives 7.
                    final UserPrivate userPrivate = response.body().getUsers().get(0);
                    final int projectId;
                    if (userPrivate.getProjectId() == null) {
                        projectId = 1;
                    } else {
                        projectId = Integer.valueOf(userPrivate.getProjectId());
                    }
                    // The anonymous user is stored as a login, so a later startNextActivity sees a
                    // stored login and goes straight to main.
                    SecurePreferenceUtil.login(userPrivate.getId(), projectId, userPrivate.getPhoneNumber(), "dummypassword", userPrivate.getUsername(), LandingActivity.this.getApplicationContext());

                    // Main opens only from the runnable that updateGcmToken runs, with a loading
                    // dialog shown meanwhile.
                    ApiMethods.updateGcmToken(userPrivate, LandingActivity.this, AlertUtil.showLoadingDialog(LandingActivity.this), true, new Runnable() {
                        @Override
                        public void run() {
                            startMainAnonymously(userPrivate.getId(), userPrivate.getUsername());
                        }
                    });
                }
            });
        }
    };
    View.OnClickListener mRegisterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "register clicked");
            // Both sides are constants, so every click takes the same branch: the registration
            // form with lookup id 0 when "local21" equals either enum name, or else the member
            // lookup form.
            if ("local21".equals(AppUtil.AppName.workit.name()) || "local21".equals(AppUtil.AppName.pwc.name())) {
                FormBuilderUtil.showRegistrationForm(LandingActivity.this, 0);
            } else {
                FormBuilderUtil.showMemberLookupForm(LandingActivity.this);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes this screen outright instead of using the default behaviour.
        finish();
    }

    /**
     * At this point we will check to see if the user has a pending onboarding or TOS to complete
     */
    public void startNextActivity() {
        isTosPending = SharedPreferenceUtil.getInstance(getBaseContext()).getIsTosPending();
        isOnboardingPending = SharedPreferenceUtil.getInstance(getBaseContext()).getIsOnboardingPending();
        // The order is onboarding, then terms, then a stored login: with both pending but
        // shouldStart false, the terms screen opens instead.
        if (isOnboardingPending && OnboardingFactory.getFactory().shouldStart()) {
            OnboardingActivity.startMe(LandingActivity.this);
        } else if (isTosPending) {
            TosActivity.startMe(LandingActivity.this);
        } else if (SecurePreferenceUtil.isLoginStored(this)) {
            updateAppConfig();
            startMain();
        } else {
            // With no stored login the session user is cleared and the login form stays on screen.
            Session.getInstance(this).setUser(null);
        }
    }

}
