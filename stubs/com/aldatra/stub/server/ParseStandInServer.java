/*
 * Stand-in for the app maker's backend server: a Parse Server with the app's cloud code, which is
 * not rebuilt here. A plain HTTP server on 127.0.0.1 that speaks the Parse REST protocol the way
 * the Parse Android client sends it (users and sessions, installations, objects, files, cloud
 * functions), keeping everything in memory. A cloud function answers with the value stored for its
 * name (answer(..) or a JSON seed file, load(..)); every request is recorded with its parameters
 * (calls(..)), so a test can read what the app sent.
 */
package com.aldatra.stub.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class ParseStandInServer {

    /** The port comes from the system property "parse.standin.port", else this one. */
    public static final int DEFAULT_PORT = 1337;

    private static final ObjectMapper JSON = new ObjectMapper();

    private final int port;
    private HttpServer http;

    private final Map<String, Object> answers = new HashMap<>();
    /** Every request: [name, parameters]; name is the cloud function's name or the REST path. */
    private final List<Object[]> calls = new ArrayList<>();
    /** className -> objectId -> fields (Parse JSON). Users are "_User", installations "_Installation". */
    private final Map<String, Map<String, Map<String, Object>>> classes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    /**
     * Sessions exist only in this map, so a token never expires and the sessions endpoints are not
     * served (they fall through to the 404 in route). Parse Server instead stores sessions as
     * _Session objects with an expiry.
     */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public ParseStandInServer() {
        this(Integer.getInteger("parse.standin.port", DEFAULT_PORT));
    }

    public ParseStandInServer(int port) {
        this.port = port;
    }

    public ParseStandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/parse/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server URL the Parse client is given, ending in /parse/. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/parse/";
    }

    /** Stores what the cloud function answers (plain maps, lists, numbers, strings, Dates, Parse JSON maps). */
    public synchronized void answer(String function, Object value) {
        answers.put(function, value);
    }

    /** The parameters of every call of a cloud function (or REST path, e.g. "login"), oldest first. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> calls(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) out.add((Map<String, Object>) call[1]);
        }
        return out;
    }

    /** The stored objects of a class, as Parse JSON maps. */
    public synchronized List<Map<String, Object>> objects(String className) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> obj : table(className).values()) out.add(new LinkedHashMap<>(obj));
        return out;
    }

    /**
     * Loads seed data from a JSON file: {"functions": {name: answer, ...},
     * "classes": {className: [object, ...], ...}}; a "_User" object may carry its "password".
     */
    @SuppressWarnings("unchecked")
    public synchronized void load(InputStream in) throws IOException {
        Map<String, Object> seed = JSON.readValue(in, Map.class);
        Map<String, Object> functions = (Map<String, Object>) seed.get("functions");
        if (functions != null) answers.putAll(functions);
        Map<String, List<Map<String, Object>>> seedClasses =
                (Map<String, List<Map<String, Object>>>) seed.get("classes");
        if (seedClasses == null) return;
        for (Map.Entry<String, List<Map<String, Object>>> e : seedClasses.entrySet()) {
            for (Map<String, Object> fields : e.getValue()) {
                Map<String, Object> obj = newObject(e.getKey(), (String) fields.get("objectId"));
                Object password = fields.remove("password");
                if (password != null) passwords.put((String) obj.get("objectId"), password.toString());
                obj.putAll(fields);
            }
        }
    }

    /**
     * No X-Parse-Application-Id or key header is checked here, so every request is served, unlike
     * Parse Server, which refuses a request without the application id.
     */
    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/parse/".length());
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("files/")) {
                reply = file(ex, method, path.substring("files/".length()), body);
            } else {
                Map<String, Object> params = query(ex.getRequestURI().getRawQuery());
                if (body.length > 0) params.putAll(JSON.readValue(body, Map.class));
                // The Parse client sends a GET with parameters as a POST carrying "_method".
                Object override = params.remove("_method");
                if (override != null) method = override.toString();
                String token = ex.getRequestHeaders().getFirst("X-Parse-Session-Token");
                reply = route(method, path, params, token);
            }
        } catch (ParseError e) {
            reply = new Reply(e.status, error(e.code, e.getMessage()));
        } catch (Exception e) {
            reply = new Reply(500, error(1, e.toString()));
        }
        byte[] out = reply.raw != null ? reply.raw : JSON.writeValueAsBytes(encode(reply.body));
        ex.getResponseHeaders().set("Content-Type", reply.raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply route(String method, String path, Map<String, Object> params, String token) {
        boolean function = path.startsWith("functions/");
        calls.add(new Object[] {function ? path.substring("functions/".length()) : path, params});
        if (function) {
            String name = path.substring("functions/".length());
            if (!answers.containsKey(name)) {
                // The backend's e-mail account functions, when no answer is stored for them, work
                // on the stored users: the account's username is its e-mail, and both answer with
                // the session the app then becomes.
                if (name.equals("signupWithEmailPassword")) {
                    Map<String, Object> account = new HashMap<>(params);
                    account.put("email", params.get("username"));
                    return sessionOf(signUp(account));
                }
                if (name.equals("loginWithEmailPassword")) return sessionOf(logIn(params));
                throw new ParseError(400, 141, "Invalid function: \"" + name + "\"");
            }
            return new Reply(200, Collections.singletonMap("result", answers.get(name)));
        }
        switch (path) {
            case "users": if (method.equals("POST")) return signUp(params); break;
            case "login": return logIn(params);
            case "users/me": return new Reply(200, withSession(user(token), token));
            case "logout": sessions.remove(token); return new Reply(200, Map.of());
            // Only checks that a user with this e-mail exists and sends no mail; Parse Server
            // passes the reset to its configured e-mail adapter.
            case "requestPasswordReset":
                if (first(table("_User"), "email", params.get("email")) == null) {
                    throw new ParseError(400, 205, "No user found with email " + params.get("email") + ".");
                }
                return new Reply(200, Map.of());
            default:
        }
        String[] parts = path.split("/");
        String className = parts[0].equals("users") ? "_User"
                : parts[0].equals("installations") ? "_Installation"
                : parts[0].equals("classes") && parts.length > 1 ? parts[1] : null;
        String id = parts[0].equals("classes") ? (parts.length > 2 ? parts[2] : null) : (parts.length > 1 ? parts[1] : null);
        if (className == null) throw new ParseError(404, 1, "Not served by the stand-in: " + method + " " + path);
        if (id == null) {
            if (method.equals("POST")) return create(className, params);
            if (method.equals("GET")) return find(className, params);
        } else {
            Map<String, Object> obj = table(className).get(id);
            if (obj == null) throw new ParseError(404, 101, "Object not found.");
            // No ACL or session check happens here: any request, with or without a token, can
            // read, update or delete any object, including another user. Parse Server instead
            // applies each object's ACL, so by default only a user's own session may change that
            // user.
            switch (method) {
                case "GET": return new Reply(200, obj);
                case "PUT":
                    if (className.equals("_User") && params.get("password") != null) {
                        passwords.put(id, params.remove("password").toString());
                    }
                    apply(obj, params);
                    return new Reply(200, Map.of("updatedAt", obj.get("updatedAt")));
                case "DELETE": table(className).remove(id); return new Reply(200, Map.of());
                default:
            }
        }
        throw new ParseError(404, 1, "Not served by the stand-in: " + method + " " + path);
    }

    /**
     * A missing username or password is not refused here. A null username matches no stored user,
     * and a missing password is stored as the text "null". Parse Server rejects such a sign-up
     * with error 200 or 201.
     */
    private Reply signUp(Map<String, Object> params) {
        Map<String, Map<String, Object>> users = table("_User");
        if (first(users, "username", params.get("username")) != null) {
            throw new ParseError(400, 202, "Account already exists for this username.");
        }
        if (params.get("email") != null && first(users, "email", params.get("email")) != null) {
            throw new ParseError(400, 203, "Account already exists for this email address.");
        }
        Object password = params.remove("password");
        Map<String, Object> user = newObject("_User", null);
        apply(user, params);
        String id = (String) user.get("objectId");
        passwords.put(id, String.valueOf(password));
        return new Reply(201, Map.of("objectId", id, "createdAt", user.get("createdAt"), "sessionToken", newSession(id)));
    }

    @SuppressWarnings("unchecked")
    private static Reply sessionOf(Reply account) {
        Object token = ((Map<String, Object>) account.body).get("sessionToken");
        return new Reply(200, Collections.singletonMap("result", Map.of("sessionToken", token)));
    }

    private Reply logIn(Map<String, Object> params) {
        Map<String, Object> user = first(table("_User"), "username", params.get("username"));
        if (user == null || !passwords.get((String) user.get("objectId")).equals(String.valueOf(params.get("password")))) {
            throw new ParseError(404, 101, "Invalid username/password.");
        }
        return new Reply(200, withSession(user, newSession((String) user.get("objectId"))));
    }

    private Map<String, Object> user(String token) {
        String id = token == null ? null : sessions.get(token);
        if (id == null || !table("_User").containsKey(id)) throw new ParseError(400, 209, "Invalid session token");
        return table("_User").get(id);
    }

    private Reply create(String className, Map<String, Object> params) {
        Map<String, Object> obj = null;
        if (className.equals("_Installation")) {
            // One installation per device: saving again with the same installationId updates it.
            obj = first(table(className), "installationId", params.get("installationId"));
        }
        if (obj != null) {
            apply(obj, params);
            return new Reply(200, Map.of("objectId", obj.get("objectId"), "updatedAt", obj.get("updatedAt")));
        }
        obj = newObject(className, null);
        apply(obj, params);
        return new Reply(201, Map.of("objectId", obj.get("objectId"), "createdAt", obj.get("createdAt")));
    }

    /** Queries: equality (a list field matches when it holds the value), $in, $nin, $ne, $exists; order, skip, limit, count. */
    @SuppressWarnings("unchecked")
    private Reply find(String className, Map<String, Object> params) {
        Object where = params.get("where");
        Map<String, Object> constraints;
        try {
            constraints = where == null ? Map.of()
                    : where instanceof Map ? (Map<String, Object>) where : JSON.readValue(where.toString(), Map.class);
        } catch (IOException e) {
            throw new ParseError(400, 102, "Invalid where: " + where);
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> obj : table(className).values()) {
            boolean match = true;
            for (Map.Entry<String, Object> c : constraints.entrySet()) {
                match &= matches(obj.get(c.getKey()), c.getValue());
            }
            if (match) results.add(obj);
        }
        if (params.get("order") != null) {
            Comparator<Map<String, Object>> order = null;
            for (String key : params.get("order").toString().split(",")) {
                boolean desc = key.startsWith("-");
                String field = desc ? key.substring(1) : key;
                Comparator<Map<String, Object>> by = Comparator.comparing(o -> sortKey(o.get(field)),
                        Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder()));
                if (desc) by = by.reversed();
                order = order == null ? by : order.thenComparing(by);
            }
            results.sort(order);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if ("1".equals(String.valueOf(params.get("count")))) out.put("count", results.size());
        int skip = params.get("skip") == null ? 0 : Integer.parseInt(params.get("skip").toString());
        int limit = params.get("limit") == null ? 100 : Integer.parseInt(params.get("limit").toString());
        out.put("results", new ArrayList<>(results.subList(Math.min(skip, results.size()), Math.min(skip + Math.max(limit, 0), results.size()))));
        return new Reply(200, out);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object value, Object condition) {
        if (condition instanceof Map && !((Map<String, Object>) condition).containsKey("__type")) {
            boolean match = true;
            for (Map.Entry<String, Object> op : ((Map<String, Object>) condition).entrySet()) {
                switch (op.getKey()) {
                    case "$in": match &= ((List<Object>) op.getValue()).stream().anyMatch(v -> equal(value, v)); break;
                    case "$nin": match &= ((List<Object>) op.getValue()).stream().noneMatch(v -> equal(value, v)); break;
                    case "$ne": match &= !equal(value, op.getValue()); break;
                    case "$exists": match &= (value != null) == Boolean.TRUE.equals(op.getValue()); break;
                    default: match &= equal(value, condition);
                }
            }
            return match;
        }
        return equal(value, condition);
    }

    private static boolean equal(Object value, Object wanted) {
        if (value instanceof List) return ((List<?>) value).stream().anyMatch(v -> equal(v, wanted));
        if (value instanceof Number && wanted instanceof Number) {
            return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
        }
        if (value instanceof Map && wanted instanceof Map) {
            // Pointers and objects are the same when they name the same object.
            Object id = ((Map<?, ?>) value).get("objectId");
            if (id != null) return id.equals(((Map<?, ?>) wanted).get("objectId"));
        }
        return value != null && value.equals(wanted);
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> sortKey(Object value) {
        if (value instanceof Map) value = ((Map<String, Object>) value).get("iso");
        if (value instanceof Number) value = ((Number) value).doubleValue();
        return (Comparable<Object>) value;
    }

    /** Applies the fields a client saves, with Parse's field operations (Delete, Increment, Add, AddUnique, Remove). */
    @SuppressWarnings("unchecked")
    private static void apply(Map<String, Object> obj, Map<String, Object> changes) {
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            String key = e.getKey();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            Object value = e.getValue();
            Object op = value instanceof Map ? ((Map<String, Object>) value).get("__op") : null;
            if (op == null) {
                obj.put(key, value);
                continue;
            }
            Map<String, Object> operation = (Map<String, Object>) value;
            List<Object> list = obj.get(key) instanceof List ? new ArrayList<>((List<Object>) obj.get(key)) : new ArrayList<>();
            List<Object> items = (List<Object>) operation.get("objects");
            switch (op.toString()) {
                case "Delete": obj.remove(key); break;
                case "Increment":
                    Number old = obj.get(key) instanceof Number ? (Number) obj.get(key) : 0;
                    Number by = (Number) operation.get("amount");
                    obj.put(key, old instanceof Double || by instanceof Double
                            ? (Object) (old.doubleValue() + by.doubleValue()) : (Object) (old.longValue() + by.longValue()));
                    break;
                case "Add": list.addAll(items); obj.put(key, list); break;
                case "AddUnique":
                    for (Object item : items) if (!list.contains(item)) list.add(item);
                    obj.put(key, list);
                    break;
                case "Remove": list.removeAll(items); obj.put(key, list); break;
                default: // relations and batches are not kept
            }
        }
        obj.put("updatedAt", now());
    }

    private Reply file(HttpExchange ex, String method, String name, byte[] body) {
        synchronized (this) {
            if (method.equals("POST")) {
                String stored = UUID.randomUUID().toString().replace("-", "") + "_" + name;
                files.put(stored, body);
                calls.add(new Object[] {"files", Map.of("name", name,
                        "contentType", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), "size", body.length)});
                return new Reply(201, Map.of("name", stored, "url", url() + "files/" + stored));
            }
            byte[] data = files.get(name);
            if (data == null) throw new ParseError(404, 101, "File not found.");
            Reply reply = new Reply(200, null);
            reply.raw = data;
            return reply;
        }
    }

    private Map<String, Map<String, Object>> table(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    private Map<String, Object> newObject(String className, String objectId) {
        Map<String, Object> obj = new LinkedHashMap<>();
        String id = objectId != null ? objectId : UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        obj.put("objectId", id);
        obj.put("createdAt", now());
        obj.put("updatedAt", obj.get("createdAt"));
        table(className).put(id, obj);
        return obj;
    }

    private String newSession(String userId) {
        String token = "r:" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    private static Map<String, Object> withSession(Map<String, Object> user, String token) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        out.put("sessionToken", token);
        return out;
    }

    private static Map<String, Object> first(Map<String, Map<String, Object>> table, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> obj : table.values()) {
            if (value.equals(obj.get(key))) return obj;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> query(String raw) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                // A repeated key (Retrofit's goals[]=a&goals[]=b) gives the list of its values.
                params.merge(key, value, (was, more) -> {
                    List<Object> all = was instanceof List ? (List<Object>) was : new ArrayList<>(List.of(was));
                    all.add(more);
                    return all;
                });
            }
        }
        return params;
    }

    /** Java values to Parse JSON: a Date becomes {"__type": "Date", "iso": ...}. */
    private static Object encode(Object value) {
        if (value instanceof Date) return Map.of("__type", "Date", "iso", iso((Date) value));
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) out.put(e.getKey(), encode(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(encode(item));
            return out;
        }
        return value;
    }

    private static String now() {
        return iso(new Date());
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("error", message);
        return out;
    }

    private static final class Reply {
        final int status;
        final Object body;
        byte[] raw;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class ParseError extends RuntimeException {
        final int status;
        final int code;

        ParseError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
