/*
 * Coordinates the multi-question chat screen: the fragment's views, the question list adapter,
 * each question's chat adapter, and the socket layer that sends messages. One lazily built
 * instance is shared; getInstance attaches the shared ChatroomModel, and that model keeps the
 * selected conversation position, with -1 meaning none, plus two-way maps between positions and
 * socket conversation ids. setParentFragment and initialize must run before the view and send
 * methods, because those methods use the fragment, questionsModel and the MultiChatAdapter. The
 * typical flow is textBoxSelected or onClickedContinueConversation to pick a question and set
 * currentAdapter, then sendClicked or typingCancelled to act on that adapter's rows and clear the
 * selection.
 */
package org.o2o.WorkIt.controllers;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.amazonaws.services.s3.AmazonS3;

import java.util.List;

import org.json.JSONException;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.adapter.ChatUserAdapter;
import org.o2o.WorkIt.features.multichat.ChatroomModel;
import org.o2o.WorkIt.features.multichat.MultiChatSocketUtil;
import org.o2o.WorkIt.features.multichat.QuestionsModel;
import org.o2o.WorkIt.features.multichat.utils.MultiChatViewUtils;
import org.o2o.WorkIt.fragment.MultiChatFragment;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.multichat.MessageBox;
import org.o2o.WorkIt.multichat.MultiChatComponent;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SocketUserUtil;
import org.o2o.WorkIt.util.aws.S3Manager;
import org.o2o.WorkIt.view.ChatScrollNav.ChatScrollAdapter;
import org.o2o.WorkIt.view.ChatScrollNavigation;
import org.o2o.WorkIt.view.MultiChat.MultiChatAdapter;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ViewUtil;

public class MultiChatController {

    private static final String TAG = "MultiChatController";

    private static MultiChatController _instance;
    private static MultiChatMessageHandler multichatMessageHandler = new MultiChatMessageHandler();
    private static SocketUserUtil.SocketUserListener socketUserListener;
    private QuestionsModel questionsModel;
    private ChatroomModel chatroomModel;

    private MultiChatFragment parentFragment;
    private MultiChatComponent multiChatComponent;
    /**
     * Flipped by lockPressed. sendClicked reads it to stamp the question as private ("1"/"0") and
     * to pass it when creating a conversation.
     */
    private boolean isLocked = false;
    /**
     * Chat adapter of the question being written to. textBoxSelected and
     * onClickedContinueConversation set it; sendClicked and typingCancelled add or remove its last
     * row.
     */
    private ChatUserAdapter currentAdapter;

    private AmazonS3 mS3;
    /**
     * Static, so it outlives reset until initialize builds a new one.
     */
    private  static MultiChatAdapter multiChatAdapter;

    private ChatScrollNavigation scrollNavigation;

    private static RecyclerView multiChatRV;



    public interface TypingHandler {

        void onTypingChanged(boolean isTyping);

    }

    /**
     * Registered on the chatroom model in onViewCreated. True shows the cover view that catches
     * taps outside the text box and opens the keyboard; false hides both.
     */
    private TypingHandler typingHandler = new TypingHandler() {
        @Override
        public void onTypingChanged(boolean isTyping) {
            Log.d("test-001", "main typing event");
            if (isTyping == true) {
                Log.d("test-001", "is user typing");

                parentFragment.getClickOutsideCover().setEnabled(true);
                parentFragment.getClickOutsideCover().setVisibility(View.VISIBLE);
                ViewUtil.showKeyboard(parentFragment.getChatText());
            } else {
                Log.d("test-001", "is user not typing");
                parentFragment.getClickOutsideCover().setVisibility(View.GONE);

                // Any exception from hiding the keyboard is only logged, so typing-state changes
                // still finish.
                try {
                    ViewUtil.hideKeyboard(parentFragment.getActivity());
                } catch (Exception e) {
                    Log.d(TAG, "error hiding keyboard", e);
                }
            }
        }
    };

    public MultiChatController() {

        SecurePreferenceUtil.getUserId(WorkItApplication.getContext());
        if(Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage() != null ) {
            Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage().getId();
        }
    }

    /**
     * After reset clears _instance, the next call builds a new controller with the current
     * ChatroomModel.
     */
    public static MultiChatController getInstance() {
        if (_instance == null) {
            _instance = new MultiChatController();
            _instance.chatroomModel = ChatroomModel.getInstance();
        }
        return _instance;
    }

