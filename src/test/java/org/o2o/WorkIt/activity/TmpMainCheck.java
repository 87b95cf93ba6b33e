package org.o2o.WorkIt.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TmpMainCheck {
    static void pump(java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        shadowOf(Looper.getMainLooper()).idle();
    }
    Fragment top(MainActivity a) { return a.getSupportFragmentManager().findFragmentById(R.id.main_container); }

    @Test
    public void opensAndNavigates() throws Exception {
        StandIns.start();
        SecurePreferenceUtil.login(5, 1, "5555550101", "x", "alexm", RuntimeEnvironment.getApplication());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        pump(() -> top(a) != null);
        System.out.println("TOP " + top(a) + " title " + a.getSupportActionBar().getTitle() + " user " + Session.getInstance(a).getUser().getUsername());
        NavigationView nav = a.findViewById(R.id.main_navigation);
        int[] ids = {R.id.menu_main_topics, R.id.menu_main_my_questions, R.id.menu_main_starred, R.id.menu_main_saved, R.id.menu_main_ask,
                R.id.menu_main_notifications, R.id.menu_main_faq, R.id.menu_main_chats, R.id.menu_main_profile, R.id.menu_main_edit_profile, R.id.menu_main_news};
        for (int id : ids) {
            nav.getMenu().performIdentifierAction(id, 0);
            pump(() -> false);
            System.out.println("TOP " + top(a).getClass().getSimpleName() + " title " + a.getSupportActionBar().getTitle());
        }
        a.stackFragment(org.o2o.WorkIt.fragment.FAQFragment.newInstance(), "Stacked", null);
        pump(() -> false);
        System.out.println("STACKED title " + a.getSupportActionBar().getTitle() + " present " + a.getStacker().getPresentTitle());
        a.onBackPressed(); pump(() -> false);
        System.out.println("POPPED title " + a.getSupportActionBar().getTitle() + " finishing " + a.isFinishing());
        a.onBackPressed(); pump(() -> false);
        System.out.println("LEFT finishing " + a.isFinishing());
    }

    @Test
    public void navigateAndAnonymous() throws Exception {
        StandIns.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class, MainActivity.newAnonymousIntent(RuntimeEnvironment.getApplication(), true, 12, "anon")).setup().get();
        pump(() -> top(a) != null);
        NavigationView nav = a.findViewById(R.id.main_navigation);
        System.out.println("ANON TOP " + top(a) + " profile visible " + nav.getMenu().findItem(R.id.menu_main_profile).isVisible() + " anon " + Session.getInstance(a).isAnonymous());
        MainActivity b = Robolectric.buildActivity(MainActivity.class, MainActivity.newNavigateIntent(R.id.menu_main_notifications, RuntimeEnvironment.getApplication())).setup().get();
        pump(() -> top(b) != null);
        System.out.println("NAV TOP " + top(b) + " title " + b.getSupportActionBar().getTitle());
        MainActivity c = Robolectric.buildActivity(MainActivity.class, MainActivity.newConversationIntent("Q title", 1, "conv", RuntimeEnvironment.getApplication())).setup().get();
        pump(() -> c.getSupportFragmentManager().getBackStackEntryCount() > 0);
        System.out.println("CONV TOP " + top(c) + " title " + c.getSupportActionBar().getTitle());
    }
}
