// Stand-in for the app's REST backend (and the node server's "integration" endpoint), which can't be had here:
// a JDK HttpServer on loopback answering the paths of util/ApiInterface and util/NodeApiInterface from Backend's state.
package org.o2o.WorkIt.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import static org.o2o.WorkIt.standin.Backend.ANONYMOUS_USER_ID;
import static org.o2o.WorkIt.standin.Backend.PAGE_SIZE;
import static org.o2o.WorkIt.standin.Backend.bool;
import static org.o2o.WorkIt.standin.Backend.digits;
import static org.o2o.WorkIt.standin.Backend.lng;
import static org.o2o.WorkIt.standin.Backend.str;

class RestServer {

    /** Request fields that are transport, never member data. */
    private static final Set<String> NOT_DATA = new HashSet<>(Arrays.asList(
            "app", "api_key", "current_language_id", "user_id", "lookup_id", "password", "device_platform",
            "app_version", "platform_version", "id", "registered", "pin", "member_type", "projects"));

    private final Backend b;
    private HttpServer server;

    RestServer(Backend backend) {
        this.b = backend;
    }

    int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-rest");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Map<String, List<String>> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            // The node server's requests (NodeApiUtil) carry no api_key; ApiUtil's always do.
            if (!path.startsWith("node/") && !b.apiKey.equals(first(p, "api_key"))) {
                reply = fail("Invalid API key");
            } else {
                synchronized (b) {
                    reply = route(path, p);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail("Server error: " + e);
        }
        byte[] out = Backend.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, List<String>> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A field's value; a field sent twice counts with its last value. */
    private static String first(Map<String, List<String>> p, String k) {
        List<String> v = p.get(k);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    private static long num(Map<String, List<String>> p, String k, long dflt) {
        try {
            String v = first(p, k);
            return v == null || v.isEmpty() ? dflt : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", "OK");
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", message);
        return o;
    }

    private JsonObject withUser(JsonObject reply, JsonObject member) {
        JsonArray users = new JsonArray();
        users.add(b.userJson(member));
        reply.add("user", users);
        return reply;
    }

    private JsonObject route(String path, Map<String, List<String>> p) {
        switch (path) {
            case "user-request-pin": return requestPin(p);
            case "user-pin-login": return pinLogin(p);
            case "user-login": return login(p);
            case "user-login-anonymous": return loginAnonymous(p);
            case "user-profile": return profile(p);
            case "user-update-profile": return updateProfile(p);
            case "user-reset-password": return resetPassword(p);
            case "app-config": return appConfig();
            case "user-add-push-token": return addPushToken(p);
            case "user-register-dropdowns": return copyOf(b.data.getAsJsonObject("dropdowns"));
            case "member-lookup": return memberLookup(p);
            case "email-lookup": return emailLookup(p);
            case "user-lookup": return userLookup(p);
            case "user-register": return register(p);
            case "form-builder": return form(p);
            case "topic-list": return topics(p);
            case "topic-questions": return topicQuestions(p);
            case "user-questions": return questionList(ownQuestions(num(p, "user_id", 0)), p, false);
            case "user-saved-questions": return questionList(ownQuestions(num(p, "user_id", 0)), p, true);
            case "user-starred": return starred(p);
            case "list-ids": return listIds(p);
            case "question-filter": return filter(p);
            case "question-filter-dropdowns": return copyOf(b.data.getAsJsonObject("filter_dropdowns"));
            case "question-details": return questionDetails(p);
            case "question-star": return star(p);
            case "question-feedback": return feedback(p);
            case "chat-messages": return chatMessages(p);
            case "chat-list": return chatList(p);
            case "notification-list": return notifications(p);
            case "news-list": return listOf("news", "news");
            case "faq-list": return listOf("faq", "faqs");
            case "suggest": return suggest(p);
            case "node/integration": return integration(p);
            default: return fail("Unknown endpoint: " + path);
        }
    }

    private JsonObject copyOf(JsonObject lists) {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    private JsonObject listOf(String dataKey, String replyKey) {
        JsonObject o = ok();
        o.add(replyKey, b.data.getAsJsonArray(dataKey).deepCopy());
        return o;
    }

    // ---------------------------------------------------------------- login, profile, push token

    private JsonObject requestPin(Map<String, List<String>> p) {
        JsonObject m = b.memberByPhone(first(p, "phone_number"));
        if (m == null) return fail("This phone number is not registered.");
        String pin = b.newPin();
        m.addProperty("pin", pin);
        b.send("sms", str(m, "phone_number"), "Your WorkIt PIN is " + pin);
        JsonObject o = ok();
        o.addProperty("message", "A PIN has been sent to your phone.");
        o.addProperty("unread_user_messages", 0);
        return o;
    }

    private JsonObject pinLogin(Map<String, List<String>> p) {
        JsonObject m = b.memberByPhone(first(p, "phone_number"));
        if (m == null) return fail("This phone number is not registered.");
        String pin = first(p, "pin_code");
        if (!m.has("pin") || pin == null || !str(m, "pin").equals(pin.trim())) return fail("The PIN is not correct.");
        m.remove("pin");
        return withUser(ok(), m);
    }

    private JsonObject login(Map<String, List<String>> p) {
        JsonObject m = first(p, "email") != null ? b.memberByEmail(first(p, "email"), true) : b.memberByPhone(first(p, "phone_number"));
        if (m == null || !str(m, "password").equals(first(p, "password"))) return fail("The e-mail or password is not correct.");
        return withUser(ok(), m);
    }

    private JsonObject loginAnonymous(Map<String, List<String>> p) {
        JsonObject anonymous = b.member(ANONYMOUS_USER_ID).deepCopy();
        long project = num(p, "project", 0);
        if (project > 0) anonymous.addProperty("project_id", String.valueOf(project));
        return withUser(ok(), anonymous);
    }

    private JsonObject profile(Map<String, List<String>> p) {
        JsonObject m = b.member(num(p, "user_id", -1));
        if (m == null) {
            JsonObject o = fail("User not found.");
            JsonObject error = new JsonObject();
            error.addProperty("type", "not_found");
            error.addProperty("message", "User not found.");
            o.add("error", error);
            return o;
        }
        JsonObject o = withUser(ok(), m);
        o.addProperty("version", b.data.get("api_version").getAsFloat());
        return o;
    }

    private JsonObject updateProfile(Map<String, List<String>> p) {
        JsonObject m = b.member(num(p, "user_id", -1));
        if (m == null) return fail("User not found.");
        String email = first(p, "email");
        JsonObject other = b.memberByEmail(email, true);
        if (other != null && other != m) return fail("This e-mail is already used by another member.");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("The e-mail is not valid.");
        JsonObject samePhone = b.memberByPhone(first(p, "phone_number"));
        if (samePhone != null && samePhone != m) return fail("This phone number is already used by another member.");
        String username = first(p, "username");
        for (JsonObject x : b.members) {
            if (x != m && username != null && str(x, "username").equalsIgnoreCase(username)) return fail("This username is taken.");
        }
        store(m, p);
        if (first(p, "password") != null) m.addProperty("password", first(p, "password"));
        JsonObject o = withUser(ok(), m);
        o.addProperty("message", "Profile updated.");
        return o;
    }

    /** Copies the request's data fields onto the member (drop-downs as ids, "project" as project_id). */
    private void store(JsonObject m, Map<String, List<String>> p) {
        for (Map.Entry<String, List<String>> e : p.entrySet()) {
            String k = e.getKey();
            String v = first(p, k);
            if (NOT_DATA.contains(k)) continue;
            if (k.endsWith("_id") && !k.equals("project_id") && !k.equals("member_id")) k = k.substring(0, k.length() - 3);
            if (k.equals("project") || k.equals("project_id")) k = "project_id";
            if (k.equals("language") || k.equals("employer") || k.equals("department") || k.equals("position")
                    || k.equals("work_location") || k.equals("state") || k.equals("employment_status")) {
                long id = 0;
                try {
                    id = (long) Double.parseDouble(v);
                } catch (NumberFormatException ignored) {
                }
                if (id > 0) m.addProperty(k, id);
                else m.remove(k);
            } else {
                m.addProperty(k, str(m, k).matches("\\d{4}-\\d{2}-\\d{2}") ? day(v) : v);
            }
        }
    }

    private JsonObject resetPassword(Map<String, List<String>> p) {
        JsonObject m = b.memberByEmail(first(p, "email"), true);
        if (m == null) return fail("No account uses this e-mail address.");
        String code = b.newPin() + b.newPin();
        m.addProperty("reset_code", code);
        b.send("mail", str(m, "email"), "WorkIt password reset: use the code " + code + " to choose a new password.");
        JsonObject o = ok();
        o.addProperty("message", "We have sent you an e-mail to reset your password.");
        return o;
    }

    private JsonObject appConfig() {
        JsonObject o = ok();
        o.add("app", b.data.getAsJsonObject("app").deepCopy());
        return o;
    }

    private JsonObject addPushToken(Map<String, List<String>> p) {
        long userId = num(p, "user_id", -1);
        String token = first(p, "device_token");
        if (b.member(userId) == null) return fail("User not found.");
        if (token == null || token.isEmpty()) return fail("No device token was sent.");
        b.pushTokens.put(userId, token);
        JsonObject o = ok();
        o.addProperty("amazon_arn", Backend.arnFor(token));
        return o;
    }

    // ---------------------------------------------------------------- registration

    /** Member-roster entries (member_id set) whose stored fields agree with every sent field they hold. */
    private JsonObject memberLookup(Map<String, List<String>> p) {
        List<JsonObject> exact = new ArrayList<>();
        List<JsonObject> partial = new ArrayList<>();
        for (JsonObject m : b.members) {
            if (str(m, "member_id").isEmpty()) continue;
            int same = 0, differ = 0;
            for (Map.Entry<String, List<String>> e : p.entrySet()) {
                if (NOT_DATA.contains(e.getKey()) || !m.has(e.getKey())) continue;
                if (sameValue(str(m, e.getKey()), first(p, e.getKey()))) same++;
                else differ++;
            }
            if (same > 0 && differ == 0) exact.add(m);
            else if (same > 0) partial.add(m);
        }
        if (exact.isEmpty() && partial.isEmpty()) return fail("We could not find a member with these details.");
        JsonObject m = exact.size() == 1 ? exact.get(0) : null;
        if (m != null && bool(m, "registered")) return fail("This member already has an account. Please log in.");
        JsonObject o = ok();
        o.addProperty("lookup_id", m == null ? 0 : m.get("id").getAsLong());
        o.addProperty("redirect_to", m == null ? "email_lookup" : redirectFor(m));
        o.addProperty("unread_user_messages", 0);
        return o;
    }

    private static String redirectFor(JsonObject member) {
        return member.has("projects") && member.getAsJsonArray("projects").size() > 1 ? "project_selection" : "registration";
    }

    /** Equal as text, as digits (phones, ids) or as a day (a date string, or a time in millis). */
    private static boolean sameValue(String stored, String sent) {
        if (sent == null) return false;
        if (stored.trim().equalsIgnoreCase(sent.trim())) return true;
        if (stored.matches("\\d{4}-\\d{2}-\\d{2}")) return stored.equals(day(sent));
        return !digits(stored).isEmpty() && digits(stored).equals(digits(sent)) && !stored.matches(".*[A-Za-z].*");
    }

    private static String day(String s) {
        s = s.trim();
        if (s.matches("\\d{9,}")) return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(Long.parseLong(s)));
        for (String f : Arrays.asList("yyyy-MM-dd", "M/d/yy", "d MMM yyyy", "dd-MM-yyyy")) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(f, Locale.US);
                in.setLenient(false);
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(s));
            } catch (ParseException ignored) {
            }
        }
        return s;
    }

