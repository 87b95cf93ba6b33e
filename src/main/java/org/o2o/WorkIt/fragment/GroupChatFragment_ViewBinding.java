/*
 * Connects a GroupChatFragment to its layout. The constructor finds the recycler, the send button,
 * the text box and the upload button by id and stores them in the fragment's fields. unbind clears
 * those fields once and throws if it is called again.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  private GroupChatFragment target;

  @UiThread
  public GroupChatFragment_ViewBinding(GroupChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The field name in the string goes into that error.
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.group_chat_user_recycler, "field 'mRecylerView'", RecyclerView.class);
    target.mButtonSend = Utils.findRequiredViewAsType(source, R.id.group_chat_user_send, "field 'mButtonSend'", Button.class);
    target.mUserText = Utils.findRequiredViewAsType(source, R.id.group_chat_user_text, "field 'mUserText'", EditText.class);
    target.mButtonUpload = Utils.findRequiredViewAsType(source, R.id.group_chat_upload_button, "field 'mButtonUpload'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFragment target = this.target;
    // target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.mButtonSend = null;
    target.mUserText = null;
    target.mButtonUpload = null;
  }
}
