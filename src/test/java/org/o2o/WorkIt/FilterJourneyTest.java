/*
 * One Robolectric test of the question filter. It opens a topic's questions, filters them through
 * the journey page opened from the first menu item, and checks that the filter survives opening
 * and closing a question. It then checks that Reset brings back the whole list and empties the
 * filter parameters.
 */
package org.o2o.WorkIt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.fragment.QuestionFragment;
import org.o2o.WorkIt.fragment.QuestionsFragment;
import org.o2o.WorkIt.fragment.TopicsFragment;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;
import us.ixbebex.util.journey.fragment._NodeFragment;

@RunWith(RobolectricTestRunner.class)
public class FilterJourneyTest {

    private MainActivity main;

    /**
     * True when the fragment now in main_container is of the given class. It serves as a wait
     * condition because fragment changes land after the triggering call returns.
     */
    private boolean shows(Class<?> screen) {
        return screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    @Test
    public void filterNarrowsATopicsQuestionsAndResetClearsIt() {
        TestSupport.standIns();
        JourneyScreens.freshJourneyConfig();
        main = TestSupport.launchMain(5, "5555550101").get();
        TopicsFragment topics = (TopicsFragment) TestSupport.navigate(main, R.id.menu_main_topics);
        RecyclerView topicList = topics.getView().findViewById(R.id.topics_topics);
        TestSupport.waitFor("the topics", () -> topicList.getAdapter().getItemCount() > 0);
        TestSupport.tapRow(topicList, "Wages and Pay");
        TestSupport.waitFor("the topic's questions", () -> shows(QuestionsFragment.class));
        RecyclerView questions = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.questions_questions);
        // The topic's four questions are the baseline that the later counts of one and four are
        // measured against.
        TestSupport.waitFor("all four", () -> questions.getAdapter().getItemCount() == 4);

        // Menu item 0 opens the filter's journey page over the list.
        shadowOf(main).clickMenuItem(0);
        _NodeFragment page = JourneyScreens.page(main);
        JourneyScreens.choose(page, "worksite", "Airport");
        JourneyScreens.press(page, "Filter");
        TestSupport.waitFor("the filtered list", () -> shows(QuestionsFragment.class) && questions.getAdapter().getItemCount() == 1);
        // Only the chosen drop-down is a filter parameter; the others are left at "Any".
        assertEquals(Collections.singletonMap("worksite", "2"), main.getController().getFilterParameters());
        assertTrue(TestSupport.visibleTexts(questions).contains("When do I get a raise for seniority?"));

        // The list stays filtered when a question was opened and closed.
        TestSupport.tapRow(questions, "When do I get a raise for seniority?");
        TestSupport.waitFor("the question", () -> shows(QuestionFragment.class) && main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getChildFragmentManager().findFragmentById(R.id.question_question) != null);
        // The adapter's item list is kept by reference, so the wait below can tell a reload, which
        // brings a new list object, from the list already shown.
        Object shownBefore = ((RecyclerArrayAdapter) questions.getAdapter()).getItems();
        main.onBackPressed();
        // Compared by identity, not by content, since a correct reload yields the same single
        // question.
        TestSupport.waitFor("the reloaded list", () -> shows(QuestionsFragment.class)
                && ((RecyclerArrayAdapter) questions.getAdapter()).getItems() != shownBefore);
        assertEquals(1, questions.getAdapter().getItemCount());

        shadowOf(main).clickMenuItem(0);
        // The page is fetched anew because the menu opened a fresh filter page.
        JourneyScreens.press(JourneyScreens.page(main), "Reset");
        TestSupport.waitFor("the whole list", () -> shows(QuestionsFragment.class) && questions.getAdapter().getItemCount() == 4);
        // Reset must empty the parameters, not only show every question again.
        assertTrue(main.getController().getFilterParameters().isEmpty());
    }
}
