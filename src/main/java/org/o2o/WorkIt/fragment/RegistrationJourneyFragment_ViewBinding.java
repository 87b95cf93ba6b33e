/*
 * Binds RegistrationJourneyFragment's rootLayout and header, both required LinearLayouts, and
 * unbind nulls them once. Construction throws if either is missing or has another type.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class RegistrationJourneyFragment_ViewBinding implements Unbinder {
  private RegistrationJourneyFragment target;

  @UiThread
  public RegistrationJourneyFragment_ViewBinding(RegistrationJourneyFragment target, View source) {
    this.target = target;

    // The field name differs from the id: rootLayout comes from R.id.topLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'rootLayout'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationJourneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.header = null;
  }
}
