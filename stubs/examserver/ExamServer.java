// Stand-in for the exam server the app talks to (it can't be had here): serves every endpoint of
// APIService that the app calls, from the seed data in seed.json, on this machine only. It keeps
// the answers the app submits and computes reports, analytics and durations from them.
package examserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;

public class ExamServer {
    public static final String TOKEN_HEADER = "X-Global_User-Token";

    private final JsonObject seed;
    private final long startedAt = System.currentTimeMillis();
    private final Map<String, Sitting> sittings = new HashMap<>();
    private HttpServer server;

    /** One user's state on one paper: the running sitting, its draft and the final submissions. */
    static class Sitting {
        Long startedAt;
        Map<Long, JsonObject> draft = new LinkedHashMap<>();
        Map<Long, JsonObject> submitted;
        int completed;
    }

    public ExamServer(JsonObject seed) {
        this.seed = seed;
    }

    public static JsonObject loadSeed() {
        InputStream in = ExamServer.class.getResourceAsStream("seed.json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Listens on 127.0.0.1; port 0 takes a free port. Returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return listen("http");
    }

    /** The same over https, with the given server context (its certificate must name the host). */
    public String startHttps(int port, SSLContext context) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        server = https;
        return listen("https");
    }

    private String listen(String scheme) {
        server.createContext("/", this::handle);
        server.start();
        return scheme + "://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("Exam server at " + new ExamServer(loadSeed()).start(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            synchronized (this) {
                body = route(exchange);
            }
            if (body == null) {
                status = 401;
                body = message("Unauthorized");
            }
        } catch (WrongPasswordException e) {
            status = 401;
            body = message("");
            ((JsonObject) body).addProperty("is_error", "true");
        } catch (NoSuchElementException e) {
            status = 404;
            body = message(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = message(String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class WrongPasswordException extends RuntimeException {
    }

    static class NoSuchElementException extends RuntimeException {
        NoSuchElementException(String message) {
            super(message);
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** Returns the answer, or null when the request carries no known token. */
    private JsonElement route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/global_users/sign_in")) {
            return signIn(JsonParser.parseString(read(exchange)).getAsJsonObject().getAsJsonObject("global_user"));
        }
        JsonObject user = userByToken(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (user == null)
            return null;
        switch (path) {
            case "/react/login-session.json":
                return session(user);
            case "/react/test-login.json/":
                return userModel(user);
            case "/get-user-test-types.json":
                return testTypes();
            case "/get-user-immediate-upcoming-tests.json":
                return tests(user, q, false, true);
            case "/get-user-upcoming-tests/":
            case "/get-user-upcoming-chapter-tests/":
                return tests(user, q, false, false);
            case "/get-user-attempted-tests/":
            case "/get-user-attempted-chapter-tests/":
                return tests(forChild(user, q.get("child_id")), q, true, false);
            case "/get-user-test-papers/":
                return testPapers(forChild(user, q.get("child_id")), num(q, "test_id"));
            case "/get-user-test-paper-instructions/":
                return instructions(paper(num(q, "test_paper_id")));
            case "/validate-test-paper-password/":
                return validate(user, paper(num(q, "test_paper_id")), q.get("password"));
            case "/get-live-test-paper-time.json/":
                return timeStatus(user, paper(num(q, "test_paper_id")));
            case "/get-questions/":
                return questions(user, paper(num(q, "test_id")), false);
            case "/get-questions-with-key/":
                return questions(user, paper(num(q, "test_id")), true);
            case "/api/store-user-answers.json/":
                return storeAnswers(user, read(exchange));
            case "/max-out-attempts/":
                return maxOut(user, paper(num(q, "test_paper_id")));
            case "/api/student-test-report/":
                return report(forChild(user, q.get("global_user_id")), paper(num(q, "scheduled_test_paper_id")));
            case "/api/student-analysis/":
                return analysis(forChild(user, q.get("global_user_id")));
            case "/api/duration-analysis/":
                return durations(user, paper(num(q, "test_paper_id")));
            case "/attachments/":
                return attachments(user);
            default:
                throw new NoSuchElementException("No endpoint " + path);
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static long num(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null)
            throw new IllegalArgumentException("Missing " + name);
        return Long.parseLong(value);
    }

    // ----- users and sign-in

    private Iterable<JsonElement> users() {
        return seed.getAsJsonArray("users");
    }

    private JsonObject userByToken(String token) {
        for (JsonElement u : users())
            if (token != null && token.equals(u.getAsJsonObject().get("token").getAsString()))
                return u.getAsJsonObject();
        return null;
    }

    private JsonObject userById(long id) {
        for (JsonElement u : users())
            if (u.getAsJsonObject().get("id").getAsLong() == id)
                return u.getAsJsonObject();
        throw new NoSuchElementException("No user " + id);
    }

    /** An analytics user may look at a child of theirs; without child id it is the user. */
    private JsonObject forChild(JsonObject user, String childId) {
        if (childId == null || Long.parseLong(childId) == 0 || Long.parseLong(childId) == user.get("id").getAsLong())
            return user;
        if (!user.has("children") || !user.getAsJsonArray("children").contains(JsonParser.parseString(childId)))
            throw new IllegalArgumentException("Not a child of " + user.get("username").getAsString());
        return userById(Long.parseLong(childId));
    }

    private JsonObject signIn(JsonObject credentials) {
        String username = credentials.get("username").getAsString();
        JsonObject error = new JsonObject();
        error.addProperty("is_error", "true");
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(username)) {
                if (!u.get("password").getAsString().equals(credentials.get("password").getAsString()))
                    throw new WrongPasswordException();
                return session(u);
            }
        }
        error.addProperty("message", "No account found for " + username + ".");
        return error;
    }

    private JsonObject session(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("is_error", "false");
        o.addProperty("authentication_token", u.get("token").getAsString());
        o.add("user", userModel(u));
        JsonArray roles = new JsonArray();
        for (JsonElement role : u.getAsJsonArray("roles")) {
            JsonObject r = new JsonObject();
            r.add("short_name", role);
            roles.add(r);
        }
        o.add("roles", roles);
        JsonArray children = new JsonArray();
        if (u.has("children")) {
            for (JsonElement id : u.getAsJsonArray("children")) {
                JsonObject c = userById(id.getAsLong());
                JsonObject child = new JsonObject();
                child.add("id", c.get("id"));
                child.add("name", c.get("name"));
                child.add("branch_name", c.get("branch"));
                child.add("program_name", c.get("program"));
                child.add("section_name", c.get("section"));
                children.add(child);
            }
        }
        o.add("child_details", children);
        return o;
    }

    private static JsonObject userModel(JsonObject u) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"id", "name", "username", "email"})
            m.add(key, u.get(key));
        m.addProperty("is_paid_plan_active", false);
        return m;
    }

    // ----- tests and papers

    private String time(long offsetMinutes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(startedAt + offsetMinutes * 60000));
    }

    private long at(long offsetMinutes) {
        return startedAt + offsetMinutes * 60000;
    }

    private List<JsonObject> allTests() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : seed.getAsJsonArray("tests"))
            list.add(t.getAsJsonObject());
        return list;
    }

    private JsonObject testType(long id) {
        for (JsonElement t : seed.getAsJsonArray("test_types"))
            if (t.getAsJsonObject().get("id").getAsLong() == id)
                return t.getAsJsonObject();
        throw new NoSuchElementException("No test type " + id);
    }

    private JsonObject testTypes() {
        JsonArray types = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("test_types")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject test : allTests())
                if (test.get("test_type_id").getAsLong() == type.get("id").getAsLong())
                    count++;
            type.addProperty("test_count", count);
            types.add(type);
        }
        JsonObject o = new JsonObject();
        o.add("test_types", types);
        return o;
    }

    private long testStart(JsonObject test) {
        long start = Long.MAX_VALUE;
        for (JsonElement p : test.getAsJsonArray("papers"))
            start = Math.min(start, p.getAsJsonObject().get("start_minutes").getAsLong());
        return start;
    }

    private long testEnd(JsonObject test) {
        long end = Long.MIN_VALUE;
        for (JsonElement p : test.getAsJsonArray("papers"))
            end = Math.max(end, p.getAsJsonObject().get("end_minutes").getAsLong());
        return end;
    }

    private boolean attempted(JsonObject user, JsonObject test) {
        for (JsonElement p : test.getAsJsonArray("papers")) {
            Sitting s = sittings.get(key(user, p.getAsJsonObject()));
            if (s != null && s.submitted != null)
                return true;
        }
        return false;
    }

    /**
     * Tests of the asked types (or of the asked chapter): the attempted ones, or those not over yet
     * in start order; next asks for the one that comes next.
     */
    private JsonObject tests(JsonObject user, Map<String, String> q, boolean past, boolean next) {
        Set<Long> types = new HashSet<>();
        if (q.get("test_type_ids") != null)
            for (String id : q.get("test_type_ids").split(","))
                if (!id.trim().isEmpty())
                    types.add(Long.parseLong(id.trim()));
        long chapter = q.containsKey("chapter_id") ? num(q, "chapter_id") : 0;
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject test : allTests()) {
            boolean ofKind = chapter > 0 ? test.has("chapter_id") && test.get("chapter_id").getAsLong() == chapter
                    : types.contains(test.get("test_type_id").getAsLong());
            if (!ofKind)
                continue;
            if (past ? attempted(user, test) : at(testEnd(test)) > now)
                found.add(test);
        }
        found.sort((a, b) -> Long.compare(testStart(a), testStart(b)));
        int offset = q.containsKey("offset") ? (int) num(q, "offset") : 0;
        int limit = q.containsKey("limit") ? (int) num(q, "limit") : found.size();
        JsonArray items = new JsonArray();
        for (int i = offset; i < found.size() && items.size() < limit; i++) {
            JsonObject test = found.get(i);
            JsonObject item = new JsonObject();
            item.add("id", test.get("id"));
            item.add("name", test.get("name"));
            item.add("description", test.get("description"));
            item.addProperty("start_time", time(testStart(test)));
            item.addProperty("end_time", time(testEnd(test)));
            item.addProperty("duration", testEnd(test) - testStart(test));
            item.addProperty("seconds_to_start", Math.max(0, (at(testStart(test)) - now) / 1000));
            item.add("test_type_name", testType(test.get("test_type_id").getAsLong()).get("name"));
            item.addProperty("is_locked", "N");
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("tests", items);
        return o;
    }

    private JsonObject paper(long paperId) {
        for (JsonObject test : allTests())
            for (JsonElement p : test.getAsJsonArray("papers"))
                if (p.getAsJsonObject().get("id").getAsLong() == paperId)
                    return p.getAsJsonObject();
        throw new NoSuchElementException("No test paper " + paperId);
    }

    private JsonObject testOf(JsonObject paper) {
        for (JsonObject test : allTests())
            if (test.getAsJsonArray("papers").contains(paper))
                return test;
        throw new NoSuchElementException("No test for paper " + paper.get("id"));
    }

    private static String key(JsonObject user, JsonObject paper) {
        return user.get("id").getAsLong() + ":" + paper.get("id").getAsLong();
    }

    private Sitting sitting(JsonObject user, JsonObject paper) {
        return sittings.computeIfAbsent(key(user, paper), k -> new Sitting());
    }

    private boolean live(JsonObject paper) {
        long now = System.currentTimeMillis();
        return at(paper.get("start_minutes").getAsLong()) <= now && now < at(paper.get("end_minutes").getAsLong());
    }

    private int totalMarks(JsonObject paper) {
        int total = 0;
        for (JsonElement s : paper.getAsJsonArray("sections")) {
            JsonObject section = s.getAsJsonObject();
            int count = section.get("required").getAsInt() > 0 ? section.get("required").getAsInt()
                    : section.get("last").getAsInt() - section.get("first").getAsInt() + 1;
            total += count * section.get("marks").getAsInt();
        }
        return total;
    }

    private JsonObject testPapers(JsonObject user, long testId) {
        JsonObject test = null;
        for (JsonObject t : allTests())
            if (t.get("id").getAsLong() == testId)
                test = t;
        if (test == null)
            throw new NoSuchElementException("No test " + testId);
        JsonArray papers = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("papers")) {
            JsonObject paper = e.getAsJsonObject();
            Sitting s = sittings.get(key(user, paper));
            int done = s == null ? 0 : s.completed;
            JsonObject o = new JsonObject();
            o.add("id", paper.get("id"));
            o.add("paper_no", paper.get("paper_no"));
            o.addProperty("total_questions", paper.getAsJsonArray("questions").size());
            o.addProperty("total_marks", totalMarks(paper));
            long minutes = paper.get("duration_minutes").getAsLong();
            o.addProperty("duration", String.format(Locale.US, "1970-01-01T%02d:%02d:00.000Z", minutes / 60, minutes % 60));
            o.add("no_of_attempts", paper.get("attempts"));
            o.addProperty("no_of_attempts_completed", done);
            o.addProperty("start_time", time(paper.get("start_minutes").getAsLong()));
            o.addProperty("end_time", time(paper.get("end_minutes").getAsLong()));
            o.addProperty("seconds_to_start", (at(paper.get("start_minutes").getAsLong()) - System.currentTimeMillis()) / 1000);
            o.addProperty("is_attempted", done > 0);
            papers.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("test_papers", papers);
        return o;
    }

    private JsonObject sectionItem(JsonObject section) {
        JsonObject o = new JsonObject();
        o.add("id", section.get("id"));
        o.addProperty("positive_marks", section.get("marks").getAsString());
        o.addProperty("negative_marks", section.get("negative_marks").getAsString());
        o.add("first_question_no", section.get("first"));
        o.add("last_question_no", section.get("last"));
        o.add("subject_id", section.get("subject_id"));
        o.add("pattern_id", section.get("pattern_id"));
        o.add("pattern_name", section.get("pattern"));
        o.add("subjects_name", section.get("subject"));
        o.addProperty("required_questions", section.get("required").getAsString());
        return o;
    }

    private JsonObject instructions(JsonObject paper) {
        Map<String, JsonArray> bySubject = new LinkedHashMap<>();
        for (JsonElement s : paper.getAsJsonArray("sections"))
            bySubject.computeIfAbsent(s.getAsJsonObject().get("subject").getAsString(), k -> new JsonArray())
                    .add(sectionItem(s.getAsJsonObject()));
        JsonObject details = new JsonObject();
        bySubject.forEach(details::add);
        JsonObject o = new JsonObject();
        o.addProperty("is_test_live", live(paper));
        o.add("test_type", testType(testOf(paper).get("test_type_id").getAsLong()).get("name"));
        o.addProperty("total_questions", String.valueOf(paper.getAsJsonArray("questions").size()));
        o.addProperty("total_marks", String.valueOf(totalMarks(paper)));
        o.add("test_template_details", details);
        return o;
    }

    /** Seconds left of this user's sitting, which starts the first time it is asked for. */
    private long secondsLeft(JsonObject user, JsonObject paper) {
        Sitting s = sitting(user, paper);
        long now = System.currentTimeMillis();
        if (s.startedAt == null)
            s.startedAt = now;
        long end = Math.min(s.startedAt + paper.get("duration_minutes").getAsLong() * 60000,
                at(paper.get("end_minutes").getAsLong()));
        return Math.max(0, (end - now) / 1000);
    }

    private boolean attemptsLeft(JsonObject user, JsonObject paper) {
        Sitting s = sittings.get(key(user, paper));
        return s == null || s.completed < paper.get("attempts").getAsInt();
    }

    private JsonObject validate(JsonObject user, JsonObject paper, String password) {
        String expected = paper.has("password") ? paper.get("password").getAsString() : "";
        boolean valid = live(paper) && attemptsLeft(user, paper) && expected.equals(password == null ? "" : password);
        JsonObject o = new JsonObject();
        o.addProperty("is_valid", valid);
        o.addProperty("seconds_to_end", valid ? secondsLeft(user, paper) : 0);
        return o;
    }

    private JsonObject timeStatus(JsonObject user, JsonObject paper) {
        boolean live = live(paper) && attemptsLeft(user, paper);
        long left = live ? secondsLeft(user, paper) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("is_test_live", live && left > 0);
        o.addProperty("seconds_to_end_now", left);
        o.addProperty("seconds_to_end", Math.max(0, (at(paper.get("end_minutes").getAsLong()) - System.currentTimeMillis()) / 1000));
        return o;
    }

    private JsonObject sectionOf(JsonObject paper, int questionNo) {
        for (JsonElement s : paper.getAsJsonArray("sections")) {
            JsonObject section = s.getAsJsonObject();
            if (section.get("first").getAsInt() <= questionNo && questionNo <= section.get("last").getAsInt())
                return section;
        }
        throw new NoSuchElementException("No section for question " + questionNo);
    }

    private JsonObject questions(JsonObject user, JsonObject paper, boolean withKey) {
        Sitting s = sitting(user, paper);
        if (withKey && s.submitted == null && live(paper))
            throw new IllegalArgumentException("The key opens once the paper is submitted");
        JsonArray questions = new JsonArray();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int no = q.get("no").getAsInt();
            JsonObject section = sectionOf(paper, no);
            JsonObject o = new JsonObject();
            o.add("id", q.get("id"));
            o.addProperty("question_no", no);
            o.add("pattern_id", section.get("pattern_id"));
            o.add("pattern_name", section.get("pattern"));
            o.add("pattern_short_name", section.get("pattern_short_name"));
            o.add("subject_name", section.get("subject"));
            o.addProperty("section_id", section.get("id").getAsString());
            o.add("global_subject_id", section.get("subject_id"));
            o.add("question_content", q.get("content"));
            JsonObject saved = withKey ? (s.submitted == null ? null : s.submitted.get(q.get("id").getAsLong()))
                    : s.draft.get(q.get("id").getAsLong());
            if (saved != null && saved.has("answer"))
                o.addProperty("answer", saved.get("answer").toString());
            if (saved != null && saved.has("time_taken"))
                o.addProperty("question_duration", saved.get("time_taken").getAsLong());
            if (withKey) {
                o.addProperty("key", q.get("key").toString());
                o.add("solution", q.get("solution"));
            }
            questions.add(o);
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : paper.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", section.get("id").getAsString());
            o.addProperty("first_question_no", section.get("first").getAsString());
            o.addProperty("last_question_no", section.get("last").getAsString());
            o.add("required_questions", section.get("required"));
            o.addProperty("total_questions", section.get("last").getAsInt() - section.get("first").getAsInt() + 1);
            o.addProperty("answered_questions", 0);
            sections.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("questions", questions);
        o.add("sections", sections);
        return o;
    }

    /**
     * The app sends its Answers JSON as a JSON string; an auto-save keeps the draft, a final
     * submit closes the sitting and counts the attempt.
     */
    private JsonObject storeAnswers(JsonObject user, String body) {
        JsonElement parsed = JsonParser.parseString(body);
        JsonObject answers = parsed.isJsonPrimitive() ? JsonParser.parseString(parsed.getAsString()).getAsJsonObject()
                : parsed.getAsJsonObject();
        JsonObject paper = paper(answers.get("scheduled_test_paper_id").getAsLong());
        Sitting s = sitting(user, paper);
        if (!attemptsLeft(user, paper))
            throw new IllegalArgumentException("No attempts left");
        Map<Long, JsonObject> stored = new LinkedHashMap<>();
        for (JsonElement a : answers.getAsJsonArray("answers"))
            stored.put(a.getAsJsonObject().get("question_id").getAsLong(), a.getAsJsonObject());
        boolean autoSave = answers.has("isAutosave") && answers.get("isAutosave").getAsBoolean();
        if (autoSave) {
            s.draft = stored;
        } else {
            s.submitted = stored;
            s.completed++;
            s.draft = new LinkedHashMap<>();
            s.startedAt = null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        o.addProperty("is_autosave", autoSave);
        return o;
    }

    private JsonObject maxOut(JsonObject user, JsonObject paper) {
        sitting(user, paper).completed = paper.get("attempts").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    /** The notes of the user's group. */
    private JsonObject attachments(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("attachments"))
            if (user.has("group") && a.getAsJsonObject().get("global_user_groups_info_id").equals(user.get("group")))
                list.add(a);
        JsonObject o = new JsonObject();
        o.add("attachments", list);
        o.addProperty("status", 1);
        return o;
    }

    // ----- results

    /** Whether an answer equals the key: each row compared as a set, text trimmed. */
    static boolean matches(JsonArray answer, JsonArray key) {
        if (answer.size() != key.size())
            return false;
        for (int i = 0; i < key.size(); i++) {
            Set<String> given = new HashSet<>(), expected = new HashSet<>();
            for (JsonElement e : answer.get(i).getAsJsonArray())
                given.add(e.getAsString().trim());
            for (JsonElement e : key.get(i).getAsJsonArray())
                expected.add(e.getAsString().trim());
            if (!given.equals(expected))
                return false;
        }
        return true;
    }

    /** One question's outcome in a submission: 1 correct, -1 incorrect, 0 unattempted. */
    static class Outcome {
        JsonObject question;
        JsonObject section;
        JsonObject answer;
        int result;
        int marks;
    }

    private List<Outcome> outcomes(JsonObject paper, Map<Long, JsonObject> submitted) {
        List<Outcome> list = new ArrayList<>();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            Outcome o = new Outcome();
            o.question = e.getAsJsonObject();
            o.section = sectionOf(paper, o.question.get("no").getAsInt());
            o.answer = submitted.get(o.question.get("id").getAsLong());
            JsonArray given = o.answer != null && o.answer.has("answer") ? o.answer.getAsJsonArray("answer") : null;
            if (given == null || given.size() == 0) {
                o.result = 0;
            } else if (matches(given, o.question.getAsJsonArray("key"))) {
                o.result = 1;
                o.marks = o.section.get("marks").getAsInt();
            } else {
                o.result = -1;
                o.marks = -o.section.get("negative_marks").getAsInt();
            }
            list.add(o);
        }
        return list;
    }

    /** Marks of every user who submitted the paper, in total or for one subject (null: all). */
    private Map<Long, Integer> marksOfAll(JsonObject paper, String subject) {
        Map<Long, Integer> all = new HashMap<>();
        for (Map.Entry<String, Sitting> e : sittings.entrySet()) {
            String[] ids = e.getKey().split(":");
            if (Long.parseLong(ids[1]) != paper.get("id").getAsLong() || e.getValue().submitted == null)
                continue;
            int marks = 0;
            for (Outcome o : outcomes(paper, e.getValue().submitted))
                if (subject == null || subject.equals(o.section.get("subject").getAsString()))
                    marks += o.marks;
            all.put(Long.parseLong(ids[0]), marks);
        }
        return all;
    }

    /** 1 plus the number of users with more marks. */
    static int rank(Map<Long, Integer> all, long userId) {
        int rank = 1;
        for (int marks : all.values())
            if (marks > all.get(userId))
                rank++;
        return rank;
    }

    private JsonObject report(JsonObject user, JsonObject paper) {
        Sitting s = sittings.get(key(user, paper));
        JsonObject report = new JsonObject();
        JsonObject test = testOf(paper);
        JsonObject info = new JsonObject();
        info.add("id", paper.get("id"));
        info.addProperty("name", test.get("name").getAsString() + " - Paper " + paper.get("paper_no").getAsInt());
        info.addProperty("total_marks", totalMarks(paper));
        info.addProperty("total_questions", paper.getAsJsonArray("questions").size());
        info.addProperty("date", time(paper.get("start_minutes").getAsLong()));
        info.addProperty("duration", paper.get("duration_minutes").getAsString());
        info.addProperty("status", s != null && s.submitted != null ? "submitted" : "pending");
        report.add("test_info", info);
        if (s == null || s.submitted == null) {
            report.addProperty("message", "Test Results are processing.");
            return report;
        }
        long userId = user.get("id").getAsLong();
        Map<String, int[]> bySubject = new LinkedHashMap<>();
        int correct = 0, incorrect = 0, unattempted = 0, marks = 0, negative = 0;
        for (Outcome o : outcomes(paper, s.submitted)) {
            // correct, incorrect, unattempted, marks, negative marks
            int[] sub = bySubject.computeIfAbsent(o.section.get("subject").getAsString(), k -> new int[5]);
            int slot = o.result == 1 ? 0 : o.result == -1 ? 1 : 2;
            sub[slot]++;
            sub[3] += o.marks;
            if (o.marks < 0)
                sub[4] -= o.marks;
        }
        JsonObject subjects = new JsonObject();
        List<String> names = new ArrayList<>(), subMarks = new ArrayList<>(), subRanks = new ArrayList<>();
        for (Map.Entry<String, int[]> e : bySubject.entrySet()) {
            int[] v = e.getValue();
            correct += v[0];
            incorrect += v[1];
            unattempted += v[2];
            marks += v[3];
            negative += v[4];
            JsonObject sub = new JsonObject();
            sub.addProperty("correct", String.valueOf(v[0]));
            sub.addProperty("incorrect", String.valueOf(v[1]));
            sub.addProperty("unattempts", String.valueOf(v[2]));
            sub.addProperty("marks", String.valueOf(v[3]));
            sub.addProperty("negative_marks", String.valueOf(v[4]));
            String subRank = String.valueOf(rank(marksOfAll(paper, e.getKey()), userId));
            sub.addProperty("rank", subRank);
            subjects.add(e.getKey(), sub);
            names.add(e.getKey());
            subMarks.add(String.valueOf(v[3]));
            subRanks.add(subRank);
        }
        JsonObject total = new JsonObject();
        total.add("id", paper.get("id"));
        total.addProperty("global_user_id", userId);
        total.addProperty("correct", correct);
        total.addProperty("incorrect", incorrect);
        total.addProperty("unattempted", unattempted);
        total.addProperty("total_questions", correct + incorrect + unattempted);
        total.addProperty("total_marks", marks);
        total.addProperty("negative_marks", negative);
        total.addProperty("rank", rank(marksOfAll(paper, null), userId));
        total.addProperty("sub_names", String.join(",", names));
        total.addProperty("sub_marks", String.join(",", subMarks));
        total.addProperty("sub_rank", String.join(",", subRanks));
        total.add("subjects_info", subjects);
        report.add("total_results", total);
        return report;
    }

    /**
     * Per test type: average marks and rank, subject averages, and each submitted paper; not found
     * before any paper is submitted.
     */
    private JsonObject analysis(JsonObject user) {
        JsonObject averages = new JsonObject(), testWise = new JsonObject();
        long userId = user.get("id").getAsLong();
        for (JsonElement t : seed.getAsJsonArray("test_types")) {
            JsonArray results = new JsonArray();
            Map<String, double[]> subjects = new LinkedHashMap<>();
            double marksSum = 0, rankSum = 0;
            for (JsonObject test : allTests()) {
                if (test.get("test_type_id").getAsLong() != t.getAsJsonObject().get("id").getAsLong())
                    continue;
                for (JsonElement p : test.getAsJsonArray("papers")) {
                    JsonObject paper = p.getAsJsonObject();
                    Sitting s = sittings.get(key(user, paper));
                    if (s == null || s.submitted == null)
                        continue;
                    int marks = marksOfAll(paper, null).get(userId);
                    int rank = rank(marksOfAll(paper, null), userId);
                    JsonObject r = new JsonObject();
                    r.addProperty("name", test.get("name").getAsString() + " - Paper " + paper.get("paper_no").getAsInt());
                    r.addProperty("rank", rank);
                    r.addProperty("total_marks", marks);
                    results.add(r);
                    marksSum += marks;
                    rankSum += rank;
                    Set<String> seen = new HashSet<>();
                    for (JsonElement sec : paper.getAsJsonArray("sections")) {
                        String subject = sec.getAsJsonObject().get("subject").getAsString();
                        if (!seen.add(subject))
                            continue;
                        Map<Long, Integer> all = marksOfAll(paper, subject);
                        double[] sum = subjects.computeIfAbsent(subject, k -> new double[3]);
                        sum[0] += all.get(userId);
                        sum[1] += rank(all, userId);
                        sum[2]++;
                    }
                }
            }
            if (results.size() == 0)
                continue;
            String name = t.getAsJsonObject().get("name").getAsString();
            JsonArray subjectWise = new JsonArray();
            subjects.forEach((subject, sum) -> {
                JsonObject o = new JsonObject();
                o.addProperty("name", subject);
                o.addProperty("marks", String.format(Locale.US, "%.1f", sum[0] / sum[2]));
                o.addProperty("rank", String.format(Locale.US, "%.1f", sum[1] / sum[2]));
                subjectWise.add(o);
            });
            JsonObject average = new JsonObject();
            average.addProperty("marks", marksSum / results.size());
            average.addProperty("rank", String.format(Locale.US, "%.1f", rankSum / results.size()));
            average.add("subject_wise", subjectWise);
            averages.add(name, average);
            testWise.add(name, results);
        }
        if (averages.size() == 0)
            throw new NoSuchElementException("No submitted papers to analyse yet");
        JsonObject o = new JsonObject();
        o.add("average_results", averages);
        o.add("test_wise_results", testWise);
        return o;
    }

    private JsonObject durations(JsonObject user, JsonObject paper) {
        Sitting s = sittings.get(key(user, paper));
        if (s == null || s.submitted == null)
            throw new IllegalArgumentException("The paper is not submitted yet");
        JsonObject results = new JsonObject();
        for (Outcome o : outcomes(paper, s.submitted)) {
            JsonObject d = new JsonObject();
            d.add("id", o.question.get("id"));
            d.add("test_question_id", o.question.get("id"));
            d.add("scheduled_test_paper_id", paper.get("id"));
            d.add("global_user_id", user.get("id"));
            d.add("global_subject_id", o.section.get("subject_id"));
            d.add("question_no", o.question.get("no"));
            if (o.answer != null && o.answer.has("answer"))
                d.add("answer", o.answer.get("answer"));
            d.addProperty("is_correct", o.result == 1);
            d.addProperty("marks_awarded", o.marks);
            d.addProperty("time_taken", o.answer != null && o.answer.has("time_taken") ? o.answer.get("time_taken").getAsLong() : 0);
            d.addProperty("key", o.question.get("key").toString());
            d.add("solution", o.question.get("solution"));
            String subject = o.section.get("subject").getAsString();
            if (!results.has(subject))
                results.add(subject, new JsonArray());
            results.getAsJsonArray(subject).add(d);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        o.addProperty("no_of_attempts", Math.max(0, paper.get("attempts").getAsInt() - s.completed));
        return o;
    }
}
