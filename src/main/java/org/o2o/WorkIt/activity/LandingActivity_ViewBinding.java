/*
 * Binds the landing screen's views into the fields of a LandingActivity and clears them again when
 * unbound. The constructor looks up every view by id in a source view and stores it in the target,
 * and unbind nulls the same fields. Required lookups fail with an exception when the view is
 * missing or has the wrong type. Optional lookups leave the field null, so the activity must
 * null-check coverView, mAskAnonymouslyButton and registerButton.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    // With no source given, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'mPhoneNumber'", ProfileFieldView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'mPassword'", ProfileFieldView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mLogin'", Button.class);
    // Optional: a layout without R.id.cover simply leaves coverView null instead of failing.
    target.coverView = Utils.findOptionalViewAsType(source, R.id.cover, "field 'coverView'", LinearLayout.class);
    target.mTextViewForgotPassword = Utils.findRequiredViewAsType(source, R.id.textview_forgot_password, "field 'mTextViewForgotPassword'", TextView.class);
    target.mAskAnonymouslyButton = Utils.findOptionalViewAsType(source, R.id.button_ask_anonymously, "field 'mAskAnonymouslyButton'", Button.class);
    target.registerButton = Utils.findOptionalViewAsType(source, R.id.button_register, "field 'registerButton'", Button.class);
    target.mRegisterOne = Utils.findRequiredViewAsType(source, R.id.textView_register_one, "field 'mRegisterOne'", TextView.class);
    target.mRegisterTwo = Utils.findRequiredViewAsType(source, R.id.textView_register_two, "field 'mRegisterTwo'", TextView.class);
    target.anonymousOr = Utils.findRequiredViewAsType(source, R.id.anonymous_or, "field 'anonymousOr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    // A second unbind call fails here, because the first call nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mRootView = null;
    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mLogin = null;
    target.coverView = null;
    target.mTextViewForgotPassword = null;
    target.mAskAnonymouslyButton = null;
    target.registerButton = null;
    target.mRegisterOne = null;
    target.mRegisterTwo = null;
    target.anonymousOr = null;
  }
}
