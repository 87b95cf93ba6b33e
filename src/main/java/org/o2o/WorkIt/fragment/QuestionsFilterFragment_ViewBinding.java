/*
 * Binds the five views of the QuestionsFilterFragment layout to the fragment's fields by id, and
 * releases them in unbind. The constructor must run after the layout is inflated, and unbind
 * clears every field and may run only once.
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

public class QuestionsFilterFragment_ViewBinding implements Unbinder {
  private QuestionsFilterFragment target;

  @UiThread
  public QuestionsFilterFragment_ViewBinding(QuestionsFilterFragment target, View source) {
    this.target = target;

    // Throws if spinner_worksite is absent or not a ProfileFieldSpinnerView, naming field
    // 'worskite' in the message.
    target.worskite = Utils.findRequiredViewAsType(source, R.id.spinner_worksite, "field 'worskite'", ProfileFieldSpinnerView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'state'", ProfileFieldSpinnerView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.spinner_position, "field 'position'", ProfileFieldSpinnerView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", Button.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsFilterFragment target = this.target;
    // Guards against a repeated unbind: after the first call the target is null, so the second one
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the fragment, so nothing should use them after
    // unbind.
    target.worskite = null;
    target.state = null;
    target.position = null;
    target.filter = null;
    target.reset = null;
  }
}
