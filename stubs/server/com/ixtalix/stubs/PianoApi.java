// Stub backend: the sign-in service's user API (id-api.example: user get, publisher user update,
// GDPR delete) and the site's profile update (www.ixtalix.com/camus_id.php), acting on the user
// records of stubs/data/users.json, kept in memory for the life of the server. User calls name the
// user by the access token in their Authorization header, and a token not known yet starts a new
// record with the empty fields of new_user (a first sign-in makes the account); publisher calls
// name the user by aid, api_token and uid.
// Answers are {"code": 0, ...} on success, another code and a message otherwise, as PianoResponse reads them.
package com.ixtalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ixtalix.stubs.Json.obj;
import static com.ixtalix.stubs.StubServer.find;
import static com.ixtalix.stubs.StubServer.form;
import static com.ixtalix.stubs.StubServer.load;

public final class PianoApi implements HttpHandler {
    static final String STORE = "stubs/data/users.json";
    private static final List<String> NAMED = List.of("first_name", "last_name", "email");

    private final String aid, apiToken;
    private final Map<String, Object> newUser;
    private final List<Map<String, Object>> users;

    @SuppressWarnings("unchecked")
    public PianoApi() {
        Map<String, Object> store = load(STORE);
        aid = (String) store.get("aid");
        apiToken = (String) store.get("api_token");
        users = (List<Map<String, Object>>) store.get("users");
        newUser = (Map<String, Object>) store.get("new_user");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> body = method.equals("POST")
                ? form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : Map.of();
        Map<String, Object> answer;
        synchronized (users) {
            answer = route(method + " " + path, query, token, body);
        }
        StubServer.send(exchange, answer == null ? 404 : 200, answer == null ? null : Json.write(answer));
    }

    /** The answer to a call, or null for 404. */
    private Map<String, Object> route(String call, Map<String, String> query, String token, Map<String, String> body) {
        switch (call) {
            case "POST /api/v3/user/get": {
                Map<String, Object> user = signedIn(token);
                return user == null ? denied() : obj("code", 0L, "user", userJson(user));
            }
            case "GET /api/v3/publisher/user/update": {
                if (!publisher(query)) return denied();
                Map<String, Object> user = find(users, "uid", query.get("uid"));
                return user == null ? notFound() : obj("code", 0L, "user", userJson(user));
            }
            case "GET /api/v3/publisher/gdpr/delete": {
                if (!publisher(query)) return denied();
                Map<String, Object> user = find(users, "uid", query.get("uid"));
                if (user == null) return notFound();
                users.remove(user);
                return obj("code", 0L);
            }
            case "POST /camus_id.php": {
                Map<String, Object> user = signedIn(token);
                if (user == null) return denied();
                update(user, body);
                return obj("code", 0L, "user", userJson(user));
            }
            default:
                return null;
        }
    }

    /** Sets the named fields and the custom fields the user has; other keys are ignored. */
    @SuppressWarnings("unchecked")
    private static void update(Map<String, Object> user, Map<String, String> fields) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (NAMED.contains(f.getKey())) {
                user.put(f.getKey(), f.getValue());
                continue;
            }
            for (Object c : (List<Object>) user.get("custom_fields")) {
                Map<String, Object> field = (Map<String, Object>) c;
                if (f.getKey().equals(field.get("fieldName"))) field.put("value", f.getValue());
            }
        }
    }

    private boolean publisher(Map<String, String> query) {
        return aid.equals(query.get("aid")) && apiToken.equals(query.get("api_token"));
    }

    /** The user of an access token; a token not known yet gets a new record, a missing one null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> signedIn(String token) {
        Map<String, Object> user = find(users, "access_token", token);
        if (user == null && token != null) {
            user = (Map<String, Object>) Json.parse(Json.write(newUser));
            user.put("uid", "PNI" + UUID.randomUUID().toString().substring(0, 7));
            user.put("access_token", token);
            users.add(user);
        }
        return user;
    }

    /** The record as the API shows it: without the access token, with the personal name. */
    private static Map<String, Object> userJson(Map<String, Object> user) {
        Map<String, Object> json = new LinkedHashMap<>(user);
        json.remove("access_token");
        json.put("personal_name", user.get("first_name") + " " + user.get("last_name"));
        json.put("custom_fields", new ArrayList<>((List<?>) user.get("custom_fields")));
        return json;
    }

    private static Map<String, Object> denied() {
        return obj("code", 401L, "message", "Access denied");
    }

    private static Map<String, Object> notFound() {
        return obj("code", 404L, "message", "User not found");
    }
}
