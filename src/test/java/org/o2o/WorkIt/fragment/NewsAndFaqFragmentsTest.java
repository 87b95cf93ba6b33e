/*
 * Checks that the News and FAQ web screens load a URL that names the app and the signed-in member.
 * News is the screen MainActivity shows after launch, and FAQ is reached through its menu item.
 */
package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsAndFaqFragmentsTest {

    @Test
    public void theNewsPageLoadsForTheMember() {
        // Called for its setup only; its result is not used.
        TestSupport.standIns();
        MainActivity main = TestSupport.launchMain(5, "5555550101").get();
        // The web view is found in the fragment that fills main_container right after launch.
        WebView page = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.web_view);
        assertEquals("https://api.newsportal.example/webview/news/?app=local21&user_id=5", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theFaqPageLoadsForTheMember() {
        TestSupport.standIns();
        // Member 10 shows that user_id in the URL follows the member who launched.
        MainActivity main = TestSupport.launchMain(10, "5555550105").get();
        WebView page = TestSupport.navigate(main, R.id.menu_main_faq).getView().findViewById(R.id.web_view);
        assertEquals("https://api.faqhost.example/webview/faq/?app=local21&user_id=10", shadowOf(page).getLastLoadedUrl());
    }
}
