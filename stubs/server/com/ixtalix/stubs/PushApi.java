// Stub backend: the push-topics service (ccm-api.example): device registration, topic lists by
// category or the top ones, topic saves and push opens. The topics and categories come from
// stubs/data/push.json; devices (by token), their topics and their push opens are kept in memory.
// Requests are form posts, as the app's Retrofit ApiInterface sends them.
package com.ixtalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixtalix.stubs.Json.obj;
import static com.ixtalix.stubs.StubServer.form;
import static com.ixtalix.stubs.StubServer.load;

public final class PushApi implements HttpHandler {
    static final String STORE = "stubs/data/push.json";

    private final List<Map<String, Object>> categories, topics;
    /** Token to its device: id, token and the names of its topics. */
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    /** Token to the message ids of the pushes opened on that device. */
    private final Map<String, List<Object>> opens = new HashMap<>();

    @SuppressWarnings("unchecked")
    public PushApi() {
        Map<String, Object> store = load(STORE);
        categories = (List<Map<String, Object>>) store.get("categories");
        topics = (List<Map<String, Object>>) store.get("topics");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = form(method.equals("GET") ? query : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object answer = route(method, path, form);
        StubServer.send(exchange, answer == null ? 404 : 200, answer == null ? null : Json.write(answer));
    }

    /** The answer to a request, or null for 404. */
    synchronized Object route(String method, String path, Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        switch (method + " " + path) {
            case "POST v1/devices":
                // Registering again keeps the device as it is, with the topics it has saved.
                if (!token.isEmpty() && !devices.containsKey(token)) devices.put(token, device(token, form.get("topics")));
                return obj("status", token.isEmpty() ? "error" : "ok");
            case "PUT v1/devices":
                // A save replaces the device's topics, registering the token if it is new.
                if (token.isEmpty()) return obj("status", "error");
                devices.put(token, device(token, form.get("topics")));
                return obj("status", "ok");
            case "GET v1/devices":
                Map<String, Object> d = devices.get(token);
                if (d == null) return null;
                Map<String, Object> shown = new LinkedHashMap<>(d);
                shown.put("pushOpens", opens.getOrDefault(token, new ArrayList<>()));
                return shown;
            case "POST v1/devices/push_opens":
                if (token.isEmpty() || form.get("messageId") == null) return obj("status", "error");
                opens.computeIfAbsent(token, t -> new ArrayList<>()).add(form.get("messageId"));
                return obj("status", "ok");
            case "POST v1/top-topics":
                List<Object> top = new ArrayList<>();
                for (Map<String, Object> t : topics) {
                    if (Boolean.TRUE.equals(t.get("top"))) top.add(topic(t));
                }
                return obj("topics", top);
            case "POST v1/category-topics":
                return categoryTopics(token, "1".equals(form.get("showRemaining")));
            default:
                return null;
        }
    }

    /**
     * With a token, the device's categories: its topics in each and, when asked for, the remaining
     * ones; a token not yet registered has no topics. Without a token, the flat list of topics.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> categoryTopics(String token, boolean showRemaining) {
        if (token.isEmpty()) {
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> t : topics) all.add(topic(t));
            return obj("topics", all);
        }
        Map<String, Object> d = devices.getOrDefault(token, device(token, ""));
        List<Object> subscribed = (List<Object>) d.get("topics");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            List<Object> in = new ArrayList<>(), remaining = new ArrayList<>();
            for (Object name : (List<Object>) c.get("topics")) {
                Map<String, Object> t = find((String) name);
                if (subscribed.contains(name)) in.add(topic(t));
                else if (showRemaining) remaining.add(topic(t));
            }
            list.add(obj("categoryName", c.get("categoryName"), "description", c.get("description"),
                    "topics", in, "remainingTopics", remaining));
        }
        return obj("device", obj("id", d.get("id"), "token", token, "categories", list));
    }

    /** A device record; topics is the comma-separated list of topic names the app sends. */
    private Map<String, Object> device(String token, String topicNames) {
        List<Object> names = new ArrayList<>();
        for (String name : (topicNames == null ? "" : topicNames).split(",")) {
            if (!name.trim().isEmpty() && find(name.trim()) != null) names.add(name.trim());
        }
        Map<String, Object> known = devices.get(token);
        return obj("id", known == null ? (long) devices.size() + 1 : known.get("id"), "token", token, "topics", names);
    }

    private static Map<String, Object> topic(Map<String, Object> t) {
        return obj("id", t.get("id"), "label", t.get("label"), "name", t.get("name"), "title", t.get("title"),
                "description", t.get("description"), "image", t.get("image"));
    }

    private Map<String, Object> find(String name) {
        for (Map<String, Object> t : topics) {
            if (t.get("name").equals(name)) return t;
        }
        return null;
    }
}
