/*
 * Checks MainActivity's drawer navigation under Robolectric, with each test signed in as member 5
 * through TestSupport.launchMain. shown reads whichever fragment sits in main_container. settle
 * polls until no dialog is still showing, which the tests take to mean the screen's requests have
 * their replies. One test walks every drawer item in turn, one opens the screen from a navigate
 * intent, and one checks that back first pops the stacked screen and then finishes the activity.
 */
package org.o2o.WorkIt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.fragment.AllChatsFragment;
import org.o2o.WorkIt.fragment.ChatUserFragment;
import org.o2o.WorkIt.fragment.FAQFragment;
import org.o2o.WorkIt.fragment.Local21ProfileFragment;
import org.o2o.WorkIt.fragment.NewsFragment;
import org.o2o.WorkIt.fragment.NotificationsFragment;
import org.o2o.WorkIt.fragment.QuestionsFragment;
import org.o2o.WorkIt.fragment.TopicsFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import us.ixbebex.util.journey.fragment.JourneyParentFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits until the screen's requests have their replies (their loading dialogs are gone). */
    private static void settle() {
        // Returns true only when none of the dialogs Robolectric recorded as shown is still up, so
        // an empty list also counts as settled.
        TestSupport.waitFor("the replies", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void opensOnItsFirstItemAndEachItemOpensItsScreen() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        assertEquals(NewsFragment.class, shown(main).getClass());
        assertEquals("News", main.getSupportActionBar().getTitle());

        // items, screens and titles are parallel arrays: index i of each belongs together, so all
        // three must keep the same length and order. For example, index 4 is menu_main_ask, which
        // expects ChatUserFragment titled "Ask a question". My questions, starred and saved all
        // open QuestionsFragment, so only their titles tell them apart. Ending on news returns to
        // the first screen.
        int[] items = {R.id.menu_main_topics, R.id.menu_main_my_questions, R.id.menu_main_starred, R.id.menu_main_saved,
                R.id.menu_main_ask, R.id.menu_main_notifications, R.id.menu_main_faq, R.id.menu_main_chats,
                R.id.menu_main_profile, R.id.menu_main_edit_profile, R.id.menu_main_news};
        Class<?>[] screens = {TopicsFragment.class, QuestionsFragment.class, QuestionsFragment.class, QuestionsFragment.class,
                ChatUserFragment.class, NotificationsFragment.class, FAQFragment.class, AllChatsFragment.class,
                Local21ProfileFragment.class, JourneyParentFragment.class, NewsFragment.class};
        String[] titles = {"Topics", "My questions", "Starred", "Saved", "Ask a question", "Notifications", "FAQ", "Chats",
                "Profile", "Edit profile", "News"};
        for (int i = 0; i < items.length; i++) {
            Fragment screen = TestSupport.navigate(main, items[i]);
            // Waiting here stops one screen's loading dialog from still being up while the next
            // item is checked.
            settle();
            assertEquals(screens[i], screen.getClass());
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aNavigateIntentOpensTheItemItNames() {
        TestSupport.standIns();
        // The controller from this launch is not kept. The activity under test is the one built
        // next from the navigate intent.
        TestSupport.launchMain(5, "5555550101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newNavigateIntent(R.id.menu_main_notifications, RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(NotificationsFragment.class, shown(main).getClass());
        assertEquals("Notifications", main.getSupportActionBar().getTitle());
    }

    @Test
    public void backPopsWhatWasStackedThenLeaves() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TopicsFragment topics = (TopicsFragment) TestSupport.navigate(main, R.id.menu_main_topics);
        RecyclerView list = topics.getView().findViewById(R.id.topics_topics);
        // The topics adapter fills asynchronously, so the test waits for at least one row before
        // tapping.
        TestSupport.waitFor("topics", () -> list.getAdapter().getItemCount() > 0);
        // Tapping a topic row stacks a QuestionsFragment whose title is the topic's name.
        TestSupport.tapRow(list, "Breaks");
        assertEquals(QuestionsFragment.class, shown(main).getClass());
        assertEquals("Breaks", main.getSupportActionBar().getTitle());
        settle();

        main.onBackPressed();
        // The == check requires the very same TopicsFragment instance to come back from the back
        // stack, not a rebuilt one.
        TestSupport.waitFor("the topics again", () -> shown(main) == topics);
        assertEquals("Topics", main.getSupportActionBar().getTitle());
        assertFalse(main.isFinishing());
        // With nothing left on the stack, a second back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
