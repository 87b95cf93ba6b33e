/*
 * Copies the chat screen's views from an inflated layout into the fragment's fields and routes
 * lock-button clicks to lockConversation. The constructor does all lookups and wiring; unbind
 * reverses them and may run only once per binding.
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

public class ChatUserFragment_ViewBinding implements Unbinder {
  private ChatUserFragment target;

  private View view2131296475;

  @UiThread
  public ChatUserFragment_ViewBinding(final ChatUserFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, naming the field in the message.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'vRecycler'", RecyclerView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.chat_user_text, "field 'vText'", EditText.class);
    target.vSend = Utils.findRequiredViewAsType(source, R.id.chat_user_send, "field 'vSend'", ImageButton.class);
    // Optional lookup leaves vSendImage null when the layout has no upload button, so fragment
    // code must null-check it.
    target.vSendImage = Utils.findOptionalViewAsType(source, R.id.chat_upload_button, "field 'vSendImage'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.lock_button, "method 'lockConversation'");
    target.lockButton = Utils.castView(view, R.id.lock_button, "field 'lockButton'", ImageButton.class);
    // Kept so unbind can still detach the listener after the fragment's own field is cleared.
    view2131296475 = view;
    // The debouncing listener drops rapid repeat taps, so lockConversation is not fired twice by
    // one double-tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.lockConversation(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the guard above and throw.
    this.target = null;

    target.vRecycler = null;
    target.vText = null;
    target.vSend = null;
    target.vSendImage = null;
    target.lockButton = null;

    // Removing the listener stops the view from keeping the fragment alive through the captured
    // target.
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
