/*
 * ButterKnife binding for DatePickerView. It looks up the date text, the icon and the root layout,
 * and throws if any is missing or has the wrong type.
 */
package org.o2o.WorkIt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class DatePickerView_ViewBinding implements Unbinder {
  private DatePickerView target;

  @UiThread
  public DatePickerView_ViewBinding(DatePickerView target) {
    this(target, target);
  }

  @UiThread
  public DatePickerView_ViewBinding(DatePickerView target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateText'", TextView.class);
    target.dateIcon = Utils.findRequiredViewAsType(source, R.id.date_icon, "field 'dateIcon'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerView target = this.target;
    // Clears the target before clearing its fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.dateIcon = null;
    target.rootView = null;
  }
}
