// Stand-in for the app's node chat server (socket.io), which can't be had here: netty-socketio on loopback with
// the "/user" namespace (questions to the bot) and one namespace per chatroom, working on Backend's state.
package org.o2o.WorkIt.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.o2o.WorkIt.standin.Backend.BOT_USER_ID;
import static org.o2o.WorkIt.standin.Backend.lng;
import static org.o2o.WorkIt.standin.Backend.str;

public class ChatServer {

    private static final Set<String> COMMON_WORDS = new HashSet<>(Arrays.asList(
            "what", "when", "where", "which", "who", "whom", "why", "how", "with", "that", "this", "have", "does",
            "your", "from", "they", "there", "about", "would", "could", "should", "will", "into", "than", "then",
            "them", "their", "been", "were", "also", "just", "like", "much", "many", "some", "more", "most", "very",
            "after", "before", "know", "need", "want", "doing", "make", "made", "please", "hello", "thanks"));

    private final Backend b;
    private final ObjectMapper mapper = new ObjectMapper();
    private SocketIOServer server;
    private SocketIONamespace user;

    ChatServer(Backend backend) {
        this.b = backend;
    }

    int start() throws IOException {
        RuntimeException last = null;
        for (int attempt = 0; attempt < 5; attempt++) {
            int port;
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(port);
            config.setBossThreads(1);
            config.setWorkerThreads(2);
            config.getSocketConfig().setReuseAddress(true);
            server = new SocketIOServer(config);
            user = server.addNamespace("/user");
            user.addEventListener("login", Object.class, (client, data, ack) -> login(client, data));
            user.addEventListener("create conversation", Object.class, (client, data, ack) -> createConversation(client, data));
            user.addEventListener("message", Object.class, (client, data, ack) -> userMessage(client, data));
            synchronized (b) {
                for (JsonObject room : b.chatrooms) addRoom(str(room, "namespace"));
            }
            try {
                server.start();
                return port;
            } catch (RuntimeException e) {
                last = e;
                server.stop();
            }
        }
        throw last;
    }

    private void addRoom(String namespace) {
        if (namespace.isEmpty() || server.getNamespace("/" + namespace) != null) return;
        SocketIONamespace room = server.addNamespace("/" + namespace);
        room.addEventListener("message", Object.class, (client, data, ack) -> roomMessage(room, client, data));
    }

    // ---------------------------------------------------------------- /user

    private void login(SocketIOClient client, Object data) {
        long userId = data instanceof Map ? number(((Map<?, ?>) data).get("user_id")) : -1;
        synchronized (b) {
            if (b.member(userId) == null) {
                error(client, "login", 401, "Unknown user.");
                return;
            }
        }
        client.set("user_id", userId);
    }

    private void createConversation(SocketIOClient client, Object data) {
        Long userId = loggedIn(client);
        String body = data instanceof Map ? text(((Map<?, ?>) data).get("body")) : "";
        if (userId == null) {
            error(client, "create conversation", 401, "Please log in first.");
            return;
        }
        if (body.trim().isEmpty()) {
            error(client, "create conversation", 400, "The question is empty.");
            return;
        }
        Map<?, ?> map = (Map<?, ?>) data;
        JsonObject q = new JsonObject();
        JsonObject room = new JsonObject();
        synchronized (b) {
            long now = System.currentTimeMillis();
            long id = b.newId();
            q.addProperty("id", id);
            q.addProperty("watson_id", "conv-" + id);
            q.addProperty("title", body);
            q.addProperty("status", "in progress");
            q.addProperty("user_id", userId);
            q.addProperty("is_private", Boolean.TRUE.equals(map.get("is_private")));
            q.addProperty("language_id", number(map.get("language_id")));
            q.addProperty("project_id", number(map.get("project_id")));
            if (map.get("arn") != null) q.addProperty("arn", text(map.get("arn")));
            q.addProperty("at", now);
            q.add("messages", new JsonArray());
            room.addProperty("id", b.newId());
            room.addProperty("name", body);
            room.addProperty("namespace", "question-" + id);
            room.addProperty("type", "question");
            room.add("users", new JsonArray());
            room.add("messages", new JsonArray());
            room.addProperty("at", now);
            q.addProperty("chatroom_id", room.get("id").getAsLong());
            b.chatrooms.add(room);
            b.questions.add(q);
        }
        addRoom(str(room, "namespace"));
        answer(client, q, body);
    }

    private void userMessage(SocketIOClient client, Object data) {
        Long userId = loggedIn(client);
        Map<?, ?> map = data instanceof Map ? (Map<?, ?>) data : null;
        String body = map == null ? "" : text(map.get("body"));
        if (userId == null) {
            error(client, "message", 401, "Please log in first.");
            return;
        }
        JsonObject q;
        synchronized (b) {
            q = map == null ? null : b.questionByConversation(text(map.get("conversation_id")));
        }
        if (q == null || lng(q, "user_id") != userId) {
            error(client, "message", 404, "Unknown conversation.");
            return;
        }
        if (body.trim().isEmpty()) {
            error(client, "message", 400, "The message is empty.");
            return;
        }
        if (Backend.bool(q, "ended")) {
            error(client, "message", 409, "This conversation has ended.");
            return;
        }
        String word = body.trim().toLowerCase(Locale.ROOT);
        boolean yes = word.equals("yes") || word.equals("sí") || word.equals("si");
        if (Backend.bool(q, "awaiting_feedback") && (yes || word.equals("no"))) {
            synchronized (b) {
                store(q, userId, body);
                q.addProperty("awaiting_feedback", false);
                q.addProperty("ended", true);
                q.addProperty("feedback", yes ? "yes" : "no");
                if (yes) q.addProperty("status", "done");
                q.addProperty("updated_at", System.currentTimeMillis());
            }
            client.sendEvent("conversation ended", node(envelope(q)));
            return;
        }
        answer(client, q, body);
    }

