/*
 * A side strip around a chat question list whose width is driven by a Rebound spring. expand moves
 * the width toward 100, collapse and peekOut toward 40, and peekIn toward 10, with each spring
 * tick written into the layout params. A touch down expands the strip and a touch up collapses it,
 * while the two buttons page the list five items at a time. The controller and scroll listener are
 * passed on to the SmartScrollRecyclerView, and setAdapter reads the controller, so setController
 * must be called before setAdapter.
 */
package org.o2o.WorkIt.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.controllers.MultiChatController;
import org.o2o.WorkIt.view.ChatScrollNav.ChatScrollAdapter;
import org.o2o.WorkIt.view.ChatScrollNav.SmartScrollRecyclerView;

public class ChatScrollNavigation extends LinearLayout {
    private static final String TAG = "ChatScrollNavigation";
    private int width = 5;
    /**
     * These two flags are only stored and returned here; nothing in this class reads them.
     */
    private boolean isOpen = false;
    private boolean isLabelPresent = false;
    SpringSystem springSystem = SpringSystem.create();
    /**
     * One spring per view; methods below only change its end value, and the listener added in init
     * applies the moving value as width.
     */
    Spring spring = springSystem.createSpring();
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.scrollContent)
    SmartScrollRecyclerView scrollContent;
    private MultiChatController controller;

    private ScrollListener scrollListener;

    public ChatScrollNavigation(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ChatScrollNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ChatScrollNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ChatScrollNavigation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must come before setAdapter, which reads the question count from this controller.
     */
    public void setController(MultiChatController controller) {
        this.controller = controller;
        scrollContent.setController(controller);
    }

    @OnClick(R.id.scrollDown)
    public void scrollDown(View view) {
        int currentPage = scrollContent.getCurrentPage();
        // Pages start at 1. From page 3 this moves to page 2 and scrolls to position 2 * 5 = 10;
        // on page 1 nothing moves.
        if (currentPage != 1) {
            --currentPage;
            scrollContent.setCurrentPage(currentPage);
            scrollContent.smoothScrollToPosition(currentPage * 5);
        }

        Log.d(TAG, "page num : " + scrollContent.getCurrentPage());
    }

    @OnClick(R.id.scrollUp)
    public void scrollUp(View view) {
        int currentPage = scrollContent.getCurrentPage();
        // Stops at the list's maximum page. From page 2 this moves to page 3 and scrolls to
        // position 15.
        if (currentPage != scrollContent.getMaxPage()) {
            ++currentPage;
            scrollContent.setCurrentPage(currentPage);
            scrollContent.smoothScrollToPosition(currentPage * 5);
        }

        Log.d(TAG, "page num : " + scrollContent.getCurrentPage());
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = inflate(context, R.layout.layout_chat_scroll_navigation, this);
        // inflate with this as root returns this view, so the fields are bound on this view from
        // its own inflated children.
        ButterKnife.bind(view, this);

        // Rebound config with tension 80 and friction 15.
        spring.setSpringConfig(new SpringConfig(80, 15));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                ViewGroup.LayoutParams params = getLayoutParams();
                // The spring value is truncated to whole pixels; for example 57.8 becomes a width
                // of 57.
                params.width = (int) value;
                setLayoutParams(params);
            }
        });
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        scrollContent.setLayoutManager(layoutManager);
        // The list fills from the bottom, so the newest items sit at the bottom edge.
        layoutManager.setStackFromEnd(true);
        scrollContent.setParent(this);
        // Starts the strip moving toward its collapsed width of 40.
        collapse();
    }

    public void expand() {
        spring.setEndValue(100);
    }

    /**
     * The child index is questionCount - (timeDiff + 1). For example, questionCount 7 and timeDiff 2 give
     * child 4. getChildAt only sees children that are currently laid out, and the badge text must
     * parse as an integer.
     */
    public void expandForNotification(int timeDiff, int questionCount) {
        expand();
        // The badge count goes up by one, so "3" becomes "4". Nothing happens if that child is not
        // laid out.
        if (scrollContent.getChildAt(questionCount - (timeDiff + 1)) != null) {
            scrollContent.getChildAt(questionCount - (timeDiff + 1)).findViewById(R.id.notification_badge).setVisibility(VISIBLE);
            int badgeCount = Integer.valueOf(((TextView) scrollContent.getChildAt(questionCount - (timeDiff + 1)).findViewById(R.id.badge_number)).getText().toString());
            ((TextView) scrollContent.getChildAt(questionCount - (timeDiff + 1)).findViewById(R.id.badge_number)).setText(String.valueOf(badgeCount + 1));
        }
        // The collapse is never cancelled, so it fires 2000 ms later even if another expand
        // happened in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                collapse();
            }
        }, 2000);

    }

    public void expandMomentarily() {
        expand();
        // Same pattern with a 500 ms hold before collapsing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                collapse();
            }
        }, 500);
    }

    public void peekOut() {
        // Same target as collapse, 40; peekIn goes narrower, to 10.
        spring.setEndValue(40);
    }

    public void peekIn() {
        spring.setEndValue(10);
    }

    public void collapse() {
        spring.setEndValue(40);
    }

    public void setScrollListener(ScrollListener listener) {
        Log.d("test-01", "scroll listener set in ChatScrollNavigation");
        this.scrollListener = listener;
        scrollContent.setListener(listener);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isLabelPresent() {
        return isLabelPresent;
    }

    public void setLabelPresent(boolean labelPresent) {
        isLabelPresent = labelPresent;
    }

    public void scrollMainChatTo(int minDiffPos) {
        // Throws if setScrollListener has not been called yet.
        scrollListener.scrollMainChatTo(minDiffPos);
    }

    public void setWidth(int width) {
        // Widths of 100 or more are ignored. This skips the spring, so a spring that is still
        // moving overwrites the value on its next tick.
        if (width < 100) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            setLayoutParams(params);
        }
    }

    public int getMyWidth() {
        // Returns the layout-param width, which can be a negative constant such as MATCH_PARENT
        // rather than a pixel count.
        return getLayoutParams().width;
    }

    public void setAdapter() {
        // Passes the question count and the list's current height; before layout that height is 0.
        scrollContent.setAdapter(new ChatScrollAdapter(controller.getQuestions().getQuestions().size(), scrollContent.getHeight()));
    }

    public void showNotification(int position) {
        // position indexes the children currently laid out, not the adapter, and a position with
        // no laid-out child throws.
        scrollContent.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // DOWN and UP are watched, not intercepted, so the children (the list and the scroll
        // buttons) still get the gesture; onTouchEvent forwards to the list what no child took.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "action down");
                expand();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "moving");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "action up");
                collapse();
                break;
            default:
                // Other actions, such as ACTION_CANCEL, get LinearLayout's default interception
                // and cause no resize.
                return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event that reaches this view is passed on to the list by hand so it still scrolls
        // while this view owns the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "touch event action down");
                scrollContent.dispatchTouchEvent(event);
                // Returning true on DOWN makes the later MOVE and UP events of the gesture come to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "touch event action up");
                scrollContent.dispatchTouchEvent(event);
                collapse();
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "touch event moving");
                scrollContent.dispatchTouchEvent(event);
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, return LinearLayout's interception result;
                // they are not forwarded to the list and do not collapse the strip.
                return super.onInterceptTouchEvent(event);
        }
    }

    public SmartScrollRecyclerView getScrollContent() {
        return scrollContent;
    }

    /**
     * Of these methods, this class itself calls only scrollMainChatTo; the whole listener is also
     * handed to the list.
     */
    public interface ScrollListener {
        void scrollMainChatTo(int minDiffPos);

        void onFingerMoved(String labelTag, int yPosition);

        void onLabelAppear(int buffer);

        void onLabelDisappear();
    }
}
