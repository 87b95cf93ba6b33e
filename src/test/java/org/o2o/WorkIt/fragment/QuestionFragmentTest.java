/*
 * Tests QuestionFragment, the detail of member 5's question 1, opened from the Starred list. The
 * detail shows the question, the expert's answer and a chat preview, toggles the star on the
 * server, and sends the answer to its helpful prompt. openTheDetail waits for the two starred
 * rows, taps the question, waits for the detail to fill main_container and then for it to have
 * child fragments. One test stacks a second detail on top, goes Back at once, and checks that the
 * first detail is still shown once the replies have had time to come in.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.Backend;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    private Backend backend;
    private MainActivity main;
    private QuestionFragment detail;

    /** Opens the detail of member 5's starred question 1, from the Starred list. */
    @Before
    public void openTheDetail() {
        backend = TestSupport.standIns().backend();
        main = TestSupport.launchMain(5, "5555550101").get();
        RecyclerView starred = TestSupport.navigate(main, R.id.menu_main_starred).getView().findViewById(R.id.questions_questions);
        // Member 5 has two starred questions in Backend.
        TestSupport.waitFor("the starred questions", () -> starred.getAdapter().getItemCount() == 2);
        TestSupport.tapRow(starred, "When is payday each month?");
        TestSupport.waitFor("the detail", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof QuestionFragment);
        detail = (QuestionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        TestSupport.waitFor("the question", () -> !detail.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void showsTheQuestionItsAnswerAndTheChatPreview() {
        // The preview's messages arrive after the rest of the detail, so the last seeded message
        // is waited for before everything is read.
        TestSupport.waitFor("the chat preview", () -> TestSupport.visibleTexts(detail.getView()).contains("Holiday weeks confused me."));
        String texts = TestSupport.visibleTexts(detail.getView());
        assertEquals("When is payday each month?", main.getSupportActionBar().getTitle());
        assertTrue(texts, texts.contains("When is payday each month?"));
        assertTrue(texts, texts.contains("Dana (Expert)"));
        assertTrue(texts, texts.contains("Pay is deposited every other Friday."));
        // 3 is the number of messages in the question's room.
        assertTrue(texts, texts.contains("See all messages (3)"));
    }

    /** Leaving a question again before its replies come back leaves the app on the screen under it. */
    @Test
    public void leavingBeforeTheRepliesArriveKeepsTheAppRunning() {
        // The stacked copy reuses the shown detail's chatroom id and name, so it asks for the same
        // data.
        main.stackFragment(QuestionFragment.newInstance(1,
                detail.getArguments().getLong(Q2ChatFragment.Arguments.chatroomId.name()),
                detail.getArguments().getString(Q2ChatFragment.Arguments.chatroomName.name())), "When is payday each month?", null);
        // Runs the stacked transaction now, so Back has an entry to pop.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // The wait lasts at least one second and until the latest dialog has closed, which gives
        // the popped screen's replies time to arrive.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("the replies", () -> !ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() > end);
        // The first detail must still fill main_container.
        assertEquals(detail, main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    @Test
    public void theStarTogglesOnTheServer() {
        // Question 1 starts starred for member 5, so the first click unstars it.
        assertTrue(detail.vStar.isChecked());
        detail.vStar.performClick();
        // starred(5) is member 5's starred question ids in Backend, and each click flips whether
        // id 1 is among them.
        TestSupport.waitFor("unstarred", () -> !backend.starred(5).contains(1L));
        detail.vStar.performClick();
        TestSupport.waitFor("starred again", () -> backend.starred(5).contains(1L));
    }

    @Test
    public void wasThisHelpfulSendsTheAnswerAndHidesThePrompt() {
        assertEquals(View.VISIBLE, detail.qnaFeedBackSection.getVisibility());
        detail.feedbackNo.performClick();
        TestSupport.waitFor("the prompt to hide", () -> detail.qnaFeedBackSection.getVisibility() == View.GONE);
        // The No button stores "no" as the question's feedback.
        assertEquals("no", backend.question(1).get("feedback").getAsString());
        // The prompt's text must also be gone from what is drawn.
        assertFalse(TestSupport.visibleTexts(detail.getView()).contains("Did we answer your question?"));
    }
}
