/*
 * Binds JourneyRegisterActivity's rootView to the view with id rootView and releases it on unbind.
 * The one-argument constructor looks the view up in the window's decor view.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class JourneyRegisterActivity_ViewBinding implements Unbinder {
  private JourneyRegisterActivity target;

  @UiThread
  public JourneyRegisterActivity_ViewBinding(JourneyRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JourneyRegisterActivity_ViewBinding(JourneyRegisterActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a ConstraintLayout, naming the field in the
    // message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyRegisterActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so the second fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
