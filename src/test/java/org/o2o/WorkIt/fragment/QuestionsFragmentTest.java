/*
 * Tests QuestionsFragment's lists for member 5. My questions and Saved load ten rows and then
 * their last two when dragged to the end. Starred loads its two rows. A topic's list follows a
 * filter left in the activity's controller when the filter form is closed. open() launches,
 * navigates to a menu item and waits for the first page; scrollToTheEnd drags the list and waits
 * for a given row count. The tests treat the number of dialogs ShadowDialog has seen as the number
 * of page requests made.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter.QuestionAdapter;
import org.o2o.WorkIt.adapter.SavedQuestionsAdapter;
import org.o2o.WorkIt.standin.StandIns;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragmentTest {

    /**
     * rows is the count to wait for: 10 for a full first page, 2 for Starred.
     */
    private static RecyclerView open(int item, int rows) {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        RecyclerView list = TestSupport.navigate(main, item).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("the first page", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Scrolls to the end of the list and waits for what that loads. */
    private static void scrollToTheEnd(RecyclerView list, int rows) {
        TestSupport.drag(list, 400, 10);
        // The row count in the label names what is being waited for when the wait fails.
        TestSupport.waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void myQuestionsLoadAndPageOnScrollingUntilTheLastPage() {
        // My questions holds 12 questions: a first page of ten, then the last two.
        RecyclerView list = open(R.id.menu_main_my_questions, 10);
        assertEquals("How are membership dues paid?", ((QuestionAdapter) list.getAdapter()).getItem(0).getTitle());
        scrollToTheEnd(list, 12);
        assertEquals("When is payday each month?", ((QuestionAdapter) list.getAdapter()).getItem(11).getTitle());

        // Once all 12 are in, another drag at the end must show no new dialog and add no rows.
        int requests = ShadowDialog.getShownDialogs().size();
        TestSupport.drag(list, 400, 10);
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** A drag at the end of the list changes the scroll state several times before the reply comes. */
    @Test
    public void oneScrollToTheEndAsksForTheNextPageOnce() {
        RecyclerView list = open(R.id.menu_main_my_questions, 10);
        // Reaches the end without a drag first. canScrollVertically(1) being false means nothing
        // lies below.
        list.scrollToPosition(9);
        TestSupport.waitFor("the end of the list", () -> !list.canScrollVertically(1));
        int requests = ShadowDialog.getShownDialogs().size();
        scrollToTheEnd(list, 12);
        // A full second gives any repeated request time to show a dialog. Exactly one dialog more
        // than before means the drag asked once.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("any further page", () -> System.currentTimeMillis() > end);
        assertEquals(requests + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** A row scrolled into view for the member's question that no expert has taken up yet shows no indicator. */
    @Test
    public void aSavedQuestionRowShowsOnlyItsOwnIndicators() {
        RecyclerView list = open(R.id.menu_main_saved, 10);
        // Marks question 1 as new in Backend after the first page loaded, so its row is built with
        // that status when the scroll brings its page.
        StandIns.start().backend().question(1).addProperty("status", "new");
        scrollToTheEnd(list, 12);
        // The further drag brings row 11 into view, so its view holder exists to read.
        TestSupport.drag(list, 400, 10);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("When is payday each month?", TestSupport.visibleTexts(row.findViewById(R.id.question_text)).trim());
        // Both the feedback and status indicators must be hidden for this row.
        assertEquals(View.GONE, row.findViewById(R.id.indicator_feedback).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.indicator_status).getVisibility());
    }

    @Test
    public void savedQuestionsLoadAndPageOnScrolling() {
        RecyclerView list = open(R.id.menu_main_saved, 10);
        // Saved questions use their own adapter class.
        assertEquals(SavedQuestionsAdapter.class, list.getAdapter().getClass());
        scrollToTheEnd(list, 12);
    }

    @Test
    public void starredQuestionsLoad() {
        RecyclerView list = open(R.id.menu_main_starred, 2);
        assertEquals("Do tips count toward my wages?", ((QuestionAdapter) list.getAdapter()).getItem(0).getTitle());
        assertEquals("When is payday each month?", ((QuestionAdapter) list.getAdapter()).getItem(1).getTitle());
    }

    @Test
    public void leavingTheFilterFormSendsTheControllersFilterToQuestionFilter() {
        TestSupport.standIns();
        RecyclerView list = filterWagesByWorksite2(TestSupport.launchMain(5, "5555550101").get());
        assertEquals("When do I get a raise for seniority?", ((QuestionAdapter) list.getAdapter()).getItem(0).getTitle());
    }

    /** A row that showed an author without a position (so no subtitle) shows the next author's subtitle. */
    @Test
    public void aFilteredRowShowsItsAuthorsSubtitle() {
        // Member 6 loses the position field before launch, so an author in the topic's list has no
        // subtitle. After filtering, row 0 must show its own author's subtitle, Cook.
        TestSupport.standIns().backend().member(6).remove("position");
        RecyclerView list = filterWagesByWorksite2(TestSupport.launchMain(5, "5555550101").get());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cook", TestSupport.visibleTexts(row.findViewById(R.id.question_user_subtitle)).trim());
    }

    /** Topics -> "Wages and Pay", the filter form open, a filter held by the controller (as the form's actions leave it), then Back. */
    private static RecyclerView filterWagesByWorksite2(MainActivity main) {
        RecyclerView topics = TestSupport.navigate(main, R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        // Ten topics are waited for before the tap, so the row exists.
        TestSupport.waitFor("topics", () -> topics.getAdapter().getItemCount() == 10);
        TestSupport.tapRow(topics, "Wages and Pay");
        TestSupport.waitFor("the topic's questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.questions_questions);
        // The topic holds four questions before filtering.
        TestSupport.waitFor("the topic's questions", () -> list.getAdapter().getItemCount() == 4);
        // Menu item 0 opens the filter form.
        shadowOf(main).clickMenuItem(0);
        // Sets worksite 2 as the filter directly on the controller, as the form's actions leave
        // it, without touching the form.
        main.getController().setFilterParameters(Collections.singletonMap("worksite", "2"));
        // Back closes the form. The list must then reload with the filter and hold one question.
        main.onBackPressed();
        TestSupport.waitFor("the filtered questions", () -> list.getAdapter().getItemCount() == 1);
        return list;
    }
}