    /** Stores the user's text, works out the bot's reply, stores and sends it. */
    private void answer(SocketIOClient client, JsonObject q, String body) {
        JsonObject reply = envelope(q);
        reply.addProperty("from", "watson");
        reply.addProperty("expert_id", BOT_USER_ID);
        JsonArray lines = new JsonArray();
        synchronized (b) {
            long userId = lng(q, "user_id");
            boolean picture = body.contains("[IMG]") || body.startsWith("http");
            store(q, userId, body);
            JsonObject best = picture ? null : bestMatch(body, lng(q, "id"));
            if (best != null) {
                lines.add(best.getAsJsonObject("answer").get("text").getAsString());
                lines.add(b.data.get("confirmation_prompt").getAsString());
                if (!q.has("answer")) {
                    JsonObject a = new JsonObject();
                    a.add("text", best.getAsJsonObject("answer").get("text"));
                    a.addProperty("by", BOT_USER_ID);
                    q.add("answer", a);
                    q.add("topic_id", best.get("topic_id"));
                }
                q.addProperty("awaiting_feedback", true);
            } else {
                lines.add(b.data.get(picture ? "picture_reply" : "acknowledgement").getAsString());
            }
            for (JsonElement line : lines) store(q, BOT_USER_ID, line.getAsString());
            JsonObject bot = b.member(BOT_USER_ID);
            reply.addProperty("expert_name", bot == null ? "Bot" : str(bot, "first_name"));
        }
        reply.add("body", lines);
        client.sendEvent("message", node(reply));
    }

    /** The stored question with an answer whose title shares the most uncommon words with the text. */
    private JsonObject bestMatch(String text, long exceptId) {
        Set<String> words = words(text);
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject q : b.questions) {
            if (lng(q, "id") == exceptId || !q.has("answer") || lng(q.getAsJsonObject("answer"), "by") == BOT_USER_ID) continue;
            Set<String> shared = words(str(q, "title"));
            shared.retainAll(words);
            if (shared.size() > bestScore) {
                bestScore = shared.size();
                best = q;
            }
        }
        return best;
    }

    private static Set<String> words(String text) {
        Set<String> set = new HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() >= 4 && !COMMON_WORDS.contains(w)) set.add(w.endsWith("s") ? w.substring(0, w.length() - 1) : w);
        }
        return set;
    }

    private JsonObject store(JsonObject q, long userId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", b.newId());
        m.addProperty("user_id", userId);
        m.addProperty("message", text);
        m.addProperty("at", System.currentTimeMillis());
        q.getAsJsonArray("messages").add(m);
        return m;
    }

    private static JsonObject envelope(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("question_id", lng(q, "id"));
        o.addProperty("conversation_id", str(q, "watson_id"));
        o.addProperty("timestamp", Backend.date(System.currentTimeMillis()));
        return o;
    }

    /**
     * An expert's answer to a stored question, sent to every "/user" socket its asker has logged in with
     * (as the server does when an expert replies).
     */
    public void expertReply(long questionId, long expertId, String text) {
        JsonObject reply;
        long owner;
        synchronized (b) {
            JsonObject q = b.question(questionId);
            JsonObject expert = b.member(expertId);
            if (q == null || expert == null) throw new IllegalArgumentException("unknown question or expert");
            store(q, expertId, text);
            owner = lng(q, "user_id");
            reply = envelope(q);
            reply.addProperty("from", "expert");
            reply.addProperty("expert_id", expertId);
            reply.addProperty("expert_name", str(expert, "first_name"));
            reply.addProperty("body", text);
        }
        for (SocketIOClient client : user.getAllClients()) {
            Object id = client.get("user_id");
            if (id != null && ((Long) id) == owner) client.sendEvent("message", node(reply));
        }
    }

    // ---------------------------------------------------------------- chatroom namespaces

    private void roomMessage(SocketIONamespace namespace, SocketIOClient client, Object data) {
        Map<?, ?> map = data instanceof Map ? (Map<?, ?>) data : null;
        JsonObject json;
        synchronized (b) {
            JsonObject room = b.chatroomByNamespace(namespace.getName().substring(1));
            long userId = map == null ? -1 : number(map.get("user_id"));
            String body = map == null ? "" : text(map.get("body"));
            if (room == null || b.member(userId) == null || body.trim().isEmpty()) {
                error(client, "message", 400, room == null ? "Unknown chatroom." : body.trim().isEmpty() ? "The message is empty." : "Unknown user.");
                return;
            }
            JsonObject m = store(room, userId, body);
            boolean known = false;
            for (JsonElement u : room.getAsJsonArray("users")) known |= u.getAsLong() == userId;
            if (!known) room.getAsJsonArray("users").add(userId);
            json = b.chatMessageJson(room, m);
        }
        namespace.getBroadcastOperations().sendEvent("message", node(json));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The user the socket logged in as. netty-socketio answers a polling POST before it handles the packets in
     * it, so a "login" and the event the client sent right after it can be handled at once on two threads: wait
     * a moment for a login in flight, as the real server handles each socket's packets in order.
     */
    private static Long loggedIn(SocketIOClient client) {
        Long userId = client.get("user_id");
        for (int i = 0; userId == null && i < 100; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            userId = client.get("user_id");
        }
        return userId;
    }

    private void error(SocketIOClient client, String event, int code, String message) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("event", event);
        o.put("code", code);
        o.put("message", message);
        client.sendEvent("server error", o);
    }

    private JsonNode node(JsonObject o) {
        try {
            return mapper.readTree(o.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long number(Object o) {
        try {
            return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
