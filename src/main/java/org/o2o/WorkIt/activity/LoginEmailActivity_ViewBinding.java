/*
 * Binds the email-login views into a LoginEmailActivity and clears them on unbind. Every lookup is
 * required, so a layout missing any of these ids, or holding one with the wrong type, fails in the
 * constructor. Each field is assigned from the source view by id and later set back to null in the
 * same set. After unbind the activity's view fields are null and a second unbind throws.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  private LoginEmailActivity target;

  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity target, View source) {
    this.target = target;

    target.vRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'vRootView'", ViewGroup.class);
    target.vEmailLayout = Utils.findRequiredViewAsType(source, R.id.login_email_email_layout, "field 'vEmailLayout'", TextInputLayout.class);
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.login_email_email, "field 'vEmail'", EditText.class);
    target.vPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_email_password_layout, "field 'vPasswordLayout'", TextInputLayout.class);
    target.vPassword = Utils.findRequiredViewAsType(source, R.id.login_email_password, "field 'vPassword'", EditText.class);
    target.vRegister = Utils.findRequiredViewAsType(source, R.id.login_email_register, "field 'vRegister'", TextView.class);
    target.vLogin = Utils.findRequiredViewAsType(source, R.id.login_email_login, "field 'vLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEmailActivity target = this.target;
    // The null target marks bindings already cleared, so calling unbind twice fails here instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRootView = null;
    target.vEmailLayout = null;
    target.vEmail = null;
    target.vPasswordLayout = null;
    target.vPassword = null;
    target.vRegister = null;
    target.vLogin = null;
  }
}
