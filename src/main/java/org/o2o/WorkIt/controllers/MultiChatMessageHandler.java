/*
 * Starts a reply in the chat row at the given position. It marks the controller as typing, opens
 * the keyboard on the chat text field and records the row and its adapter. It then scrolls the
 * chat list so that row comes into view.
 */
package org.o2o.WorkIt.controllers;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.adapter.ChatUserAdapter;

import us.ixbebex.util.ViewUtil;

public class MultiChatMessageHandler {

    public static void onPlusClicked(MultiChatController multiChatController, int position, ChatUserAdapter adapter) {

        multiChatController.setTyping(true);
        ViewUtil.showKeyboard(multiChatController.getParentFragment().getChatText());
        multiChatController.setCurrentConversationPosition(position);

        multiChatController.setCurrentAdapter(adapter);
        RecyclerView.SmoothScroller smoothScroller;
        smoothScroller = new LinearSmoothScroller(WorkItApplication.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_END lines the target row's bottom edge up with the list's bottom edge
                // instead of its top.
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };
        smoothScroller.setTargetPosition(position);

        //delay this
        multiChatController.getParentFragment().getChatRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 350 ms after posting, on the list's message queue. The layout manager
                // is looked up at that moment, not when the Runnable is posted.
                multiChatController.getParentFragment().getChatRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
            }
        }, 350);
    }
}
