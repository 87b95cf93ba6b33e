/*
 * Binds a MultithreadChatRoom's message list by id and routes clicks on the continue button to the
 * fragment's continueConversation through a debouncing listener. unbind clears the list field and
 * that listener, and throws if called twice.
 */
package org.o2o.WorkIt.view.MultiChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class MultithreadChatRoom_ViewBinding implements Unbinder {
    private MultithreadChatRoom target;

    private View view2131296312;

    @UiThread
    public MultithreadChatRoom_ViewBinding(final MultithreadChatRoom target, View source) {
        this.target = target;

        View view;
        target.chatMessagesRV = Utils.findRequiredViewAsType(source, R.id.chat_user_recycler, "field 'chatMessagesRV'", RecyclerView.class);
        // The button is required though no field keeps it, so the fragment's layout must contain
        // it; the view is held here only so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_continue_conversation, "method 'continueConversation'");
        view2131296312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.continueConversation(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultithreadChatRoom target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatMessagesRV = null;

        view2131296312.setOnClickListener(null);
        view2131296312 = null;
    }
}