    /**
     * Needs setParentFragment first. The handler is set before observing, and the fragment is the
     * LiveData lifecycle owner, so observation ends with the fragment.
     */
    public void onViewCreated() {
        this.parentFragment.getLockIcon().setVisibility(View.GONE);

        mS3 = S3Manager.getS3Instance();

        chatroomModel.setTypingHandler(typingHandler);
        chatroomModel.getIsUserTypingLiveData().observe(_instance.parentFragment, chatroomModel.getIsUserTypingObserver());
    }

    public int getCurrentConversationPosition() {
        return chatroomModel.getCurrentConversationPosition();
    }

    /**
     * A null id means the selected question has not been posted to the socket yet.
     */
    public boolean isFirstMessageOfAQuestion() {

        int conversationPosition = chatroomModel.getCurrentConversationPosition();
        String conversationId = chatroomModel.getConversationId(conversationPosition);
        return conversationId == null;
    }

    public void setCurrentConversationPosition(int position) {
        Log.d(TAG, "current conv position : " + position);
        chatroomModel.setCurrentConversationPosition(position);
    }

    public boolean isTyping() {
        return chatroomModel.isTyping();
    }

    /**
     * Sets both typing states kept by the chatroom model together, as sendClicked and
     * typingCancelled also do.
     */
    public void setTyping(boolean typing) {
        chatroomModel.setTyping(typing);
        chatroomModel.setIsUserTyping(typing);
    }

    /**
     * Hands the same RecyclerView to the socket util as well.
     */
    public void setMultiChatRV(RecyclerView rv) {
        multiChatRV = rv;
        MultiChatSocketUtil.getInstance().setMultiChatRV(rv);
    }

    public MultiChatAdapter getMultiChatAdapter() {
        return multiChatAdapter;
    }

