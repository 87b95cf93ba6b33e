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
public class QuestionFragmentTest {

    @Test
    public void detail() {
        ShadowLog.stream = System.out;
        org.o2o.WorkIt.standin.Backend backend = TestSupport.standIns().backend();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        QuestionsFragment starred = (QuestionsFragment) TestSupport.navigate(main, R.id.menu_main_starred);
        RecyclerView list = starred.getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("starred", () -> list.getAdapter().getItemCount() > 0);
        System.out.println(TestSupport.visibleTexts(list));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor("detail", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionFragment);
        QuestionFragment q = (QuestionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        TestSupport.waitFor("x", () -> q.getChildFragmentManager().getFragments().size() > 0);
        try { Thread.sleep(2000);} catch (Exception e) {}
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DETAIL\n" + TestSupport.visibleTexts(main.getWindow().getDecorView()));
        System.out.println("STAR " + q.vStar.isChecked());
        q.vStar.performClick();
        System.out.println("AFTER " + q.vStar.isChecked() + " " + q.vStar.isEnabled()+ " "+q.vStar);
        TestSupport.waitFor("unstar", () -> !backend.starred(5).contains(1L));
        q.feedbackYes.performClick();
        TestSupport.waitFor("fb", () -> q.qnaFeedBackSection.getVisibility() != 0);
        System.out.println(backend.question(1));
    }
}
