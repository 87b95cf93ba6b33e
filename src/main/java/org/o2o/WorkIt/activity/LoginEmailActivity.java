/*
 * Drives email and password login. onCreate attaches click and keyboard listeners, builds the form
 * validation, and fills the fields from intent extras; when both fields end up non-empty it starts
 * a login at once. The login button and the keyboard's go action both pass through attemptLogin,
 * which hands the actual login to the validation as a callback. login calls the API with a loading
 * dialog; on success it stores the user's id, project, credentials and username, then opens the
 * main screen and finishes. A successful registration comes back through onActivityResult and logs
 * in with the returned credentials.
 */
package org.o2o.WorkIt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.FormValidationUtil;

public class LoginEmailActivity extends _Activity {

  /**
   * Request code for the registration screen; onActivityResult checks it to tell that result apart
   * from any other.
   */
  private static final int REQUEST_REGISTER = 1;
  @BindView(R.id.root_view)
  ViewGroup vRootView;
  @BindView(R.id.login_email_email)
  EditText vEmail;
  @BindView(R.id.login_email_password)
  EditText vPassword;
  @BindView(R.id.login_email_login)
  Button vLogin;
  @BindView(R.id.login_email_register)
  TextView vRegister;
  @BindView(R.id.login_email_email_layout)
  TextInputLayout vEmailLayout;
  @BindView(R.id.login_email_password_layout)
  TextInputLayout vPasswordLayout;
  FormValidationUtil.FormValidation mFormValidation;
  private final String TAG = LoginEmailActivity.class.getSimpleName();
  TextView.OnEditorActionListener mPasswordActionListener = new TextView.OnEditorActionListener() {
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
      // Only go and unspecified actions log in and consume the event; any other action returns
      // false and keeps its default handling.
      if (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
        attemptLogin();
        return true;
      }
      return false;
    }
  };
  View.OnClickListener mOnLoginClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      attemptLogin();
    }
  };

  @Override
  public View getSnackBarParent() {
    return vRootView;
  }

  /**
   * Extras are added only for non-empty values, so onCreate's containsKey checks skip absent and
   * empty credentials alike.
   */
  public static Intent newIntent(String email, String password, @NonNull Context context) {
    Intent i = new Intent(context, LoginEmailActivity.class);
    if (!TextUtils.isEmpty(email)) {
      i.putExtra(Arguments.email.name(), email);
    }
    if (!TextUtils.isEmpty(password)) {
      i.putExtra(Arguments.password.name(), password);
    }
    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    vRegister.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent i = RegisterEmailActivity.newIntent(getApplicationContext());
        startActivityForResult(i, REQUEST_REGISTER);
      }
    });
    setupFormValidation();
    vPassword.setOnEditorActionListener(mPasswordActionListener);
    vLogin.setOnClickListener(mOnLoginClickListener);
    if (getIntent() != null) {
      if (getIntent().getExtras() != null) {
        Bundle extra = getIntent().getExtras();
        if (extra.containsKey(Arguments.email.name())) {
          vEmail.setText(extra.getString(Arguments.email.name()));
        }
        if (extra.containsKey(Arguments.password.name())) {
          vPassword.setText(extra.getString(Arguments.password.name()));
        }
        // Auto-login runs only when both fields hold text after prefilling; an intent carrying
        // only an email just fills that field.
        if (!TextUtils.isEmpty(vEmail.getText()) && !TextUtils.isEmpty(vPassword.getText())) {
          attemptLogin();
        }
      }
    }
  }

  private void attemptLogin() {
    // Login is passed to the validation as a Runnable, and the field text is read when that
    // Runnable runs.
    mFormValidation.validate(new Runnable() {
      @Override
      public void run() {
        login(vEmail.getText().toString(), vPassword.getText().toString());
      }
    });
  }

  private void setupFormValidation() {
    mFormValidation = new FormValidationUtil.FormValidation()
        .add(new FormValidationUtil.FieldValidation(vEmailLayout, R.string.login_email_error_invalid_email) {
          @Override
          public boolean validate(String input) {
            // The email must fully match Android's Patterns.EMAIL_ADDRESS; the password below is
            // only required to be non-empty.
            return Patterns.EMAIL_ADDRESS.matcher(input).matches();
          }
        })
        .add(new FormValidationUtil.FieldValidation(vPasswordLayout, R.string.login_email_error_invalid_password) {
          @Override
          public boolean validate(String input) {
            return !TextUtils.isEmpty(input);
          }
        });
  }

  private void login(final String email, final String password) {
    ProgressDialog progressDialog = AlertUtil.showLoadingDialog(this);
    Log.d(TAG, "logging in ");

    ApiUtil.getApiInterface().login("local21", email, password).enqueue(new ApiCallback<LoginResponse>(progressDialog, false) {
      @Override
      protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Only the first user in the response body is used.
        UserPrivate up = response.body().getUsers().get(0);
        Log.d(TAG, "user : "+up.getFullName());
        // A null project id is stored as 1; otherwise the string is parsed, e.g. "7" gives 7, and
        // a non-numeric value throws NumberFormatException.
        SecurePreferenceUtil.login(up.getId(), up.getProjectId() == null ? 1 : Integer.valueOf(up.getProjectId()), email, password, up.getUsername(), getApplicationContext());
        startMain();
      }
    });

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Registration results skip form validation and log in directly; data is read only when the
    // result is RESULT_OK.
    if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
      login(data.getStringExtra(RegisterEmailActivity.Result.email.name()), data.getStringExtra(RegisterEmailActivity.Result.password.name()));
    }
  }

  private void startMain() {
    Intent i = MainActivity.newIntent(getApplicationContext());
    Log.d(TAG, "start main");
    startActivity(i);
    // Finishing removes the login screen, so Back from the main screen does not return here.
    finish();
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.activity_login_email;
  }

  /**
   * Constant names, read through name(), serve as the extra keys written by newIntent and read in
   * onCreate.
   */
  enum Arguments {
    email,
    password
  }
}
