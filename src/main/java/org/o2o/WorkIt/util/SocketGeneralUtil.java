/*
 * Wraps a socket.io client for a general chat namespace. It can be used in two ways: as a shared
 * instance bound to "general-chat-room-0" through getInstance, or as separate instances built by
 * the three-argument constructor for any namespace. init only builds the client and registers
 * handlers for "message", "conversation ended" and "server error", so nothing connects until
 * open() is called. Incoming events are posted to the main looper, parsed from their first
 * JSONObject argument, and passed to every listener. A JSONException prints a stack trace and
 * skips delivery for that event.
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
import org.o2o.WorkIt.model.socket.MessageForGeneral;
import org.o2o.WorkIt.model.socket.ServerError;
import org.o2o.WorkIt.model.socket.SocketMessage;

public class SocketGeneralUtil {
    private static SocketGeneralUtil _socketGeneralUtil;

    private final String TAG = getClass().getSimpleName();
    private Socket mSocket;
    private Context mContext;
    private List<SocketGeneralListener> mListeners = new ArrayList<>();
    private int mNamespaceId;

    public SocketGeneralUtil() {

    }

    /**
     * Creates an independent client that is not stored in the shared instance. If the URL is
     * rejected, the exception is only printed, mSocket stays null and mNamespaceId stays 0.
     */
    public SocketGeneralUtil(Context context, String namespace, int namespaceId) {
        try {
            init(context, namespace);
            mNamespaceId = namespaceId;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static SocketGeneralUtil getInstance(Context context) throws URISyntaxException {

        if (_socketGeneralUtil == null) {
            _socketGeneralUtil = new SocketGeneralUtil();

            // The shared instance is always bound to this one namespace, whatever context is
            // passed.
            _socketGeneralUtil.init(context, "general-chat-room-0");
        }

        return _socketGeneralUtil;
    }

    public void addListener(SocketGeneralListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SocketGeneralListener listener) {
        mListeners.remove(listener);
    }

    public void login(long user_id) throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("user_id", user_id);

        mSocket.emit("login", jo);
    }

    /**
     * chatroom_id is always sent as 1. The same JSONObject that was emitted is returned, so the
     * caller can, for example, show the outgoing message locally.
     */
    public JSONObject message(String body, long userId) throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("body", body);
        jo.put("user_id", userId);
        jo.put("chatroom_id", 1);

        mSocket.emit("message", jo);

        Log.d(TAG, "sending socket message");

        return jo;
    }


    public void join(long id) throws JSONException {
        JSONObject jo = new JSONObject();
        // This payload key is camelCase "userId", while login sends "user_id".
        jo.put("userId", id);

        mSocket.emit("join", jo);

        Log.d(TAG, "sending join message");
    }

    /**
     * Does nothing when init failed and mSocket is null. The emits only go out on a socket that
     * has been connected here.
     */
    public void open() {
        Log.d(TAG, "socket : " + mSocket);
        if (mSocket != null) {
            mSocket.connect();
            Log.d(TAG, "opening general socket");
        }
    }

    public void close() {
        mSocket.close();
    }

    private void init(Context context, String namespace) throws URISyntaxException {
        // Unlike the expert and user clients, a "/" is inserted before the namespace. For example,
        // the shared instance uses HOST:PORT/general-chat-room-0.
        String url = Config.Socket.HOST + ":" + Config.Socket.PORT + "/" + namespace;

        Log.d(TAG, "initializing socket : " + url);
        mContext = context;
        mSocket = IO.socket(url);

        Log.d(TAG, "socket " + mSocket);

        // on message
        mSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // The socket library calls this handler on its own thread. Posting to the main
                // looper moves the parsing and listener calls onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MessageForGeneral message = new MessageForGeneral((JSONObject) args[0]);
                            for (SocketGeneralListener listener : mListeners) {
                                listener.onMessage(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        })
                // on conversation ended
                .on("conversation ended", new Emitter.Listener() {
                    @Override
                    public void call(final Object... args) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SocketMessage message = new SocketMessage((JSONObject) args[0]);
                                    for (SocketGeneralListener listener : mListeners) {
                                        listener.onConversationEnded(message);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                })

                // on server error
                .on("server error", new Emitter.Listener() {
                    @Override
                    public void call(final Object... args) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    ServerError error = new ServerError((JSONObject) args[0]);

                                    for (SocketGeneralListener listener : mListeners) {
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

    private void runOnUiThread(Runnable runnable) {
        new Handler(mContext.getMainLooper()).post(runnable);
    }

    public interface SocketGeneralListener {
        void onMessage(MessageForGeneral message);

        void onConversationEnded(SocketMessage message);

        void onError(ServerError error);
    }
}
