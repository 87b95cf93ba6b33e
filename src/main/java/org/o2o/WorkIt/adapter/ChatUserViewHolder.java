/*
 * Holds the views of one chat bubble row. Every field is bound as optional, so a getter returns
 * null when the inflated layout lacks that view. ChatUserAdapter uses this holder for all of its
 * row layouts and checks the review buttons for null.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class ChatUserViewHolder extends ButterKnifeViewHolder {
    @Nullable @BindView(R.id.sendbird_item_chat_message_avatar) ImageView vAvatar;
    @Nullable @BindView(R.id.sendbird_item_chat_message_from) TextView vFrom;
    @Nullable @BindView(R.id.sendbird_item_chat_message_txt) TextView vMessage;
    @Nullable @BindView(R.id.sendbird_item_chat_message_image) ImageView mImageView;
    @Nullable @BindView(R.id.chat_timestamp) TextView mTimeStamp;
    @Nullable @BindView(R.id.answer_review_yes) TextView reviewYes;
    @Nullable @BindView(R.id.answer_review_no) TextView reviewNo;
    @Nullable @BindView(R.id.chatbubble_rootView) RelativeLayout chatBubbleRootView;

    public ChatUserViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getAvatar() {
        return vAvatar;
    }

    public TextView getFrom() {
        return vFrom;
    }

    public TextView getMessage() {
        return vMessage;
    }

    public ImageView getImage() {
        return mImageView;
    }

    public TextView getTimestamp() {
        return mTimeStamp;
    }

    /**
     * This is null on rows whose layout has no answer buttons, and ChatUserAdapter checks for that
     * before setting a click handler.
     */
    @Nullable
    public TextView getReviewYes() {
        return reviewYes;
    }

    @Nullable
    public TextView getReviewNo() {
        return reviewNo;
    }

    @Nullable
    public RelativeLayout getChatBubbleRootView() {
        return chatBubbleRootView;
    }
}
