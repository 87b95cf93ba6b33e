/*
 * Holds a title, a date, a horizontal offset and a height, all fixed at construction, with no
 * accessors to read them from outside the class.
 */
package org.o2o.WorkIt.view.ChatScrollNav;

public class ChatScrollItem {

    private static final String TAG = "ChatScrollItem";

    private String title;
    private String date;
    private int scrollX = 0;
    private int height = 40;

    public ChatScrollItem() {
        title = "Payment";
        date = "02/02/2015";

    }

}
