/*
 * Screen that asks for an email, checks it against Android's email pattern and sends a password
 * reset request, finishing with RESULT_OK when the server accepts it. onCreate builds the form
 * validation before it attaches the click listener that uses it. A tap shows a loading dialog and
 * runs validation. Validation then either cancels the dialog or makes the API call, whose callback
 * receives that dialog.
 */
package org.o2o.WorkIt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.response._Response;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.FormValidationUtil;

public class ResetPasswordActivity extends _Activity {

    final String TAG = ResetPasswordActivity.class.getSimpleName();
    @BindView(R.id.reset_password_root)
    LinearLayout mRoot;
    @BindView(R.id.textinputlayout_email)
    TextInputLayout mTextInputLayoutEmail;
    @BindView(R.id.button_reset_password)
    Button mButtonResetPassword;
    @BindView(R.id.edit_text_email)
    EditText mEmail;
    /**
     * Built in onCreate by setupFormValidation; the click listener dereferences it, so it must be
     * set before the button can be tapped.
     */
    FormValidationUtil.FormValidation mFormValidation;
    View.OnClickListener mResetPasswordOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is shown before validation, so both outcomes must deal with it: the
            // failure runnable cancels it and the success path hands it to the API callback.
            final ProgressDialog loadingDialog = AlertUtil.showLoadingDialog(ResetPasswordActivity.this);
            mFormValidation.validate(new Runnable() {
                @Override
                public void run() {
                    // Sends the raw text of the field that just passed validation, exactly as
                    // typed.
                    ApiUtil.getApiInterface().resetPassword("local21", mEmail.getText().toString())
                            .enqueue(new ApiCallback<_Response>(loadingDialog, false) {
                                @Override
                                protected void onSuccess(Call<_Response> call, Response<_Response> response) {
                                    // Callers that start this through newIntent and
                                    // startActivityForResult see RESULT_OK only after a successful
                                    // reset; leaving any other way gives Android's default
                                    // canceled result.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
            }, loadingDialog::cancel);

        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    @Override
    public View getSnackBarParent() {
        return mRoot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the listener is set, since the click handler uses mFormValidation.
        setupFormValidation();

        mButtonResetPassword.setOnClickListener(mResetPasswordOnClickListener);
    }

    private void setupFormValidation() {
        mFormValidation = new FormValidationUtil.FormValidation();

        // The form has one rule, which pairs the email input layout with the invalid-email string
        // resource.
        mFormValidation.add(new FormValidationUtil.FieldValidation(mTextInputLayoutEmail, R.string.login_email_error_invalid_email) {
            @Override
            public boolean validate(String value) {
                // Matches the whole string, so text with a name before '@' and a domain after it
                // passes, while an empty field or one ending at '@' fails.
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reset_password;
    }
}
