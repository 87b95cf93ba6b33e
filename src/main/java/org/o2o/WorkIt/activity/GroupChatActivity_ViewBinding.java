/*
 * Binds GroupChatActivity's rootView to the view with id activity_group_chat_root and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, while the other
 * searches a given source view.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view is not a ViewGroup, using the quoted field name in
    // the message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_group_chat_root, "field 'rootView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
