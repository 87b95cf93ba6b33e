/*
 * Fragment that shows the message history of one question in a bottom-stacked list. newInstance
 * stores the question id and conversation id in the arguments bundle, and onActivityCreated builds
 * the ChatUserAdapter and layout manager before loading the history. The load fetches question
 * details for the id and current user. If the question belongs to someone else it shows an error
 * dialog; otherwise it adds a bot greeting and one bubble per message, tagged by sender origin,
 * then refreshes and scrolls to the last bubble. The continue button adds a placeholder bubble at
 * the end.
 */
package org.o2o.WorkIt.view.MultiChat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.ChatUserAdapter;
import org.o2o.WorkIt.fragment._Fragment;
import org.o2o.WorkIt.model.api.Message;
import org.o2o.WorkIt.model.api.response.QuestionDetailsResponse;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class MultithreadChatRoom extends _Fragment {
    @BindView(R.id.chat_user_recycler)
    RecyclerView chatMessagesRV;

    private ChatUserAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Stored when no question id is given; getLong also returns 0 when the key is missing.
     */
    private static final int UNSET = 0;
    @OnClick(R.id.btn_continue_conversation)
    public void continueConversation(View view) {

        // Appends a You placeholder bubble at the end and announces that one insertion at the last
        // index; mAdapter is only created in onActivityCreated.
        mAdapter.getItems().add(new ChatUserMessage(
                ChatUserMessage.ChatUserOrigin.You,
                ChatUserMessage.ChatUserOrigin.You.name(),
                "..."));
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
    }


    /**
     * Enum names serve as the argument bundle keys.
     */
    private enum Arguments {
        apiQuestionId,
        socketConversationId
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.multithread_chatroom;
    }

    public static MultithreadChatRoom newInstance(Long questionId,
                                     String subjectThreadId) {
        MultithreadChatRoom f = new MultithreadChatRoom();

        Bundle args = new Bundle();
        // The bundle must be attached before the setters run, because they write straight into
        // getArguments().
        f.setArguments(args);

        f.setApiQuestionId(questionId);
        f.setSocketConversationId(subjectThreadId);
        return f;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new ChatUserAdapter();
        mLayoutManager = new LinearLayoutManager(getContext());
        chatMessagesRV.setLayoutManager(mLayoutManager);
        chatMessagesRV.setAdapter(mAdapter);
        // Stacking from the end keeps the newest bubbles at the bottom when the list is shorter
        // than the view.
        mLayoutManager.setStackFromEnd(true);

        chatMessagesRV.setNestedScrollingEnabled(false);

        // Runs after the adapter is attached, so the callback can add to mAdapter.
        loadChatHistory(getApiQuestionId());
    }

    private void setApiQuestionId(Long questionId) {
        // A null id is stored as UNSET, so later reads see 0.
        getArguments().putLong(Arguments.apiQuestionId.name(), questionId == null ? UNSET : questionId);
    }

    private void setSocketConversationId(String subjectThreadId) {
        getArguments().putString(Arguments.socketConversationId.name(), subjectThreadId);
    }

    private long getApiQuestionId() {
        return getArguments().getLong(Arguments.apiQuestionId.name());
    }

    private void loadChatHistory(long questionId) {
        // Captured once as the sender to compare against when tagging messages.
        final long currentUserId = Session.getInstance(getContext()).getUser().getId();
        ApiUtil.getApiInterface().getQuestionDetails(questionId, Session.getInstance(getContext()).getUser().getId())
                .enqueue(new ApiCallback<QuestionDetailsResponse>() {
                    @Override
                    protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                        // The question must belong to the logged in user
                        if(response.body().getQuestion().getUser().getId() != Session.getInstance(getContext()).getUser().getId()) {
                            AlertUtil.showDialog(getActivity(), null, getString(R.string.error_logged_in_as_wrong_user), null);
                            return;
                        }
                        // The greeting is always first and, unlike the outer adapter's greeting,
                        // carries no time.
                        mAdapter.getItems().add(new ChatUserMessage(
                                ChatUserMessage.ChatUserOrigin.Watson, "Assistant Bot",
                                "Hi, how can we help you?"));

                        for (Message message : response.body().getMessages()) {
                            boolean isYou = (message.getUser().getId() == currentUserId);
                            // Origin is picked as in MultiChatAdapter: a Watson message reading
                            // exactly "Did we answer your question?" becomes Watson_and_You, other
                            // Watson text Watson, your own You, and the rest Expert.
                            boolean isWatson = (message.getUser().getId() == Config.API.WATSON_USER_ID);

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

                            final String nickname;

                            // Here every Watson message is labelled "Assistant Bot"; only experts
                            // are labelled by username.
                            if (isYou) {
                                nickname = ChatUserMessage.ChatUserOrigin.You.name();
                            } else if (isWatson) {
                                 nickname = "Assistant Bot";
                            } else {
                                nickname = message.getUser().getUsername();
                            }

                            mAdapter.getItems().add(new ChatUserMessage(origin, nickname, message.getMessage()));
                        }


                        // The greeting guarantees at least one item, so the scroll target below is
                        // never negative.
                        mAdapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private void scrollToBottom() {
        // The last index is count minus one: the greeting plus 4 messages gives 5 items and
        // scrolls to position 4.
        chatMessagesRV.scrollToPosition(mAdapter.getItemCount() - 1);
    }

}
