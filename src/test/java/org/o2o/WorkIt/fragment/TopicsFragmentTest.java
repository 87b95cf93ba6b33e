package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopicsFragmentTest {

    @Test
    public void topicsLoadAndOpenQuestionsThenDetail() {
        ShadowLog.stream = System.out;
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TopicsFragment topics = (TopicsFragment) TestSupport.navigate(main, R.id.menu_main_topics);
        RecyclerView list = topics.getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("topics", () -> list.getAdapter().getItemCount() > 0);
        System.out.println("COUNT " + list.getAdapter().getItemCount());
        System.out.println(TestSupport.visibleTexts(list));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor("questions", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionsFragment);
        Fragment qs = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView ql = qs.getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("question rows", () -> ql.getAdapter().getItemCount() > 0);
        System.out.println(TestSupport.visibleTexts(main.getWindow().getDecorView()));
        ql.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor("detail", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionFragment);
        TestSupport.waitFor("x", () -> false);
    }
}
