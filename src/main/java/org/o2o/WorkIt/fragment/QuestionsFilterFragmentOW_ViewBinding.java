/*
 * Connects the views of a QuestionsFilterFragmentOW layout to the fragment's fields and clears
 * them again. The constructor looks up five required views by id and stores them in the fragment.
 * unbind nulls every field and the stored target, and it may be called only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;

public class QuestionsFilterFragmentOW_ViewBinding implements Unbinder {
  private QuestionsFilterFragmentOW target;

  @UiThread
  public QuestionsFilterFragmentOW_ViewBinding(QuestionsFilterFragmentOW target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.worksite = Utils.findRequiredViewAsType(source, R.id.spinner_employment_status, "field 'worksite'", ProfileFieldSpinnerView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'state'", ProfileFieldSpinnerView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.spinner_position, "field 'position'", ProfileFieldSpinnerView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", Button.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsFilterFragmentOW target = this.target;
    // A second unbind call has no target left to clear, so it fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.worksite = null;
    target.state = null;
    target.position = null;
    target.filter = null;
    target.reset = null;
  }
}
