/*
 * Shows notifications in a RecyclerView and acts on taps. Each bind fills in the title, message
 * and elapsed-time text and stores the item as the row's tag. It also sets a click listener on the
 * root view. The listener either opens the item's external URL in a viewer or stacks a chat
 * fragment for the linked question in the parent activity.
 */
package org.o2o.WorkIt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.ChatUserFragment;
import org.o2o.WorkIt.model.api.NotificationItem;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class NotificationAdapter extends RecyclerArrayAdapter<NotificationItem, NotificationViewHolder> {
  /**
   * Set through setParentActivity. It must be set before any row is tapped, since both click
   * actions use it.
   */
  private Activity mActivity;

  public NotificationAdapter(List<NotificationItem> data) {
    super(data);
  }

  @Override
  public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
  }

  @Override
  public void onBindViewHolder(NotificationViewHolder holder, int position) {
    final NotificationItem item = getItem(position);
    holder.getItemView().setTag(item);

    holder.getNotificationTitle().setText(item.getTitle());
    holder.getNotificationMessage().setText(item.getMessage());
    holder.getNotificationTimer().setText(item.getSentAgo());

    holder.getRootView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Types other than "url" and "answer" do nothing on tap.
        switch (item.getType()) {
          case "url": {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.getExternalUrl()));
            mActivity.startActivity(intent);
          }
          break;

          case "answer": {
            // The parent activity must be a MainActivity here, or the cast throws.
            ChatUserFragment chatUserFragment = ChatUserFragment.newInstance(item.getQuestion().getApiQuestionId(), item.getQuestion().getSocketConversationId());
            ((MainActivity) mActivity).stackFragment(chatUserFragment, item.getMessage(), null);
          }
          break;
        }
      }
    });
  }

  public void setParentActivity(Activity activity) {
    mActivity = activity;
  }
}