    private JsonObject emailLookup(Map<String, List<String>> p) {
        String email = first(p, "email");
        if (b.memberByEmail(email, true) != null) return fail("This e-mail already has an account. Please log in.");
        JsonObject m = b.memberByEmail(email, false);
        if (m == null || str(m, "member_id").isEmpty()) return fail("We could not find a member with this e-mail.");
        JsonObject o = ok();
        o.addProperty("lookup_id", m.get("id").getAsLong());
        o.addProperty("redirect_to", redirectFor(m));
        o.addProperty("unread_user_messages", 0);
        return o;
    }

    private JsonObject userLookup(Map<String, List<String>> p) {
        String phone = digits(first(p, "phone_number"));
        String memberId = first(p, "member_id");
        for (JsonObject m : b.members) {
            if (str(m, "member_id").isEmpty()) continue;
            if (phone.equals(digits(str(m, "phone_number"))) || (memberId != null && memberId.equals(str(m, "member_id")))) {
                JsonObject u = new JsonObject();
                u.addProperty("match_id", m.get("id").getAsLong());
                u.addProperty("first_name", str(m, "first_name"));
                u.addProperty("last_name", str(m, "last_name"));
                u.addProperty("email", str(m, "email"));
                u.addProperty("phone_number", str(m, "phone_number"));
                u.addProperty("employer", lng(m, "employer"));
                u.addProperty("state_id", m.has("state") ? lng(m, "state") : -1);
                u.addProperty("department_id", m.has("department") ? lng(m, "department") : -1);
                JsonObject o = ok();
                JsonArray users = new JsonArray();
                users.add(u);
                o.add("user", users);
                return o;
            }
        }
        return fail("You are not a member yet.");
    }

