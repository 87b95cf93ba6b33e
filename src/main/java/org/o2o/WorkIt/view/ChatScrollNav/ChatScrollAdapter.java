/*
 * A RecyclerView adapter that shows a set number of rows, alternating between two row layouts,
 * with every row given an equal share of one total height. The constructor divides that height by
 * the row count once. setItemCount later changes the count but leaves the row height as it was.
 * getItemViewType gives 0 for even positions and 1 for odd ones, and onCreateViewHolder picks a
 * layout from that type. Each new holder takes the next value of a running id counter, and
 * onBindViewHolder only applies the row height.
 */
package org.o2o.WorkIt.view.ChatScrollNav;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.o2o.WorkIt.R;

public class ChatScrollAdapter extends RecyclerView.Adapter<ChatScrollItemViewHolder> {

    private final String TAG = ChatScrollAdapter.class.getSimpleName();
    private int itemHeight = 10;
    private int conversationCount;
    /**
     * Incremented once per created holder, not per position, so ids follow creation order and a
     * recycled holder keeps the id it was created with.
     */
    private int idCount;


    private class Notification {
        int unreadCount;

    }

    public ChatScrollAdapter(int conversationCount, int itemHeight) {
        // Integer division splits the given height evenly: 600 over 5 gives 120 per row, and with
        // 7 rows each gets 85 and 5 pixels go unused. A count of zero divides by one.
        this.itemHeight = itemHeight/Math.max(conversationCount, 1);


        this.conversationCount = conversationCount;
    }


    @Override
    public ChatScrollItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ChatScrollItemViewHolder itemViewHolder = null;
        boolean isOdd = false;
        // Any nonzero type gets the alternate layout; type 0 gets the plain one.
        if ( viewType != 0 ) {
            isOdd = true;
        }
        if (isOdd) {
            itemViewHolder = new ChatScrollItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scroll_nav_item_alt, parent, false), idCount++);
        } else {
            itemViewHolder = new ChatScrollItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scroll_nav_item, parent, false), idCount++);
        }
        return itemViewHolder;

    }

    @Override
    public void onBindViewHolder(ChatScrollItemViewHolder holder, int position ) {
        ViewGroup.LayoutParams layoutParams = holder.getScrollItem().getLayoutParams();

        // Set on every bind, so a recycled holder always ends up with this adapter's row height
        // whatever its layout declared.
        layoutParams.height = itemHeight;
        holder.getScrollItem().setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return this.conversationCount;
    }

    public void setItemCount(int newItemCount) {
        conversationCount = newItemCount;
    }

    @Override
    public int getItemViewType(int position) {

        int result = 0;

        // Position 0 gives type 0, position 3 gives type 1, so the rows alternate starting with
        // the plain layout.
        if (position %2 == 0) {
            result = 0;
        } else {
            result = 1;
        }

        return result;
    }

}
