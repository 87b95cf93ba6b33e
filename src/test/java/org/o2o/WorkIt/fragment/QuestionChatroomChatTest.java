/*
 * Tests the chatroom of answered question 1, room 501, from that question's detail screen. View
 * chat opens the full Q2ChatFragment. The detail's mini_q2_chat child shows a preview of the
 * room's newest messages, and its message_control_section child sends text and pictures.
 * openQuestion walks from Topics to the topic's questions and then to the question, and waits
 * until both child fragments exist, because the tests read their views straight away. A second
 * client from ChatScreens.say adds messages to the room, which the preview must count among its
 * newest.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.Q2SocketUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The chatroom of the answered question 1 (room 501, namespace question-1), seen from the question by member 5. */
@RunWith(RobolectricTestRunner.class)
public class QuestionChatroomChatTest {

    /**
     * The room's messages, oldest first, before any test adds its own.
     */
    private static final List<String> SEEDED = Arrays.asList(
            "Same question here, thanks for asking.", "Glad it helped.", "Holiday weeks confused me.");

    private StandIns standIns;
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        standIns = TestSupport.standIns();
        main = TestSupport.launchMain(5, "5555550101");
    }

    @After
    public void leave() {
        main.pause().stop().destroy();
    }

    @Test
    public void viewChatOpensTheRoom() {
        View question = openQuestion().getView();
        question.findViewById(R.id.view_chat).performClick();
        Fragment shown = ChatScreens.shown(main.get());
        assertTrue(String.valueOf(shown), shown instanceof Q2ChatFragment);
        // The room holds three messages, so the full chat shows all three.
        TestSupport.waitFor("the room's messages", () -> rows(shown.getView()).size() == 3);
        assertEquals(SEEDED, rows(shown.getView()));
    }

    @Test
    public void thePreviewShowsTheNewestFiveAndSends() {
        // Three more messages are said into the room before the question opens, making six. The
        // client is kept and closed at the end of the test.
        Q2SocketUtil other = ChatScreens.say(main.get(), "question-1", 501L, "Payday moved to Thursday this month.", "Why Thursday?", "The bank holiday.");
        Fragment question = openQuestion();
        View preview = question.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat).getView();
        TestSupport.waitFor("the preview", () -> !rows(preview).isEmpty());
        // The preview keeps the newest five of six, so the first seeded message drops off.
        assertEquals(Arrays.asList("Glad it helped.", "Holiday weeks confused me.", "Payday moved to Thursday this month.",
                "Why Thursday?", "The bank holiday."), rows(preview));

        View control = question.getChildFragmentManager().findFragmentById(R.id.message_control_section).getView();
        ChatScreens.type(control, "Thanks for the heads-up.");
        // The soft keyboard must be down right after sending.
        assertFalse("the keyboard shown", shadowOf((InputMethodManager) main.get().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // The sent message comes back as a sixth row, at index 5.
        TestSupport.waitFor("the message back from the room", () -> rows(preview).size() == 6);
        assertEquals("Thanks for the heads-up.", rows(preview).get(5));
        List<JsonObject> stored = standIns.backend().chatMessages(501);
        // The last stored message for room 501 carries member 5.
        assertEquals(5, stored.get(stored.size() - 1).get("user_id").getAsLong());
        other.close();
    }

    @Test
    public void aPictureFromThePreviewIsSentOnceStored() throws Exception {
        Fragment question = openQuestion();
        View preview = question.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat).getView();
        // Three rows before the picture, so it comes back as row 3.
        TestSupport.waitFor("the preview", () -> rows(preview).size() == 3);
        View control = question.getChildFragmentManager().findFragmentById(R.id.message_control_section).getView();
        File picture = ChatScreens.pickPicture(main.get(), control.findViewById(R.id.chat_upload_button));
        TestSupport.waitFor("the picture back from the room", () -> rows(preview).size() == 4);
        String key = ChatScreens.pictureKey(rows(preview).get(3), "http://chat-images.s3.example/", picture);
        assertTrue(ChatScreens.stored("chat-images", key));
        // "Alex (you)" marks the picture's row as the member's own.
        assertTrue(ChatScreens.rowTexts(preview, 3).contains("Alex (you)"));
    }

    /** Topics -> "Wages and Pay" -> the answered question 1 -> its detail screen, once its chat is there. */
    private Fragment openQuestion() {
        RecyclerView topics = ChatScreens.navigate(main.get(), R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("the topics", () -> topics.getAdapter().getItemCount() > 0);
        ChatScreens.tap(topics, "Wages and Pay", 0);
        RecyclerView list = ChatScreens.shown(main.get()).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("the topic's questions", () -> list.getAdapter().getItemCount() > 0);
        ChatScreens.tap(list, "When is payday each month?", 0);
        // The detail replaces the list only after a reply, so its type is waited for.
        TestSupport.waitFor("the question", () -> ChatScreens.shown(main.get()) instanceof QuestionFragment);
        Fragment question = ChatScreens.shown(main.get());
        // The preview and control children are added after the detail is shown, so both are waited
        // for.
        TestSupport.waitFor("the question's chat", () -> question.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat) != null
                && question.getChildFragmentManager().findFragmentById(R.id.message_control_section) != null);
        return question;
    }
}
