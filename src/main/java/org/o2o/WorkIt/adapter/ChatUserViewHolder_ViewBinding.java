/*
 * Fills ChatUserViewHolder's fields from a row view and clears them on unbind. Every lookup is
 * optional, so an id missing from the inflated layout leaves its field null instead of failing.
 * That lets one holder type serve layouts that contain different views. A binding can be unbound
 * once, and a second call throws.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ChatUserViewHolder_ViewBinding implements Unbinder {
  private ChatUserViewHolder target;

  @UiThread
  public ChatUserViewHolder_ViewBinding(ChatUserViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so an id that belongs to a different widget type
    // fails here even though the lookup is optional.
    target.chatBubbleRootView = Utils.findOptionalViewAsType(source, R.id.chatbubble_rootView, "field 'chatBubbleRootView'", RelativeLayout.class);
    target.vAvatar = Utils.findOptionalViewAsType(source, R.id.sendbird_item_chat_message_avatar, "field 'vAvatar'", ImageView.class);
    target.vFrom = Utils.findOptionalViewAsType(source, R.id.sendbird_item_chat_message_from, "field 'vFrom'", TextView.class);
    target.vMessage = Utils.findOptionalViewAsType(source, R.id.sendbird_item_chat_message_txt, "field 'vMessage'", TextView.class);
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.sendbird_item_chat_message_image, "field 'mImageView'", ImageView.class);
    target.mTimeStamp = Utils.findOptionalViewAsType(source, R.id.chat_timestamp, "field 'mTimeStamp'", TextView.class);
    target.reviewYes = Utils.findOptionalViewAsType(source, R.id.answer_review_yes, "field 'reviewYes'", TextView.class);
    target.reviewNo = Utils.findOptionalViewAsType(source, R.id.answer_review_no, "field 'reviewNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind hit the check above.
    this.target = null;

    target.chatBubbleRootView = null;
    target.vAvatar = null;
    target.vFrom = null;
    target.vMessage = null;
    target.mImageView = null;
    target.mTimeStamp = null;
    target.reviewYes = null;
    target.reviewNo = null;
  }
}
