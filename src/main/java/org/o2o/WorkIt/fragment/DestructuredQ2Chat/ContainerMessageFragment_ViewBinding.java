/*
 * Binds ContainerMessageFragment's recycler, swipe layout and root layout by id from the source
 * view, each cast to its expected type and required to exist; unbind nulls those fields and the
 * stored target.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ContainerMessageFragment_ViewBinding implements Unbinder {
  private ContainerMessageFragment target;

  @UiThread
  public ContainerMessageFragment_ViewBinding(ContainerMessageFragment target, View source) {
    this.target = target;

    // Only these three fields are bound; the fragment's other fields are set in its own code.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'vRecycler'", RecyclerView.class);
    target.vSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'vSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerMessageFragment target = this.target;
    // Throws on a second unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecycler = null;
    target.vSwipeRefreshLayout = null;
    target.rootView = null;
  }
}