    private JsonObject register(Map<String, List<String>> p) {
        JsonObject m = b.member(num(p, "lookup_id", 0));
        if (m == null || str(m, "member_id").isEmpty() || bool(m, "registered")) m = null;
        String phone = first(p, "phone_number");
        if (digits(phone).isEmpty() && m != null) phone = str(m, "phone_number");
        for (JsonObject x : b.members) {
            // Without a lookup, a roster member with this phone number is the one registering.
            if (m == null && !digits(phone).isEmpty() && !str(x, "member_id").isEmpty() && !bool(x, "registered")
                    && digits(str(x, "phone_number")).equals(digits(phone))) m = x;
        }
        String username = first(p, "username");
        if (username == null || username.trim().isEmpty()) return fail("A username is required.");
        if (digits(phone).isEmpty()) return fail("A phone number is required.");
        if (b.memberByPhone(phone) != null) return fail("This phone number is already registered.");
        if (b.memberByEmail(first(p, "email"), true) != null) return fail("This e-mail is already registered.");
        for (JsonObject x : b.members) {
            if (str(x, "username").equalsIgnoreCase(username.trim())) return fail("This username is taken.");
        }
        if (m == null) {
            m = new JsonObject();
            m.addProperty("id", b.newId());
            m.addProperty("member_type", "non-member");
            m.addProperty("language", 1);
            m.addProperty("project_id", "1");
            b.members.add(m);
        } else {
            m.addProperty("member_type", "member");
            if (m.has("projects")) m.addProperty("project_id", m.getAsJsonArray("projects").get(0).getAsString());
        }
        store(m, p);
        m.addProperty("phone_number", phone);
        m.addProperty("password", first(p, "password") == null ? "" : first(p, "password"));
        m.addProperty("registered", true);
        JsonObject o = withUser(ok(), m);
        o.addProperty("message", "Registration complete.");
        return o;
    }

