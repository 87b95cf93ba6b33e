/*
 * Shows a list of questions from the API and picks the endpoint from a Mode stored in the fragment
 * arguments. onActivityCreated reads that mode, makes two adapters and attaches the
 * saved-questions adapter in saved mode or the general one otherwise. It wires item clicks either
 * to a chat screen or to a detail fetch followed by a question screen, then calls updateQuestions
 * for the first page. updateQuestions replaces the adapter's items, while loadQuestions appends a
 * further page when the list hits bottom or on refresh. Both methods share nextPage, and paging
 * goes ahead only while it holds a Double.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.WorkitJourneyJsonUtil;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter.QuestionAdapter;
import org.o2o.WorkIt.adapter.SavedQuestionsAdapter;
import org.o2o.WorkIt.model.api.Question;
import org.o2o.WorkIt.model.api.QuestionDetails;
import org.o2o.WorkIt.model.api.response.GetQuestionsResponse;
import org.o2o.WorkIt.model.api.response.QuestionDetailsResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;
import us.ixbebex.util.journey.fragment.JourneyParentFragment;

public class QuestionsFragment extends _Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static String FRAGMENT_ID = "Topic_Fragment";
    @BindView(R.id.questions_no_items)
    TextView vNoItems;
    @BindView(R.id.questions_questions)
    RecyclerView vQuestions;
    /**
     * Read from the arguments in onActivityCreated, and set to filtered when the filter journey's
     * runnable runs; it picks both the attached adapter and the endpoint used.
     */
    private Mode mode;
    private QuestionAdapter mAdapter;
    private SavedQuestionsAdapter mSavedQuestionAdapter;
    private Menu filterMenu;
    private Map<String, String> filterParams;
    /**
     * The page number from the last reply's pagination. Scroll and refresh load more only when it
     * is a Double, and loadQuestions sets it to null while a page is in flight.
     */
    private Object nextPage;
    private final String TAG = QuestionsFragment.class.getSimpleName();

    /**
     * Stores the mode name and, when present, the id under the tagId key; a missing id later reads
     * back as 0 through Bundle.getLong's default.
     */
    public static QuestionsFragment newInstance(Mode mode, Long topicId) {

        QuestionsFragment fragment = new QuestionsFragment();
        Bundle args = new Bundle();

        args.putString(Arguments.mode.name(), mode.name());
        if (topicId != null) {
            args.putLong(Arguments.tagId.name(), topicId);
        }

        Log.d("QuestionsFragment", "stored values : " + topicId);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the two-argument factory, plus an optional tag name under its own key.
     */
    public static QuestionsFragment newInstance(Mode mode, Long tagId, String tagName) {

        QuestionsFragment fragment = new QuestionsFragment();
        Bundle args = new Bundle();

        args.putString(Arguments.mode.name(), mode.name());
        if (tagId != null) {
            args.putLong(Arguments.tagId.name(), tagId);
        }
        if (tagName != null) {
            args.putString(Arguments.tagName.name(), tagName);
        }
        Log.d("QuestionsFragment", "stored values : " + tagId);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Also stores worksite, state and position as ints, keyed by the FilterParameters names.
     */
    public static QuestionsFragment newInstance(Mode mode, Long topicId, int worksite, int state, int position) {

        QuestionsFragment fragment = new QuestionsFragment();
        Bundle args = new Bundle();

        args.putString(Arguments.mode.name(), mode.name());
        if (topicId != null) {
            args.putLong(Arguments.tagId.name(), topicId);
        }
        args.putInt(FilterParameters.worksite.name(), worksite);
        args.putInt(FilterParameters.state.name(), state);
        args.putInt(FilterParameters.position.name(), position);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_questions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "activity created");

        // Every factory stores the mode name, so valueOf gets one of the Mode constants back.
        mode = Mode.valueOf(getArguments().getString(Arguments.mode.name()));


        // Read once here and captured by both click handlers for their detail requests; the
        // session must hold a user.
        final long userId = Session.getInstance(getContext()).getUser().getId();
        // Both adapters start without items and only one is attached, but updateQuestions and
        // loadQuestions fill whichever one matches the current mode.
        mAdapter = new QuestionAdapter(getContext(), null);
        mSavedQuestionAdapter = new SavedQuestionsAdapter(null, getContext());
        vQuestions.setLayoutManager(
                new LinearLayoutManager(getContext()));
        if (mode == Mode.saved) {
            Log.d(TAG, "saved question adapter set");

            vQuestions.setAdapter(mSavedQuestionAdapter);
        } else {
            vQuestions.setAdapter(mAdapter);
        }

        // In user mode a question not marked done opens the chat screen with its question and
        // conversation ids. In every other case its details are fetched first, because the
        // question screen needs the chatroom id and namespace from that reply.
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener<Question>() {
            @Override
            public void onItemClicked(final Question quest) {
                if (quest != null) {
                    final Long questionId = quest.getApiQuestionId();
                    final String conversationId = quest.getSocketConversationId();
                    // TextUtils.equals accepts null, so a question with no status counts as not
                    // done and goes to chat.
                    if (mode == Mode.user && !TextUtils.equals("done", quest.getStatus())) {
                        final ChatUserFragment fragment = ChatUserFragment.newInstance(questionId, conversationId);
                        ((MainActivity) getActivity()).stackFragment(fragment, quest.getTitle(), new Runnable() {
                            @Override
                            public void run() {
                                // The runnable handed to stackFragment reloads the first page
                                // through updateQuestions.
                                updateQuestions();
                            }
                        });
                    } else {

                        ApiUtil.getApiInterface().getQuestionDetails(quest.getApiQuestionId(), userId).enqueue(new ApiCallback<QuestionDetailsResponse>() {
                            @Override
                            protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                                // Assumes a body is present whenever onSuccess is reached.
                                final QuestionDetails apiQuestion = response.body().getQuestion();
                                final QuestionFragment fragment = QuestionFragment.newInstance(quest.getApiQuestionId(), apiQuestion.getChatroomId(),apiQuestion.getNamespace());
                                ((MainActivity) getActivity()).stackFragment(fragment, quest.getTitle(), new Runnable() {
                                    @Override
                                    public void run() {
                                        updateQuestions();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        // Mirrors the handler above for the saved-questions adapter, which is attached only when
        // the mode is saved, so here the chat branch is tested against saved mode.
        mSavedQuestionAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener<Question>() {
            @Override
            public void onItemClicked(final Question quest) {
                if (quest != null) {
                    final Long questionId = quest.getApiQuestionId();
                    final String conversationId = quest.getSocketConversationId();
                    if (mode == Mode.saved && !TextUtils.equals("done", quest.getStatus())) {
                        final ChatUserFragment fragment = ChatUserFragment.newInstance(questionId, conversationId);
                        ((MainActivity) getActivity()).stackFragment(fragment, quest.getTitle(), new Runnable() {
                            @Override
                            public void run() {
                                updateQuestions();
                            }
                        });
                    } else {

                        ApiUtil.getApiInterface().getQuestionDetails(quest.getApiQuestionId(), userId).enqueue(new ApiCallback<QuestionDetailsResponse>() {
                            @Override
                            protected void onSuccess(Call<QuestionDetailsResponse> call, Response<QuestionDetailsResponse> response) {
                                final QuestionDetails apiQuestion = response.body().getQuestion();
                                final QuestionFragment fragment = QuestionFragment.newInstance(quest.getApiQuestionId(), apiQuestion.getChatroomId(),apiQuestion.getNamespace());
                                ((MainActivity) getActivity()).stackFragment(fragment, quest.getTitle(), new Runnable() {
                                    @Override
                                    public void run() {
                                        updateQuestions();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

        vQuestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reached the bottom: fetch the next page if there is one
                if (!recyclerView.canScrollVertically(1) && nextPage instanceof Double) {
                    loadQuestions(vQuestions, (Double) nextPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Runs last, after the adapter and listeners are attached, so the reply lands in the
        // adapter the list shows.
        updateQuestions();
    }

    /**
     * Loads page 1.0 from the endpoint for the current mode and replaces the adapter's items. User
     * and saved modes both call getSavedQuestions. Tagged uses the tag id. Filtered adds the
     * activity controller's filter parameters. Starred has no page argument.
     */
    private void updateQuestions() {

        final ApiCallback<GetQuestionsResponse> callback = new ApiCallback<GetQuestionsResponse>() {
            @Override
            protected void onSuccess(Call<GetQuestionsResponse> call,
                                     Response<GetQuestionsResponse> response) {
                final List<Question> results = response.body().getQuestions();
                Log.d(TAG, "result size : " + results.size());
                // With no pagination in the reply, nextPage keeps whatever value it held before.
                if (response.body().getPagination() != null) {
                    nextPage = response.body().getPagination().getNextPage();
                }
                // The empty-list label shows only when this reply has zero questions.
                vNoItems.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
                if (mode == Mode.saved) {
                    Log.d(TAG, "saved question adapter set");
                    mSavedQuestionAdapter.setItems(results);
                    mSavedQuestionAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.setItems(results);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        final long userId = Session.getInstance(getContext()).getUser().getId();
        final boolean isAnonymous = Session.getInstance(getContext()).isAnonymous();
        // 0 when the fragment was built without an id.
        final long tagId = getArguments().getLong(Arguments.tagId.name());

        switch (mode) {
            case user:
                if (isAnonymous) {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, 1.0)
                            .enqueue(callback);

                } else {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, 1.0).enqueue(callback);
                }
                break;
            // Anonymous users request the specific question ids kept in secure preferences;
            // signed-in users get the server's starred list.
            case starred:
                if (isAnonymous) {
                    ApiUtil.getApiInterface().getSpecificQuestions(SecurePreferenceUtil.getAnonymousStarredQuestions(getContext()), userId)
                            .enqueue(callback);
                } else {
                    ApiUtil.getApiInterface()
                            .getStarredQuestions(userId)
                            .enqueue(callback);
                }
                break;
            case tagged:
                ApiUtil.getApiInterface()
                        .getTopicQuestions(tagId, userId, 1.0)
                        .enqueue(callback);
                break;
            case saved:
                if (isAnonymous) {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, 1.0)
                            .enqueue(callback);
                } else {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, 1.0)
                            .enqueue(callback);
                }
                break;
            case filtered:
                ApiUtil.getApiInterface()
                        .getFilteredQuestion("local21", tagId, userId, 1.0, ((MainActivity) getActivity()).getController().getFilterParameters())
                        .enqueue(callback);
                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reads the mode from the arguments rather than the field, so the filter item depends on
        // the mode the fragment was created with.
        final Mode menuMode = Mode.valueOf(getArguments().getString(Arguments.mode.name()));
        if (TextUtils.equals(menuMode.name(), Mode.tagged.name()) || TextUtils.equals(menuMode.name(), Mode.filtered.name())) {
            Log.d(TAG, "filtered");
            // Clears any items already in the menu and adds a single filter item with id 0, which
            // onOptionsItemSelected matches.
            menu.clear();
            menu.add(0, 0, 0, "filter").setIcon(R.drawable.ic_filter)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            filterMenu = menu;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Filter item added in onCreateOptionsMenu
            case 0:
                // Sets up the shared journey helper with the topic_filter form type and the
                // project id before the journey screen is stacked. When its runnable runs, mode
                // switches to filtered and the first page is reloaded with the controller's filter
                // parameters.
                WorkitJourneyJsonUtil.newInstance()
                        .setJourneyFileName(WorkItApplication.FormTypes.topic_filter.name())
                        .setFormType(WorkItApplication.FormTypes.topic_filter.name())
                        .setProjectId(SecurePreferenceUtil.getProjectId(getContext()))
                        .finishSetup();

                ((MainActivity) getActivity()).stackFragment(JourneyParentFragment.newInstance(JourneyParentFragment.setupArguments(0, false)), getString(R.string.filter_topic_questions), () -> {
                    mode = Mode.filtered;
                    updateQuestions();
                });
                return true;
        }

        // Items other than the filter go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "refreshing");
        // Refresh here fetches and appends the next page; it does not reload page one.
        if (nextPage instanceof Double) {
            loadQuestions(vQuestions, (Double) nextPage);
        }
    }

    /**
     * Appends one page to the current adapter. Only tagged, filtered, user and saved modes fetch
     * anything.
     */
    private void loadQuestions(final RecyclerView list, final Double page) {
        // The same tag id rule applies as in updateQuestions: 0 when none was stored.
        final long userId = Session.getInstance(getContext()).getUser().getId();
        final boolean isAnonymous = Session.getInstance(getContext()).isAnonymous();
        final long tagId = getArguments().getLong(Arguments.tagId.name());

        final ApiCallback<GetQuestionsResponse> callback = new ApiCallback<GetQuestionsResponse>() {
            @Override
            protected void onSuccess(Call<GetQuestionsResponse> call,
                                     Response<GetQuestionsResponse> response) {
                final List<Question> results = response.body().getQuestions();
                Log.d(TAG, "result size : " + results.size());
                // The reply's next page replaces nextPage, and any value that is not a Double ends
                // paging.
                nextPage = response.body().getPagination().getNextPage();
                // Visibility follows the size of this page alone, not of the whole list.
                vNoItems.setVisibility(results.size() == 0 ? View.VISIBLE : View.GONE);
                if (mode == Mode.saved) {
                    Log.d(TAG, "saved question adapter set");
                    for (Question quest :
                            results) {
                        // Adds straight into the adapter's own item list, then
                        // notifyDataSetChanged redraws the whole list.
                        mSavedQuestionAdapter.getItems().add(quest);
                    }
                    mSavedQuestionAdapter.notifyDataSetChanged();
                } else {
                    for (Question quest :
                            results) {
                        mAdapter.getItems().add(quest);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetQuestionsResponse> call, Throwable t) {
                // The page was not added, so it may be asked for again.
                nextPage = page;
                super.onFailure(call, t);
            }
        };
        // Held back until the reply names the next page, so the list's further scroll events do
        // not ask for this page again.
        nextPage = null;
        // Starred mode falls to default and fetches nothing, so nextPage stays null and paging
        // stops.
        switch (mode) {
            case tagged:
                ApiUtil.getApiInterface()
                        .getTopicQuestions(tagId, userId, page)
                        .enqueue(callback);
                break;
            case filtered:
                ApiUtil.getApiInterface()
                        .getFilteredQuestion("local21", tagId, userId, page, ((MainActivity) getActivity()).getController()
                                .getFilterParameters()).enqueue(callback);
                break;
            case user:
            case saved:
                if (isAnonymous
                        ) {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, page).enqueue(callback);
                } else {
                    ApiUtil.getApiInterface().getSavedQuestions(userId, page).enqueue(callback);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Constant names serve as Bundle keys for the factory arguments.
     */
    private enum Arguments {mode, tagId, tagName}

    public enum Mode {user, tagged, starred, saved, filtered}

    /**
     * Names used as int argument keys by the third factory.
     */
    public enum FilterParameters {worksite, state, position, employmentStatus}

}
