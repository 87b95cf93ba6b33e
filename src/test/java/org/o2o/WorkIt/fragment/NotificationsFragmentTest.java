/*
 * Opens member 5's Notifications list and checks what tapping its items does. A link item starts a
 * view intent for its address. An answer item replaces the main container with a ChatUserFragment
 * for the question it answers, titled with that question. The setup waits for the list's adapter
 * before any test reads it.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openTheNotifications() {
        TestSupport.standIns();
        main = TestSupport.launchMain(5, "5555550101").get();
        list = TestSupport.navigate(main, R.id.menu_main_notifications).getView().findViewById(R.id.news_news);
        // The adapter is waited for because the list loads asynchronously after navigation.
        TestSupport.waitFor("the notifications", () -> list.getAdapter() != null);
    }

    @Test
    public void theListLoadsAndAUrlItemOpensItsAddress() {
        // Backend holds three notifications for member 5.
        assertEquals(3, list.getAdapter().getItemCount());
        String texts = TestSupport.visibleTexts(list);
        // texts is the failure message, so a miss shows what was drawn.
        assertTrue(texts, texts.contains("Contract vote") && texts.contains("Read about the contract vote next week."));

        TestSupport.tapRow(list, "Contract vote");
        // getNextStartedActivity takes the intent that the tap started off the activity's queue.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/contract-vote", opened.getDataString());
    }

    @Test
    public void anAnswerItemOpensItsQuestionsChat() {
        TestSupport.tapRow(list, "Your question was answered");
        // The answer item swaps the fragment in main_container rather than starting an activity.
        Fragment chat = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(ChatUserFragment.class, chat.getClass());
        // The action bar title joins "An expert answered: " with the question's text.
        assertEquals("An expert answered: Can my manager change my schedule without notice?", main.getSupportActionBar().getTitle());
        // The chat's history arrives after the screen is shown, so its text is waited for.
        TestSupport.waitFor("the question's chat", () -> TestSupport.visibleTexts(chat.getView()).contains("The contract asks for one week's notice."));
    }
}
