/*
 * Feeds data messages to ReceiveFcmService and inspects what the application's NotificationManager
 * holds afterwards, covering the plain, answer and url types as well as missing, unknown and
 * malformed input. The receive helper builds the data map from alternating keys and values,
 * creates a fresh service for each message, and returns every notification posted so far in the
 * test. target reads the Intent saved in a notification's PendingIntent, which the tests compare
 * with the screen or address the message should open.
 */
package org.o2o.WorkIt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.NotificationsFragment;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceiveFcmServiceTest {

    private Context context;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts after TestSupport.standIns() and has the
        // application context for the system services and preferences used below.
        TestSupport.standIns();
        context = RuntimeEnvironment.getApplication();
    }

    /** Hands the message to the service as the push library does. */
    private List<Notification> receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service is built and created for every message, so its instance fields do not
        // carry over between calls.
        ReceiveFcmService service = Robolectric.buildService(ReceiveFcmService.class).create().get();
        try {
            service.onMessageReceived(new RemoteMessage.Builder("device").setData(data).build());
        } catch (NumberFormatException ignored) {
            // what the service does with a malformed question_id is not the point; what it posts is
        }
        // The list comes from the shadow of the application's NotificationManager, so it holds
        // every notification posted in this test, not only those from this message.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent target(Notification notification) {
        // The PendingIntent is read through its Robolectric shadow, which keeps the Intent it was
        // created with.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPlainMessageOpensTheNotificationsScreen() {
        List<Notification> posted = receive("type", "plain", "title", "Meeting", "message", "Hall at 6");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Meeting", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hall at 6", notification.extras.getString(Notification.EXTRA_TEXT));
        // A plain message uses the plain channel, and that channel must also be registered with
        // the manager, or getNotificationChannel would return null.
        assertEquals(ReceiveFcmService.PLAIN_NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(notification.getChannelId()));

        // tapping it, logged in
        SecurePreferenceUtil.login(5, 1, "5555550101", "1234", "alexm", context);
        // A login is stored and the session's user cleared before MainActivity is started with the
        // notification's intent; the test then expects a NotificationsFragment in main_container.
        Session.getInstance(context).setUser(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, target(notification)).setup().get();
        TestSupport.waitFor("the notifications screen",
                () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof NotificationsFragment);
    }

    @Test
    public void anAnswerOpensItsQuestionsChatUnlessAChatIsOpen() {
        List<Notification> posted = receive("type", "answer", "title", "Overtime", "message", "Answered",
                "question_id", "101", "conversation_id", "conv-101");
        assertEquals(1, posted.size());
        // The notification's intent must carry exactly the extras that newConversationIntent
        // builds for this title, question id 101 and conversation id, and it must target
        // MainActivity.
        assertSameExtras(MainActivity.newConversationIntent("Overtime", 101, "conv-101", context), target(posted.get(0)));
        assertEquals(MainActivity.class.getName(), target(posted.get(0)).getComponent().getClassName());

        SecurePreferenceUtil.setIsChatOpen(context, true);
        // The list still holds the first answer's notification, so a total of one shows that the
        // second answer, sent while a chat is marked open, added no entry beside it.
        assertEquals(1, receive("type", "answer", "title", "Overtime", "message", "Again", "question_id", "101").size());
    }

    @Test
    public void anAnswerWithoutANumericQuestionIdPostsNothing() {
        // Neither a non-numeric question_id nor a missing one may post anything; receive swallows
        // a NumberFormatException, so the count is checked in both cases.
        assertEquals(0, receive("type", "answer", "title", "Overtime", "message", "Answered", "question_id", "abc").size());
        assertEquals(0, receive("type", "answer", "title", "Overtime", "message", "Answered").size());
    }

    @Test
    public void aUrlMessageOpensItsAddress() {
        List<Notification> posted = receive("type", "url", "title", "Contract", "message", "Read it",
                "external_url", "https://union.example/contract");
        assertEquals(1, posted.size());
        assertEquals(Intent.ACTION_VIEW, target(posted.get(0)).getAction());
        assertEquals("https://union.example/contract", target(posted.get(0)).getDataString());
    }

    @Test
    public void noOrAnUnknownTypePostsNothing() {
        // A message with no type and one whose type is not plain, answer or url both post nothing.
        assertEquals(0, receive("title", "Hi", "message", "No type").size());
        assertEquals(0, receive("type", "news", "title", "Hi", "message", "Unknown").size());
    }

    /**
     * filterEquals compares action, data, type, class and categories but ignores extras, so the
     * extras are compared key by key first to cover both.
     */
    private static void assertSameExtras(Intent expected, Intent actual) {
        Bundle want = expected.getExtras();
        Bundle got = actual.getExtras();
        // Comparing key sets first makes a key present on only one side fail, which the value loop
        // over want's keys alone would miss for keys only in got.
        assertEquals(want.keySet(), got.keySet());
        for (String key : want.keySet()) {
            assertEquals(key, want.get(key), got.get(key));
        }
        assertTrue(expected.filterEquals(actual));
    }
}
