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

    static void settle() {
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor("time", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void explore() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        _NodeFragment page = JourneyScreens.page(main);
        System.out.println("[explore] handlers " + main.getActivityResultHandlers().size());
        System.out.println("[explore] " + TestSupport.visibleTexts(main.getWindow().getDecorView()).replace("\n", " | "));
        JourneyScreens.type(page, "email", "jordan.lee@example.com");
        JourneyScreens.press(page, "Save");
        settle();
        System.out.println("[explore] toast1 " + ShadowToast.getTextOfLatestToast());
        JourneyScreens.type(page, "email", "alex.morgan@example.com");
        TestSupport.navigate(main, R.id.menu_main_news);
        TestSupport.navigate(main, R.id.menu_main_edit_profile);
        page = JourneyScreens.page(main);
        System.out.println("[explore] handlers " + main.getActivityResultHandlers().size());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.profile_avatar_select_photos).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        java.io.File picture = new java.io.File(main.getCacheDir(), "holiday.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) { throw new AssertionError(e); }
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        settle();
        int n = 0;
        org.robolectric.shadows.ShadowActivity.IntentForResult x;
        while ((x = shadowOf(main).getNextStartedActivityForResult()) != null) { n++; System.out.println("[explore] started " + x.requestCode + " " + x.intent); }
        System.out.println("[explore] croppers " + n);
        JourneyScreens.type(page, "first_name", "Alexander");
        JourneyScreens.choose(page, "language", "Español");
        JourneyScreens.press(page, "Save");
        TestSupport.waitFor("saved", () -> "Alexander".equals(Session.getInstance(main).getUser().getFirstName()));
        settle();
        System.out.println("[explore] toast " + ShadowToast.getTextOfLatestToast() + " / " + ShadowToast.shownToastCount());
        System.out.println("[explore] member " + StandIns.start().backend().member(5));
        main.findViewById(R.id.widget_profile_logout).performClick();
        settle();
        System.out.println("[explore] next " + shadowOf(main).peekNextStartedActivity() + " " + org.o2o.WorkIt.util.SecurePreferenceUtil.isLoginStored(main));
    }
}
