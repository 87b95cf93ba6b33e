/*
 * Shows one question screen from the question id, chatroom id and chatroom name stored in its
 * arguments, which every later step reads back from the bundle. Once the activity is created, it
 * wires the chat link and asks the server for the chatroom's message count to show in that link.
 * It then calls refresh, which fetches the question details for the session user, swaps in child
 * fragments for the question, the answer, a chat preview and its controls, and wires the star and
 * the yes/no feedback buttons. While this fragment is shown, the options menu is emptied, and the
 * action bar is shown again when it stops.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.DestructuredQ2Chat.ContainerControlFragment;
import org.o2o.WorkIt.fragment.DestructuredQ2Chat.ContainerMessageFragment;
import org.o2o.WorkIt.model.api.QuestionDetails;
import org.o2o.WorkIt.model.api.response.GetQ2ChatMessagesResponse;
import org.o2o.WorkIt.model.api.response.QuestionDetailsResponse;
import org.o2o.WorkIt.model.api.response._Response;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;

public class QuestionFragment extends _Fragment {
    private final String TAG = QuestionFragment.class.getSimpleName();
    /**
     * Star toggle; its checked state comes from the stored or server star state, and a change
     * sends a star request or updates the stored list.
     */
    @BindView(R.id.question_star)
    ToggleButton vStar;
    /**
     * Container whose id receives the question child fragment.
     */
    @BindView(R.id.question_question)
    ViewGroup vQuestion;
    /**
     * Container for the answer child fragment; hidden when the question has no answer.
     */
    @BindView(R.id.question_answer)
    ViewGroup vAnswer;
    /**
     * Link that stacks the full chat screen and shows the chatroom's message count once it
     * arrives.
     */
    @BindView(R.id.view_chat)
    TextView viewChat;
    @BindView(R.id.feedback_yes)
    TextView feedbackYes;
    @BindView(R.id.feedback_no)
    TextView feedbackNo;
    /**
     * Yes/no feedback row, shown until the user has given feedback on this question.
     */
    @BindView(R.id.qna_feedback_section)
    LinearLayout qnaFeedBackSection;
    /**
     * Holds the chat preview fragment; its height is logged after each refresh.
     */
    @BindView(R.id.mini_q2_chat)
    NestedScrollView miniQ2Chat;
    /**
     * Holds the controls fragment that feeds the chat preview.
     */
    @BindView(R.id.message_control_section)
    LinearLayout messageControlSection;

    /**
     * All three values go into arguments through update, so they survive the fragment being
     * recreated, along with the fixed chatroom type "question".
     */
    public static QuestionFragment newInstance(long apiQuestionId, long chatroomId, String chatRoomName) {
        Log.d("QuestionFragment", "question id : " + apiQuestionId + " chatroomname : " + chatRoomName + " chatroomId : " + chatroomId);
        QuestionFragment fragment = new QuestionFragment();
        fragment.update(apiQuestionId, chatroomId, chatRoomName);
        return fragment;
    }

    /**
     * Builds a fresh bundle rather than editing the old one, so any earlier keys are dropped; the
     * chatroom keys use Q2ChatFragment's enum names, and every read in this class uses the same
     * names.
     */
    private void update(long apiQuestionId, long chatroomId, String chatRoomName) {
        Bundle args = new Bundle();
        args.putLong(Arguments.apiQuestionId.name(), apiQuestionId);
        args.putLong(Q2ChatFragment.Arguments.chatroomId.name(), chatroomId);
        args.putString(Q2ChatFragment.Arguments.chatroomName.name(), chatRoomName);
        args.putString(Q2ChatFragment.Arguments.chatroomType.name(), "question");
        setArguments(args);
    }

    /**
     * Runs after the view has been created, so the bound views can be wired here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full chat screen gets the same chatroom id and name as this fragment, with
                // type "question".
                Q2ChatFragment fragment = Q2ChatFragment.newInstance(
                        getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()),
                        getArguments().getString(Q2ChatFragment.Arguments.chatroomName.name()),
                        "question"
                );
                // Reads the current stacked title before stacking, so the new title is built from
                // this screen's title through the chatroom_title format.
                final String parentTitle = ((MainActivity) getActivity()).getStacker().getPresentTitle();

                ((MainActivity) getActivity()).stackFragment(
                        fragment,
                        getString(R.string.chatroom_title, parentTitle),
                        null
                );
            }
        });
        // Of this reply only the chatroom's message count is used, to label the chat link.
        ApiUtil.getApiInterface()
                .getQ2ChatMessages(
                        getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()),
                        "question",
                        1
                ).enqueue(new Callback<GetQ2ChatMessagesResponse>() {
            @Override
            public void onResponse(Call<GetQ2ChatMessagesResponse> call, Response<GetQ2ChatMessagesResponse> response) {
                // Retrofit sets an error body on a non-success reply; its toString is shown as a
                // toast.
                if (response.errorBody() != null) {
                    AlertUtil.showToast(response.errorBody().toString(), getActivity());
                } else {
                    int numMessagesInChatroom = response.body().getChatroom().getNumMessages();
                    // A negative count leaves the label unchanged. Zero is still shown. Once the
                    // user has left the screen, the fragment has no context to read the text from.
                    if (numMessagesInChatroom >= 0 && isAdded())
                        viewChat.setText(getString(R.string.see_all_messages_label_with_num, numMessagesInChatroom));
                }
            }

            // On failure the link keeps whatever text it already has.
            @Override
            public void onFailure(Call<GetQ2ChatMessagesResponse> call, Throwable t) {

            }
        });
        // Loads the question once the views exist; updateAndRefresh covers later changes to the
        // arguments.
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, including ones the activity added, so no menu actions show on this
        // screen.
        menu.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * The arguments are replaced in every case, but the reload runs only while a view exists;
     * otherwise the next onActivityCreated calls refresh, which reads the new arguments.
     */
    public void updateAndRefresh(long apiQuestionId, long chatroomId, String chatRoomName) {
        update(apiQuestionId, chatroomId, chatRoomName);
        if (getView() != null) {
            refresh();
        }
    }

    /**
     * Loads the question for the current user, then puts the question, answer and chat child
     * fragments in place of any earlier ones in one transaction and wires the star and feedback
     * controls.
     */
    private void refresh() {
        // The id is read at call time, so a refresh after updateAndRefresh loads the new question.
        long apiQuestionId = getArguments().getLong(Arguments.apiQuestionId.name());
        // The session user's id is sent with the question id; the reply's per-user flags (starred,
        // feedback given) are read below.
        ApiUtil.getApiInterface().getQuestionDetails(apiQuestionId, Session.getInstance(getContext()).getUser().getId()).enqueue(new ApiCallback<QuestionDetailsResponse>() {
            @Override
            protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                // Once the user has left the screen there is nothing to show the question in.
                if (!isAdded()) return;
                final QuestionDetails q = response.body().getQuestion();
                // Every child fragment change goes into this one transaction, committed once
                // below.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Question card: question mode, the poster's username rather than first name, the
                // title as text and an empty image URL.
                transaction.replace(
                        R.id.question_question,
                        QuestionQaFragment.newInstance(
                                true,
                                q.getCreatedOn(),
                                q.getUser(),
                                false,
                                q.getTitle(),
                                ""
                        )
                );
                // With no answer, replace is not called, so an answer fragment from an earlier
                // refresh stays in the container, but hidden.
                if (q.getAnswer() == null) {
                    vAnswer.setVisibility(View.GONE);
                } else {
                    vAnswer.setVisibility(View.VISIBLE);
                    // Answer card: answer mode, the answerer's first name, the answer text and its
                    // image URL.
                    transaction.replace(
                            R.id.question_answer,
                            QuestionQaFragment.newInstance(
                                    false,
                                    q.getAnswer().getUpdated(),
                                    q.getAnswer().getAnsweredBy(),
                                    true,
                                    q.getAnswer().getAnswer(),
                                    q.getAnswer().getImageURL()
                            )
                    );
                }
                final boolean isAnonymous = Session.getInstance(getContext()).isAnonymous();
                // A new control and message pair is made on each refresh, and the control fragment
                // is given the message fragment as its listener before the commit.
                final ContainerControlFragment containerControlFragment = ContainerControlFragment.newInstance();
                transaction.replace(R.id.message_control_section, containerControlFragment);
                // The preview gets the same chatroom id and name, type "question" and 5 as its
                // last argument.
                final ContainerMessageFragment containerMessageFragment = ContainerMessageFragment.newInstance(getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()), getArguments().getString(Q2ChatFragment.Arguments.chatroomName.name()), "question", 5);
                transaction.replace(R.id.mini_q2_chat, containerMessageFragment);
                containerControlFragment.setListener(containerMessageFragment);

                transaction.commit();
                // Shown only when the user has not yet given feedback, and hidden otherwise.
                if (!q.hasUserFeedback()) {
                    qnaFeedBackSection.setVisibility(View.VISIBLE);
                } else {
                    qnaFeedBackSection.setVisibility(View.GONE);
                }
                // Anonymous users' stars come from the locally stored id list; signed-in users'
                // stars come from the server flag. This is set while no listener is attached, so
                // it does not trigger a save.
                vStar.setOnCheckedChangeListener(null);
                vStar.setChecked(
                        isAnonymous
                                ? SecurePreferenceUtil.getAnonymousStarredQuestions(getContext()).contains(q.getApiQuestionId())
                                : q.isStarredByCurrentUser()
                );
                // Anonymous sessions cannot tap the star, since it is disabled for them.
                vStar.setEnabled(!Session.getInstance(getContext()).isAnonymous());
                // The same action runs whatever the new checked state is: anonymous sessions
                // append the question id to the stored list, and signed-in ones send a star
                // request whose reply is not read.
                vStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isAnonymous) {
                            List<Long> starredQuestions = SecurePreferenceUtil.getAnonymousStarredQuestions(getContext());
                            starredQuestions.add(q.getApiQuestionId());
                            SecurePreferenceUtil.setAnonymousStarredQuestions(starredQuestions, getContext());
                        } else {
                            ApiUtil.getApiInterface().star(
                                    q.getApiQuestionId(),
                                    Session.getInstance(getContext()).getUser().getId()
                            ).enqueue(new _Fragment.ApiCallback<_Response>() {
                                @Override
                                protected void onSuccess(Call<_Response> call, Response<_Response> response) {
                                }
                            });
                        }
                    }
                });
                // Feedback is sent only for signed-in sessions, so for anonymous ones the tap does
                // nothing; the row is hidden only when the call's onSuccess runs.
                feedbackYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAnonymous) {
                            ApiUtil.getApiInterface().questionFeedback(
                                    "local21",
                                    q.getApiQuestionId(),
                                    Session.getInstance(getContext()).getUser().getId(),
                                    "yes"
                            ).enqueue(new _Fragment.ApiCallback<_Response>() {
                                @Override
                                protected void onSuccess(Call<_Response> call, Response<_Response> response) {
                                    qnaFeedBackSection.setVisibility(View.GONE);
                                }
                            });
                        }

                    }
                });
                // Same as the yes button, with "no" as the answer.
                feedbackNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAnonymous) {
                            ApiUtil.getApiInterface().questionFeedback(
                                    "local21",
                                    q.getApiQuestionId(),
                                    Session.getInstance(getContext()).getUser().getId(),
                                    "no"
                            ).enqueue(new _Fragment.ApiCallback<_Response>() {
                                @Override
                                protected void onSuccess(Call<_Response> call, Response<_Response> response) {
                                    qnaFeedBackSection.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
                Log.d(TAG, "height of mini q2 : " + miniQ2Chat.getHeight());
            }
        });
        // Runs right away, before the question reply arrives, so the activity rebuilds its menu
        // and this fragment empties it again.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_question;
    }

    /**
     * Key for this fragment's own argument; the chatroom keys come from Q2ChatFragment.Arguments.
     */
    private enum Arguments {
        apiQuestionId,
    }
}
