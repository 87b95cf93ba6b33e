/*
 * Assigns the layout's date picker to the fragment's datePicker field and clears it on unbind;
 * there are no listeners to remove.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class DatePickerBottomSheetFragment_ViewBinding implements Unbinder {
  private DatePickerBottomSheetFragment target;

  @UiThread
  public DatePickerBottomSheetFragment_ViewBinding(DatePickerBottomSheetFragment target,
      View source) {
    this.target = target;

    // Throws if the inflated layout has no datepicker id.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any repeated unbind throw instead of silently passing.
    this.target = null;

    target.datePicker = null;
  }
}
