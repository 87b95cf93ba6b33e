/*
 * Shows the second registration page: first name, last name, email and phone fields, filled from
 * the shared RegisterUserModel and written back into it whenever the page pauses. Because
 * onViewCreated copies model values into the fields and onPause copies them out, moving away and
 * back keeps what was typed. setUser must be called before the view is created, since
 * onViewCreated reads mUser at once. getFormValidator returns null until then.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.RegisterUserModel;
import org.o2o.WorkIt.view.ProfileFieldView;

import us.ixbebex.util.FormValidationUtil;

public class RegistrationPage2Fragment extends _Fragment {

    @BindView(R.id.register_email_first_name)
    ProfileFieldView firstName;
    @BindView(R.id.register_email_last_name)
    ProfileFieldView lastName;
    @BindView(R.id.register_email_email)
    ProfileFieldView email;
    @BindView(R.id.register_email_phone_number)
    ProfileFieldView phoneNumber;
    private RegisterUserModel mUser;
    private FormValidationUtil.FormValidation mFormValidation;
    final private String TAG = RegistrationPage2Fragment.class.getSimpleName();
    public RegistrationPage2Fragment() {

     }

    public void setUser(RegisterUserModel user){
        mUser=user;
        Log.d(TAG,"user values : "+user.getFirstName()+", "+user.getLastName());

    }



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_page2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reads mUser before the base call, so a missing setUser throws here.
        Log.d(TAG,"values : "+mUser.getFirstName());
        super.onViewCreated(view, savedInstanceState);


        // Only non-null values are copied, so a fresh model leaves the fields as the layout
        // created them.
        if (mUser.getFirstName()!=null){
            firstName.setText(mUser.getFirstName());
        }
        if (mUser.getLastName()!=null){
            lastName.setText(mUser.getLastName());
        }
        if (mUser.getEmail()!=null){
            email.setText(mUser.getEmail());
        }
        if (mUser.getPhoneNumber()!=null){
            phoneNumber.setText(mUser.getPhoneNumber());
        }
        //restore values if returning back

        setupFormValidation();

    }

    public void save (){

        mUser.setFirstName(firstName.getText());
        mUser.setLastName(lastName.getText());
        mUser.setEmail(email.getText());
        mUser.setPhoneNumber(phoneNumber.getText());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause, so the model is up to date before the page is left.
        save();
        Log.d("test-data","saving 2");
    }

    private void setupFormValidation(){


        mFormValidation = new FormValidationUtil.FormValidation();

        // Every field is required; the format checks below add a second validator to email and
        // phone, so those two can report either message.
        for (ProfileFieldView fieldView : new ProfileFieldView[]{firstName, lastName, email, phoneNumber}){
            mFormValidation.add(new FormValidationUtil.FieldValidation(fieldView.getTextInputLayout(), R.string.register_email_error_field_required) {
                @Override
                public boolean validate(String value) {
                    return !TextUtils.isEmpty(value);
                }
            });
        }

        mFormValidation.add(new FormValidationUtil.FieldValidation(email.getTextInputLayout(), R.string.register_email_error_invalid_email) {
            @Override
            public boolean validate(String value) {
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            }
        }).add(new FormValidationUtil.FieldValidation(phoneNumber.getTextInputLayout(), R.string.register_email_error_invalid_phone) {
            @Override
            public boolean validate(String value) {
                // Patterns.PHONE accepts digits with optional plus sign, parentheses, dashes, dots
                // and spaces, so "555-1234" passes and "abc" fails.
                return Patterns.PHONE.matcher(value).matches();
            }
        });




    }

    public FormValidationUtil.FormValidation getFormValidator(){
        return mFormValidation;
    }

}
