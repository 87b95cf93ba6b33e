/*
 * Connects an ExtensibleChatFragment to the views in its layout. The constructor looks up the
 * recycler, the text box and three image buttons by id and stores them in the fragment's fields.
 * It also routes clicks on the lock button to lockConversation. unbind undoes all of this once,
 * clearing the fields and the click listener.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ExtensibleChatFragment_ViewBinding implements Unbinder {
  private ExtensibleChatFragment target;

  /**
   * Holds the lock button as a plain View so unbind can still detach its listener after the
   * target's fields are cleared.
   */
  private View lockButtonView;

  @UiThread
  public ExtensibleChatFragment_ViewBinding(final ExtensibleChatFragment target, View source) {
    this.target = target;

    View view;
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'vRecycler'", RecyclerView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.chat_user_text, "field 'vText'", EditText.class);
    target.vSend = Utils.findRequiredViewAsType(source, R.id.chat_user_send, "field 'vSend'", ImageButton.class);
    target.vSendImage = Utils.findRequiredViewAsType(source, R.id.chat_upload_button, "field 'vSendImage'", ImageButton.class);
    // The description string names both the field and the method, so a missing lock_button id
    // fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.lock_button, "field 'lockButton' and method 'lockConversation'");
    target.lockButton = Utils.castView(view, R.id.lock_button, "field 'lockButton'", ImageButton.class);
    lockButtonView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps calls lockConversation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockConversation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensibleChatFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecycler = null;
    target.vText = null;
    target.vSend = null;
    target.vSendImage = null;
    target.lockButton = null;

    // Clearing the listener drops the anonymous class's reference to the fragment, which it
    // captured through the final parameter.
    lockButtonView.setOnClickListener(null);
    lockButtonView = null;
  }
}
