/*
 * Binds six views from a fragment layout into fields of RegistrationPage4Fragment, then clears
 * them again. The constructor looks up each view by resource id and expected class and stores it
 * in the target's field. unbind nulls those same fields and drops the target reference, so each
 * binding can be undone only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegistrationPage4Fragment_ViewBinding implements Unbinder {
  private RegistrationPage4Fragment target;

  @UiThread
  public RegistrationPage4Fragment_ViewBinding(RegistrationPage4Fragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails if the id is absent or the view is of another
    // class; the quoted text names the field in that failure message.
    target.vStatusSpinner = Utils.findRequiredViewAsType(source, R.id.register_employment_status_spinner, "field 'vStatusSpinner'", ProfileFieldSpinnerView.class);
    target.vStateSpinner = Utils.findRequiredViewAsType(source, R.id.register_location_spinner, "field 'vStateSpinner'", ProfileFieldSpinnerView.class);
    target.vPositionSpinner = Utils.findRequiredViewAsType(source, R.id.register_position_spinner, "field 'vPositionSpinner'", ProfileFieldSpinnerView.class);
    target.vEmployerSpinner = Utils.findRequiredViewAsType(source, R.id.register_employer_spinner, "field 'vEmployerSpinner'", ProfileFieldSpinnerView.class);
    target.vLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.profile_language_name, "field 'vLanguageSpinner'", ProfileFieldSpinnerView.class);
    target.vZipCode = Utils.findRequiredViewAsType(source, R.id.register_zip_code, "field 'vZipCode'", ProfileFieldView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationPage4Fragment target = this.target;
    // A second call finds target already null and throws, because the first call cleared it on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a call that fails partway still counts as
    // unbound.
    this.target = null;

    target.vStatusSpinner = null;
    target.vStateSpinner = null;
    target.vPositionSpinner = null;
    target.vEmployerSpinner = null;
    target.vLanguageSpinner = null;
    target.vZipCode = null;
  }
}
