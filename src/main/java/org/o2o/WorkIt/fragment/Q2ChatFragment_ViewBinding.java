/*
 * Connects Q2ChatFragment to its inflated layout: the constructor finds each view by id under the
 * given root and assigns it to the matching field on the fragment, and unbind sets those same
 * fields back to null. One instance serves one binding, from its construction until unbind.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class Q2ChatFragment_ViewBinding implements Unbinder {
  private Q2ChatFragment target;

  @UiThread
  public Q2ChatFragment_ViewBinding(Q2ChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, and the quoted field name appears in that error.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'vRecycler'", RecyclerView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.chat_user_text, "field 'vText'", EditText.class);
    target.vSend = Utils.findRequiredViewAsType(source, R.id.chat_user_send, "field 'vSend'", ImageButton.class);
    target.vSendImage = Utils.findRequiredViewAsType(source, R.id.chat_upload_button, "field 'vSendImage'", ImageButton.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.optionalHint = Utils.findRequiredViewAsType(source, R.id.optional_hint, "field 'optionalHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Q2ChatFragment target = this.target;
    // A second unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so the fragment is no longer held even after
    // partial cleanup.
    this.target = null;

    target.vRecycler = null;
    target.vText = null;
    target.vSend = null;
    target.vSendImage = null;
    target.vSwipeRefreshLayout = null;
    target.optionalHint = null;
  }
}
