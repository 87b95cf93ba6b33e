/*
 * The _Response envelope plus the notifications array; getNotifications returns null, not an empty
 * list, when that key is absent.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.response._Response;

public class GetNotificationList
        extends _Response {

    @SerializedName("notifications")
    private List<NotificationItem> mNotifications;

    public List<NotificationItem> getNotifications() {
        return mNotifications;
    }
}
