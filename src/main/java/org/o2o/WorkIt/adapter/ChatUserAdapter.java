/*
 * Renders a one-to-one chat as a list of message bubbles whose layout depends on who sent each
 * message. getItemViewType maps each message's origin, and whether its text equals the
 * confirmation prompt, to a row type. onCreateViewHolder picks the layout for that type, and
 * onBindViewHolder fills it. Binding splits image markers out of the text, makes links tappable,
 * sets the avatar and sender label, and wires the yes/no buttons to the feedback listener. The
 * context field is captured when a row is created and is shared by type lookup and image clicks.
 */
package org.o2o.WorkIt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.util.AvatarUtil;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;
import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class ChatUserAdapter extends RecyclerArrayAdapter<ChatUserMessage, ButterKnifeViewHolder> {
    final private String TAG = ChatUserAdapter.class.getSimpleName();
    /**
     * Image messages wrap the image URL in this marker. The first five characters are always
     * dropped as the opening marker, and a second occurrence, if present, ends the URL.
     */
    private static final String DELIMITER = "[IMG]"; // this delimiter will be removed from the message
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_TYPE_PRIVACY_TOGGLE = 1;
    private static final int ITEM_TYPE_INCOMING = 2;
    private static final int ITEM_TYPE_OUTGOING = 3;
    private static final int ITEM_TYPE_CLOSED = 4;
    private static final int ITEM_TYPE_CONFIRMATION = 5;// incoming confirmation
    private static final int ITEM_TYPE_CONFIRMATION_RESPONDED = 6;
    private static final int ITEM_TYPE_OUTGOING_TYPING = 7; // outgoing is typing
    /**
     * Set from the parent in every onCreateViewHolder call and null until the first row is
     * created, which getItemViewType checks for.
     */
    Context context;
    SpringSystem springSystem = SpringSystem.create();
    Spring spring = springSystem.createSpring();
    /**
     * Read only when a closed row is created, so it must be set before such rows appear.
     */
    private View.OnClickListener mOnNewConversationListener;
    /**
     * Called from the yes/no buttons, so it must be set before a confirmation prompt is tapped.
     */
    private OnFeedback mFeedbackListener;

    public ChatUserAdapter() {
        super(new ArrayList<ChatUserMessage>());
    }

    public ChatUserAdapter(ArrayList<ChatUserMessage> chatList) {
        super(chatList);
    }

    @Override
    public ButterKnifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType and the image click handler also use this stored context later.
        context = parent.getContext();
        int layout;
        if (viewType == ITEM_TYPE_INCOMING) {
            layout = R.layout.item_chat_user_incoming;
        } else if (viewType == ITEM_TYPE_OUTGOING) {
            layout = R.layout.item_chat_user_outgoing;
        } else if (viewType == ITEM_TYPE_CONFIRMATION) {
            layout = R.layout.item_chat_user_incoming_confirmation;
        }else if (viewType == ITEM_TYPE_OUTGOING_TYPING){
            layout = R.layout.item_chat_user_outgoing_typing;
        }else {
            layout = R.layout.item_chat_user_closed;
        }
        ChatUserViewHolder holder = new ChatUserViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
        // Only closed rows get the new-conversation click handler, placed on their message text.
        if (viewType == ITEM_TYPE_CLOSED) {
            holder.getMessage().setOnClickListener(mOnNewConversationListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ButterKnifeViewHolder holder, final int position) {
        // onCreateViewHolder returns this type for every view type, so every row passes this
        // check.
        if (holder instanceof ChatUserViewHolder) {
            final ChatUserViewHolder chatUserViewHolder = ((ChatUserViewHolder) holder);
            ChatUserMessage message = getItem(position);
            Log.d(TAG, "incoming message" + message.getMessage().toString());
            // check if string contains : "[IMG]"
            final String msg = message.getMessage().toString();

            if(msg.contains(DELIMITER)){
                chatUserViewHolder.getImage().setVisibility(View.VISIBLE);

                // Example: "[IMG]pic[IMG] hi" gives afterPrefix "pic[IMG] hi". The second marker
                // is at index 3, so url is "pic" and text starts at 3 + 5 + 1 = 9, giving "hi".
                // Without a second marker the whole remainder becomes the URL and no text is
                // shown.
                String afterPrefix = msg.substring(DELIMITER.length());
                String url = afterPrefix;
                String text = null;
                boolean hasMessage = false;

                if (afterPrefix.indexOf(DELIMITER) != -1) {
                    int pos = afterPrefix.indexOf(DELIMITER);
                    url = afterPrefix.substring(0, pos);
                    // If the closing marker ends the message, as in "[IMG]pic[IMG]", the start
                    // index 9 exceeds the length 8. substring then throws, the exception is logged
                    // and the row shows the image alone.
                    try{
                        // the text starts one character after the closing delimiter
                        text = afterPrefix.substring(pos + DELIMITER.length() + 1, afterPrefix.length());
                        hasMessage = true;
                    }catch (Exception e){
                        Log.d(TAG,"error setting text : ", e);
                    }
                }

                Log.d(TAG, "url : "+url);

                // Glide loads the URL into the image view, scaled to fit inside it.
                Glide.with(holder.getContext())
                      .load(url)
                      .apply(new RequestOptions().fitCenter())
                      .into(chatUserViewHolder.getImage());
                // The message view's visibility is set on every bind so a recycled row does not
                // keep the other case's state.
                if(!hasMessage){
                    chatUserViewHolder.getMessage().setVisibility(View.GONE);
                }else{
                    chatUserViewHolder.getMessage().setVisibility(View.VISIBLE);
                    chatUserViewHolder.getMessage().setText(text);
                }

                final String finalUrl = url;
                // The tap opens the URL with whatever activity handles a view intent, started from
                // the stored context.
                chatUserViewHolder.getImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "image clicked");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(finalUrl));
                        context.startActivity(intent);
                    }
                });

            }else {
                chatUserViewHolder.getImage().setVisibility(View.GONE);
                // clear any image left over from a recycled view
                Glide.with(chatUserViewHolder.getImage().getContext()).clear(chatUserViewHolder.getImage());
                chatUserViewHolder.getImage().setImageDrawable(null);
                chatUserViewHolder.getMessage().setVisibility(View.VISIBLE);
                chatUserViewHolder.getMessage().setText(message.getMessage());

            }
            // This runs on every row, including image rows whose message view is hidden.
            linkifyText(chatUserViewHolder.getMessage());

            // Closed rows have no avatar, sender label or timestamp to fill.
            if (getItemViewType(position) != ITEM_TYPE_CLOSED) {
                if (getItemViewType(position) == ITEM_TYPE_OUTGOING|| getItemViewType(position) == ITEM_TYPE_OUTGOING_TYPING) {
                    // Outgoing and typing rows show the user's own avatar and the outgoing label
                    // built from the message name.
                    AvatarUtil.getInstance().getMyAvatar(chatUserViewHolder.getAvatar(), chatUserViewHolder.getContext());
                    String from = chatUserViewHolder.getItemView().getContext().getResources().getString(R.string.chat_outgoing_says, message.getName());
                    chatUserViewHolder.getFrom().setText(from);
                } else {
                    // Incoming rows without an avatar URL get a bundled default drawable, and both
                    // paths crop the avatar to a circle.
                    if(message.getImageUrl() == null){ // no avatar url, use the default avatar
                        Glide.with(holder.getContext())
                              .load(R.drawable.user_expert)
                              .apply(new RequestOptions().circleCrop())
                              .into(chatUserViewHolder.getAvatar());
                    }else {
                        Glide.with(holder.getContext())
                              .load(message.getImageUrl())
                              .apply(new RequestOptions().circleCrop())
                              .into(chatUserViewHolder.getAvatar());
                    }
                    String from = chatUserViewHolder.getItemView().getContext().getResources()
                                                  .getString(R.string.chat_incoming_says, message.getName());
                    chatUserViewHolder.getFrom().setText(from);
                }
                chatUserViewHolder.getTimestamp().setText(message.getTimeStamp());
            }

            // Prompt rows show the prompt string from resources instead of the stored message
            // text.
            if (getItemViewType(position) == ITEM_TYPE_CONFIRMATION) {
                chatUserViewHolder.getMessage().setText(chatUserViewHolder.getItemView().getContext().getResources().getString(R.string.chat_answer_confirmation_prompt));
                // The buttons are null-checked because the holder binds every view optionally.
                if (chatUserViewHolder.getReviewYes() != null) {
                    chatUserViewHolder.getReviewYes().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "clicked yes");
                            // The listener gets the position captured when this row was last
                            // bound.
                            mFeedbackListener.onYes(position);
                            // Marking the message keeps the buttons hidden the next time this row
                            // is bound.
                            message.setHasUserFeedback(true);
                            hideFeedbackButtons(chatUserViewHolder);
                        }
                    });
                }
                if (chatUserViewHolder.getReviewNo() != null) {
                    chatUserViewHolder.getReviewNo().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "clicked no");
                            mFeedbackListener.onNo(position);
                            message.setHasUserFeedback(true);
                            hideFeedbackButtons(chatUserViewHolder);
                        }
                    });
                }

                // Prompts that already have feedback (given above or before) keep their buttons
                // hidden when rebound; the others show them, also on a row that an answered prompt
                // used before. A prompt typed before the context was set has a row without buttons.
                if (message.isHasUserFeedback()) {
                    hideFeedbackButtons(chatUserViewHolder);
                } else if (chatUserViewHolder.getReviewYes() != null) {
                    chatUserViewHolder.getReviewYes().setVisibility(View.VISIBLE);
                    chatUserViewHolder.getReviewNo().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Example: a Watson_and_You message whose text equals the confirmation prompt is
     * ITEM_TYPE_CONFIRMATION once context is set, and ITEM_TYPE_INCOMING while context is still
     * null. Any origin not matched by the earlier branches goes through the same prompt test in
     * the final branch.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getOrigin() == ChatUserMessage.ChatUserOrigin.You) {
            return ITEM_TYPE_OUTGOING;
        } else if (getItem(position).getOrigin() == ChatUserMessage.ChatUserOrigin.Closed) {
            return ITEM_TYPE_CLOSED;
        } else if (getItem(position).getOrigin() == ChatUserMessage.ChatUserOrigin.Watson_and_You) {
            // The prompt is compared as exact text against the resource string, so any change in
            // wording or whitespace makes the message a plain incoming row.
            if (context != null && TextUtils.equals(getItem(position).getMessage(), context.getResources().getString(R.string.chat_answer_confirmation_prompt))) {
                return ITEM_TYPE_CONFIRMATION;
            } else {
                return ITEM_TYPE_INCOMING;
            }
        }else if(getItem(position).getOrigin() == ChatUserMessage.ChatUserOrigin.You_Typing){
            return ITEM_TYPE_OUTGOING_TYPING;
        }
        else {
            if (context != null) {
                if (TextUtils.equals(getItem(position).getMessage(), context.getResources().getString(R.string.chat_answer_confirmation_prompt))) {
                    return ITEM_TYPE_CONFIRMATION;
                } else {
                    return ITEM_TYPE_INCOMING;
                }
            } else {
                return ITEM_TYPE_INCOMING;
            }
        }
    }

    public void setOnNewConversationListener(View.OnClickListener listener) {
        this.mOnNewConversationListener = listener;
    }

    public void setOnFeedbackListener(OnFeedback feedbackListener) {
        this.mFeedbackListener = feedbackListener;
    }

    /**
     * Both buttons must exist in the row's layout, because neither is checked for null here.
     */
    private void hideFeedbackButtons(ChatUserViewHolder chatUserViewHolder) {
        chatUserViewHolder.getReviewYes().setVisibility(View.GONE);
        chatUserViewHolder.getReviewNo().setVisibility(View.GONE);
    }

    private void linkifyText(TextView messageTextView) {
        Pattern web_url = Patterns.WEB_URL;
        Pattern phone = Patterns.PHONE;

        Linkify.TransformFilter filter = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(Matcher match, String url) {
                // The link body is the matched text unchanged.
                return match.group();
            }
        };

        Linkify.addLinks(messageTextView, web_url, "http://", null, filter);
        Linkify.addLinks(messageTextView, phone, "tel:", null, filter);
    }

    /**
     * Callbacks for answers to confirmation prompts. onYes and onNo receive the adapter position
     * of the prompt row.
     */
    public interface OnFeedback {
        void onYes(int position);
        void onNo(int position);
        void onNotSure();
    }
}
