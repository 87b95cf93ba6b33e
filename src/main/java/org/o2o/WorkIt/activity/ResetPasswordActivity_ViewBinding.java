/*
 * Binds four views of ResetPasswordActivity into the activity's fields and nulls them again in
 * unbind: its root, the email input layout, the reset button and the email text field. No
 * listeners are set here, because the activity attaches its own click listener in onCreate.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type. The fields must
        // be set before onCreate's setup uses them.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.reset_password_root, "field 'mRoot'", LinearLayout.class);
        target.mTextInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.textinputlayout_email, "field 'mTextInputLayoutEmail'", TextInputLayout.class);
        target.mButtonResetPassword = Utils.findRequiredViewAsType(source, R.id.button_reset_password, "field 'mButtonResetPassword'", Button.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are null afterwards, so activity code that runs after unbind would meet
        // nulls.
        target.mRoot = null;
        target.mTextInputLayoutEmail = null;
        target.mButtonResetPassword = null;
        target.mEmail = null;
    }
}
