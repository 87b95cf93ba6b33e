package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter.QuestionAdapter;
import org.o2o.WorkIt.adapter.SavedQuestionsAdapter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragmentTest {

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
        TestSupport.waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void myQuestionsLoadAndPageOnScrollingUntilTheLastPage() {
        RecyclerView list = open(R.id.menu_main_my_questions, 10);
        assertEquals("How are membership dues paid?", ((QuestionAdapter) list.getAdapter()).getItem(0).getTitle());
        scrollToTheEnd(list, 12);
        assertEquals("When is payday each month?", ((QuestionAdapter) list.getAdapter()).getItem(11).getTitle());

        int requests = ShadowDialog.getShownDialogs().size();
        TestSupport.drag(list, 400, 10);
        assertEquals(requests, ShadowDialog.getShownDialogs().size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void savedQuestionsLoadAndPageOnScrolling() {
        RecyclerView list = open(R.id.menu_main_saved, 10);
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
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        RecyclerView topics = TestSupport.navigate(main, R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("topics", () -> topics.getAdapter().getItemCount() == 10);
        TestSupport.tapRow(topics, "Wages and Pay");
        TestSupport.waitFor("the topic's questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("the topic's questions", () -> list.getAdapter().getItemCount() == 4);

        // The filter form open, a filter held by the controller (as the form's actions leave it), then Back.
        shadowOf(main).clickMenuItem(0);
        main.getController().setFilterParameters(Collections.singletonMap("worksite", "2"));
        main.onBackPressed();
        TestSupport.waitFor("the filtered questions", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("When do I get a raise for seniority?", ((QuestionAdapter) list.getAdapter()).getItem(0).getTitle());
    }
}
