/*
 * Binds the two text views of an FAQ row holder by view ID and clears them on unbind. The
 * constructor fails if either view is missing or has another type.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class FaqViewHolder_ViewBinding implements Unbinder {
  private FaqViewHolder target;

  @UiThread
  public FaqViewHolder_ViewBinding(FaqViewHolder target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.faq_title, "field 'vTitle'", TextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.faq_content, "field 'vContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqViewHolder target = this.target;
    // A second unbind call throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vContent = null;
  }
}
