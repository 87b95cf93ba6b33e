/*
 * Runs after login as the app's home screen. The launcher picks one of four intent builders. Only
 * on first creation does onCreate call loadUser, which makes sure the Session holds the user whose
 * id the intent or stored login names, fetching the profile if needed, before onUserLoaded builds
 * the drawer and shows the first item. Fragments reach shared state through getters: the stacker
 * for pushing screens, one MainActivityController for the question filter, and two handler lists
 * that receive every activity result and permission result the activity gets.
 */
package org.o2o.WorkIt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.Session;
import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.WorkitJourneyJsonUtil;
import org.o2o.WorkIt.controllers.MainActivityController;
import org.o2o.WorkIt.features.chatroom.ChatRoom;
import org.o2o.WorkIt.fragment.AllChatsFragment;
import org.o2o.WorkIt.fragment.FAQFragment;
import org.o2o.WorkIt.fragment.Local21ProfileFragment;
import org.o2o.WorkIt.fragment.NewsFragment;
import org.o2o.WorkIt.fragment.NotificationsFragment;
import org.o2o.WorkIt.fragment.QuestionsFragment;
import org.o2o.WorkIt.fragment.TopicsFragment;
import org.o2o.WorkIt.model.api.UserPrivate;
import org.o2o.WorkIt.model.api.response.GetUserProfileResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.FragmentUtil;
import us.ixbebex.util.journey.activity.JourneyActivity;
import us.ixbebex.util.journey.fragment.JourneyParentFragment;

/**
 * The main screen: a drawer whose items open the top-level screens in one container, and a stack
 * of screens opened from them (Back pops the stack, then leaves). The action bar shows the present
 * title. Anonymous users get only the items whose screens have an anonymous branch.
 */
public class MainActivity extends _Activity {

    /**
     * The constant names are the extra keys: the intent builders write them with name() and
     * loadUser and onUserLoaded read them the same way, so renaming a constant changes the key on
     * both sides.
     */
    private enum Extras {anonymous, anonymousUserId, accessCode, menuItemId, title, questionId, conversationId}

    private DrawerLayout vDrawer;
    private NavigationView vNavigation;
    /**
     * Holds the item screens and stacked screens, and is also the parent snackbars attach to.
     */
    private View vContainer;
    private ImageView vAvatar;
    private TextView vUserName;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Shares the fragment manager and action bar, so a stacked screen puts its title in the bar
     * and stacks into the same container.
     */
    private FragmentUtil.FragmentStacker mStacker;
    /**
     * One instance for the activity's life, handed to fragments through getController so they read
     * and write the same filter.
     */
    private final MainActivityController mController = new MainActivityController();
    /**
     * Callers fill these through the getters; each result is passed to every handler in list
     * order.
     */
    private final List<JourneyActivity.RequestPermissionsResultHandler> mRequestPermissionResultHandlers = new ArrayList<>();
    private final List<JourneyActivity.ActivityResultHandler> mActivityResultHandlers = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * The access code replaces the username in the drawer header when the intent is anonymous.
     */
    public static Intent newAnonymousIntent(Context context, boolean anonymous, long anonymousUserId, String accessCode) {
        return newIntent(context)
                .putExtra(Extras.anonymous.name(), anonymous)
                .putExtra(Extras.anonymousUserId.name(), anonymousUserId)
                .putExtra(Extras.accessCode.name(), accessCode);
    }

    /**
     * Opens the main screen on the given menu item, e.g. R.id.menu_main_notifications.
     */
    public static Intent newNavigateIntent(@IdRes int menuItemId, Context context) {
        // onUserLoaded falls back to the news item if this id is not in the menu or is hidden for
        // the current user.
        return newIntent(context).putExtra(Extras.menuItemId.name(), menuItemId);
    }

