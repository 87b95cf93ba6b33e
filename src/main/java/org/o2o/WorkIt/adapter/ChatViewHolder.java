/*
 * Holds the four views of a chat-room list row, which AllChatAdapter reads when binding: the room
 * name, the clickable root, the user count and the timestamp. Its binding requires all four, so
 * none of these getters returns null once the holder is built.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class ChatViewHolder extends ButterKnifeViewHolder {
    @BindView(R.id.allchat_namespace)            TextView namespace;
    @BindView(R.id.root)            LinearLayout rootLayout;
    @BindView(R.id.chats_user_num)            TextView numusers;
    @BindView(R.id.timer_label)     TextView timeStamp;

    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getNamespace() {
        return namespace;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public TextView getNumusers() {
        return numusers;
    }

    public TextView getTimeStamp() { return timeStamp; }
}
