package org.o2o.WorkIt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.socket.client.IO;

import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.standin.StandIns;
import org.o2o.WorkIt.util.SecurePreferenceUtil;
import org.o2o.WorkIt.util.SharedPreferenceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-in servers, waiting for the app's replies, and what a screen shows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-ins (once) and reseeds their state; call it before the app reads Config. */
    public static StandIns standIns() {
        StandIns standIns = StandIns.start();
        standIns.reset();
        // socket.io keeps one connection per server in a static cache, which outlives that test's app in this JVM.
        // A connection still closing there when the next test opens a socket drops that socket's replies once the
        // close completes; a new process starts without it.
        clearStaticMap(IO.class, "managers");
        return standIns;
    }

    /** Runs the main looper until the condition holds: the app's replies arrive from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that {@code from} started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /**
     * A member's second start: the login stored as the PIN login stores it (terms accepted), the
     * launcher started, and the main screen it opens, once that screen has loaded the member.
     */
    public static ActivityController<MainActivity> launchMain(long memberId, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.getInstance(context).setTosPending(false);
        SecurePreferenceUtil.login(memberId, 1, phone, "0000", null, context);
        Session.getInstance(context).setUser(null);
        clearFileProviderRoots();
        ActivityController<MainActivity> main = follow(launch().get(), MainActivity.class);
        waitFor("the member's profile", () -> Session.getInstance(context).getUser() != null);
        return main;
    }

    /**
     * FileProvider keeps the folders of its first app in a static cache, which outlives that test's
     * app in this JVM; a new process starts without it.
     */
    public static void clearFileProviderRoots() {
        clearStaticMap(FileProvider.class, "sCache");
    }

    private static void clearStaticMap(Class<?> owner, String name) {
        try {
            Field map = owner.getDeclaredField(name);
            map.setAccessible(true);
            ((Map<?, ?>) map.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a drawer item of the main screen and returns the screen it put in the container. */
    public static Fragment navigate(MainActivity main, int itemId) {
        NavigationView navigation = main.findViewById(R.id.main_navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A finger dragged over the view from one height to another (a pull or a scroll); then the view settles. */
    public static void drag(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the first row of the list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (visibleTexts(row).contains(text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the shown text views under root, one a line. */
    public static String visibleTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
