/*
 * Tests the bot chat behind the main screen's "Ask a question" item, signed in as member 5.
 * openAsk runs before each test: it launches main, opens that screen, and keeps the StandIns
 * handle, the controller and the chat view in fields the tests share. leave tears the activity
 * down afterwards. Tests send text through ChatScreens.type, wait on the chat's rows, and then
 * check the backend. In the backend, newQuestions keeps only questions with ids of 1000 or more,
 * and newQuestion requires exactly one of them.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;
import static org.o2o.WorkIt.fragment.ChatScreens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The main screen's "Ask a question": the bot's chat for a new question (member 5). */
@RunWith(RobolectricTestRunner.class)
public class ChatUserChatTest {

    private StandIns standIns;
    private ActivityController<MainActivity> main;
    private View chat;

    @Before
    public void openAsk() {
        standIns = TestSupport.standIns();
        main = TestSupport.launchMain(5, "5555550101");
        Fragment shown = ChatScreens.navigate(main.get(), R.id.menu_main_ask);
        assertTrue(shown instanceof ChatUserFragment);
        chat = shown.getView();
    }

    @After
    public void leave() {
        main.pause().stop().destroy();
    }

    @Test
    public void asksAPrivateQuestionAndGoesOn() {
        assertTrue(TestSupport.visibleTexts(chat).contains("Hi, how can we help you?"));
        // The lock button marks the question as private. The backend must then store is_private as
        // true, and the button turns INVISIBLE once the question exists.
        chat.findViewById(R.id.lock_button).performClick();
        type(chat, "How is overtime pay calculated on weekends?");
        TestSupport.waitFor("the bot's answer", () -> rows(chat).contains("Did we answer your question?"));

        JsonObject question = newQuestion();
        assertEquals("How is overtime pay calculated on weekends?", question.get("title").getAsString());
        assertTrue(question.get("is_private").getAsBoolean());
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.lock_button).getVisibility());
        List<String> rows = rows(chat);
        // Row 0 is the greeting, row 1 is the member's question and row 2 is the bot's answer, so
        // the second message lands at rows 4 and 5 and the list reaches 6.
        assertEquals("How is overtime pay calculated on weekends?", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).contains("one and a half times"));
        assertTrue(TestSupport.visibleTexts(chat).contains("Did we answer your question?"));

        type(chat, "What about public holidays?");
        TestSupport.waitFor("the second reply", () -> rows(chat).size() == 6);
        assertEquals("What about public holidays?", rows(chat).get(4));
        assertEquals("Thanks for your question! We have passed it to an expert, who will answer you here.", rows(chat).get(5));
        // The follow-up joins the same question: the backend still holds one new question, and
        // that question now has the extra text.
        assertEquals(1, count(newQuestions()));
        assertTrue(texts(newQuestion()).contains("What about public holidays?"));
    }

    @Test
    public void yesToThePromptEndsTheConversation() {
        type(chat, "How is overtime pay calculated on weekends?");
        TestSupport.waitFor("the prompt", () -> rows(chat).contains("Did we answer your question?"));
        RecyclerView list = chat.findViewById(R.id.chat_user_recycler);
        // Clicks the yes button inside the prompt's row, found by its id answer_review_yes, not
        // the row itself.
        ChatScreens.tap(list, "Did we answer your question?", R.id.answer_review_yes);

        TestSupport.waitFor("the end", () -> rows(chat).contains("Great! This conversation is now closed."));
        assertTrue(rows(chat).contains("Yes"));
        // After the answer, no "No" line may remain on screen, and both the text field and the
        // send button are disabled.
        assertFalse(TestSupport.visibleTexts(chat).contains("No\n"));
        assertFalse(chat.findViewById(R.id.chat_user_text).isEnabled());
        assertFalse(chat.findViewById(R.id.chat_user_send).isEnabled());
        // The backend must record the closed conversation as status "done" with feedback "yes".
        assertEquals("done", newQuestion().get("status").getAsString());
        assertEquals("yes", newQuestion().get("feedback").getAsString());
    }

    @Test
    public void theAskedQuestionOpensFromMyQuestionsWithItsHistory() {
        type(chat, "How much notice must I give before taking my vacation days?");
        TestSupport.waitFor("the prompt", () -> rows(chat).contains("Did we answer your question?"));
        // Leaves the chat for My questions, then waits until the list has an adapter and at least
        // one row before tapping the asked question.
        RecyclerView list = ChatScreens.navigate(main.get(), R.id.menu_main_my_questions).getView().findViewById(R.id.questions_questions);
        TestSupport.waitFor("my questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ChatScreens.tap(list, "How much notice must I give before taking my vacation days?", 0);

        View opened = ChatScreens.shown(main.get()).getView();
        // The opened question must rebuild the earlier chat from its history, including the
        // member's question at row 1.
        TestSupport.waitFor("the history", () -> rows(opened).contains("Did we answer your question?"));
        assertEquals("How much notice must I give before taking my vacation days?", rows(opened).get(1));
    }

    @Test
    public void aPictureGoesThroughS3AndStartsTheQuestion() throws Exception {
        // pickPicture grants read permission, clicks the upload button and answers the gallery
        // request with a file URI.
        File picture = ChatScreens.pickPicture(main.get(), chat.findViewById(R.id.chat_upload_button));
        TestSupport.waitFor("the bot's reply", () -> rows(chat).contains("Thanks for the picture. An expert will take a look at it."));

        String key = ChatScreens.pictureKey(rows(chat).get(1), "http://chat-images-bucket.example/", picture);
        String sent = "[IMG]http://chat-images-bucket.example/" + key + "[IMG]";
        // The key must name an object stored in the bucket, and the same link must be both the
        // chat row and the question's first message.
        assertTrue(ChatScreens.stored("chat-images-bucket", key));
        assertEquals(sent, rows(chat).get(1));
        assertEquals(sent, texts(newQuestion()).get(0));
    }

    @Test
    public void aPictureReachesTheChatShownAfterARecreate() throws Exception {
        // After recreate, the chat view is fetched from the new screen and must show only the
        // greeting before the picture is picked.
        main.recreate();
        chat = ChatScreens.shown(main.get()).getView();
        TestSupport.waitFor("the greeting", () -> rows(chat).size() == 1);
        ChatScreens.pickPicture(main.get(), chat.findViewById(R.id.chat_upload_button));
        TestSupport.waitFor("the bot's reply", () -> rows(chat).contains("Thanks for the picture. An expert will take a look at it."));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        // An empty message gives a toast only. No row is added beyond the greeting, and no
        // question is created.
        type(chat, "");
        assertEquals("Can't send empty message", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(chat).size());
        assertEquals(0, count(newQuestions()));
    }

    // The rules: a message for another of the member's conversations becomes a notification that opens that
    // question's chat, not a row here; the conversation the first reply names is the one the chat goes on with.
    @Test
    public void aMessageForAnotherConversationNotifies() {
        type(chat, "How is overtime pay calculated on weekends?");
        TestSupport.waitFor("the bot's answer", () -> rows(chat).size() == 4);

        // A reply for question 3 arrives while the chat is on the new question.
        standIns.chat().expertReply(3, 2, "Your manager must post schedules two weeks ahead.");
        NotificationManager manager = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor("a notification", () -> notification(manager, "Your manager must post schedules two weeks ahead.") != null);

        Notification notification = notification(manager, "Your manager must post schedules two weeks ahead.");
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's intent must open question 3 with conversation "conv-3", while the
        // chat here keeps its 4 rows.
        assertEquals(3, opens.getLongExtra("questionId", 0));
        assertEquals("conv-3", opens.getStringExtra("conversationId"));
        assertEquals(4, rows(chat).size());

        // Later text must still go to the new question, not to question 3.
        type(chat, "Thanks");
        TestSupport.waitFor("the reply", () -> rows(chat).size() == 6);
        assertTrue(texts(newQuestion()).contains("Thanks"));
        assertFalse(texts(standIns.backend().question(3)).contains("Thanks"));
    }

    private static Notification notification(NotificationManager manager, String text) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a null content text into "null", so equals never fails on a
            // null.
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) return n;
        }
        return null;
    }

    private JsonObject[] newQuestions() {
        // Only ids of 1000 or more count as questions created during the test.
        return standIns.backend().questions().stream().filter(q -> q.get("id").getAsLong() >= 1000).toArray(JsonObject[]::new);
    }

    private JsonObject newQuestion() {
        JsonObject[] found = newQuestions();
        // Requiring exactly one found question makes an extra question created by a follow-up fail
        // the test.
        assertEquals(1, found.length);
        assertNotNull(found[0]);
        return found[0];
    }

    private static int count(Object[] items) {
        return items.length;
    }

    private static List<String> texts(JsonObject question) {
        List<String> texts = new java.util.ArrayList<>();
        // Collects each entry's "message" field in the order the question's "messages" array holds
        // them.
        for (JsonElement m : question.getAsJsonArray("messages")) texts.add(m.getAsJsonObject().get("message").getAsString());
        return texts;
    }
}
