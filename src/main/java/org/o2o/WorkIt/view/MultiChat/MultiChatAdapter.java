/*
 * Drives an outer RecyclerView in which each row is one of the user's questions shown as its own
 * small chat, followed by one trailing row holding an ask-a-question button. Counts and content
 * come from the shared QuestionsModel, whose list is shown reversed, so the last question appears
 * first. Binding a question row builds a fresh ChatUserAdapter of that question's messages for the
 * row's inner list and tags each message with a sender origin. Loading, feedback and
 * continue-conversation clicks are reported to the MultiChatAdapterInteraction listener, which
 * must be set before binding. scrollToLastItemInChatRoom scrolls the outer list to a row and, for
 * a new question, further down to its latest entries.
 */
package org.o2o.WorkIt.view.MultiChat;

import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.adapter.ChatUserAdapter;
import org.o2o.WorkIt.features.multichat.QuestionsModel;
import org.o2o.WorkIt.model.api.Message;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.util.FabricUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

public class MultiChatAdapter extends RecyclerView.Adapter<MultiChatViewHolder> {
    private final String TAG = MultiChatAdapter.class.getSimpleName();

    /**
     * Callbacks the adapter sends out: continue clicks with the row position and that row's inner
     * adapter, yes/no answers from a row's feedback bubbles, onItemLoaded with the conversation id
     * of each question row as it is bound, onAllItemsLoaded after each question row's messages are
     * attached, and onAskAQuestionClicked from the button row.
     */
    public interface MultiChatAdapterInteraction {
        void onClickedContinueConversation (int chatsAdapterPosition, ChatUserAdapter adapter);
        void onYesClicked(int questionsAdapterPosition, int chatMessagesAdapterPosition);
        void onNoClicked(int questionsAdapterPosition, int chatMessagesAdapterPosition);
        void onNotSureClicked(int questionsAdapterPosition, int chatMessagesAdapterPosition);
        void onItemLoaded(String uuid);
        void onAllItemsLoaded();
        void onAskAQuestionClicked();
    }

    /**
     * Dereferenced without a null check in binding and in the click handlers, so
     * setAdapterInteractionListener has to be called before the list first lays out.
     */
    private MultiChatAdapterInteraction adapterInteractionListener;
    private List<MultiChatItem> multiChatItems;

