/*
 * Fills RegisterActivity's five view fields from its layout by id and clears them on unbind. No
 * click handling is wired here, since RegisterActivity sets its own listeners in onCreate.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source view, lookups start at the window's decor view, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.register_root, "field 'mRoot'", LinearLayout.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'mPhoneNumber'", ProfileFieldView.class);
    target.mMemberId = Utils.findRequiredViewAsType(source, R.id.edit_text_member_id, "field 'mMemberId'", ProfileFieldView.class);
    target.mContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'mContinue'", Button.class);
    target.mNonMemberRegistration = Utils.findRequiredViewAsType(source, R.id.button_non_member_registration, "field 'mNonMemberRegistration'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mPhoneNumber = null;
    target.mMemberId = null;
    target.mContinue = null;
    target.mNonMemberRegistration = null;
  }
}
