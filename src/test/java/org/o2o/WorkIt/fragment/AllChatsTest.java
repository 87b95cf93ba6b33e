/*
 * Tests the main screen's chat list as member 5. The first test waits for the list's adapter and
 * checks the three room rows and their texts. It then taps a room and checks that a Q2ChatFragment
 * opens with two messages in order, the sender labels and the room's title. The second test checks
 * that a tap still opens a room after the activity is recreated. Both tests end by pausing,
 * stopping and destroying the controller.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.o2o.WorkIt.fragment.ChatScreens.rows;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The main screen's "Chats": member 5's chatrooms, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class AllChatsTest {

    @Test
    public void listsTheMembersRoomsAndOpensOne() {
        TestSupport.standIns();
        ActivityController<MainActivity> main = TestSupport.launchMain(5, "5555550101");
        RecyclerView list = ChatScreens.navigate(main.get(), R.id.menu_main_chats).getView().findViewById(R.id.list_all_chats);
        // The adapter is only set once the rooms have loaded, so null means the list is still
        // waiting.
        TestSupport.waitFor("the chat list", () -> list.getAdapter() != null);
        String shown = TestSupport.visibleTexts(list);
        // Passing the shown texts as the failure message prints everything the list displayed. The
        // newline after each title ties the match to the end of a line in visibleTexts' output.
        assertTrue(shown, shown.contains("Wages and Pay\n") && shown.contains("Health and Safety\n")
                && shown.contains("When is payday each month?\n") && shown.contains("3 users"));
        assertEquals(3, list.getAdapter().getItemCount());

        // A view id of 0 makes ChatScreens.tap click the whole row.
        ChatScreens.tap(list, "Health and Safety", 0);
        Fragment room = ChatScreens.shown(main.get());
        assertTrue(String.valueOf(room), room instanceof Q2ChatFragment);
        // The room's messages load after it opens, so the test waits for exactly two rows before
        // comparing their order.
        TestSupport.waitFor("the room's messages", () -> rows(room.getView()).size() == 2);
        assertEquals(Arrays.asList("The wet floor signs are missing on floor 3.", "I told the supervisor this morning."), rows(room.getView()));
        String texts = TestSupport.visibleTexts(room.getView());
        assertTrue(texts, texts.contains("Alex (you)") && texts.contains("Sam says"));
        assertEquals("Health and Safety", main.get().getSupportActionBar().getTitle());
        main.pause().stop().destroy();
    }

    @Test
    public void theListStillOpensARoomAfterARecreate() {
        TestSupport.standIns();
        ActivityController<MainActivity> main = TestSupport.launchMain(5, "5555550101");
        ChatScreens.navigate(main.get(), R.id.menu_main_chats);
        // recreate replaces the activity and its fragments, so the list is looked up again from
        // the new screen, not kept from before.
        main.recreate();
        RecyclerView list = ChatScreens.shown(main.get()).getView().findViewById(R.id.list_all_chats);
        TestSupport.waitFor("the chat list", () -> list.getAdapter() != null);
        ChatScreens.tap(list, "Health and Safety", 0);
        assertTrue(String.valueOf(ChatScreens.shown(main.get())), ChatScreens.shown(main.get()) instanceof Q2ChatFragment);
        main.pause().stop().destroy();
    }
}