    /**
     * Needs currentAdapter to hold at least one row, since the last row is read before anything is
     * added. With no conversation id a new conversation is created; otherwise the text goes to the
     * existing one. Either way the selection ends at -1.
     */
    public void sendClicked(String message) {

        if (message.isEmpty()) {
            AlertUtil.showToast("Message can not be empty", getParentFragment().getActivity());
            return;
        }

        parentFragment.getLockIcon().setVisibility(View.GONE);

        chatroomModel.setTyping(false);
        chatroomModel.setIsUserTyping(false);
        parentFragment.getChatText().clearFocus();

        // Drops the last row when it is the "..." typing row; the sent message is added in its
        // place below.
        if (this.currentAdapter.getItem(this.currentAdapter.getItemCount() - 1).getOrigin() == ChatUserMessage.ChatUserOrigin.You_Typing) {
            this.currentAdapter.getItems().remove(this.currentAdapter.getItemCount() - 1);
            this.currentAdapter.notifyItemRemoved(this.currentAdapter.getItemCount());
        }

        // Turns the conversation position into the adapter's question index before stamping the
        // private flag.
        int questionIndex = getMultiChatAdapter().getIndex(chatroomModel.getCurrentConversationPosition());
        getMultiChatAdapter().getQuestion(questionIndex).setIsPrivate((this.isLocked == true) ? "1" : "0");
        getMultiChatAdapter().notifyItemChanged(chatroomModel.getCurrentConversationPosition());

        this.currentAdapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), message));
        this.currentAdapter.notifyItemInserted(this.currentAdapter.getItemCount() - 1);


        // SNAP_TO_END lines the target row's bottom up with the list's bottom, so the new message
        // stays in view.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(WorkItApplication.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };

        smoothScroller.setTargetPosition(chatroomModel.getCurrentConversationPosition());

        parentFragment.getChatRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                parentFragment.getChatRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
            }
        }, 350);

        //if it is a new convo
        String conversationId = chatroomModel.getConversationId(getCurrentConversationPosition());

        if (conversationId == null) {

            // If the call throws, nothing after it in this block runs: no request flag, no stored
            // message and no null mapping.
            try {
                // Language 1, as existing conversations send, when the user has no language set.
                int language_id = Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage() == null
                        ? 1 : Session.getInstance(WorkItApplication.getContext()).getUser().getLanguage().getId();

                MultiChatSocketUtil.getInstance().getSocketUserUtil().createConversation(message, this.isLocked, language_id, null);
                chatroomModel.setHasRequestedNewConversationId(true);
                questionsModel.addUserMessage(message, chatroomModel.getCurrentConversationPosition(), QuestionsModel.UserMessageType.message, null);

                // The position is mapped to a null id both ways until a conversation id is known.
                chatroomModel.addPositionToConversationMapping(getCurrentConversationPosition(), null);
                chatroomModel.addConversationToPositionMapping(null, getCurrentConversationPosition());

                Log.d(TAG, "test status");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                AlertUtil.showToast(this.parentFragment.getString(R.string.socket_connection_error),
                        this.parentFragment.getActivity());
            }

        } else {
            //existing conversations get the message appended
            try {
                // Unlike the new-conversation branch, the message is stored below even when
                // sending throws.
                MultiChatSocketUtil.getInstance().getSocketUserUtil().message(conversationId, message, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                AlertUtil.showToast(this.parentFragment.getString(R.string.socket_connection_error),
                        this.parentFragment.getActivity());
            }

            questionsModel.addUserMessage(message, chatroomModel.getCurrentConversationPosition(), QuestionsModel.UserMessageType.message, null);
        }

        this.setCurrentConversationPosition(-1);
        multiChatComponent.setMessageBoxState(MessageBox.State.no_conversation_selected);
    }

    /**
     * Clears the selection and typing state, then removes currentAdapter's last row, the "..."
     * typing row that textBoxSelected added. The first branch also drops a new question that was
     * never posted.
     */
    public void typingCancelled() {
        Log.d(TAG, "typing cancelled here");


        this.setCurrentConversationPosition(-1);
        chatroomModel.setTyping(false);
        chatroomModel.setIsUserTyping(false);


        int questionCount = questionsModel.getQuestions().size();

        //last question (list index 0) is a new, not yet posted one and not the only question
        if (questionsModel.getQuestions().get(0).getSocketConversationId() == null && questionCount != 1) {
            multiChatAdapter.removeLastItemIfItsANewQuestion();
            multiChatAdapter.notifyDataSetChanged();
            parentFragment.getChatText().clearFocus();
            // After removal the count equals the removed row's index, so that is the index
            // notified.
            this.currentAdapter.getItems().remove(this.currentAdapter.getItemCount() - 1);
            this.currentAdapter.notifyItemRemoved(this.currentAdapter.getItemCount());

        } else if (questionCount == 1) {
            //does not have any questions at all
            parentFragment.getChatText().clearFocus();
            this.currentAdapter.getItems().remove(this.currentAdapter.getItemCount() - 1);
            this.currentAdapter.notifyItemRemoved(this.currentAdapter.getItemCount());

        } else {
            //just cancelled out selecting a question
            parentFragment.getChatText().clearFocus();
            this.currentAdapter.getItems().remove(this.currentAdapter.getItemCount() - 1);
            this.currentAdapter.notifyItemRemoved(this.currentAdapter.getItemCount());

        }
    }

    public void setParentFragment(MultiChatFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public MultiChatFragment getParentFragment() {
        return parentFragment;
    }

    public ChatUserAdapter getCurrentAdapter() {
        return currentAdapter;
    }

    public void setCurrentAdapter(ChatUserAdapter adapter) {
        this.currentAdapter = adapter;
    }

    /**
     * Yes/No turn the adapter position into the question list's order: with 5 questions, position
     * 1 becomes 5-(1+1) = 3. That value then serves as both the conversation position and the
     * layout position.
     */
    private MultiChatAdapter.MultiChatAdapterInteraction interactionListener = new MultiChatAdapter.MultiChatAdapterInteraction() {
        @Override
        public void onYesClicked(int itemId, int position) {
            int actualPosition = questionsModel.getQuestions().size() - (position + 1);

            try {
                MultiChatSocketUtil.getInstance().getSocketUserUtil().message(chatroomModel.getConversationId(actualPosition), "yes", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                AlertUtil.showToast(parentFragment.getString(R.string.socket_connection_error),
                        parentFragment.getActivity());
            }

            // findViewByPosition returns a row only while it is laid out.
            RecyclerView recyclerView = multiChatRV.getLayoutManager().findViewByPosition(actualPosition).findViewById(R.id.chat_user_recycler);
            ChatUserAdapter adapter = ((ChatUserAdapter) recyclerView.getAdapter());

            adapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), "yes"));
            adapter.notifyItemInserted(adapter.getItemCount() - 1);

            // The answer is recorded by its type, with no message text.
            questionsModel.addUserMessage(null, actualPosition, QuestionsModel.UserMessageType.yes, null);
        }

        @Override
        public void onNoClicked(int itemId, int position) {
            int actualPosition = questionsModel.getQuestions().size() - (position + 1);

            try {
                MultiChatSocketUtil.getInstance().getSocketUserUtil().message(chatroomModel.getConversationId(actualPosition), "no", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                AlertUtil.showToast(parentFragment.getString(R.string.socket_connection_error),
                        parentFragment.getActivity());
            }

            RecyclerView recyclerView = multiChatRV.getLayoutManager().findViewByPosition(actualPosition).findViewById(R.id.chat_user_recycler);
            ChatUserAdapter adapter = ((ChatUserAdapter) recyclerView.getAdapter());

            adapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You, ChatUserMessage.ChatUserOrigin.You.name(), "no"));
            adapter.notifyItemInserted(adapter.getItemCount() - 1);

            questionsModel.addUserMessage(null, actualPosition, QuestionsModel.UserMessageType.no, null);
        }

        @Override
        public void onNotSureClicked(int itemId, int position) {

        }

        // Selects this question for the next send: its chat adapter becomes currentAdapter and the
        // message box switches to the selected state.
        @Override
        public void onClickedContinueConversation(int itemId, ChatUserAdapter chatUserAdapter) {

            chatroomModel.continueConversationOnAQuestion(itemId);

            currentAdapter = chatUserAdapter;
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(WorkItApplication.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_END;
                }
            };

            smoothScroller.setTargetPosition(itemId);

            parentFragment.getChatRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d("test-scroll", "third delay");
                    parentFragment.getChatRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
                }
            }, 350);

            parentFragment.getChatText().setHint("Add message to question");

            multiChatComponent.setMessageBoxState(MessageBox.State.conversation_selected);
        }

        @Override
        public void onItemLoaded(String id) {
            Log.d(TAG, "conv id added : " + id);

        }

        @Override
        public void onAllItemsLoaded() {
            Log.d(TAG, "all loaded");
        }

        // Shows the lock icon so the new question can be marked private, and resizes the scroll
        // navigation to the new question count.
        @Override
        public void onAskAQuestionClicked() {
            chatroomModel.askAQuestionClicked(getMultiChatAdapter());


            multiChatComponent.setMessageBoxState(MessageBox.State.ask_a_question_clicked);
            parentFragment.getLockIcon().setVisibility(View.VISIBLE);

            ((ChatScrollAdapter) scrollNavigation.getScrollContent().getAdapter()).setItemCount(questionsModel.getQuestions().size());
            scrollNavigation.getScrollContent().getAdapter().notifyDataSetChanged();
        }
    };


    /**
     * Shows the click cover at once. 400 ms later, if no question is selected, it scrolls to
     * position questions.size(). After another 350 ms it adds a "..." typing row to the last
     * question (index size-1) and selects it.
     */
    public void textBoxSelected() {
        Log.d("test-002", "textbox selected");
        parentFragment.getClickOutsideCover().setEnabled(true);
        parentFragment.getClickOutsideCover().setVisibility(View.VISIBLE);

        Log.d("test-002", "click disabled");

        MultiChatViewUtils.momentarilyDisableClick(parentFragment.getClickOutsideCover());


        parentFragment.getChatRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (chatroomModel.getCurrentConversationPosition() == -1) {

                    parentFragment.getChatRecyclerView().scrollToPosition(questionsModel.getQuestions().size());
                    final int questionPosition = questionsModel.getQuestions().size() - 1;


                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            RecyclerView recyclerView = multiChatRV.getLayoutManager().findViewByPosition(questionPosition).findViewById(R.id.chat_user_recycler);
                            ChatUserAdapter adapter = ((ChatUserAdapter) recyclerView.getAdapter());

                            adapter.getItems().add(new ChatUserMessage(ChatUserMessage.ChatUserOrigin.You_Typing, ChatUserMessage.ChatUserOrigin.You.name(), "..."));
                            adapter.notifyItemInserted(adapter.getItemCount() - 1);

                            // Scrolls 270 px further so the added typing row is visible.
                            multiChatRV.scrollBy(0, 270);

                            setCurrentConversationPosition(questionPosition);
                            currentAdapter = adapter;
                        }
                    }, 350);


                }
            }
        }, 400);
    }



    /**
     * Starts the smooth scroll at once, where sendClicked waits 350 ms.
     */
    public void scrollTo(int position) {
        Log.d(TAG, "scroll to " + position);
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(WorkItApplication.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };

        smoothScroller.setTargetPosition(position);

        parentFragment.getChatRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public void setScrollNavigation(ChatScrollNavigation navigationView) {
        this.scrollNavigation = navigationView;
        MultiChatSocketUtil.getInstance().setScrollNavigation(scrollNavigation);
    }

    public ChatScrollNavigation getScrollNavigation() {
        return scrollNavigation;
    }

    /**
     * Needs getInstance first so chatroomModel is set. For 3 questions, list index 0 maps to
     * position 2 and index 2 to position 0, in both directions.
     */
    public void initialize(AppCompatActivity activity, RecyclerView questionsRv, GetQuestionsResponse questionsResponse) {
        questionsModel = QuestionsModel.getInstance(questionsResponse.getQuestions(), questionsResponse);


        int questionCount = questionsResponse.getQuestions().size();

        List<Question> questionList = questionsResponse.getQuestions();
        chatroomModel.setQuestions(questionList);

        for (int i = 0; i < questionList.size(); i++) {
            chatroomModel.addConversationToPositionMapping(questionList.get(i).getSocketConversationId(), questionCount - (i + 1));
            chatroomModel.addPositionToConversationMapping(questionCount - (i + 1), questionList.get(i).getSocketConversationId());
        }


        // Replaces the static adapter and connects the Yes/No/continue/ask callbacks to it.
        multiChatAdapter = new MultiChatAdapter(activity, questionsRv, questionsResponse);

        multiChatAdapter.setAdapterInteractionListener(this.interactionListener);
    }

    public void scrollToLastItemInChatroom(final int currentItemCount, final boolean smoothly) {

        getMultiChatAdapter().scrollToLastItemInChatRoom(currentItemCount, smoothly);
    }

    public GetQuestionsResponse getQuestions() {

        return getMultiChatAdapter().getQuestionsResponse();
    }

    public void lockPressed() {
        isLocked = !isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public AmazonS3 getS3() {
        return mS3;
    }

    public void setMultiChatComponent(MultiChatComponent multiChatComponent) {
        this.multiChatComponent = multiChatComponent;
    }

    public void testClicked() {
        Log.d(TAG, "clicked test");
    }

    public void closeSocket() {
        MultiChatSocketUtil.getInstance().closeSocket();
    }

    /**
     * The listener is set up before the connection opens, so socket events reach this controller.
     */
    public void openSocketConnection() {
        MultiChatSocketUtil.getInstance().initializeSocketListener(this);
        MultiChatSocketUtil.getInstance().openSocketConnection(this.parentFragment);

    }

    /**
     * The file path is stored between "[IMG]" markers against the current position, before the
     * selection is reset to -1.
     */
    public void sendImage(String file) {
        MultiChatSocketUtil.getInstance().sendImage(file, multiChatRV);
        chatroomModel.setTyping(false);
        chatroomModel.setIsUserTyping(false);
        questionsModel.addUserMessage("[IMG]" + file + "[IMG]", chatroomModel.getCurrentConversationPosition(), QuestionsModel.UserMessageType.message, null);

        this.setCurrentConversationPosition(-1);
        multiChatComponent.setMessageBoxState(MessageBox.State.no_conversation_selected);
    }

    public void onKeyboardOpen() {

    }

    public void onKeyboardClosed() {

    }

    /**
     * Clears only the model and the instance; the static adapter and RecyclerView stay until
     * replaced.
     */
    public void reset() {
        chatroomModel.reset();

        _instance = null;
    }


    public void printState() {

        Log.d(TAG, "\n===MC State===\n");

        Log.d(TAG, chatroomModel.toString());

        Log.d(TAG, "\n===MC State===\n");
    }
}
