package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragmentTest {

    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void explore() {
        ShadowLog.stream = System.out;
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        QuestionsFragment mine = (QuestionsFragment) TestSupport.navigate(main, R.id.menu_main_my_questions);
        RecyclerView list = mine.getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("mine", () -> list.getAdapter().getItemCount() > 0);
        System.out.println("N " + list.getAdapter().getItemCount() + " h=" + list.getHeight());
        drag(list, 400, 10);
        drag(list, 400, 10);
        drag(list, 400, 10);
        TestSupport.waitFor("page 2", () -> list.getAdapter().getItemCount() > 10);
        System.out.println("N " + list.getAdapter().getItemCount());
        drag(list, 400, 10);
        System.out.println("N " + list.getAdapter().getItemCount());
    }
}
