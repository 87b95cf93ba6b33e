/*
 * Starts the backend, launches the manifest's launcher intent, and requires that the activity
 * built is exactly LandingActivity.
 */
package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.LandingActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolchainTest {

    @Test
    public void theLauncherIsTheLandingScreen() {
        TestSupport.standIns();
        Activity first = TestSupport.launch().get();
        assertEquals(LandingActivity.class, first.getClass());
    }
}
