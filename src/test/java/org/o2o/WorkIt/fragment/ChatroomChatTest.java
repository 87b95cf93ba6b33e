/*
 * Drives the topic chatroom screen under Robolectric. The setup launches MainActivity as member 5,
 * opens Topics, taps the chatroom view on the "Wages and Pay" row and waits until the
 * Q2ChatFragment shows ten rows. The tests then page back with a pull-to-refresh, send text and a
 * picture, and check that a room left behind gets no more rows. Each test reads the screen through
 * ChatScreens.rows and reads what Backend stored for room 101. The activity controller kept in
 * main is paused, stopped and destroyed after each test.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** A topic's chatroom ("Wages and Pay", room 101, 13 messages), opened by member 5 from the topic's chat icon. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomChatTest {

    /**
     * Kept so the tests can read what Backend recorded for the room, such as chatMessages(101).
     */
    private StandIns standIns;
    /**
     * The controller is held, not just the activity, so leave() can drive pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;
    /**
     * Kept as a Fragment so the first test can cast it to the OnRefreshListener that it
     * registered.
     */
    private Fragment shown;
    private View chat;

    @Before
    public void openWagesChat() {
        standIns = TestSupport.standIns();
        main = TestSupport.launchMain(5, "5555550101");
        RecyclerView topics = ChatScreens.navigate(main.get(), R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        // The topic list fills asynchronously, so tapping before a row exists would find nothing.
        TestSupport.waitFor("the topics", () -> topics.getAdapter().getItemCount() > 0);
        ChatScreens.tap(topics, "Wages and Pay", R.id.chatroom);
        shown = ChatScreens.shown(main.get());
        // The shown fragment's string is the failure message, so a wrong screen is named when the
        // check fails.
        assertTrue(String.valueOf(shown), shown instanceof Q2ChatFragment);
        chat = shown.getView();
        // Only the newest ten of the room's 13 messages load at first. The first test brings in
        // the other three with a pull.
        TestSupport.waitFor("the newest page", () -> rows(chat).size() == 10);
    }

    @After
    public void leave() {
        main.pause().stop().destroy();
    }

    @Test
    public void historyLoadsInPagesAndASentMessageComesBack() {
        // Row 0 is the oldest message of the loaded page and row 9 the newest, so the rows run in
        // time order.
        assertEquals("Ask payroll, the raise started this month.", rows(chat).get(0));
        assertEquals("Me too.", rows(chat).get(9));
        assertTrue(TestSupport.visibleTexts(chat).contains("Me too."));

        RecyclerView list = chat.findViewById(R.id.chat_user_recycler);
        // A SwipeRefreshLayout only takes a pull while its list cannot scroll further up, so the
        // list is moved to its top and settled first.
        list.scrollToPosition(0);
        ChatScreens.idle();
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_refresh);
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        // Robolectric draws nothing, so the spinner's animation never ends, which is when the layout calls its
        // listener: call the listener the screen registered, as the layout then does.
        ((SwipeRefreshLayout.OnRefreshListener) shown).onRefresh();
        // The three earlier messages go ahead of the ten. Old row 0 moves to row 3 (0 + 3).
        TestSupport.waitFor("the earlier page", () -> rows(chat).size() == 13);
        assertEquals("Did everyone get the new pay stubs?", rows(chat).get(0));
        assertEquals("Ask payroll, the raise started this month.", rows(chat).get(3));
        // The screen clears the spinner itself once the earlier page is in.
        assertFalse(swipe.isRefreshing());

        ChatScreens.type(chat, "See you all on Tuesday.");
        // The sent text is counted only once the room echoes it back, which makes 14 rows, with
        // the new one at index 13.
        TestSupport.waitFor("the message back from the room", () -> rows(chat).size() == 14);
        assertEquals("See you all on Tuesday.", rows(chat).get(13));
        // The last message stored for room 101 must carry the typed text and member 5 as its
        // user_id.
        List<JsonObject> stored = standIns.backend().chatMessages(101);
        assertEquals("See you all on Tuesday.", stored.get(stored.size() - 1).get("message").getAsString());
        assertEquals(5, stored.get(stored.size() - 1).get("user_id").getAsLong());
    }

    // The rules: the link goes out once the picture is stored, under a key of its own; it comes back as the
    // member's own row.
    @Test
    public void aPictureIsSentAsAnImageMessage() throws Exception {
        // pickPicture returns the file it handed to the screen, so the key can be checked against
        // it.
        File picture = ChatScreens.pickPicture(main.get(), chat.findViewById(R.id.chat_upload_button));
        // Ten rows before, so the picture comes back as the eleventh row, at index 10.
        TestSupport.waitFor("the picture back from the room", () -> rows(chat).size() == 11);
        String sent = rows(chat).get(10);
        // The row's text is the link that was sent. The key taken from it must name an object in
        // the chat-images bucket.
        String key = ChatScreens.pictureKey(sent, "http://chat-images.example/", picture);
        assertTrue(ChatScreens.stored("chat-images", key));
        List<JsonObject> stored = standIns.backend().chatMessages(101);
        assertEquals(sent, stored.get(stored.size() - 1).get("message").getAsString());
        // "Alex (you)" among the row's texts marks the row as the member's own message.
        assertTrue(ChatScreens.rowTexts(chat, 10).contains("Alex (you)"));
    }

    @Test
    public void aRoomLeftHearsNoMore() throws Exception {
        ChatScreens.navigate(main.get(), R.id.menu_main_topics);
        // A second client says a message into room 101 under topic-wages after the chat screen was
        // left. Its connection is closed at once.
        ChatScreens.say(main.get(), "topic-wages", 101L, "Is anyone still reading this?").close();
        // The 300 ms sleep gives any delivery time to land before the looper is idled. The chat
        // view must then still hold its ten rows.
        Thread.sleep(300);
        ChatScreens.idle();
        assertEquals(10, rows(chat).size());
    }

    /** A finger pulling the list down from its top, as far as a refresh needs. */
    private static void pullDown(SwipeRefreshLayout swipe) {
        // Every event shares this down time, and each event time is an offset from it.
        long down = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The touch starts 10 pixels from the top, at half the layout's width.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves land at y = 50, 150, ... 650, seven steps that pull 640 pixels past the start at
        // 10.
        for (int y = 50; y <= 650; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at 650, 700 ms after the touch began, ends the gesture with the layout left
        // refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 650, 0));
    }
}