    private AppCompatActivity activity;
    private RecyclerView rv;
    private GetQuestionsResponse questionsResponse;
    /**
     * Shared question store behind the item count, view types and row content; if getInstance
     * throws in the constructor it stays null.
     */
    QuestionsModel questionsModel;
    /**
     * Keeps the activity for building inner layout managers and the outer RecyclerView for
     * scrolling.
     */
    public MultiChatAdapter(AppCompatActivity activity, RecyclerView rv, GetQuestionsResponse questionsResponse) {
        this.multiChatItems = new ArrayList<>();
        this.activity = activity;
        this.rv = rv;
        this.questionsResponse = questionsResponse;
        try {
            this.questionsModel = QuestionsModel.getInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addTransientImageBubble () {

    }

    @Override
    public MultiChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.chatroom.getValue()) {
            return new MultiChatViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_multi_chat_item, parent, false));
        }
        // The button row gets its own layout; chat rows and any unrecognised view type fall
        // through to the chat item layout.
        if (viewType == ViewType.qna_button.getValue()) {
            return new MultiChatViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_multi_chat_item_button, parent, false));
        } else {
            return new MultiChatViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_multi_chat_item, parent, false));
        }
    }

    /**
     * Integer ids returned from getItemViewType and matched in onCreateViewHolder.
     */
    public enum ViewType {
        chatroom(1),
        qna_button(2)
        ;

        private int value;

        public int getValue() {
            return value;
        }

        ViewType(int value) {
            this.value = value;
        }
    }


    @Override
    public void onBindViewHolder(final MultiChatViewHolder holder, final int position) {
        // Fills the row first; for the button row this does nothing, leaving only the listeners
        // below.
        addMessagesToAdapter(holder, position);
        // Set on every bind, replacing the previous bind's listener and the one the view binding
        // installed, so a click uses this bind's position.
        holder.getBtnContinueConversation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUserAdapter adapter = ((ChatUserAdapter) holder.getChatMessagesRV().getAdapter());
                adapterInteractionListener.onClickedContinueConversation(position, adapter);
                // After notifying the listener, a typing placeholder from You is appended to the
                // end of the row's inner list and that single insertion at the last index is
                // announced; it lives only in this inner adapter and is lost when the row is
                // rebound, since binding builds a new adapter from the model.
                adapter.getItems().add(new ChatUserMessage(
                        ChatUserMessage.ChatUserOrigin.You_Typing,
                        ChatUserMessage.ChatUserOrigin.You.name(),
                        "..."));
                holder.getChatMessagesRV().getAdapter().notifyItemInserted(adapter.getItemCount() - 1);
            }
        });
        // The null check skips rows whose inflated layout has no ask button.
        if (holder.getAskButton() != null)
            holder.getAskButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterInteractionListener.onAskAQuestionClicked();
                }
            });

    }

    @Override
    public int getItemCount() {
        // One row per question plus the trailing ask-question row: for 3 questions this returns 4,
        // with positions 0 to 2 as chats and 3 as the button.
        return questionsModel.getNumberOfQuestions() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the question count, the final one, is the button row.
        return (position == questionsModel.getNumberOfQuestions() ? ViewType.qna_button : ViewType.chatroom).getValue();
    }

    SpringSystem springSystem;
    Spring spring;

    FragmentManager fm;
    FragmentTransaction transaction;

    {
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
    }

    private void addMessagesToAdapter(final MultiChatViewHolder holder, int position){
        int numberOfQuestions = questionsModel.getNumberOfQuestions();
        // Items are shown in reverse order of the question list
        int thisItemIndex = numberOfQuestions - (position + 1);
        // With 3 questions, position 0 maps to index 2 and position 2 to index 0; the button row
        // at position 3 would give -1, which this check keeps from being used.
        if(position < numberOfQuestions) {
            ArrayList<ChatUserMessage> thisItemChatUserMessages = new ArrayList<>();
            // The row header shows the question's readable tag label.
            String tagLabel = questionsModel.getQuestions().get(thisItemIndex).getHumanReadableTagNameLabel();
            holder.getTagName().setText(tagLabel);

            // The timestamp view is optional in the holder, so it is only filled when the layout
            // has one.
            if (holder.getTimeStamp() != null)
                holder.getTimeStamp().setText(questionsModel.getQuestions().get(thisItemIndex).getCreatedAgo());

            // The privacy flag is a string: "0" shows the unlock icon, "1" the lock icon,
            // "unknown" hides the indicator but keeps its space; any other value leaves it visible
            // with whatever image it already had.
            String isPrivate = questionsModel.getQuestions().get(thisItemIndex).getIsPrivate();
            // Visibility is reset first because a recycled row may have been hidden by an earlier
            // "unknown" question.
            holder.getPrivacyStatusIndicator().setVisibility(View.VISIBLE);
            if (isPrivate.equals("0")) {
                holder.getPrivacyStatusIndicator().setImageResource(R.drawable.ic_common_unlock);

            } else if (isPrivate.equals("1")) {
                holder.getPrivacyStatusIndicator().setImageResource(R.drawable.ic_common_lock);
            } else if (isPrivate.equals("unknown")) {
                holder.getPrivacyStatusIndicator().setVisibility(View.INVISIBLE);
            }

            // Reports this row's socket conversation id on every bind, so the listener can hear
            // the same id again when a row scrolls back into view.
            adapterInteractionListener
                    .onItemLoaded(questionsModel.getQuestions().get(thisItemIndex).getSocketConversationId());

            // The bot greets the user to start the conversation
            thisItemChatUserMessages.add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.Watson, "Assistant Bot",
                    "Hi, how can we help you?", questionsModel.getQuestions().get(thisItemIndex).getCreatedAgo()));
            // Each server message becomes one bubble after the greeting, in the order the question
            // holds them.
            for (Message message : questionsModel.getQuestions().get(thisItemIndex).getmMessages()) {
                // Sender ids are compared with the logged-in user's stored id and the configured
                // Watson id to pick the origin below.
                boolean isYou = (message.getUser().getId() == SecurePreferenceUtil.getUserId(WorkItApplication.getContext()));
                boolean isWatson = (message.getUser().getId() == Config.API.WATSON_USER_ID);

                // The feedback flag belongs to the question, so every message in the row carries
                // the same value.
                boolean hasUserFeedback =questionsModel.getQuestions().get(thisItemIndex).hasUserFeedback();

                // Origin precedence: your own messages win, then a Watson message whose text is
                // exactly "Did we answer your question?" becomes Watson_and_You, then other Watson
                // messages become Watson, and anything else counts as Expert.
                ChatUserMessage.ChatUserOrigin origin;
                if (isYou) {
                    origin = ChatUserMessage.ChatUserOrigin.You;
                } else if (isWatson && message.getMessage().equals("Did we answer your question?")) {
                    origin = ChatUserMessage.ChatUserOrigin.Watson_and_You;
                } else if (isWatson) {
                    origin = ChatUserMessage.ChatUserOrigin.Watson;
                } else {
                    origin = ChatUserMessage.ChatUserOrigin.Expert;
                }

                String nickname;
                if ("tenantA".equals("tenantB")) {
                    if (isYou) {
                        nickname = ChatUserMessage.ChatUserOrigin.You.name();
                    } else if (isWatson) {
                        nickname = message.getUser().getFullName();
                    } else {
                        nickname = message.getUser().getUsername();
                    }
                } else {
                    // In this branch your messages are labelled with the You enum name, and
                    // everyone else, Watson included, by username.
                    if (isYou) {
                        nickname = ChatUserMessage.ChatUserOrigin.You.name();
                    } else {
                        nickname = message.getUser().getUsername();
                    }
                }

                // A missing nickname for the user named "watson" falls back to the bot's display
                // name.
                if ((nickname == null) && (message.getUser().getUsername().equals("watson"))) {
                    nickname = "Assistant Bot";
                }
                if (nickname == null) {
                    Log.d(TAG, "pause");
                    nickname = (message.getUser().getUsername());
                }

                Log.d("test-bot-name", (origin.name() + " : " + nickname + " : " + isWatson + " : " + isYou + " : " + message.getUser().getUsername() + " : Assistant Bot"));

                // Each bubble carries the origin, label, text, relative send time and the
                // question's feedback flag, plus the sender's profile image url.
                ChatUserMessage chatUserMessage = new ChatUserMessage(
                        origin, nickname,
                        message.getMessage(), message.getSentAgo(), hasUserFeedback);
                chatUserMessage.setImageUrl(message.getUser().getProfileImageUrl());
                thisItemChatUserMessages.add(chatUserMessage);


            }

            // A new layout manager and ChatUserAdapter are created on every bind, so the inner
            // list reflects the model as it is now rather than the recycled row's previous
            // question.
            holder.getChatMessagesRV().setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
            holder.getChatMessagesRV().setAdapter(new ChatUserAdapter(thisItemChatUserMessages));
            holder.getChatMessagesRV().getAdapter().notifyDataSetChanged();
            // Called once per bound question row, not once for the whole list.
            adapterInteractionListener.onAllItemsLoaded();


            ((ChatUserAdapter) holder.getChatMessagesRV().getAdapter()).setOnFeedbackListener(new ChatUserAdapter.OnFeedback() {
                @Override
                public void onYes(int adapterPosition) {
                    Log.d(TAG, "yess pressed");
                    // Forwards the inner adapter position of the answered bubble together with the
                    // question's model index, not the outer row position.
                    adapterInteractionListener.onYesClicked(adapterPosition, thisItemIndex);

                }

                @Override
                public void onNo(int adapterPosition) {
                    Log.d(TAG, "no pressed");
                    adapterInteractionListener.onNoClicked(adapterPosition, thisItemIndex);
                }

                @Override
                public void onNotSure() {
                    Log.d(TAG, "not sure sent");

                }
            });

            if(position < questionsModel.getQuestions().size()) {
                // Alternates shading by outer position: even rows use inactive colour one and odd
                // rows colour two, applied to the inner list, timestamp and bottom bar together.
                if (position % 2 == 0) {
                    holder.getChatMessagesRV().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_one));
                    holder.getTimeStamp().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_one));
                    holder.getBottomBar().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_one));
                } else {
                    holder.getChatMessagesRV().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_two));
                    holder.getTimeStamp().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_two));
                    holder.getBottomBar().setBackgroundColor(WorkItApplication.getContext().getResources().getColor(R.color.app_background_inactive_color_two));
                }
            }
        }
    }

    public void setAdapterInteractionListener(MultiChatAdapterInteraction listener) {
        this.adapterInteractionListener = listener;
    }

    public GetQuestionsResponse getQuestionsResponse() {
        return questionsModel.getQuestionsResponse();
    }

    /**
     * Converts an outer row position to a model index with the same reversal used when binding:
     * with 4 questions, position 0 gives 3 and position 3 gives 0.
     */
    public int getIndex(int i) {
        return (questionsModel.getQuestions().size() - (i + 1));
    }

    /**
     * Takes a model index, not a row position; row positions go through getIndex first.
     */
    public Question getQuestion(int index) {
        return questionsModel.getQuestions().get(index);
    }

    /**
     * Inserting at model index 0 puts the new question in the last chat row, just above the ask
     * button: with 3 questions it lands at position 3 and the button moves to 4. No change is
     * notified here, so callers must notify the adapter.
     */
    public void addQuestion(Question question) {
        this.questionsModel.getQuestions().add(0, question);
    }

    /**
     * Delegates to the model; like addQuestion, it sends no change notification.
     */
    public void removeLastItemIfItsANewQuestion() {
        this.questionsModel.removeLastItemIfItsANewQuestion();
    }

    /**
     * Scrolls the outer list to the row at position; for a new question it then scrolls further so
     * the row's recent messages come into view.
     */
    public void scrollToLastItemInChatRoom(final int position, boolean isNewQuestion) {
        rv.scrollToPosition(position);
        if (isNewQuestion) {
            // Post a runnable so the layout heights are calculated before
            // working out where to scroll to

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Needs the row to be bound and laid out; a missing holder or entry view ends
                    // in the NullPointerException caught below.
                    try {
                        // getLocationInWindow fills location[0] with x and location[1] with y.
                        int location[] = new int[2];
                        // Finds the inner list's second-to-last entry, e.g. index 3 when it holds
                        // 5 bubbles, and reads its position in the window.
                        int existingEntries = ((MultiChatViewHolder)rv
                                .findViewHolderForAdapterPosition(position)).getChatMessagesRV()
                                .getAdapter().getItemCount();

                                ((MultiChatViewHolder)rv
                                .findViewHolderForAdapterPosition(position)).getChatMessagesRV()
                                .getLayoutManager().findViewByPosition(existingEntries - 2)
                                .getLocationInWindow(location);

                        // Moves the outer list by that entry's y in the window, bringing it up
                        // toward the top.
                        int newScrollByValue = location[1];
                        rv.scrollBy(0, newScrollByValue);

                    } catch (NullPointerException e) {
                        // Failures are only logged to Fabric under the network tag; the list stays
                        // where the first scroll left it.
                        Fabric.getLogger().d(FabricUtil.Tags.network.name(),
                                "Error Scrolling to location in expert " +
                                        "notification.", e);
                    }
                }
            }, 250);
        }
    }
}
