/*
 * Drives the topics screen of MainActivity under Robolectric: opening a topic and then a question,
 * checking each row's chat button after scrolling to the end, and pulling to load more topics.
 * Each test launches MainActivity through TestSupport, navigates to the topics menu item, and
 * first waits until the adapter holds the first page of ten topics. The helper shown finds the
 * fragment in main_container by its type, and pull performs a pull-to-refresh.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter.TopicAdapter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopicsFragmentTest {

    /**
     * Waits until the fragment in main_container has the requested type, then looks it up again
     * and casts it, because the wait's lambda yields only a boolean; the cast relies on the
     * container not changing between the two lookups.
     */
    private static <T> T shown(MainActivity main, Class<T> type) {
        TestSupport.waitFor(type.getSimpleName(), () -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /**
     * Robolectric draws nothing, so the spinner's animation never ends, which is when the layout
     * calls its listener: once the pull has started the refresh, call it as the layout then does.
     */
    private static void pull(SwipeRefreshLayout swipe, SwipeRefreshLayout.OnRefreshListener listener) {
        // The drag must leave the layout refreshing, which the assertion checks, before the
        // listener is called by hand.
        TestSupport.drag(swipe, 10, 600);
        assertTrue(swipe.isRefreshing());
        listener.onRefresh();
    }

    @Test
    public void aTopicOpensItsQuestionsAndAQuestionItsDetail() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        RecyclerView topics = TestSupport.navigate(main, R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        // The first page has ten rows, and tapping a row by its title needs those rows to be bound
        // first.
        TestSupport.waitFor("the first page of topics", () -> topics.getAdapter().getItemCount() == 10);

        TestSupport.tapRow(topics, "Wages and Pay");
        // Tapping a topic puts a QuestionsFragment in main_container and sets the action bar title
        // to the topic's name; this topic is expected to have four questions.
        RecyclerView questions = shown(main, QuestionsFragment.class).getView().findViewById(R.id.questions_questions);
        assertEquals("Wages and Pay", main.getSupportActionBar().getTitle());
        TestSupport.waitFor("the topic's questions", () -> questions.getAdapter().getItemCount() == 4);

        TestSupport.tapRow(questions, "When is payday each month?");
        // Tapping a question replaces the list with a QuestionFragment titled with the question,
        // whose answer text is then awaited.
        QuestionFragment detail = shown(main, QuestionFragment.class);
        assertEquals("When is payday each month?", main.getSupportActionBar().getTitle());
        TestSupport.waitFor("the answer", () -> TestSupport.visibleTexts(detail.getView()).contains("Pay is deposited every other Friday."));
        // The question's chat loads too; its answer must not reach the next test's app.
        View chat = detail.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat).getView();
        TestSupport.waitFor("the question's chat", () -> !ChatScreens.rows(chat).isEmpty());
    }

    /** The rows scrolled into view at the end of the list are those of the topics with a chat. */
    @Test
    public void aRowShowsTheChatButtonOnlyForATopicWithAChatAfterScrolling() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        RecyclerView topics = TestSupport.navigate(main, R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("the first page of topics", () -> topics.getAdapter().getItemCount() == 10);

        // Two drags are made, and canScrollVertically(1) returning false confirms the bottom was
        // reached before any row is checked.
        TestSupport.drag(topics, 400, 10);
        TestSupport.drag(topics, 400, 10);
        assertFalse(topics.canScrollVertically(1));
        // Only rows attached as children are checked, so each position comes from
        // getChildAdapterPosition rather than the loop index; a topic without a chat expects
        // INVISIBLE, not GONE.
        for (int i = 0; i < topics.getChildCount(); i++) {
            int position = topics.getChildAdapterPosition(topics.getChildAt(i));
            boolean hasChat = ((TopicAdapter) topics.getAdapter()).getItem(position).hasChat();
            assertEquals(hasChat ? View.VISIBLE : View.INVISIBLE, topics.getChildAt(i).findViewById(R.id.chatroom).getVisibility());
        }
        // The last of the ten topics must have a chat, so at least one row at the bottom shows the
        // button and the loop cannot pass on hidden buttons alone.
        assertTrue(((TopicAdapter) topics.getAdapter()).getItem(9).hasChat());
    }

    @Test
    public void pullingLoadsTheNextPageOnlyWhileTheServerNamesOne() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TopicsFragment fragment = (TopicsFragment) TestSupport.navigate(main, R.id.menu_main_topics);
        RecyclerView topics = fragment.getView().findViewById(R.id.topics_topics);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe_refresh);
        TestSupport.waitFor("the first page of topics", () -> topics.getAdapter().getItemCount() == 10);

        // The fragment itself is the refresh listener; the first pull is expected to add two
        // topics, making twelve, and to end the refreshing state.
        pull(swipe, fragment);
        TestSupport.waitFor("the second page", () -> topics.getAdapter().getItemCount() == 12 && !swipe.isRefreshing());

        // Shown dialogs are counted before the second pull, so a request that showed a dialog
        // would raise the count.
        int requests = ShadowDialog.getShownDialogs().size();
        // Scrolling back to the top lets the next drag start a refresh again.
        topics.scrollToPosition(0);
        pull(swipe, fragment);
        // This time no further page is expected: refreshing is already off right after the pull,
        // no new dialog was shown, and the list stays at twelve.
        assertFalse(swipe.isRefreshing());
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals(12, topics.getAdapter().getItemCount());
    }
}
