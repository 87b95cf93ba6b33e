/*
 * The target is kept from construction until unbind, which nulls recyclerView and drops the target
 * reference.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

/**
 * Binds recyclerView from R.id.list_all_chats. Construction throws if that view is missing or is
 * not a RecyclerView.
 */
public class AllChatsFragment_ViewBinding implements Unbinder {
  private AllChatsFragment target;

  @UiThread
  public AllChatsFragment_ViewBinding(AllChatsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_all_chats, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChatsFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
