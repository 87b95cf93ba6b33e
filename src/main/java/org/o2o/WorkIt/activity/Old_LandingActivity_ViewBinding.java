/*
 * Binds the four landing-screen views to the fields of an Old_LandingActivity and clears them
 * again. The constructor looks each one up by id under a source view, and unbind sets the fields
 * back to null so the activity stops holding those views.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class Old_LandingActivity_ViewBinding implements Unbinder {
  private Old_LandingActivity target;

  @UiThread
  public Old_LandingActivity_ViewBinding(Old_LandingActivity target) {
    // With no source given, lookups start at the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Old_LandingActivity_ViewBinding(Old_LandingActivity target, View source) {
    this.target = target;

    target.vRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'vRootView'", ViewGroup.class);
    target.vLoginEmail = Utils.findRequiredViewAsType(source, R.id.landing_login_email, "field 'vLoginEmail'", Button.class);
    target.vRegisterEmail = Utils.findRequiredViewAsType(source, R.id.landing_register_email, "field 'vRegisterEmail'", Button.class);
    target.vSkip = Utils.findRequiredViewAsType(source, R.id.landing_skip, "field 'vSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Old_LandingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRootView = null;
    target.vLoginEmail = null;
    target.vRegisterEmail = null;
    target.vSkip = null;
  }
}
