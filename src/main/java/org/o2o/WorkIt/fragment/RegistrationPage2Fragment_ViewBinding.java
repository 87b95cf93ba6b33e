/*
 * Binds the four text fields of the second registration page into the fragment and clears them on
 * unbind. Each lookup is required: a missing id, or a view that is not a ProfileFieldView, fails
 * at bind time with the field's name in the message.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegistrationPage2Fragment_ViewBinding implements Unbinder {
  private RegistrationPage2Fragment target;

  @UiThread
  public RegistrationPage2Fragment_ViewBinding(RegistrationPage2Fragment target, View source) {
    this.target = target;

    target.firstName = Utils.findRequiredViewAsType(source, R.id.register_email_first_name, "field 'firstName'", ProfileFieldView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.register_email_last_name, "field 'lastName'", ProfileFieldView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.register_email_email, "field 'email'", ProfileFieldView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.register_email_phone_number, "field 'phoneNumber'", ProfileFieldView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationPage2Fragment target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.phoneNumber = null;
  }
}
