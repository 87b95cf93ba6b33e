package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatUserChatTest {

    @Test
    public void asksAQuestion() {
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        NavigationView nav = main.findViewById(R.id.main_navigation);
        nav.getMenu().performIdentifierAction(R.id.menu_main_ask, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View chat = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        System.out.println("---1\n" + TestSupport.visibleTexts(chat));
        ((EditText) chat.findViewById(R.id.chat_user_text)).setText("How is overtime pay calculated on weekends?");
        chat.findViewById(R.id.chat_user_send).performClick();
        TestSupport.waitFor("reply", () -> TestSupport.visibleTexts(chat).contains("Did we"));
        System.out.println("---2\n" + TestSupport.visibleTexts(chat));
    }
}
