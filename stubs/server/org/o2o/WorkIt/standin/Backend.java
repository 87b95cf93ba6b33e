// Stand-in for the app's backend (REST and chat server), which can't be had here: the in-memory state both stand-in
// servers share, seeded from stubs/backend.json, with the outbox (SMS and mail) it "sends".
package org.o2o.WorkIt.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Backend {

    public static final long ANONYMOUS_USER_ID = 12;
    public static final long BOT_USER_ID = 1;
    static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One SMS or mail the stand-in "sent". */
    public static final class Sent {
        public final String kind;
        public final String to;
        public final String text;

        Sent(String kind, String to, String text) {
            this.kind = kind;
            this.to = to;
            this.text = text;
        }

        @Override
        public String toString() {
            return kind + " to " + to + ": " + text;
        }
    }

    final String apiKey;
    private final Random random = new Random();
    JsonObject data;
    final List<JsonObject> members = new ArrayList<>();
    final List<JsonObject> questions = new ArrayList<>();
    final List<JsonObject> chatrooms = new ArrayList<>();
    final List<Sent> outbox = new ArrayList<>();
    final Map<Long, String> pushTokens = new LinkedHashMap<>();
    final Map<Long, Set<Long>> stars = new LinkedHashMap<>();
    private long nextId;

    Backend() {
        apiKey = sha256Hex("API_KEY_SEED_PLACEHOLDER");
        reset();
    }

    /** Reseeds everything from stubs/backend.json and empties the outbox. */
    public synchronized void reset() {
        ClassLoader loader = Backend.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream("stubs/backend.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backend.json not readable", e);
        }
        long now = System.currentTimeMillis();
        members.clear();
        questions.clear();
        chatrooms.clear();
        outbox.clear();
        pushTokens.clear();
        stars.clear();
        nextId = 1000;
        for (JsonElement e : data.getAsJsonArray("members")) members.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            stamp(q, now);
            for (JsonElement m : q.getAsJsonArray("messages")) {
                stamp(m.getAsJsonObject(), now);
                m.getAsJsonObject().addProperty("id", nextId++);
            }
            questions.add(q);
        }
        for (JsonElement e : data.getAsJsonArray("chatrooms")) {
            JsonObject c = e.getAsJsonObject();
            stamp(c, now);
            for (JsonElement m : c.getAsJsonArray("messages")) {
                stamp(m.getAsJsonObject(), now);
                m.getAsJsonObject().addProperty("id", nextId++);
            }
            chatrooms.add(c);
        }
        for (JsonObject q : questions) {
            if (q.has("chatroom_id")) continue;
            // Every question has its own chatroom (the question screen counts its messages).
            JsonObject room = new JsonObject();
            room.addProperty("id", 500 + q.get("id").getAsLong());
            room.add("name", q.get("title"));
            room.addProperty("namespace", "question-" + q.get("id").getAsLong());
            room.addProperty("type", "question");
            room.add("users", new JsonArray());
            room.add("messages", new JsonArray());
            room.add("at", q.get("at"));
            q.add("chatroom_id", room.get("id"));
            chatrooms.add(room);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("stars").entrySet()) {
            Set<Long> ids = new HashSet<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsLong());
            stars.put(Long.parseLong(e.getKey()), ids);
        }
    }

    // "ago" in the data is minutes before the seeding; "at" is the resulting time in millis.
    private static void stamp(JsonObject o, long now) {
        long ago = o.has("ago") ? o.get("ago").getAsLong() : 0;
        o.addProperty("at", now - ago * 60000L);
    }

    // ---------------------------------------------------------------- what tests read

    public synchronized List<Sent> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The PIN of the last SMS sent to this phone number (digits compared), or null. */
    public synchronized String lastPin(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sent s = outbox.get(i);
            if (s.kind.equals("sms") && digits(s.to).equals(digits(phone))) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{4})\\b").matcher(s.text);
                return m.find() ? m.group(1) : null;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> members() {
        return new ArrayList<>(members);
    }

    public synchronized JsonObject member(long id) {
        for (JsonObject m : members) if (m.get("id").getAsLong() == id) return m;
        return null;
    }

    public synchronized List<JsonObject> questions() {
        return new ArrayList<>(questions);
    }

    public synchronized JsonObject question(long id) {
        for (JsonObject q : questions) if (q.get("id").getAsLong() == id) return q;
        return null;
    }

    public synchronized List<JsonObject> chatrooms() {
        return new ArrayList<>(chatrooms);
    }

    /** The chatroom's stored messages, oldest first. */
    public synchronized List<JsonObject> chatMessages(long chatroomId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject room = chatroom(chatroomId);
        if (room != null) for (JsonElement e : room.getAsJsonArray("messages")) list.add(e.getAsJsonObject());
        return list;
    }

    public synchronized Map<Long, String> pushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    public synchronized Set<Long> starred(long userId) {
        return new HashSet<>(starsOf(userId));
    }

    // ---------------------------------------------------------------- shared helpers

    synchronized void send(String kind, String to, String text) {
        Sent s = new Sent(kind, to, text);
        outbox.add(s);
        System.out.println("[stand-in outbox] " + s);
    }

    synchronized long newId() {
        return nextId++;
    }

    String newPin() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    Set<Long> starsOf(long userId) {
        Set<Long> s = stars.get(userId);
        if (s == null) {
            s = new HashSet<>();
            stars.put(userId, s);
        }
        return s;
    }

    JsonObject chatroom(long id) {
        for (JsonObject c : chatrooms) if (c.get("id").getAsLong() == id) return c;
        return null;
    }

    JsonObject chatroomByNamespace(String namespace) {
        for (JsonObject c : chatrooms) if (str(c, "namespace").equals(namespace)) return c;
        return null;
    }

    JsonObject questionByConversation(String conversationId) {
        for (JsonObject q : questions) if (str(q, "watson_id").equals(conversationId)) return q;
        return null;
    }

    /** The registered member (not the anonymous account) with this phone number. */
    JsonObject memberByPhone(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) return null;
        for (JsonObject m : members) {
            if (bool(m, "registered") && m.get("id").getAsLong() != ANONYMOUS_USER_ID && digits(str(m, "phone_number")).equals(d)) return m;
        }
        return null;
    }

    JsonObject memberByEmail(String email, boolean registered) {
        if (email == null || email.trim().isEmpty()) return null;
        for (JsonObject m : members) {
            if (bool(m, "registered") == registered && str(m, "email").equalsIgnoreCase(email.trim())) return m;
        }
        return null;
    }

    /** A member as the app reads a user: the drop-down ids become {id, name} objects. */
    JsonObject userJson(JsonObject m) {
        JsonObject u = new JsonObject();
        u.addProperty("id", m.get("id").getAsLong());
        for (String k : Arrays.asList("username", "first_name", "last_name", "email", "phone_number", "zip_code", "store_number", "member_type")) {
            u.add(k, m.has(k) ? m.get(k) : JsonNull.INSTANCE);
        }
        u.addProperty("full_name", (str(m, "first_name") + " " + str(m, "last_name")).trim());
        u.add("project_id", m.has("project_id") ? new JsonPrimitive(str(m, "project_id")) : JsonNull.INSTANCE);
        String image = str(m, "profile_image");
        u.add("profile_image", image.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(image));
        u.add("profile_image_url", image.isEmpty() ? JsonNull.INSTANCE
                : new JsonPrimitive(image.startsWith("http") ? image : "http://avatars.example/" + image));
        JsonObject dd = data.getAsJsonObject("dropdowns");
        u.add("language", pick(dd, "languages", m, "language"));
        u.add("employer", pick(dd, "employers", m, "employer"));
        u.add("department", pick(dd, "departments", m, "department"));
        u.add("position", pick(dd, "positions", m, "position"));
        u.add("work_location", pick(dd, "work_locations", m, "work_location"));
        u.add("state", pick(dd, "states", m, "state"));
        u.add("employment_status", pick(dd, "employments", m, "employment_status"));
        JsonElement position = u.get("position");
        u.add("subtitle", position.isJsonNull() ? JsonNull.INSTANCE : position.getAsJsonObject().get("name"));
        u.addProperty("unread_user_messages", 0);
        u.addProperty("is_active", "1");
        return u;
    }

    /** The short user object that chatroom messages carry (id as a string). */
    JsonObject chatUserJson(long userId) {
        JsonObject m = member(userId);
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(userId));
        u.addProperty("first_name", m == null ? "" : str(m, "first_name"));
        u.addProperty("username", m == null ? "" : str(m, "username"));
        String image = m == null ? "" : str(m, "profile_image");
        u.add("profile_image_url", image.isEmpty() ? JsonNull.INSTANCE
                : new JsonPrimitive(image.startsWith("http") ? image : "http://avatars.example/" + image));
        return u;
    }

    /** One chatroom message as Q2ChatMessage reads it, over REST and over the room's socket alike. */
    JsonObject chatMessageJson(JsonObject room, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", lng(m, "id"));
        o.add("chatroom_id", room.get("id"));
        o.add("message", m.get("message"));
        o.add("user", chatUserJson(lng(m, "user_id")));
        o.addProperty("sent_on", Backend.date(m.get("at").getAsLong()));
        o.addProperty("sent_ago", Backend.ago(m.get("at").getAsLong()));
        return o;
    }

    private static JsonElement pick(JsonObject dropdowns, String list, JsonObject m, String key) {
        if (!m.has(key) || m.get(key).isJsonNull()) return JsonNull.INSTANCE;
        String id = m.get(key).getAsString();
        for (JsonElement e : dropdowns.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.deepCopy();
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- small utilities

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static long lng(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (long) Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String ago(long millis) {
        long minutes = Math.max(0, (System.currentTimeMillis() - millis) / 60000L);
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    static String arnFor(String token) {
        return "arn:aws:sns:us-east-1:000000000000:endpoint/GCM/local21/" + UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