    /**
     * Opens the main screen with that question's chat stacked on its first item.
     */
    public static Intent newConversationIntent(String title, long questionId, String conversationId, Context context) {
        // The title becomes the action bar title of the stacked chat.
        return newIntent(context)
                .putExtra(Extras.title.name(), title)
                .putExtra(Extras.questionId.name(), questionId)
                .putExtra(Extras.conversationId.name(), conversationId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public View getSnackBarParent() {
        return vContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vDrawer = findViewById(R.id.main_drawer);
        vNavigation = findViewById(R.id.main_navigation);
        vContainer = findViewById(R.id.main_container);
        vAvatar = vNavigation.getHeaderView(0).findViewById(R.id.main_header_avatar);
        vUserName = vNavigation.getHeaderView(0).findViewById(R.id.main_header_name);

        mStacker = new FragmentUtil.FragmentStacker(getSupportFragmentManager(), getSupportActionBar());
        mDrawerToggle = new ActionBarDrawerToggle(this, vDrawer, R.string.main_drawer_open, R.string.main_drawer_close);
        vDrawer.addDrawerListener(mDrawerToggle);
        // Shows the drawer icon in the home slot; onOptionsItemSelected routes its taps to the
        // toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as checked in the drawer.
                showItem(item.getItemId());
                vDrawer.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        // On recreation the fragment manager restores the screens itself, and showing an item
        // again would replace them.
        if (savedInstanceState == null) {
            loadUser();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after any restored state is applied, so the toggle icon matches whether the drawer
        // is open.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the header view from the AvatarUtil singleton so it does not keep the
        // destroyed view.
        AvatarUtil.getInstance().removeChangeListener(vAvatar);
        super.onDestroy();
    }

    /**
     * The screens read the user from the Session. After a stored login, an anonymous login or a
     * notification the Session may not hold it yet, so it is fetched first.
     */
    private void loadUser() {
        final boolean anonymous = getIntent().getBooleanExtra(Extras.anonymous.name(), false);
        // Anonymous users come with their id in the intent (-1 if absent); members use the stored
        // login id.
        final long userId = anonymous
                ? getIntent().getLongExtra(Extras.anonymousUserId.name(), -1)
                : SecurePreferenceUtil.getUserId(getBaseContext());
        final UserPrivate user = Session.getInstance(getBaseContext()).getUser();
        // Example: stored id 42 and a Session user with id 42 means no request is made.
        if (user != null && user.getId() == userId) {
            onUserLoaded();
            return;
        }
        // Only onSuccess goes on to onUserLoaded here.
        ApiUtil.getApiInterface().getUserProfile(userId).enqueue(new ApiCallback<GetUserProfileResponse>() {
            @Override
            protected void onSuccess(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                // Stored before onUserLoaded, which reads the username and id from the Session.
                Session.getInstance(getBaseContext()).setUser(response.body().getUser());
                onUserLoaded();
            }
        });
    }

    private void onUserLoaded() {
        final Intent intent = getIntent();
        // Either the intent or the Session can mark the user anonymous.
        final boolean anonymous = intent.getBooleanExtra(Extras.anonymous.name(), false)
                || Session.getInstance(getBaseContext()).isAnonymous();
        final Menu menu = vNavigation.getMenu();
        menu.setGroupVisible(R.id.menu_main_member, !anonymous);

        // Shows the access code only when the user is anonymous and the intent carries one;
        // otherwise shows the Session username.
        updateUserName(anonymous && intent.hasExtra(Extras.accessCode.name())
                ? intent.getStringExtra(Extras.accessCode.name())
                : Session.getInstance(getBaseContext()).getUser().getUsername());
        vAvatar.setTag(R.id.drawer_view_id, 1);
        AvatarUtil.getInstance().getMyAvatarAndAddChangeListener(vAvatar, getBaseContext());

        int itemId = intent.getIntExtra(Extras.menuItemId.name(), R.id.menu_main_news);
        // An item in the hidden member group is invisible, so a navigate intent aimed at it by an
        // anonymous user opens news instead.
        if (menu.findItem(itemId) == null || !menu.findItem(itemId).isVisible()) {
            itemId = R.id.menu_main_news;
        }
        showItem(itemId);

        // Stacked only after showItem, because showItem empties the back stack and would pop the
        // chat again.
        if (intent.hasExtra(Extras.questionId.name())) {
            stackFragment(ChatRoom.getRoom().getFragment(intent.getLongExtra(Extras.questionId.name(), 0),
                    intent.getStringExtra(Extras.conversationId.name())), intent.getStringExtra(Extras.title.name()), null);
        }
    }

    /**
     * Pops what was stacked, one entry at a time so each screen's onUnstacked runs while the screen
     * under it is still there, then puts the item's screen in the container.
     */
    private void showItem(@IdRes int itemId) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        // itemId must exist in the menu, or getTitle below fails; onUserLoaded checks this for ids
        // from intents.
        final MenuItem item = vNavigation.getMenu().findItem(itemId);
        vNavigation.setCheckedItem(itemId);
        getSupportActionBar().setTitle(item.getTitle());
        // replace drops whatever screen the container held; commit runs the change asynchronously.
        fragmentManager.beginTransaction().replace(R.id.main_container, newItemFragment(itemId)).commit();
    }

    /**
     * Returns a new fragment on each call; any id not matched here, news included, gets
     * NewsFragment.
     */
    private Fragment newItemFragment(@IdRes int itemId) {
        if (itemId == R.id.menu_main_topics) {
            return TopicsFragment.newInstance();
        } else if (itemId == R.id.menu_main_my_questions) {
            return QuestionsFragment.newInstance(QuestionsFragment.Mode.user, null);
        } else if (itemId == R.id.menu_main_starred) {
            return QuestionsFragment.newInstance(QuestionsFragment.Mode.starred, null);
        } else if (itemId == R.id.menu_main_saved) {
            return QuestionsFragment.newInstance(QuestionsFragment.Mode.saved, null);
        } else if (itemId == R.id.menu_main_ask) {
            // With no question or conversation, the chat room fragment starts a new question.
            return ChatRoom.getRoom().getFragment(null, null);
        } else if (itemId == R.id.menu_main_notifications) {
            return NotificationsFragment.newInstance();
        } else if (itemId == R.id.menu_main_faq) {
            return FAQFragment.newInstance();
        } else if (itemId == R.id.menu_main_chats) {
            return AllChatsFragment.newInstance();
        } else if (itemId == R.id.menu_main_profile) {
            return Local21ProfileFragment.newInstance();
        } else if (itemId == R.id.menu_main_edit_profile) {
            // Set up as QuestionsFragment does for its filter form; the user id lets the form
            // carry the member's values.
            WorkitJourneyJsonUtil.newInstance()
                    .setJourneyFileName(WorkItApplication.FormTypes.edit_profile.name())
                    .setFormType(WorkItApplication.FormTypes.edit_profile.name())
                    .setUserId(Session.getInstance(getBaseContext()).getUser().getId())
                    .setProjectId(SecurePreferenceUtil.getProjectId(getBaseContext()))
                    .finishSetup();
            return JourneyParentFragment.newInstance(JourneyParentFragment.setupArguments(0, false));
        }
        return NewsFragment.newInstance();
    }

    /**
     * Stacks with no tag.
     */
    public void stackFragment(Fragment fragment, String title, Runnable onUnstacked) {
        stackFragment(fragment, title, null, onUnstacked);
    }

    public void stackFragment(Fragment fragment, String title, String tag, Runnable onUnstacked) {
        mStacker.stackFragment(fragment, title, tag, R.id.main_container, null, onUnstacked);
    }

    public FragmentUtil.FragmentStacker getStacker() {
        return mStacker;
    }

    /**
     * Every caller gets the same controller, so a filter one screen sets is seen by the others.
     */
    public MainActivityController getController() {
        return mController;
    }

    /**
     * onUserLoaded sets the header name here; being public, other screens can change it too.
     */
    public void updateUserName(String userName) {
        vUserName.setText(userName);
    }

    public List<JourneyActivity.RequestPermissionsResultHandler> getRequestPermissionResultHandlers() {
        return mRequestPermissionResultHandlers;
    }

    public List<JourneyActivity.ActivityResultHandler> getActivityResultHandlers() {
        return mActivityResultHandlers;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first; next the back stacks are popped; only when nothing pops
        // does the activity finish.
        if (vDrawer.isDrawerOpen(GravityCompat.START)) {
            vDrawer.closeDrawer(GravityCompat.START);
        } else if (!FragmentUtil.recursivePopBackStack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home taps; other items go to the base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers get every request code and must ignore those they did not start.
        super.onActivityResult(requestCode, resultCode, data);
        for (JourneyActivity.ActivityResultHandler handler : mActivityResultHandlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Like activity results, each handler sees every permission result and must match its own
        // request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (JourneyActivity.RequestPermissionsResultHandler handler : mRequestPermissionResultHandlers) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
