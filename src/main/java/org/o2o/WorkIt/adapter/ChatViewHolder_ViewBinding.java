/*
 * Looks up the four chat-room row views into ChatViewHolder's fields and clears them again on
 * unbind. Each lookup is required and type-checked, so a row layout that is missing one of these
 * ids fails when the holder is created. A layout that uses a different widget class for one of
 * them fails at the same point.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ChatViewHolder_ViewBinding implements Unbinder {
  private ChatViewHolder target;

  @UiThread
  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    target.namespace = Utils.findRequiredViewAsType(source, R.id.allchat_namespace, "field 'namespace'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", LinearLayout.class);
    target.numusers = Utils.findRequiredViewAsType(source, R.id.chats_user_num, "field 'numusers'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timer_label, "field 'timeStamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind throws instead of nulling the fields
    // twice.
    this.target = null;

    target.namespace = null;
    target.rootLayout = null;
    target.numusers = null;
    target.timeStamp = null;
  }
}
