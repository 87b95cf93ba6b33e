/*
 * Wraps one inflated scroll row. ButterKnife binds the row's item layout and notification badge.
 * The item is then given the id passed in by the adapter, and listeners are attached that log or
 * toast its clicks and touch phases. The getters hand the bound views to the adapter, which
 * resizes the item on each bind.
 */
package org.o2o.WorkIt.view.ChatScrollNav;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.WorkItApplication;

public class ChatScrollItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ChatScrollItemViewHolder.class.getSimpleName();

    @BindView(R.id.item) LinearLayout scrollItem;
    @BindView(R.id.notification_badge) FrameLayout notificationBadge;



    public ChatScrollItemViewHolder(View itemView, final int id) {
        super(itemView);
        // Must run before anything below, since it fills scrollItem and notificationBadge; until
        // then both are null.
        ButterKnife.bind(this, itemView);

        // The id comes from the adapter's creation counter and is what the move log prints.
        scrollItem.setId(id);

        scrollItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "clicked");
                Toast.makeText(WorkItApplication.getContext(), "clicked", Toast.LENGTH_SHORT).show();
            }
        });


        scrollItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true claims the down, up and move events for this listener; every
                // other action returns false and is left to the view.
                switch ( event.getActionMasked() ) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "down");
                        return true;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "up");
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        Log.d(TAG, "move. id : " + scrollItem.getId() );
                        return true;


                    default:
                        return false;

                }

            }
        });

    }

    public FrameLayout getNotificationBadge() {
        return notificationBadge;
    }

    /**
     * The adapter sets this layout's height on every bind.
     */
    public LinearLayout getScrollItem() {
        return scrollItem;
    }

}
