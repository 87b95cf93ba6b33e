/*
 * Binds the single RecyclerView field of a NotificationsFragment from a source hierarchy and
 * clears it in unbind. The constructor must run on the UI thread. unbind may be called only once,
 * because a second call throws IllegalStateException.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming vNotifications if news_news is missing or is not a
    // RecyclerView.
    target.vNotifications = Utils.findRequiredViewAsType(source, R.id.news_news, "field 'vNotifications'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNotifications = null;
  }
}
