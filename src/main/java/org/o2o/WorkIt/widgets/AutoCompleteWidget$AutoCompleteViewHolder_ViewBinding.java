/*
 * Binds the suggestion label of an AutoCompleteWidget row holder to the TextView with id
 * auto_complete_item_label in the row view, and clears that reference on unbind. The constructor
 * fails if the row has no such view.
 */
package org.o2o.WorkIt.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class AutoCompleteWidget$AutoCompleteViewHolder_ViewBinding implements Unbinder {
  private AutoCompleteWidget.AutoCompleteViewHolder target;

  @UiThread
  public AutoCompleteWidget$AutoCompleteViewHolder_ViewBinding(AutoCompleteWidget.AutoCompleteViewHolder target,
      View source) {
    this.target = target;

    target.suggestionLabel = Utils.findRequiredViewAsType(source, R.id.auto_complete_item_label, "field 'suggestionLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCompleteWidget.AutoCompleteViewHolder target = this.target;
    // Unbind works only once: the target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionLabel = null;
  }
}
