/*
 * Connects a MultiChatViewHolder to the views of its row by id and undoes that on unbind. The
 * constructor fills the list, continue button, tag name and bottom bar as required views, whose
 * lookup fails when they are absent. The ask button, privacy indicator and timestamp are optional
 * and left null when absent. The continue button also gets a click listener that calls the
 * holder's continueConversation, and unbind clears every field and that listener and may run only
 * once.
 */
package org.o2o.WorkIt.view.MultiChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class MultiChatViewHolder_ViewBinding implements Unbinder {
    private MultiChatViewHolder target;

    /**
     * Holds the continue button so unbind can detach its click listener.
     */
    private View view2131296312;

    @UiThread
    public MultiChatViewHolder_ViewBinding(final MultiChatViewHolder target, View source) {
        this.target = target;

        View view;
        target.chatMessagesRV = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'chatMessagesRV'", RecyclerView.class);
        // Looked up once as a plain view, then cast for the field and reused for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_continue_conversation, "field 'btnContinueConversation' and method 'continueConversation'");
        target.btnContinueConversation = Utils.castView(view, R.id.btn_continue_conversation, "field 'btnContinueConversation'", ImageButton.class);
        view2131296312 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continueConversation(clicked);
            }
        });
        target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
        // Optional lookups return null instead of failing when the layout lacks the view.
        target.askButton = Utils.findOptionalViewAsType(source, R.id.ask_question, "field 'askButton'", Button.class);
        target.privacyStatusIndicator = Utils.findOptionalViewAsType(source, R.id.privacy_status_indicator, "field 'privacyStatusIndicator'", ImageView.class);
        target.timeStamp = Utils.findOptionalViewAsType(source, R.id.timestamp, "field 'timeStamp'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiChatViewHolder target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatMessagesRV = null;
        target.btnContinueConversation = null;
        target.tagName = null;
        target.askButton = null;
        target.privacyStatusIndicator = null;
        target.timeStamp = null;
        target.bottomBar = null;

        view2131296312.setOnClickListener(null);
        view2131296312 = null;
    }
}
