package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.model.internal.Q2ChatMessage;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.Q2SocketUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The chatroom of the answered question 1 (room 501, namespace question-1), seen from the question by member 5. */
@RunWith(RobolectricTestRunner.class)
public class QuestionChatroomChatTest {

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
        TestSupport.waitFor("the room's messages", () -> rows(shown.getView()).size() == 3);
        assertEquals(SEEDED, rows(shown.getView()));
    }

    @Test
    public void thePreviewShowsTheNewestFiveAndSends() {
        Q2SocketUtil other = say("question-1", "Payday moved to Thursday this month.", "Why Thursday?", "The bank holiday.");
        Fragment question = openQuestion();
        View preview = question.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat).getView();
        TestSupport.waitFor("the preview", () -> !rows(preview).isEmpty());
        assertEquals(Arrays.asList("Glad it helped.", "Holiday weeks confused me.", "Payday moved to Thursday this month.",
                "Why Thursday?", "The bank holiday."), rows(preview));

        View control = question.getChildFragmentManager().findFragmentById(R.id.message_control_section).getView();
        ChatScreens.type(control, "Thanks for the heads-up.");
        TestSupport.waitFor("the message back from the room", () -> rows(preview).size() == 6);
        assertEquals("Thanks for the heads-up.", rows(preview).get(5));
        List<JsonObject> stored = standIns.backend().chatMessages(501);
        assertEquals(5, stored.get(stored.size() - 1).get("user_id").getAsLong());
        other.close();
    }

    /** Topics -> "Wages and Pay" -> the answered question 1 -> its detail screen, once its chat is there. */
    private Fragment openQuestion() {
        RecyclerView topics = ChatScreens.navigate(main.get(), R.id.menu_main_topics).getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("the topics", () -> topics.getAdapter().getItemCount() > 0);
        ChatScreens.tap(topics, "Wages and Pay", 0);
        RecyclerView list = ChatScreens.shown(main.get()).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("the topic's questions", () -> list.getAdapter().getItemCount() > 0);
        ChatScreens.tap(list, "When is payday each month?", 0);
        TestSupport.waitFor("the question", () -> ChatScreens.shown(main.get()) instanceof QuestionFragment);
        Fragment question = ChatScreens.shown(main.get());
        TestSupport.waitFor("the question's chat", () -> question.getChildFragmentManager().findFragmentById(R.id.mini_q2_chat) != null
                && question.getChildFragmentManager().findFragmentById(R.id.message_control_section) != null);
        return question;
    }

    /** Member 10 says these in the room, through the app's own chatroom socket. */
    private Q2SocketUtil say(String namespace, String... lines) {
        final int[] back = {0};
        try {
            Q2SocketUtil socket = Q2SocketUtil.getInstance(main.get(), namespace);
            socket.addListener(new Q2SocketUtil.SocketUserListener() {
                @Override
                public void onMessage(Q2ChatMessage chatMessage) {
                    back[0]++;
                }

                @Override
                public void onConversationEnded(SocketMessage socketMessage) {
                }

                @Override
                public void onError(ServerError error) {
                }
            });
            socket.open();
            for (String line : lines) {
                socket.message(10, 501L, line);
                final int expected = back[0] + 1;
                TestSupport.waitFor("the room's echo", () -> back[0] == expected);
            }
            return socket;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
