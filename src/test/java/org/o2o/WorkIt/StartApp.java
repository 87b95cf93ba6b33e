/*
 * The single test waits until the landing screen either starts another activity or finishes. When
 * there is a next screen, it builds it from the class named in its intent. Whichever screen ends
 * up shown is dumped.
 */
package org.o2o.WorkIt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (see README): starts the stand-in servers, the application and the manifest's launcher
 * activity under Robolectric, and writes what the first screen shows to target/start/: its visible texts
 * (first-screen.txt) and a picture of the window (first-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.standIns();
        Activity landing = TestSupport.launch().get();
        // The landing screen moves on only after the backend's config reply, so this polls for
        // either outcome.
        TestSupport.waitFor("the app config", () -> shadowOf(landing).peekNextStartedActivity() != null || landing.isFinishing());
        Activity shown = landing;
        Intent next = shadowOf(landing).getNextStartedActivity();
        if (next != null) {
            // Class.forName reads the component's class name; asSubclass throws if that class is
            // not an Activity.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // A condition that is always true just runs the main looper once, so the new screen's
        // pending posts finish.
        TestSupport.waitFor("the first screen", () -> true);

        File dir = new File("target/start");
        dir.mkdirs();
        View window = shown.getWindow().getDecorView();
        String texts = shown.getClass().getSimpleName() + "\n" + TestSupport.visibleTexts(window);
        Files.write(new File(dir, "first-screen.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        // The window is measured and laid out at exactly 1080×1920 pixels so it fills the bitmap
        // it is drawn into.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "first-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Newlines become " | ", so the whole text dump fits on one console line.
        System.out.println("[start] " + texts.replace("\n", " | "));
    }
}
