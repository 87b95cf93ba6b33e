package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class EditProfileJourneyTest {

    @Test
    public void explore() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        _NodeFragment page = JourneyScreens.page(main);
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
        JourneyScreens.type(page, "first_name", "Alexander");
        JourneyScreens.choose(page, "language", "Español");
        JourneyScreens.press(page, "Save");
        TestSupport.waitFor("saved", () -> "Alexander".equals(Session.getInstance(main).getUser().getFirstName()));
        TestSupport.waitFor("x", () -> { try { Thread.sleep(500);} catch (Exception e) {} return true; });
        System.out.println("[explore] toast " + ShadowToast.getTextOfLatestToast() + " / " + ShadowToast.shownToastCount());
        System.out.println("[explore] member " + StandIns.start().backend().member(5));
        main.findViewById(R.id.widget_profile_logout).performClick();
        TestSupport.waitFor("x", () -> true);
        System.out.println("[explore] next " + shadowOf(main).peekNextStartedActivity() + " " + org.o2o.WorkIt.util.SecurePreferenceUtil.isLoginStored(main));
    }
}
