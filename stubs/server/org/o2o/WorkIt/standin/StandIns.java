// Stand-ins for the app's REST backend and node chat server, which can't be had here. Tests and the start command
// call StandIns.start() before the app reads Config: it starts both servers on loopback and points the app at them.
package org.o2o.WorkIt.standin;

import java.io.IOException;

public final class StandIns {

    private static StandIns instance;

    private final Backend backend;
    private final ChatServer chat;

    private StandIns(Backend backend, ChatServer chat) {
        this.backend = backend;
        this.chat = chat;
    }

    /** Starts both servers once (ephemeral ports) and sets the workit.* system properties Config reads. */
    public static synchronized StandIns start() {
        if (instance != null) return instance;
        try {
            Backend backend = new Backend();
            ChatServer chat = new ChatServer(backend);
            int chatPort = chat.start();
            int restPort = new RestServer(backend).start();
            System.setProperty("workit.api.url", "http://127.0.0.1:" + restPort + "/");
            System.setProperty("workit.node.url", "http://127.0.0.1:" + restPort + "/node");
            System.setProperty("workit.socket.host", "http://127.0.0.1");
            System.setProperty("workit.socket.port", String.valueOf(chatPort));
            System.out.println("[stand-in] REST on http://127.0.0.1:" + restPort + "/, chat on http://127.0.0.1:" + chatPort);
            instance = new StandIns(backend, chat);
            return instance;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    public Backend backend() {
        return backend;
    }

    public ChatServer chat() {
        return chat;
    }

    /** Reseeds the state from backend.json (test isolation). */
    public void reset() {
        backend.reset();
    }
}
