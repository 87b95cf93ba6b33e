/*
 * Shows the current user's chats in a list. Once the hosting activity is created, it requests the
 * chat list for the session user's id. On success it builds an AllChatAdapter from the returned
 * chats, links the adapter back to this fragment, and installs it with a linear layout manager.
 * newInstance keeps one static fragment object, so every caller receives the same instance.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.AllChatAdapter;
import org.o2o.WorkIt.model.api.Chat;
import org.o2o.WorkIt.model.api.response.GetChatListResponse;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AllChatsFragment extends _Fragment{
    private static final String TAG = "AllChatsFragment";

    private static AllChatsFragment _fragment;
    public static AllChatsFragment newInstance(){
        if(_fragment == null){
            _fragment = new AllChatsFragment();
        }
        return _fragment;
    }



    @BindView(R.id.list_all_chats)           RecyclerView recyclerView;
    private AllChatAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_chats;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Runs each time onActivityCreated is called, so a recreated view fetches the list again
        // instead of reusing the old adapter.
        ApiUtil.getApiInterface()
                .getChatList(Session.getInstance(getContext()).getUser().getId())
                .enqueue(new ApiCallback<GetChatListResponse>() {
                    @Override
                    protected void onSuccess(Call<GetChatListResponse> call,
                                             Response<GetChatListResponse> response) {
                        Log.d(TAG, "successful API request for " + call.request().url());

                        for(Chat chat : response.body().getChats()){
                            Log.d(TAG, "chatname : "+chat.getName());
                        }
                        // Builds a new adapter from each successful response, replacing any
                        // earlier one.
                        adapter = new AllChatAdapter(response.body().getChats());
                        // Hands the adapter this instance, the one on screen, as its parent.
                        adapter.setParentFragment(AllChatsFragment.this);

                        Log.d(TAG, "size : "+adapter.getItemCount());

                        recyclerView.setAdapter(adapter);
                        // LinearLayoutManager defaults to a vertical list, and the RecyclerView
                        // lays out no rows until it has a layout manager.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    }
                });

    }

}
