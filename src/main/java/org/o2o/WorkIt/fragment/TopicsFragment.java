/*
 * Lists topics fetched page by page from the API and opens a topic's questions or its chatroom
 * when tapped. onActivityCreated attaches an empty adapter and requests page 1. Each successful
 * response records the next page number and puts the returned topics at the top of the list. A
 * swipe refresh requests the recorded page when it is a Double and otherwise just stops the
 * spinner. Both click listeners are set again after every successful load.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter.TopicAdapter;
import org.o2o.WorkIt.model.api.Topic;
import org.o2o.WorkIt.model.api.response.GetTagsResponse;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class TopicsFragment extends _Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = TopicsFragment.class.getSimpleName();
    public static String FRAGMENT_ID = "Topic_Fragment";
    @BindView(R.id.topics_topics)
    RecyclerView vTopics;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout vSwipeRefresh;
    private TopicAdapter topicAdapter;
    /**
     * Set from the last response's pagination. It is used only when it is a Double, so null or any
     * other value ends paging.
     */
    private Object nextPage;
    private int currentPage;

    public static TopicsFragment newInstance() {
        return new TopicsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topics;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vSwipeRefresh.setOnRefreshListener(this);
        List<Topic> topicList = new ArrayList<>();
        topicAdapter = new TopicAdapter(topicList);
        vTopics.setLayoutManager(new LinearLayoutManager(getContext()));
        vTopics.setAdapter(topicAdapter);
        // The first page is passed as 1.0 because the API call takes a Double page.
        loadTags(vTopics, 1.0);
    }

    @Override
    public void onRefresh() {
        Log.d(TAG, "refreshing");
        // Example: after page 1 returns a next page of 2.0, a pull loads page 2. If the response
        // gave null, the spinner simply stops.
        if(nextPage instanceof Double){
            loadTags(vTopics, (Double) nextPage);
        }else{
            vSwipeRefresh.setRefreshing(false);
        }
    }
    private void loadTags(RecyclerView vRecyclerView, Double page) {

        // Tags are requested for the current session user's id along with the page.
        Call<GetTagsResponse> call = ApiUtil.getApiInterface().getTags(page, Session.getInstance(getContext()).getUser().getId());

        call.enqueue(new ApiCallback<GetTagsResponse>() {
            @Override
            protected void onSuccess(Call<GetTagsResponse> call, Response<GetTagsResponse> response) {
                nextPage = response.body().getPagination().getNextPage();
                vSwipeRefresh.setRefreshing(false);
                int dataSize = response.body().getTags().size();
                // Each topic is inserted at index 0, so a page of A, B, C appears as C, B, A, and
                // later pages sit above earlier ones.
                for(Topic tpc: response.body().getTags()){
                    topicAdapter.getItems().add(0,tpc);
                }

                // All inserts went to the front, so the new rows are exactly positions 0 to
                // dataSize − 1.
                topicAdapter.notifyItemRangeInserted(0, dataSize);
                topicAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener<Topic>() {
                    @Override
                    public void onItemClicked(Topic item) {
                        // Opens questions in tagged mode for this topic's id, using the tag as the
                        // title, and stacks it under this fragment's id.
                        QuestionsFragment fragment = QuestionsFragment.newInstance(QuestionsFragment.Mode.tagged, Long.valueOf(item.getId()), item.getTag());
                        ((MainActivity)getActivity()).stackFragment(fragment, item.getTag(), FRAGMENT_ID,null);
                    }
                });
                topicAdapter.setChatroomClickListener(new RecyclerArrayAdapter.OnItemClickListener<Topic>() {
                    @Override
                    public void onItemClicked(Topic item) {
                        Q2ChatFragment chatFragment = new Q2ChatFragment();
                        Bundle bundle = new Bundle();
                        // Argument keys are the enum constants' names, matching how
                        // Q2ChatFragment's Arguments enum is named.
                        bundle.putLong(Q2ChatFragment.Arguments.chatroomId.name(), item.getChatroomId());
                        bundle.putString(Q2ChatFragment.Arguments.chatroomName.name(), item.getChatroomNamespace());
                        chatFragment.setArguments(bundle);
                        String subtitle = item.getTag() + " : Chat ";
                        ((MainActivity) getActivity()).stackFragment(chatFragment, subtitle, null);

                    }
                });
            }
        });
    }
}
