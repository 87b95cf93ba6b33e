/*
 * Binds the holder's two view fields and clears them again. The constructor looks up each view by
 * id under source and fails if it is missing or of the wrong type. unbind nulls both fields and
 * throws if it is called a second time.
 */
package org.o2o.WorkIt.view.ChatScrollNav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ChatScrollItemViewHolder_ViewBinding implements Unbinder {
  private ChatScrollItemViewHolder target;

  @UiThread
  public ChatScrollItemViewHolder_ViewBinding(ChatScrollItemViewHolder target, View source) {
    this.target = target;

    target.scrollItem = Utils.findRequiredViewAsType(source, R.id.item, "field 'scrollItem'", LinearLayout.class);
    target.notificationBadge = Utils.findRequiredViewAsType(source, R.id.notification_badge, "field 'notificationBadge'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatScrollItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above instead of silently
    // running again.
    this.target = null;

    target.scrollItem = null;
    target.notificationBadge = null;
  }
}
