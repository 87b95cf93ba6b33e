package org.o2o.WorkIt.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amazonaws.services.s3.AmazonS3Client;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.model.internal.ChatUserMessage;
import org.o2o.WorkIt.model.internal.Q2ChatMessage;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;
import org.o2o.WorkIt.util.Q2SocketUtil;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

/** What the chat tests share: the main screen's navigation, chat rows, sending, and a picture from the gallery. */
final class ChatScreens {

    private ChatScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The screen on top of the main screen's container. */
    static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Picks a drawer item, as a tap on it does. */
    static Fragment navigate(MainActivity main, int itemId) {
        NavigationView navigation = main.findViewById(R.id.main_navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        return shown(main);
    }

    /** Taps the first row of a list that shows the text (the row, or its view with that id). */
    static void tap(RecyclerView list, String text, int viewId) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle();
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (TestSupport.visibleTexts(row).contains(text)) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the chat's messages, in the order the list holds them. */
    static List<String> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.chat_user_recycler);
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) {
            return texts;
        }
        for (Object item : ((RecyclerArrayAdapter<?, ?>) list.getAdapter()).getItems()) {
            texts.add(item instanceof ChatUserMessage ? ((ChatUserMessage) item).getMessage() : ((Q2ChatMessage) item).getMessage());
        }
        return texts;
    }

    /** What the chat's row at the position shows. */
    static String rowTexts(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.chat_user_recycler);
        list.scrollToPosition(position);
        idle();
        return TestSupport.visibleTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void type(View screen, String text) {
        ((EditText) screen.findViewById(R.id.chat_user_text)).setText(text);
        screen.findViewById(R.id.chat_user_send).performClick();
        idle();
    }

    /** Taps the screen's picture button and picks a new picture in the gallery; returns its file. */
    static File pickPicture(Activity activity, View button) throws IOException {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        button.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "picture-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /** Member 10 says these in a room, through the app's own chatroom socket, each once the room has echoed the last. */
    static Q2SocketUtil say(Activity activity, String namespace, long roomId, String... lines) {
        final int[] back = {0};
        try {
            Q2SocketUtil socket = Q2SocketUtil.getInstance(activity, namespace);
            socket.addListener(new Q2SocketUtil.SocketUserListener() {
                @Override
                public void onMessage(Q2ChatMessage chatMessage) {
                    back[0]++;
                }

                @Override
                public void onConversationEnded(SocketMessage socketMessage) {
                }

                @Override
                public void onError(ServerError error) {
                }
            });
            socket.open();
            for (String line : lines) {
                socket.message(10, roomId, line);
                final int expected = back[0] + 1;
                TestSupport.waitFor("the room's echo", () -> back[0] == expected);
            }
            return socket;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The key that a chat row's "[IMG]" link names; it must be a UUID, "-" and the picture's file name. */
    static String pictureKey(String row, String base, File picture) {
        assertTrue(row, row.startsWith("[IMG]" + base));
        String key = row.substring(("[IMG]" + base).length()).replace("[IMG]", "");
        assertTrue(key, key.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}-" + Pattern.quote(picture.getName())));
        return key;
    }

    /** Whether the S3 stand-in holds the object. */
    static boolean stored(String bucket, String key) {
        try {
            new AmazonS3Client(null).getObject(bucket, key).getObjectContent().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
