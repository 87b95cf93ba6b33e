/*
 * A RecyclerView whose touch events pick a chat by finger position instead of scrolling the list.
 * On down it expands the ChatScrollNavigation parent if it is closed and records the window
 * location of each visible child. On move it tests the raw y against each recorded row; for the
 * row under the finger it reports a label taken from the controller's questions and asks the
 * parent to scroll the main chat to it. Up and cancel clear the recorded rows. setParent,
 * setListener and setController must be called before any touch arrives, because down, up and move
 * dereference them.
 */
package org.o2o.WorkIt.view.ChatScrollNav;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.controllers.MultiChatController;
import org.o2o.WorkIt.view.ChatScrollNavigation;

/**
 * <p>
 * RecyclerView that handles the touch events of the chat scroller.
 * </p>
 */

public class SmartScrollRecyclerView extends RecyclerView {

    private final String TAG = SmartScrollRecyclerView.class.getSimpleName();
    private int currentFingerChatPosition = -1;
    private ChatScrollNavigation.ScrollListener scrollListener;
    private int lastScrolledToPosition = -1;
    private int currentPage = 1;
    /**
     * Returned by getMaxPage; the current page is only stored and read back.
     */
    private int MAX_PAGES = 5;

    private MultiChatController controller;

    /**
     * Each entry is an [x, y] window location from the last down, in child order; up and cancel
     * empty it, so each gesture starts from fresh positions.
     */
    List<int[]> childLocations = new ArrayList<int[]>();

    private ChatScrollNavigation parent;

    /**
     * Refreshed from the last visible child on every move and used as the hit band height for
     * every recorded row.
     */
    private int childHeight = 0;

    public SmartScrollRecyclerView(Context context) {
        super(context);
    }

    public SmartScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Touch handling for the chat scroller finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch ( event.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "touch down");
                // Only expands and marks the parent open; nothing here closes it again.
                if ( !this.parent.isOpen() ) {
                    this.parent.expand();
                    this.parent.setOpen(true);
                }

                // record each child's location in the window so that a later move
                // can tell which chat the finger is currently over
                int childCount = getChildCount();
                for(int i=0;i<childCount;i++) {

                    int[] loc = new int[2];
                    getChildAt(i).getLocationInWindow(loc);
                    childLocations.add( loc );
                    Log.d(TAG, "loc : " + i + " - " + loc[1] );

                }
                return true;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "touch up");

                scrollListener.onLabelDisappear();
                childLocations.clear();

                return true;
            case MotionEvent.ACTION_MOVE:

                int[] firstLoc = new int[2];
                getChildAt(0).getLocationInWindow(firstLoc);

                int[] loc = new int[2];
                getChildAt(getChildCount()-1).getLocationInWindow(loc);

                // Needs at least one child, since getChildAt returns null on an empty list.
                childHeight = getChildAt(getChildCount()-1).getHeight();

                for (int i=0;i<childLocations.size();i++ ) {

                    // With a recorded y of 200 and a height of 80, a raw y from 201 to 279 hits
                    // this row; exactly 200 or 280 hits no row.
                    if ( event.getRawY() > childLocations.get(i)[1] && event.getRawY() < childLocations.get(i)[1] + childHeight ) {

                        // The question index runs opposite to the row index: with 5 recorded rows,
                        // row 0 takes question 4 and row 4 takes question 0.
                        String labelName = controller.getQuestions().getQuestions().get(childLocations.size()-(i+1)).getHumanReadableTagName();

                        // The label position uses getY, which is relative to this view, while the
                        // hit test above uses the raw y.
                        this.scrollListener.onFingerMoved(labelName, (int)event.getY() );

                        currentFingerChatPosition = i;

                        if (lastScrolledToPosition == -1
                                || lastScrolledToPosition != currentFingerChatPosition) {
                            // Scrolls to the row index i, not to the reversed question index used
                            // for the label.
                            this.parent.scrollMainChatTo(currentFingerChatPosition);
                        }

                    }

                }

                return true;
            // Only logged; the recorded rows are kept.
            case MotionEvent.ACTION_OUTSIDE:
                Log.d(TAG, "touch outside");
                return true;
            // Clears the rows like up does but does not tell the listener to hide the label.
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "touch cancel");
                childLocations.clear();
                return true;
            default:
                return false;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage ) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return MAX_PAGES;
    }

    public void setListener(ChatScrollNavigation.ScrollListener scrollListener) {
        Log.d("test-01","scroll listener set in SmartScrollRecyclerView");
        this.scrollListener = scrollListener;
    }

    public void setParent(ChatScrollNavigation parent) {
        this.parent = parent;
    }

    public void setController(MultiChatController controller) {
        this.controller = controller;
    }
}
