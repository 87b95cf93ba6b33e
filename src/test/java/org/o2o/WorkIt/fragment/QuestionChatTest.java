/*
 * Opens member 5's chat on question 3 in three ways and checks that each one reaches the same
 * chat. The three ways are the My questions list, the answer notification, and an intent from
 * MainActivity.newConversationIntent. historyShown checks that each lands on a ChatUserFragment
 * with the four rows of HISTORY drawn. Two of the tests then send a message and look for it among
 * question 3's messages in Backend. Each test builds its own activity, so there is no @Before;
 * leave() tears down whichever controller main holds when the test ends.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** An open question's chat (member 5's question 3, conversation conv-3): its history loads and the chat goes on. */
@RunWith(RobolectricTestRunner.class)
public class QuestionChatTest {

    /**
     * The chat's rows in order: the greeting, the question, the handover note and the expert's
     * answer.
     */
    private static final List<String> HISTORY = Arrays.asList(
            "Hi, how can we help you?",
            "Can my manager change my schedule without notice?",
            "Thanks for your question! We have passed it to an expert, who will answer you here.",
            "The contract asks for one week's notice. I will check your case with the steward.");

    private StandIns standIns;
    private ActivityController<MainActivity> main;

    /**
     * Every test sets main before this runs, either through start() or by building from the
     * intent.
     */
    @After
    public void leave() {
        main.pause().stop().destroy();
    }

    @Test
    public void opensFromMyQuestionsAndGoesOn() {
        start();
        RecyclerView list = ChatScreens.navigate(main.get(), R.id.menu_main_my_questions).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("my questions", () -> list.getAdapter().getItemCount() > 0);
        ChatScreens.tap(list, "Can my manager change my schedule without notice?", 0);
        View chat = historyShown();

        ChatScreens.type(chat, "Is one day of notice enough?");
        // Six rows: the history's four, the sent message at index 4, and one reply after it.
        TestSupport.waitFor("the reply", () -> rows(chat).size() == 6);
        assertEquals("Is one day of notice enough?", rows(chat).get(4));
        // texts() reads Backend, so this shows that the message was stored and not only drawn.
        assertTrue(texts().contains("Is one day of notice enough?"));
    }

    @Test
    public void opensFromAnAnswerNotification() {
        start();
        RecyclerView list = ChatScreens.navigate(main.get(), R.id.menu_main_notifications).getView().findViewById(R.id.news_news);
        TestSupport.waitFor("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ChatScreens.tap(list, "Your question was answered", 0);
        historyShown();
    }

    @Test
    public void opensFromAConversationIntent() {
        standIns = TestSupport.standIns();
        // A first launch as member 5 is fully torn down. The chat is then opened by a new activity
        // built from the conversation intent.
        TestSupport.launchMain(5, "5555550101").pause().stop().destroy();
        // The intent carries the title, question id 3 and conversation id conv-3.
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.newConversationIntent(
                "An expert answered", 3, "conv-3", RuntimeEnvironment.getApplication())).setup();
        View chat = historyShown();

        ChatScreens.type(chat, "Thanks!");
        // Only the stored messages are checked here; the screen's rows are not counted.
        TestSupport.waitFor("the message stored", () -> texts().contains("Thanks!"));
    }

    private void start() {
        standIns = TestSupport.standIns();
        main = TestSupport.launchMain(5, "5555550101");
    }

    private View historyShown() {
        Fragment shown = ChatScreens.shown(main.get());
        assertTrue(String.valueOf(shown), shown instanceof ChatUserFragment);
        // rows gives the texts of the rows the list holds. The count is waited for because the
        // history loads after the screen is shown.
        TestSupport.waitFor("the history", () -> rows(shown.getView()).size() == 4);
        assertEquals(HISTORY, rows(shown.getView()));
        // visibleTexts also checks that the answer is drawn on screen.
        assertTrue(TestSupport.visibleTexts(shown.getView()).contains("The contract asks for one week's notice."));
        return shown.getView();
    }

    private List<String> texts() {
        List<String> texts = new java.util.ArrayList<>();
        // question(3) is Backend's record for the question. Its messages array holds the chat, and
        // each entry's message field is its text.
        for (JsonElement m : standIns.backend().question(3).getAsJsonArray("messages")) {
            texts.add(m.getAsJsonObject().get("message").getAsString());
        }
        return texts;
    }
}
