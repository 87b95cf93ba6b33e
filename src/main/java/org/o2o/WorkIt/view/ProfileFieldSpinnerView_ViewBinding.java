/*
 * Binds the six view fields of ProfileFieldSpinnerView and clears them again. The icon, spinner,
 * error label and dropdown label are required, so binding throws if any is missing or of the wrong
 * type. The text input layout and the text view are optional and are left null when absent, so
 * code using vTextInputLayout or vText must expect null. unbind nulls all six fields and throws if
 * it is called a second time.
 */
package org.o2o.WorkIt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ProfileFieldSpinnerView_ViewBinding implements Unbinder {
  private ProfileFieldSpinnerView target;

  @UiThread
  public ProfileFieldSpinnerView_ViewBinding(ProfileFieldSpinnerView target) {
    // Uses the view itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public ProfileFieldSpinnerView_ViewBinding(ProfileFieldSpinnerView target, View source) {
    this.target = target;

    target.vDrawable = Utils.findRequiredViewAsType(source, R.id.view_profile_field_icon, "field 'vDrawable'", ImageView.class);
    // Optional lookups: a missing view gives null instead of an exception.
    target.vTextInputLayout = Utils.findOptionalViewAsType(source, R.id.view_profile_field_text_input_layout, "field 'vTextInputLayout'", TextInputLayout.class);
    target.vText = Utils.findOptionalViewAsType(source, R.id.view_profile_field_edit_text, "field 'vText'", TextView.class);
    target.vSpinner = Utils.findRequiredViewAsType(source, R.id.view_profile_spinner, "field 'vSpinner'", Spinner.class);
    target.errorLabel = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorLabel'", TextView.class);
    target.dropdownLabel = Utils.findRequiredViewAsType(source, R.id.dropdown_label, "field 'dropdownLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFieldSpinnerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails on the check above.
    this.target = null;

    target.vDrawable = null;
    target.vTextInputLayout = null;
    target.vText = null;
    target.vSpinner = null;
    target.errorLabel = null;
    target.dropdownLabel = null;
  }
}
