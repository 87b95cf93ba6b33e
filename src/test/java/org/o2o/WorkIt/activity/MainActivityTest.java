package org.o2o.WorkIt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.fragment.NewsFragment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnItsFirstItem() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(NewsFragment.class, shown.getClass());
        System.out.println(TestSupport.visibleTexts(main.getWindow().getDecorView()));
    }
}
