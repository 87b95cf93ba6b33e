/*
 * Holds the views of one outer row, bound by view id through ButterKnife annotations and read by
 * MultiChatAdapter only through its getters.
 */
package org.o2o.WorkIt.view.MultiChat;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class MultiChatViewHolder extends ButterKnifeViewHolder {

    /**
     * Optional: left null when the row's layout has no timestamp view, which the adapter checks
     * before setting its text.
     */
    @Nullable
    @BindView(R.id.timestamp)
    TextView timeStamp;

    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;

    @BindView(R.id.chat_user_recycler)
    RecyclerView chatMessagesRV;

    /**
     * MultiChatAdapter sets its own click listener on this button at bind time, which replaces the
     * listener installed by the view binding.
     */
    @BindView(R.id.btn_continue_conversation)
    ImageButton btnContinueConversation;

    @BindView(R.id.tag_name)
    TextView tagName;

    /**
     * Optional; the adapter attaches its ask-question listener only when this is non-null.
     */
    @Nullable
    @BindView(R.id.ask_question)
    Button askButton;

    @Nullable
    @BindView(R.id.privacy_status_indicator)
    ImageView privacyStatusIndicator;

    public MultiChatViewHolder(View v) {
        super(v);
    }

    public RecyclerView getChatMessagesRV() {
        return chatMessagesRV;
    }

    public ImageButton getBtnContinueConversation() {
        return btnContinueConversation;
    }

    public TextView getTagName() {
        return tagName;
    }


    @Nullable
    public Button getAskButton() {
        return askButton;
    }

    @Nullable
    public ImageView getPrivacyStatusIndicator() {
        return privacyStatusIndicator;
    }

    public TextView getTimeStamp() {
        return timeStamp;
    }

    public RelativeLayout getBottomBar() {
        return bottomBar;
    }

    @OnClick(R.id.btn_continue_conversation)
    public void continueConversation(View view) {

    }
}
