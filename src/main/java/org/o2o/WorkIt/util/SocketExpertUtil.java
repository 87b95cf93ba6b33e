/*
 * Keeps one socket.io connection to the expert path for the whole process. The first getInstance
 * call creates the client, registers handlers for "new conversation" and "message", and connects
 * it. Each incoming event is posted to the main looper, where its first argument is parsed as a
 * JSONObject into a model object and passed to every registered listener in order. If parsing
 * throws JSONException, the stack trace is printed and no listener is called for that event.
 * login, message and wrapUp each send a small JSON payload on the shared socket.
 */
package org.o2o.WorkIt.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.o2o.WorkIt.Config;
import org.o2o.WorkIt.model.socket.MessageForExpert;
import org.o2o.WorkIt.model.socket.NewConversation;

public class SocketExpertUtil {
    private static SocketExpertUtil _socketExpertUtil;

    private final String TAG = getClass().getSimpleName();
    private Socket mSocket;
    private Context mContext;
    private List<SocketExpertListener> mListeners = new ArrayList<>();

    private SocketExpertUtil() {

    }

    public static SocketExpertUtil getInstance(Context context) throws URISyntaxException {

        if (_socketExpertUtil == null) {
            _socketExpertUtil = new SocketExpertUtil();

            // Only the first caller's context is kept. It is used later to find the main looper
            // for delivering events.
            _socketExpertUtil.init(context);
        }

        return _socketExpertUtil;
    }

    public void addListener(SocketExpertListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SocketExpertListener listener) {
        mListeners.remove(listener);
    }

    public void login(long expert_id) throws JSONException {

        JSONObject jo = new JSONObject();
        jo.put("expert_id", expert_id);

        // The emit goes out on the socket that init has already connected, carrying only the
        // expert id.
        mSocket.emit("login", jo);
    }

    public void message(long conversation_id, String body) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("conversation_id", conversation_id);
        jo.put("body", body);

        mSocket.emit("message", jo);
    }

    public void wrapUp(long conversation_id) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("conversation_id", conversation_id);

        // The event name contains a space, and the payload carries only the conversation id.
        mSocket.emit("wrap up", jo);
    }

    private void init(Context context) throws URISyntaxException {
        mContext = context;
        // The URL is HOST, a colon, PORT, and then PATH_EXPERT appended directly with no
        // separator, so PATH_EXPERT must supply its own leading slash.
        mSocket = IO.socket(Config.Socket.HOST + ":" + Config.Socket.PORT + Config.Socket.PATH_EXPERT);

        mSocket.on("new conversation", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                Log.d(TAG, "new conversation ");
                // The socket library calls this handler on its own thread. Posting to the main
                // looper means listeners run on the UI thread and mListeners is iterated there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NewConversation newConversation = new NewConversation((JSONObject) args[0]);

                            for (SocketExpertListener listener : mListeners) {
                                listener.onNewConversation(newConversation);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                Log.d(TAG, "new message ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageForExpert message = new MessageForExpert((JSONObject) args[0]);

                            for (SocketExpertListener listener : mListeners) {
                                listener.onMessage(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Connects as soon as the handlers are registered, so the singleton is live immediately
        // after the first getInstance call.
        mSocket.connect();
    }

    private void runOnUiThread(Runnable runnable) {
        new Handler(mContext.getMainLooper()).post(runnable);
    }

    public interface SocketExpertListener {
        void onNewConversation(NewConversation conversation);

        void onMessage(MessageForExpert message);
    }
}
