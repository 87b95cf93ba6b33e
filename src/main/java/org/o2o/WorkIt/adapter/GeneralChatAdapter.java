/*
 * Shows chat messages in a RecyclerView, one row per MessageForGeneral, using an outgoing layout
 * for the user's own messages and an incoming layout for the rest. getItemViewType picks the type
 * from the message's sender, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * hands the message to its holder's bindMessage, which fills in the text or image and the avatar.
 * New messages arrive through addMessage, which appends to the list and redraws every row.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.socket.MessageForGeneral;
import org.o2o.WorkIt.util.AvatarUtil;

public class GeneralChatAdapter extends RecyclerView.Adapter<GeneralChatAdapter.ChatMessageHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * The two-argument constructor keeps the caller's list reference rather than a copy, so
     * outside changes to it show only after the adapter is notified.
     */
    private ArrayList<MessageForGeneral> mMessages;

    /**
     * Set by each new adapter. Holders load images with their own row's context, not this one.
     */
    private static Context mContext;

    private ChatMessageHolder mChatMessageholder;

    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_SERVER = 1;

    public GeneralChatAdapter(Context context, ArrayList<MessageForGeneral> items) {
        mContext = context;
        mMessages = items;
    }

    public GeneralChatAdapter(Context context) {
        mContext = context;
        mMessages = new ArrayList<>();
    }

    /**
     * Appends at the end and rebinds every row through notifyDataSetChanged, instead of notifying
     * a single insert.
     */
    public void addMessage(MessageForGeneral message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }


    @Override
    public ChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        ChatMessageHolder chatMessageHolder = null;

        // Any unknown view type falls back to the incoming layout and holder, the same as the
        // server type.
        switch (viewType) {
            case VIEW_TYPE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_outgoing, parent, false);
                chatMessageHolder = new ChatMessageHolder(view, VIEW_TYPE_USER);
                break;
            case VIEW_TYPE_SERVER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_incoming, parent, false);
                chatMessageHolder = new ChatMessageHolder(view, VIEW_TYPE_SERVER);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_incoming, parent, false);
                chatMessageHolder = new ChatMessageHolder(view, VIEW_TYPE_SERVER);
        }
        return chatMessageHolder;

    }

    @Override
    public void onBindViewHolder(ChatMessageHolder holder, int position) {
        MessageForGeneral message = mMessages.get(position);
        holder.bindMessage(message);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Own messages map to the outgoing type and server messages to the incoming type. Any other
     * sender falls through to the base adapter's default of 0, which equals VIEW_TYPE_USER, so
     * such rows use the outgoing layout.
     */
    @Override
    public int getItemViewType(int position) {
        MessageForGeneral message = mMessages.get(position);
        if (message.getType() == MessageForGeneral.messageType.FROM_SELF) {
            return VIEW_TYPE_USER;
        } else if (message.getType() == MessageForGeneral.messageType.FROM_SERVER) {
            return VIEW_TYPE_SERVER;
        }
        return super.getItemViewType(position);
    }


    /**
     * Holds one row's views and fills them from a message. Both layouts are expected to use the
     * same view IDs.
     */
    public static class ChatMessageHolder extends RecyclerView.ViewHolder {

        private final String TAG = getClass().getSimpleName();

        private TextView mMessageString;
        private TextView mUserName;
        private ImageView mImageViewAvatar;
        private ImageView mImageView;

        private MessageForGeneral mMessage;

        private static final String PHOTO_KEY = "PHOTO";

        public ChatMessageHolder(View itemView, int type) {

            super(itemView);

            // Both branches look up the same IDs; the type only records which layout was inflated.
            // An unknown type would leave all four fields null, but onCreateViewHolder only passes
            // the two known types.
            if (type == VIEW_TYPE_USER) {
                mMessageString = itemView.findViewById(R.id.sendbird_item_chat_message_txt);
                mImageView = itemView.findViewById(R.id.sendbird_item_chat_message_image);
                mImageViewAvatar = itemView.findViewById(R.id.sendbird_item_chat_message_avatar);
                mUserName = itemView.findViewById(R.id.sendbird_item_chat_message_from);

            } else if (type == VIEW_TYPE_SERVER) {

                mMessageString = itemView.findViewById(R.id.sendbird_item_chat_message_txt);
                mImageView = itemView.findViewById(R.id.sendbird_item_chat_message_image);
                mImageViewAvatar = itemView.findViewById(R.id.sendbird_item_chat_message_avatar);
                mUserName = itemView.findViewById(R.id.sendbird_item_chat_message_from);

            }
        }

        public void bindMessage(MessageForGeneral message) {

            mMessage = message;

            Log.d(TAG, message.getFileType() + "");
            mUserName.setText(message.getUserId() + "");
            // URL messages carry the image address in the message text, and it is loaded into the
            // image view instead of being shown as text. A recycled row shows only one of the two.
            if (message.getFileType() == MessageForGeneral.fileType.URL) {
                Log.d(TAG, message.getMessage());
                mImageView.setVisibility(View.VISIBLE);
                mMessageString.setVisibility(View.GONE);
                Glide.with(itemView.getContext()).load(message.getMessage()).into(mImageView);

            } else {
                mImageView.setVisibility(View.GONE);
                mMessageString.setVisibility(View.VISIBLE);
                mMessageString.setText(message.getMessage());
            }

            // Own messages get the current user's avatar from AvatarUtil. Server messages load a
            // circle-cropped image from an address built from the sender's user id. Other sender
            // types leave the avatar view as it was.
            if (message.getType() == MessageForGeneral.messageType.FROM_SELF) {

                AvatarUtil.getInstance().getMyAvatar(mImageViewAvatar, itemView.getContext());

            } else if (message.getType() == MessageForGeneral.messageType.FROM_SERVER) {
                Log.d(TAG, "fetching " + "http://cdn.example/" + message.getUserId() + "-avatar.jpg");
                Glide.with(itemView.getContext()).load("http://cdn.example/" + message.getUserId() + "-avatar.jpg").apply(RequestOptions.circleCropTransform()).into(mImageViewAvatar);
            }

        }

    }

}
