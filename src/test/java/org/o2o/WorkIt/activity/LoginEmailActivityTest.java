/*
 * Drives the e-mail login screen under Robolectric, starting each test with no session user and
 * the activity built from its own newIntent. Each test fills the email and password fields and
 * clicks login. On success the screen must finish and hand over to MainActivity, which must show
 * the member's header name and store user id 5. On failure the screen must stay open, show the
 * server's message and start nothing.
 */
package org.o2o.WorkIt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginEmailActivityTest {

    @Before
    public void noUser() {
        TestSupport.standIns();
        // Clears the session user after TestSupport.standIns(), so every test reaches the login
        // screen signed out.
        Session.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
    }

    private static LoginEmailActivity open() {
        // setup() takes the activity through create, start and resume, so the vEmail, vPassword
        // and vLogin views exist before a test touches them.
        return Robolectric.buildActivity(LoginEmailActivity.class,
                LoginEmailActivity.newIntent(null, null, RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void aMembersEmailAndPasswordOpenTheMainScreen() {
        LoginEmailActivity login = open();
        login.vEmail.setText("alex.morgan@example.com");
        login.vPassword.setText("secret123");
        login.vLogin.performClick();
        // The login reply comes back asynchronously, so the test polls until the screen finishes
        // before it follows the started MainActivity.
        TestSupport.waitFor("the main screen", login::isFinishing);
        MainActivity main = TestSupport.follow(login, MainActivity.class).get();
        // The header name is filled in after the main screen opens, so it is polled rather than
        // asserted at once.
        TestSupport.waitFor("the member", () -> "alexm".equals(((TextView) main.findViewById(R.id.main_header_name)).getText().toString()));
        // The cast makes Java pick the assertEquals(long, long) overload for the stored id.
        assertEquals(5L, (long) SecurePreferenceUtil.getUserId(main));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginEmailActivity login = open();
        login.vEmail.setText("alex.morgan@example.com");
        login.vPassword.setText("wrong");
        login.vLogin.performClick();
        TestSupport.waitFor("the server's message", () -> TestSupport.visibleTexts(login.getWindow().getDecorView())
                .contains("The e-mail or password is not correct."));
        // A rejected login must leave the screen in place, with no activity started from it.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
