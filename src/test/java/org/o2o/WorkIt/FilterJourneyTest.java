package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.QuestionsFragment;
import org.o2o.WorkIt.fragment.TopicsFragment;
import org.robolectric.RobolectricTestRunner;

import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class FilterJourneyTest {

    @Test
    public void explore() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TopicsFragment topics = (TopicsFragment) TestSupport.navigate(main, R.id.menu_main_topics);
        RecyclerView list = topics.getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("topics", () -> list.getAdapter().getItemCount() > 0);
        java.util.List<org.o2o.WorkIt.model.api.Topic> items = ((org.o2o.WorkIt.adapter.TopicAdapter) list.getAdapter()).getItems();
        int at = 0;
        while (!items.get(at).getTag().equals("Wages and Pay")) at++;
        list.scrollToPosition(at);
        TestSupport.waitFor("row", () -> true);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        TestSupport.waitFor("questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        Fragment qs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView ql = qs.getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("question rows", () -> ql.getAdapter().getItemCount() > 0);
        System.out.println("[explore] " + TestSupport.visibleTexts(ql).replace("\n", " | "));
        shadowOf(main).clickMenuItem(0);
        _NodeFragment page = JourneyScreens.page(main);
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
        JourneyScreens.choose(page, "worksite", "Airport");
        JourneyScreens.press(page, "Filter");
        TestSupport.waitFor("questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        TestSupport.waitFor("filtered", () -> { System.out.println("[explore] n=" + ql.getAdapter().getItemCount()); return ql.getAdapter().getItemCount() == 1; });
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
        ql.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor("detail", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof org.o2o.WorkIt.fragment.QuestionFragment);
        main.onBackPressed();
        TestSupport.waitFor("questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        TestSupport.waitFor("x", () -> { try { Thread.sleep(500);} catch (Exception e) {} return true; });
        System.out.println("[explore] after detail n=" + ql.getAdapter().getItemCount());
        shadowOf(main).clickMenuItem(0);
        page = JourneyScreens.page(main);
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
        JourneyScreens.press(page, "Reset");
        TestSupport.waitFor("questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        TestSupport.waitFor("all", () -> ql.getAdapter().getItemCount() == 4);
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
    }
}
