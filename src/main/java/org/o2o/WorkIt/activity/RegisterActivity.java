/*
 * Collects a phone number and a member id and decides how to reach RegisterEmailActivity. For the
 * workit app it opens that screen straight from onCreate and again from continue. For any other
 * app, continue sends a member lookup and, when the response status is not "0", passes the first
 * matched user's details to RegisterEmailActivity as prefilled extras. The non-member button opens
 * the screen with no extras. Whatever comes back, under REGISTER_MEMBER or any other request code,
 * ends this activity, and returned extras are passed on as RESULT_OK.
 */
package org.o2o.WorkIt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.UserLookupResponse;
import org.o2o.WorkIt.model.api.UserLookupUser;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AppUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends _Activity {

  /**
   * Request code for every RegisterEmailActivity launch here; onActivityResult switches on it.
   */
  private final int REGISTER_MEMBER = 661;
  /**
   * This Activity is showen before {@link RegisterEmailActivity} to check if the user is a member of the union already
   */
        @BindView(R.id.register_root)
        LinearLayout mRoot;

        /**
         * Both field texts are read again inside onSuccess, so the extras carry the text as it is
         * when the response arrives.
         */
        @BindView(R.id.edit_text_phone_number)
        ProfileFieldView mPhoneNumber;

        @BindView(R.id.edit_text_member_id)
        ProfileFieldView mMemberId;

        @BindView(R.id.button_continue)
        Button mContinue;

        @BindView(R.id.button_non_member_registration)
        Button mNonMemberRegistration;

        @Override
        public View getSnackBarParent() {
            return mRoot;
        }

        public static Intent newIntent(Context context) {
            return new Intent(context, RegisterActivity.class);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The check runs before the listeners are set, so a workit launch starts
            // RegisterEmailActivity while this screen still comes up behind it.
            if (AppUtil.getApp() == AppUtil.AppName.workit) {
                Intent registerEmailIntent = RegisterEmailActivity.newIntent(getApplicationContext());
                startActivityForResult(registerEmailIntent, REGISTER_MEMBER);
            }
            mContinue.setOnClickListener(continueButtonOnClickListener);
            mNonMemberRegistration.setOnClickListener(nonMemberRegistrationOnClickListener);
        }

        /**
         * Assigned as a field initializer, so the listener exists before onCreate attaches it.
         */
        View.OnClickListener continueButtonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The app decides whether a member lookup is done first: every app but workit
                // looks the member up.
                if (AppUtil.getApp() != AppUtil.AppName.workit) {
                    Call<UserLookupResponse> userLookupCall = ApiUtil.getApiInterface()
                            .userLookup("local21", mPhoneNumber.getText().toString(),
                                    mMemberId.getText().toString());
                    // enqueue returns at once; the response is handled later in onSuccess.
                    userLookupCall.enqueue(new ApiCallback<UserLookupResponse>() {
                        @Override
                        protected void onSuccess(Call<UserLookupResponse> call, Response<UserLookupResponse> response) {
                            // A status of "0" means no match: only a log line is written and the
                            // user stays on this screen.
                            if (TextUtils.equals(response.body().getmStatus(), "0")) {
                                Log.d("RegisterEmailActivity", "you are not a member try non-member registration");
                            } else {
                                // Only the first user in the response list is used.
                                UserLookupUser user = response.body().getmUser().get(0);
                                Log.d("RegisterEmailActivity", "matchId : " + user.getMatchId());
                                Intent registerEmailIntent = RegisterEmailActivity.newIntent(getApplicationContext());
                                Bundle bundle = new Bundle();
                                // The prefilled flag, keyed by the Mode name, marks the extras as
                                // lookup results; each value that follows is keyed by its Values
                                // enum name, so both activities share the enum names as keys.
                                bundle.putBoolean(RegisterEmailActivity.Mode.prefilled.name(), true);
                                bundle.putString(RegisterEmailActivity.Values.phoneNumber.name(), mPhoneNumber.getText().toString());
                                bundle.putString(RegisterEmailActivity.Values.memberId.name(), mMemberId.getText().toString());
                                bundle.putInt(RegisterEmailActivity.Values.matchId.name(), user.getMatchId());
                                bundle.putString(RegisterEmailActivity.Values.firstName.name(), user.getFirstName());
                                bundle.putString(RegisterEmailActivity.Values.lastName.name(), user.getLastName());
                                bundle.putString(RegisterEmailActivity.Values.email.name(), user.getEmail());
                                bundle.putInt(RegisterEmailActivity.Values.employer.name(), user.getEmployer());
                                bundle.putInt(RegisterEmailActivity.Values.state_id.name(), user.getStateId());
                                bundle.putInt(RegisterEmailActivity.Values.department_id.name(), user.getDepartmentId());
                                registerEmailIntent.putExtras(bundle);
                                startActivityForResult(registerEmailIntent, REGISTER_MEMBER);
                            }
                        }
                    });
                } else if (AppUtil.getApp() == AppUtil.AppName.workit) {
                    Intent registerEmailIntent = RegisterEmailActivity.newIntent(getApplicationContext());
                    startActivityForResult(registerEmailIntent, REGISTER_MEMBER);
                }
            }
        };

        /**
         * Skips the lookup and opens RegisterEmailActivity with no extras, so nothing is
         * prefilled.
         */
        View.OnClickListener nonMemberRegistrationOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent registerEmailIntent = RegisterEmailActivity.newIntent(getApplicationContext());
                startActivityForResult(registerEmailIntent, REGISTER_MEMBER);
            }
        };

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.d("RegisterActivity", "in register activity");
            // Any request code finishes this activity. For REGISTER_MEMBER with returned data, the
            // extras are first copied into a fresh intent and set as RESULT_OK.
            switch (requestCode) {
                case REGISTER_MEMBER:
                    Log.d("RegisterActivity", "in register activity REGISTER_MEMBER");
                    // With null data no result is set, so the caller receives the Activity default
                    // of RESULT_CANCELED.
                    if (data != null) {
                        Bundle registerEmailResults = data.getExtras();
                        Intent in = new Intent();
                        in.putExtras(registerEmailResults);
                        setResult(RESULT_OK, in);
                    }
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.layout_register_activity;
        }

    }
