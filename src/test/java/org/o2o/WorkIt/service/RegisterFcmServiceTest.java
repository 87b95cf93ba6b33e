/*
 * Calls onTokenRefresh on a freshly created RegisterFcmService and checks where the token ends up:
 * it is kept in preferences in both tests, and only when a member is logged in is it also recorded
 * by the backend under that member's id, with an ARN stored.
 */
package org.o2o.WorkIt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterFcmServiceTest {

    private static void refresh() {
        Robolectric.buildService(RegisterFcmService.class).create().get().onTokenRefresh();
    }

    @Test
    public void aRefreshedTokenIsKeptAndSentForTheLoggedInMemberWhoKeepsTheArn() {
        StandIns standIns = TestSupport.standIns();
        Context context = RuntimeEnvironment.getApplication();
        SecurePreferenceUtil.login(5, 1, "5555550101", "1234", "alexm", context);
        refresh();
        // The expected token is read back from FirebaseInstanceId after the refresh rather than
        // chosen by the test.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, SecurePreferenceUtil.getGcmToken(context));
        TestSupport.waitFor("the ARN", () -> SecurePreferenceUtil.getArnToken(context) != null);
        // The backend's map is keyed by the member id given to login, 5 as a long.
        assertEquals(token, standIns.backend().pushTokens().get(5L));
        assertTrue(SecurePreferenceUtil.getArnToken(context).startsWith("arn:"));
    }

    @Test
    public void withoutALoginTheTokenIsOnlyKept() throws InterruptedException {
        StandIns standIns = TestSupport.standIns();
        Context context = RuntimeEnvironment.getApplication();
        refresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), SecurePreferenceUtil.getGcmToken(context));
        // Without a login there is no ARN to wait for, so the test sleeps and then waits once
        // before checking that nothing was sent and no ARN was stored.
        Thread.sleep(300);
        TestSupport.waitFor("idle", () -> true);
        assertTrue(standIns.backend().pushTokens().isEmpty());
        assertNull(SecurePreferenceUtil.getArnToken(context));
    }
}
