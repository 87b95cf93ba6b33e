/*
 * Binds the four spinner views of RegistrationPage3Fragment by their layout ids and releases them
 * again, as ButterKnife's Unbinder contract requires. The constructor fills the fragment's fields
 * from the given root view; unbind clears them and may be called only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;

public class RegistrationPage3Fragment_ViewBinding implements Unbinder {
  private RegistrationPage3Fragment target;

  @UiThread
  public RegistrationPage3Fragment_ViewBinding(RegistrationPage3Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type. A
    // layout change therefore fails here, not later as a null field.
    target.vStatusSpinner = Utils.findRequiredViewAsType(source, R.id.register_employment_status_spinner, "field 'vStatusSpinner'", ProfileFieldSpinnerView.class);
    target.vStateSpinner = Utils.findRequiredViewAsType(source, R.id.register_location_spinner, "field 'vStateSpinner'", ProfileFieldSpinnerView.class);
    target.vDepartmentSpinner = Utils.findRequiredViewAsType(source, R.id.register_department_spinner, "field 'vDepartmentSpinner'", ProfileFieldSpinnerView.class);
    target.vEmployerSpinner = Utils.findRequiredViewAsType(source, R.id.register_employer_spinner, "field 'vEmployerSpinner'", ProfileFieldSpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationPage3Fragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusSpinner = null;
    target.vStateSpinner = null;
    target.vDepartmentSpinner = null;
    target.vEmployerSpinner = null;
  }
}
