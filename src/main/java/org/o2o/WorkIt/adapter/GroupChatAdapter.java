/*
 * Lists group chat messages from the list given to the constructor. Every row is inflated from the
 * outgoing chat layout and shows only the message's text.
 */
package org.o2o.WorkIt.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.Message;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class GroupChatAdapter extends RecyclerArrayAdapter<Message, MessageViewHolder> {

    public enum MessageType {Self, Others, Server};

    private static final String TAG =  GroupChatAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_SERVER = 1;

    public GroupChatAdapter(List<Message> data) {
        super(data);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.d(TAG, "creating view holder");
        // The view type is ignored, so self, other and server messages all share this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_outgoing, parent, false);

        return new MessageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = getItem(position);
        holder.getMessage().setText(message.getMessage());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
