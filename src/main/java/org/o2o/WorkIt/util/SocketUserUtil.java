/*
 * Keeps one process-wide socket.io client on the user path. It is used to log a user in, start
 * conversations and send messages. The first getInstance call creates the client and registers
 * handlers for "message", "conversation ended" and "server error", but does not connect, so open()
 * must be called before any emit is delivered. Each event is posted to the main looper, parsed
 * from its first JSONObject argument, and passed to every registered listener. A JSONException
 * prints a stack trace and skips delivery for that event.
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
import org.o2o.WorkIt.model.socket.MessageForUser;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;

public class SocketUserUtil {
    private static SocketUserUtil _socketUserUtil;

    private final String TAG = getClass().getSimpleName();
    private Socket mSocket;
    private Context mContext;
    private List<SocketUserListener> mListeners = new ArrayList<>();

    private SocketUserUtil() {

    }

    public static SocketUserUtil getInstance(Context context) throws URISyntaxException {

        if (_socketUserUtil == null) {
            _socketUserUtil = new SocketUserUtil();

            _socketUserUtil.init(context);
        }

        return _socketUserUtil;
    }

    public void addListener(SocketUserListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SocketUserListener listener) {
        mListeners.remove(listener);
    }

    public void login(long user_id) throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("user_id", user_id);

        mSocket.emit("login", jo);
    }

    /**
     * project_id is read from SecurePreferenceUtil at send time, so it is 1 when no project has
     * been stored. The arn key is added only when arn is non-null and is left out of the payload
     * otherwise.
     */
    public void createConversation(String body, boolean isPrivate, int languageId, String arn) throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("body", body);
        jo.put("is_private", isPrivate);
        jo.put("language_id", languageId);
        jo.put("project_id", SecurePreferenceUtil.getProjectId(mContext));

        if (arn != null) {
            jo.put("arn", arn);
        }

        mSocket.emit("create conversation", jo);

        Log.d(TAG, "creatinc socket conversation");
    }

    /**
     * conversation_id is sent as a String here, while the expert client sends it as a long.
     */
    public void message(String conversationId, String body, int languageId) throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("conversation_id", conversationId);
        jo.put("body", body);
        jo.put("language_id", languageId);

        mSocket.emit("message", jo);

        Log.d(TAG, "sending socket message");
    }

    /**
     * Must run before login, createConversation or message so that the socket is connected.
     */
    public void open() {
        mSocket.open();
    }

    public void close() {
        mSocket.close();
    }

    private void init(Context context) throws URISyntaxException {

        Log.d(TAG, "initializing socket");
        mContext = context;
        // As in the expert client, PATH_USER is appended directly after the port with no
        // separator.
        mSocket = IO.socket(Config.Socket.HOST + ":" + Config.Socket.PORT + Config.Socket.PATH_USER);
        Log.d(TAG, Config.Socket.HOST + ":" + Config.Socket.PORT + Config.Socket.PATH_USER);

        mSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageForUser message = new MessageForUser((JSONObject) args[0]);

                            // The body is logged once per listener, so with three listeners the
                            // same line appears three times.
                            for (SocketUserListener listener : mListeners) {
                                Log.d(TAG, "" + message.getBody());
                                listener.onMessage(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).on("conversation ended", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SocketMessage message = new SocketMessage((JSONObject) args[0]);

                            for (SocketUserListener listener : mListeners) {
                                listener.onConversationEnded(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).on("server error", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServerError error = new ServerError((JSONObject) args[0]);

                            for (SocketUserListener listener : mListeners) {
                                listener.onError(error);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Uses the context kept by init, which comes from the first getInstance call.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(mContext.getMainLooper()).post(runnable);
    }

    public interface SocketUserListener {
        void onMessage(MessageForUser message);

        void onConversationEnded(SocketMessage message);

        void onError(ServerError error);
    }
}
