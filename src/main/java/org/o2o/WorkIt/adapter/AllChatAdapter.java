/*
 * Shows the list of chat rooms and opens one when its row is tapped. Each row gets the room name,
 * its creation time and its user count. A tap builds a chat fragment with the room's numeric id
 * and namespace and hands it to the hosting MainActivity to stack. setParentFragment must be
 * called before rows are bound, because both binding and tapping read the parent fragment.
 */
package org.o2o.WorkIt.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.AllChatsFragment;
import org.o2o.WorkIt.fragment.Q2ChatFragment;
import org.o2o.WorkIt.model.api.Chat;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class AllChatAdapter extends RecyclerArrayAdapter<Chat, ChatViewHolder> {
    private static final String TAG = AllChatAdapter.class.getSimpleName();

    private enum Arguments
    {
        apiQuestionId,
    }

    private String          staticChatroomName = "permanent-room";
    private long            staticChatroomId   = 91;
    private AllChatsFragment parentFrag;


    public AllChatAdapter(List<Chat> chatList){
        super(chatList);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allchat,parent, false);
        return new ChatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        Chat thisChat = getItem(position);
        holder.getNamespace().setText(thisChat.getName());
        holder.getTimeStamp().setText(thisChat.getCreatedOn());
        // The count is formatted through a string resource with one argument, using the parent
        // fragment's application context.
        holder.getNumusers().setText(parentFrag.getActivity().getApplicationContext().getString(R.string.chats_user_num, thisChat.getNumUsers()));
        // Only a created-ago value of exactly one space hides the stamp, and the text shown is the
        // created-on value either way. VISIBLE is set again in the other branch so a recycled row
        // does not keep the hidden state.
        if(TextUtils.equals(thisChat.getCreatedAgo()," ")){
            holder.getTimeStamp().setVisibility(View.INVISIBLE); // hide the timestamp if there is no creation age
        } else {
            holder.getTimeStamp().setVisibility(View.VISIBLE);
        }

        holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast fails unless the parent fragment is attached to a MainActivity.
                MainActivity mainActivity = (MainActivity)parentFrag.getActivity();
                Q2ChatFragment frag = new Q2ChatFragment();
                Bundle bundle = new Bundle();
                // The chat id arrives as a string and must be numeric, or parseLong throws inside
                // the click handler.
                bundle.putLong(Q2ChatFragment.Arguments.chatroomId.name(), Long.parseLong(thisChat.getId()));
                bundle.putString(Q2ChatFragment.Arguments.chatroomName.name(), thisChat.getNamespace());
                frag.setArguments(bundle);
                Log.d(TAG,"id : " + thisChat.getId());
                Log.d(TAG,"id : " + thisChat.getNamespace());
                mainActivity.stackFragment(frag,thisChat.getName(),null);
            }
        });
    }

    public void setParentFragment(AllChatsFragment parentFragment)
    {
        this.parentFrag = parentFragment;
    }
}
