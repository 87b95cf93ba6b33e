/*
 * Row holder for a notification. ButterKnife binds the title, elapsed-time and message text views
 * and the root layout by view ID. NotificationAdapter reads them through the getters and puts its
 * click listener on the root layout.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class NotificationViewHolder extends ButterKnifeViewHolder {

  @BindView(R.id.notification_title)
  TextView notificationTitle;

  @BindView(R.id.timer_label)
  TextView notificationTimer;

  @BindView(R.id.notification_message)
  TextView notificationMessage;

  @BindView(R.id.root_view)
  LinearLayout rootView;

  public NotificationViewHolder(View itemView) {
    super(itemView);
  }

  public TextView getNotificationTitle() {
    return notificationTitle;
  }

  /**
   * The setters replace a bound view reference without changing the layout, and a later unbind
   * sets the field to null again.
   */
  public void setNotificationTitle(TextView notificationTitle) {
    this.notificationTitle = notificationTitle;
  }

  public TextView getNotificationTimer() {
    return notificationTimer;
  }

  public void setNotificationTimer(TextView notificationTimer) {
    this.notificationTimer = notificationTimer;
  }

  public TextView getNotificationMessage() {
    return notificationMessage;
  }

  public void setNotificationMessage(TextView notificationMessage) {
    this.notificationMessage = notificationMessage;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public void setRootView(LinearLayout rootView) {
    this.rootView = rootView;
  }
}
