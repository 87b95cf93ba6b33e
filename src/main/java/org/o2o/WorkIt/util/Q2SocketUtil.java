/*
 * Wraps one Socket.IO connection to a chat room namespace and forwards incoming chat messages to
 * registered listeners on the main thread. getInstance builds a new, unopened connection on each
 * call; open connects it and close ends it. Incoming "message" events are parsed into
 * Q2ChatMessage and passed to every listener in turn, while "server error" events are received but
 * do nothing.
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
import org.o2o.WorkIt.model.internal.Q2ChatMessage;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;

public class Q2SocketUtil {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private Socket mSocket;
    private List<SocketUserListener> mListeners = new ArrayList<>();

    private Q2SocketUtil() {
    }

    /**
     * Each call returns a new instance with its own socket; the URI is host, port, then the
     * chatroom identifier as the namespace path, and a malformed result throws URISyntaxException.
     */
    public static Q2SocketUtil getInstance(Context context, String chatroomIdentifier) throws URISyntaxException {
        Q2SocketUtil q2SocketUtil = new Q2SocketUtil();
        q2SocketUtil.init(context, chatroomIdentifier);
        return q2SocketUtil;
    }

    public void addListener(SocketUserListener socketUserListener) {
        mListeners.add(socketUserListener);
    }

    public void removeListener(SocketUserListener socketUserListener) {
        mListeners.remove(socketUserListener);
    }

    /**
     * Sends the chatroom id, user id and text as one JSON object under the "message" event.
     */
    public void message(long userId, Long chatroomId, String message) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("chatroom_id", chatroomId);
        object.put("user_id", userId);
        object.put("body", message);
        mSocket.emit("message", object);
        Log.d(TAG, "sending socket message");
    }

    public void open() {
        mSocket.open();
    }


    public void close() {
        mSocket.close();
    }


    private void init(Context context, String chatroomIdentifier) throws URISyntaxException {

        Log.d(TAG, "initializing socket");

        this.mContext = context;
        mSocket = IO.socket(Config.Socket.HOST + ":" + Config.Socket.PORT + "/" + chatroomIdentifier);
        Log.d(TAG, Config.Socket.HOST + ":" + Config.Socket.PORT + "/" + chatroomIdentifier);

        // Socket.IO calls listeners on its own thread, so each handler moves to the main looper
        // before it touches the listener list.
        mSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only a JSONException from parsing is caught; it is printed and no
                            // listener is called for that event.
                            Q2ChatMessage q2ChatMessage = new Q2ChatMessage((JSONObject) args[0]);
                            for (SocketUserListener listener : mListeners) {
                                Log.d(TAG, "" + q2ChatMessage.getMessage());
                                listener.onMessage(q2ChatMessage);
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
                        // server errors are currently ignored
                    }
                });
            }
        });

    }

    /**
     * A new Handler on the main looper of the context kept by init is made for each post.
     */
    private void runOnUiThread(Runnable runnable) {
        Handler mainHandler = new Handler(mContext.getMainLooper());

        mainHandler.post(runnable);
    }

    /**
     * This class invokes only onMessage.
     */
    public interface SocketUserListener {
        void onMessage(Q2ChatMessage chatMessage);
        void onConversationEnded(SocketMessage socketMessage);
        void onError(ServerError error);
    }

}
