package org.o2o.WorkIt;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.LandingActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void landingOpens() {
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNotNull(a.findViewById(android.R.id.content));
    }
}
