/*
 * Fetches the current user's notifications from the API once the host activity exists and shows
 * them in a RecyclerView. The request combines the fixed app key "local21" with the session user
 * id. On success, the callback logs each message and then builds a NotificationAdapter bound to
 * the hosting activity. After that it installs the adapter with a vertical layout manager.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.adapter.NotificationAdapter;
import org.o2o.WorkIt.model.api.GetNotificationList;
import org.o2o.WorkIt.model.api.NotificationItem;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationsFragment extends _Fragment {
    @BindView(R.id.news_news)
    RecyclerView vNotifications;

    /**
     * Tag used for the debug log of each notification message.
     */
    private final String TAG = NotificationsFragment.class.getSimpleName();

    public static NotificationsFragment newInstance() {
        NotificationsFragment notificationsFragment = new NotificationsFragment();
        return notificationsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Requires a logged-in session user; the id is read before the call is enqueued.
        long user_id = Session.getInstance(getContext()).getUser().getId();
        ApiUtil.getApiInterface().getNotificationList("local21", user_id).enqueue(new ApiCallback<GetNotificationList>() {
            @Override
            protected void onSuccess(Call<GetNotificationList> call, Response<GetNotificationList> response) {
                // Each notification's message is written to the debug log before the list is
                // displayed.
                for (NotificationItem item: response.body().getNotifications()) {
                    Log.d(TAG, item.getMessage());
                }
                NotificationAdapter notificationAdapter = new NotificationAdapter(response.body().getNotifications());
                // The adapter receives the hosting activity before it is attached to the list.
                notificationAdapter.setParentActivity(getActivity());
                vNotifications.setLayoutManager(new LinearLayoutManager(getContext()));
                vNotifications.setAdapter(notificationAdapter);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notifications;
    }
}