    private JsonObject form(Map<String, List<String>> p) {
        String id = first(p, "form_id");
        if (id == null || !id.matches("[A-Za-z0-9_]+")) return fail("Unknown form.");
        try (InputStream in = RestServer.class.getClassLoader().getResourceAsStream("stubs/forms/" + id + ".json")) {
            if (in == null) return fail("Unknown form: " + id);
            JsonObject form = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            fillForm(form, first(p, "lookup_id"), b.member(num(p, "user_id", -1)));
            return form;
        } catch (IOException e) {
            return fail("Unknown form: " + id);
        }
    }

    /** The hidden lookup_id field carries the request's lookup_id; the member's own fields show the member's values. */
    private static void fillForm(JsonObject form, String lookupId, JsonObject member) {
        for (JsonElement survey : form.getAsJsonArray("surveys")) {
            for (JsonElement e : survey.getAsJsonObject().getAsJsonArray("widgets")) {
                JsonObject w = e.getAsJsonObject();
                String key = w.has("app") ? str(w.getAsJsonObject("app"), "meta_key") : "";
                JsonObject props = w.getAsJsonObject("widget");
                if (key.equals("lookup_id") && lookupId != null && !lookupId.isEmpty()) props.addProperty("value", lookupId);
                if (member == null || !member.has(key)) continue;
                if (str(w, "type").equals("edit_text_with_icon")) props.addProperty("value", str(member, key));
                if (str(w, "type").equals("dropdown")) {
                    for (JsonElement d : props.getAsJsonArray("data")) {
                        d.getAsJsonObject().addProperty("selected", lng(d.getAsJsonObject(), "id") == lng(member, key));
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- topics and questions

    private JsonObject paged(JsonObject reply, String key, List<JsonObject> items, long page) {
        if (page < 1) page = 1;
        int from = (int) Math.min(items.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray array = new JsonArray();
        for (JsonObject o : items.subList(from, to)) array.add(o);
        reply.add(key, array);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.add("next_page", to < items.size() ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        pagination.addProperty("total", items.size());
        reply.add("pagination", pagination);
        return reply;
    }

    private JsonObject topics(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("name", t.get("name"));
            int count = 0, fresh = 0;
            for (JsonObject q : b.questions) {
                if (lng(q, "topic_id") == t.get("id").getAsLong() && visible(q, userId)) {
                    count++;
                    if (System.currentTimeMillis() - q.get("at").getAsLong() < 7L * 24 * 3600 * 1000) fresh++;
                }
            }
            o.addProperty("num_questions", count);
            o.addProperty("num_new_questions", fresh);
            JsonObject room = b.chatroom(lng(t, "chatroom_id"));
            o.addProperty("has_chat", room != null);
            o.addProperty("chatroom_id", room == null ? 0 : room.get("id").getAsLong());
            o.add("chatroom_namespace", room == null ? JsonNull.INSTANCE : room.get("namespace"));
            list.add(o);
        }
        return paged(ok(), "topics", list, num(p, "page", 1));
    }

    private boolean visible(JsonObject q, long userId) {
        return !bool(q, "is_private") || lng(q, "user_id") == userId;
    }

    private List<JsonObject> ownQuestions(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : b.questions) if (lng(q, "user_id") == userId) list.add(q);
        return newestFirst(list);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((x, y) -> Long.compare(y.get("at").getAsLong(), x.get("at").getAsLong()));
        return list;
    }

    private JsonObject questionList(List<JsonObject> questions, Map<String, List<String>> p, boolean paged) {
        long userId = num(p, "user_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions) out.add(questionJson(q, userId));
        if (paged) return paged(ok(), "questions", out, num(p, "page", 1));
        JsonObject o = ok();
        JsonArray array = new JsonArray();
        for (JsonObject q : out) array.add(q);
        o.add("questions", array);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", 1);
        pagination.add("next_page", JsonNull.INSTANCE);
        pagination.addProperty("total", out.size());
        o.add("pagination", pagination);
        return o;
    }

    private JsonObject topicQuestions(Map<String, List<String>> p) {
        long topic = num(p, "topic_id", 0), userId = num(p, "user_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : b.questions) if (lng(q, "topic_id") == topic && visible(q, userId)) list.add(q);
        return questionList(newestFirst(list), p, true);
    }

    private JsonObject starred(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : b.questions) if (b.starsOf(userId).contains(q.get("id").getAsLong()) && visible(q, userId)) list.add(q);
        return questionList(newestFirst(list), p, false);
    }

    private JsonObject listIds(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = p.get("ids[]");
        if (ids != null) {
            for (String id : ids) {
                JsonObject q = b.question((long) Double.parseDouble(id));
                if (q != null && visible(q, userId) && !list.contains(q)) list.add(q);
            }
        }
        return questionList(list, p, false);
    }

    /** topic_id (0: every topic) and each other sent field that questions carry must match. */
    private JsonObject filter(Map<String, List<String>> p) {
        long topic = num(p, "topic_id", 0), userId = num(p, "user_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : b.questions) {
            if ((topic > 0 && lng(q, "topic_id") != topic) || !visible(q, userId)) continue;
            boolean match = true;
            for (Map.Entry<String, List<String>> e : p.entrySet()) {
                String k = e.getKey();
                if (NOT_DATA.contains(k) || k.equals("topic_id") || k.equals("page") || !anyQuestionHas(k)) continue;
                String v = first(p, k);
                if (v.isEmpty() || v.equals("0")) continue;
                if (!q.has(k) || !sameValue(str(q, k), v)) match = false;
            }
            if (match) list.add(q);
        }
        return questionList(newestFirst(list), p, true);
    }

    private boolean anyQuestionHas(String key) {
        for (JsonObject q : b.questions) if (q.has(key)) return true;
        return false;
    }

    JsonObject questionJson(JsonObject q, long userId) {
        JsonObject o = new JsonObject();
        long id = q.get("id").getAsLong();
        o.addProperty("id", id);
        o.add("watson_id", q.get("watson_id"));
        o.add("title", q.get("title"));
        o.add("status", q.get("status"));
        o.addProperty("created_on", Backend.date(q.get("at").getAsLong()));
        o.addProperty("updated_on", Backend.date(q.has("updated_at") ? q.get("updated_at").getAsLong() : q.get("at").getAsLong()));
        o.addProperty("created_ago", Backend.ago(q.get("at").getAsLong()));
        o.addProperty("is_starred_by_user", b.starsOf(userId).contains(id));
        o.addProperty("is_private", bool(q, "is_private") ? "1" : "0");
        o.addProperty("has_user_feedback", q.has("feedback"));
        JsonObject owner = b.member(lng(q, "user_id"));
        o.add("user", owner == null ? JsonNull.INSTANCE : b.userJson(owner));
        JsonObject tag = null;
        for (JsonElement e : b.data.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("id").getAsLong() == lng(q, "topic_id")) {
                tag = new JsonObject();
                tag.add("id", e.getAsJsonObject().get("id"));
                tag.add("name", e.getAsJsonObject().get("name"));
            }
        }
        o.add("primary_tag", tag == null ? JsonNull.INSTANCE : tag);
        JsonObject room = b.chatroom(lng(q, "chatroom_id"));
        o.addProperty("chatroom_id", room == null ? 0 : room.get("id").getAsLong());
        o.add("namespace", room == null ? JsonNull.INSTANCE : room.get("namespace"));
        o.addProperty("num_messages", String.valueOf(room == null ? 0 : room.getAsJsonArray("messages").size()));
        o.add("messages", conversationJson(q));
        return o;
    }

    private JsonArray conversationJson(JsonObject q) {
        JsonArray array = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", lng(m, "id"));
            JsonObject sender = b.member(lng(m, "user_id"));
            o.add("user", sender == null ? JsonNull.INSTANCE : b.userJson(sender));
            o.add("message", m.get("message"));
            o.addProperty("sent_on", Backend.date(m.get("at").getAsLong()));
            o.addProperty("sent_ago", Backend.ago(m.get("at").getAsLong()));
            array.add(o);
        }
        return array;
    }

    private JsonObject questionDetails(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        JsonObject q = b.question(num(p, "question_id", -1));
        if (q == null) return fail("Question not found.");
        if (!visible(q, userId)) return fail("This question is private.");
        JsonObject details = questionJson(q, userId);
        JsonObject answer = q.has("answer") ? q.getAsJsonObject("answer") : null;
        JsonObject expert = answer == null ? null : b.member(lng(answer, "by"));
        if (answer != null) {
            JsonObject a = new JsonObject();
            a.addProperty("id", q.get("id").getAsLong());
            a.add("question", q.get("title"));
            a.add("answer", answer.get("text"));
            a.add("formatted_answer", answer.get("text"));
            a.addProperty("asked_on", Backend.date(q.get("at").getAsLong()));
            a.addProperty("updated", Backend.date(q.has("updated_at") ? q.get("updated_at").getAsLong() : q.get("at").getAsLong()));
            a.add("image", answer.has("image") ? answer.get("image") : JsonNull.INSTANCE);
            JsonArray related = new JsonArray();
            if (q.has("related")) {
                for (JsonElement r : q.getAsJsonArray("related")) {
                    JsonObject rq = b.question(r.getAsLong());
                    if (rq == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", rq.get("id"));
                    o.add("question", rq.get("title"));
                    related.add(o);
                }
            }
            a.add("related_questions", related);
            a.add("answered_by", expert == null ? JsonNull.INSTANCE : b.userJson(expert));
            details.add("answer", a);
        } else {
            details.add("answer", JsonNull.INSTANCE);
        }
        details.add("expert", expert == null ? JsonNull.INSTANCE : b.userJson(expert));
        JsonObject o = ok();
        o.add("question", details);
        o.add("messages", details.get("messages"));
        return o;
    }

    private JsonObject star(Map<String, List<String>> p) {
        long id = num(p, "question_id", -1), userId = num(p, "user_id", -1);
        if (b.question(id) == null) return fail("Question not found.");
        if (b.member(userId) == null) return fail("User not found.");
        Set<Long> stars = b.starsOf(userId);
        boolean starred = !stars.remove(id);
        if (starred) stars.add(id);
        JsonObject o = ok();
        o.addProperty("message", starred ? "Question starred." : "Question unstarred.");
        o.addProperty("is_starred_by_user", starred);
        return o;
    }

    private JsonObject feedback(Map<String, List<String>> p) {
        JsonObject q = b.question(num(p, "question_id", -1));
        String feedback = first(p, "feedback");
        if (q == null) return fail("Question not found.");
        if (!"yes".equals(feedback) && !"no".equals(feedback)) return fail("Feedback must be yes or no.");
        q.addProperty("feedback", feedback);
        q.addProperty("feedback_by", num(p, "user_id", 0));
        JsonObject o = ok();
        o.addProperty("message", "Thank you for your feedback.");
        return o;
    }

    // ---------------------------------------------------------------- chat, notifications, suggestions

    private JsonObject chatMessages(Map<String, List<String>> p) {
        JsonObject room = b.chatroom(num(p, "chatroom_id", -1));
        if (room == null) return fail("Chatroom not found.");
        List<JsonObject> list = new ArrayList<>();
        JsonArray stored = room.getAsJsonArray("messages");
        for (int i = stored.size() - 1; i >= 0; i--) list.add(b.chatMessageJson(room, stored.get(i).getAsJsonObject()));
        JsonObject o = ok();
        JsonObject chatroom = new JsonObject();
        chatroom.add("id", room.get("id"));
        chatroom.add("name", room.get("name"));
        chatroom.add("namespace", room.get("namespace"));
        chatroom.addProperty("num_messages", stored.size());
        o.add("chatroom", chatroom);
        return paged(o, "messages", list, num(p, "page", 1));
    }

    private JsonObject chatList(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        JsonArray chats = new JsonArray();
        for (JsonObject room : b.chatrooms) {
            boolean in = false;
            for (JsonElement u : room.getAsJsonArray("users")) in |= u.getAsLong() == userId;
            if (!in) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", room.get("id").getAsString());
            o.add("name", room.get("name"));
            o.add("namespace", room.get("namespace"));
            o.addProperty("created_on", Backend.date(room.get("at").getAsLong()));
            o.addProperty("created_ago", Backend.ago(room.get("at").getAsLong()));
            o.addProperty("num_users", room.getAsJsonArray("users").size());
            chats.add(o);
        }
        JsonObject o = ok();
        o.add("chats", chats);
        return o;
    }

    private JsonObject notifications(Map<String, List<String>> p) {
        long userId = num(p, "user_id", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (lng(n, "user_id") != 0 && lng(n, "user_id") != userId) continue;
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("title", n.get("title"));
            o.add("message", n.get("message"));
            o.add("type", n.get("type"));
            o.add("external_url", n.has("external_url") ? n.get("external_url") : JsonNull.INSTANCE);
            JsonObject q = b.question(lng(n, "question_id"));
            o.add("question", q == null ? JsonNull.INSTANCE : questionJson(q, userId));
            o.addProperty("sent_ago", Backend.ago(System.currentTimeMillis() - lng(n, "ago") * 60000L));
            list.add(o);
        }
        JsonObject o = ok();
        o.add("notifications", list);
        return o;
    }

    private JsonObject suggest(Map<String, List<String>> p) {
        String name = first(p, "name"), query = first(p, "query") == null ? "" : first(p, "query").trim().toLowerCase(Locale.US);
        JsonObject lists = b.data.getAsJsonObject("suggestions");
        if (name == null || !lists.has(name)) return fail("Unknown suggestion list.");
        JsonArray out = new JsonArray();
        for (JsonElement e : lists.getAsJsonArray(name)) {
            if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.US).contains(query)) out.add(e.deepCopy());
        }
        JsonObject o = ok();
        o.add("suggestions", out);
        return o;
    }

    private JsonObject integration(Map<String, List<String>> p) {
        String phone = digits(first(p, "phone_num"));
        for (JsonObject m : b.members) {
            if (str(m, "member_id").isEmpty() || phone.isEmpty() || !phone.equals(digits(str(m, "phone_number")))) continue;
            String dob = first(p, "dob");
            if (dob != null && !str(m, "date_of_birth").isEmpty() && !sameValue(str(m, "date_of_birth"), dob)) continue;
            String ssn = first(p, "last4ssn");
            if (ssn != null && !ssn.equals(str(m, "ssn_last4"))) continue;
            JsonObject u = b.userJson(m);
            JsonObject x = new JsonObject();
            x.addProperty("Member ID", Long.parseLong(str(m, "member_id")));
            x.addProperty("Member First Name", str(m, "first_name"));
            x.addProperty("Member Last Name", str(m, "last_name"));
            x.addProperty("Member Primary Phone", str(m, "phone_number"));
            x.addProperty("Member Primary Email", str(m, "email"));
            x.addProperty("Member Rep Name", "Sam Rivera");
            x.addProperty("Union Rep Name", "Sam Rivera");
            x.addProperty("Member Dues Rate", 1.5);
            x.addProperty("Contract Name", "Local 21 Master Agreement");
            x.addProperty("Top Job Local", "Local 21");
            x.add("Top Job Company", name(u, "employer"));
            x.add("Top Job Work Location", name(u, "work_location"));
            x.add("Top Job Classification", name(u, "position"));
            x.add("Top Job Department", name(u, "department"));
            JsonObject o = ok();
            o.add("user", x);
            return o;
        }
        return fail("No member matches these details.");
    }

    private static JsonElement name(JsonObject user, String key) {
        return user.get(key).isJsonNull() ? JsonNull.INSTANCE : user.getAsJsonObject(key).get("name");
    }
}
