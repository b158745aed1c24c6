// Stub backend: the content API (api.ixtalix.com: menu, boards, contents, author pages, search)
// and the most-viewed list (services.sportsnews.example), all answered from the one data store
// stubs/data/content.json. Boards there name content ids; every module is built here from the
// content it points at, in the JSON shapes the app's MDCamus* model classes read.
package com.ixtalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.ixtalix.stubs.Json.obj;
import static com.ixtalix.stubs.StubServer.find;
import static com.ixtalix.stubs.StubServer.form;
import static com.ixtalix.stubs.StubServer.load;

public final class ContentApi implements HttpHandler {
    static final String STORE = "stubs/data/content.json";
    static final String MOST_VIEWED = "services/MDMTMoreViews/masvistas.json";
    private static final Locale ES = new Locale("es", "MX");

    private final List<Object> menu;
    private final List<Map<String, Object>> boards, contents, authors;
    private final Map<String, Object> ads;

    @SuppressWarnings("unchecked")
    public ContentApi() {
        Map<String, Object> store = load(STORE);
        menu = (List<Object>) store.get("menu");
        boards = (List<Map<String, Object>>) store.get("boards");
        contents = (List<Map<String, Object>>) store.get("contents");
        authors = (List<Map<String, Object>>) store.get("authors");
        ads = (Map<String, Object>) store.get("ads");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The request target as sent: a slug appended to the API base gives "//section/...", which
        // URI would read as an authority, so the path is cut from the raw text.
        String target = exchange.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = decode(q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
        Object data = route(StubServer.host(exchange), path, q < 0 ? null : target.substring(q + 1));
        StubServer.send(exchange, data == null ? 404 : 200, data == null ? null : Json.write(obj("code", 200, "data", data)));
    }

    /** The "data" of the answer to a path (no leading or trailing slash), or null for 404. */
    Object route(String host, String path, String query) {
        if (host.equals("services.sportsnews.example")) {
            return path.equals(MOST_VIEWED) ? mostViewed() : null;
        }
        if (path.equals("menu")) return menu;
        if (path.equals("v1/find")) return search(form(query).get("text"));
        if (path.startsWith("boards/")) {
            Map<String, Object> board = find(boards, "id", path.substring(7));
            return board == null ? null : board(board);
        }
        if (path.startsWith("contents/")) {
            Map<String, Object> content = find(contents, "id", path.substring(9));
            return content == null ? null : content(content);
        }
        for (Map<String, Object> c : contents) {
            if (trim(c.get("slug")).equals(path)) return content(c);
        }
        for (Map<String, Object> a : authors) {
            if (trim(a.get("slug")).equals(path)) return authorBoard(a);
        }
        Map<String, Object> board = find(boards, "path", path);
        return board == null ? null : board(board);
    }

    // ---- boards ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> board(Map<String, Object> b) {
        List<Object> modules = new ArrayList<>();
        for (Object spec : (List<Object>) b.get("modules")) {
            modules.add(module((Map<String, Object>) spec, b.get("id") + "-" + modules.size()));
        }
        return boardJson(b.get("id"), (String) b.get("title"), b.getOrDefault("contentType", 0L), modules);
    }

    private Map<String, Object> authorBoard(Map<String, Object> a) {
        List<Object> modules = new ArrayList<>();
        modules.add(obj("id", "autor-" + a.get("id"), "type", "sn_base", "template", "author",
                "title", a.get("name"), "biography", a.get("biography"), "mail", a.get("mail"),
                "thumbnail", obj("src", a.get("image")),
                "content", obj("id", a.get("id"), "slug", a.get("slug"))));
        for (Map<String, Object> c : contents) {
            if (a.get("id").equals(c.get("author"))) modules.add(row(c, "autor-" + a.get("id") + "-" + modules.size()));
        }
        return boardJson(a.get("id"), (String) a.get("name"), 0L, modules);
    }

    /** Contents whose title holds the text, any case; no text finds nothing. */
    private Map<String, Object> search(String text) {
        List<Object> modules = new ArrayList<>();
        String wanted = text == null ? "" : text.trim().toLowerCase(ES);
        for (Map<String, Object> c : contents) {
            if (!wanted.isEmpty() && ((String) c.get("title")).toLowerCase(ES).contains(wanted)) {
                modules.add(row(c, "busqueda-" + modules.size()));
            }
        }
        // contentType 16 is MDContentSearch in the app's enum
        return boardJson(0L, "Búsqueda", 16L, modules);
    }

    private static Map<String, Object> boardJson(Object id, String title, Object contentType, List<Object> modules) {
        return obj("id", id, "title", title, "contentType", contentType, "modules", modules);
    }

    private Map<String, Object> row(Map<String, Object> c, String id) {
        return module(obj("type", "sn_base", "template", "row_base", "content", c.get("id")), id);
    }

    /** A board module from its spec: type, template, optional title, content id and child modules. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> module(Map<String, Object> spec, String id) {
        Map<String, Object> m = obj("id", id, "type", spec.get("type"), "template", spec.get("template"), "title", spec.get("title"));
        if (spec.get("content") != null) {
            Map<String, Object> c = find(contents, "id", String.valueOf(spec.get("content")));
            if (c == null) throw new IllegalStateException("board module " + id + " names a missing content");
            Map<String, Object> a = author(c);
            String image = (String) c.get("image");
            m.putIfAbsent("title", c.get("title"));
            m.put("abstract", c.get("summary"));
            m.put("sectionName", c.get("section"));
            m.put("author", a.get("name"));
            if (c.get("heading") != null) m.put("heading", obj("title", c.get("heading")));
            m.put("thumbnail", obj("src", image));
            m.put("media", c.get("video") != null ? video(c) : media(image, (String) c.get("title"), 0));
            String[] date = ((String) c.get("date")).split(" ");
            m.put("content", obj("id", c.get("id"), "slug", c.get("slug"), "section", c.get("section"),
                    "publishedDate", date[0], "publishedHour", date[1], "column", c.get("column"), "author", authorJson(a)));
        }
        if (spec.get("codes") != null) m.put("codes", spec.get("codes"));
        // a frame module: its own HTML or link, and the site page it stands for when no content
        if (spec.get("body") != null) m.put("body", spec.get("body"));
        if (spec.get("link") != null) m.put("link", spec.get("link"));
        if (spec.get("slug") != null) m.put("content", obj("id", 0, "slug", spec.get("slug")));
        if (spec.get("modules") != null) {
            List<Object> children = new ArrayList<>();
            for (Object child : (List<Object>) spec.get("modules")) {
                children.add(module((Map<String, Object>) child, id + "-" + children.size()));
            }
            m.put("modules", children);
        }
        return m;
    }

    // ---- contents ----

    /** A content's "data" as MDCamusContent reads it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> content(Map<String, Object> c) {
        Map<String, Object> a = author(c);
        String title = (String) c.get("title");
        String date = c.get("date") + ":00";
        Map<String, Object> head;
        if ("FIR".equals(c.get("type"))) {
            // opinion: the column block carries the columnist and the photo
            head = obj("nd_title_headline_photo", obj("title", title, "content",
                    obj("id", c.get("id"), "slug", c.get("slug"), "column", c.get("column"), "author", authorJson(a))));
            head.put("ad_leaderboard_news", ads.get("ad_leaderboard_news"));
        } else {
            List<Object> medias = new ArrayList<>();
            if (c.get("images") != null) {
                for (Object image : (List<Object>) c.get("images")) {
                    Map<String, Object> img = (Map<String, Object>) image;
                    medias.add(media((String) img.get("src"), (String) img.get("title"), medias.size()));
                }
            } else if (c.get("video") != null) {
                medias.add(video(c));
            } else {
                medias.add(media((String) c.get("image"), title, 0));
            }
            head = obj("nd_title_headline_base", obj("title", title, "heading", c.get("heading"), "summary", c.get("summary")),
                    "nd_media_detail_base", obj("media", medias, "thumbnail", obj("src", c.get("image"))),
                    "ad_leaderboard_news", ads.get("ad_leaderboard_news"));
            if (c.get("live") != null) {
                Map<String, Object> live = obj("title", title, "summary", c.get("summary"), "media", obj("src", c.get("image")));
                live.putAll((Map<String, Object>) c.get("live"));
                head.put("nd_title_headline_live", live);
            }
        }
        Map<String, Object> body = obj("nd_content_body_base", obj("body", c.getOrDefault("body", ""), "publishedDate", date,
                "signaturePlace", c.get("place"), "author", obj("name", a.get("name"))));
        Map<String, Object> modules = obj(
                "meta", obj("title_note", obj("title", title, "content", title)),
                "head", head,
                "body", body,
                "sidebar", obj("ad_medium_rectangle_news", ads.get("ad_medium_rectangle_news")));
        if (c.get("pages") != null) {
            // stories: one embedded module per page
            List<Object> pages = new ArrayList<>();
            for (Object p : (List<Object>) c.get("pages")) {
                Map<String, Object> page = (Map<String, Object>) p;
                pages.add(obj("id", "p" + pages.size(), "type", "story", "template", page.get("template"),
                        "title", page.get("title"), "body", page.get("text"),
                        "heading", page.get("heading") == null ? null : obj("title", page.get("heading")),
                        "thumbnail", obj("src", page.get("image"))));
            }
            modules.put("embedBodyModules", pages);
        } else if (c.get("embeds") != null) {
            // modules set into the body in place of their "m{id}" marks
            modules.put("embedBodyModules", c.get("embeds"));
        }
        // the byline names every author; a content with several also carries their cards
        List<Map<String, Object>> all = new ArrayList<>(List.of(a));
        for (Object id : (List<Object>) c.getOrDefault("coauthors", List.of())) {
            all.add(find(authors, "id", String.valueOf(id)));
        }
        List<Object> byline = new ArrayList<>(), cards = new ArrayList<>();
        for (Map<String, Object> w : all) {
            byline.add(obj("id", w.get("id"), "name", w.get("name"), "slug", w.get("slug")));
            cards.add(obj("title", w.get("name"), "biography", w.get("biography"), "mail", w.get("mail"), "thumbnail", obj("src", w.get("image"))));
        }
        if (cards.size() > 1) body.put("nd_collaborators_list", obj("modules", cards));
        return obj("id", c.get("id"), "type", c.get("type"), "slug", c.get("slug"), "section", c.get("section"),
                "author", a.get("name"), "place", c.get("place"), "publishedDate", date, "authors", byline, "modules", modules);
    }

    /** The most-viewed list: every content, most views first, in the service's Spanish keys. */
    private List<Object> mostViewed() {
        List<Map<String, Object>> sorted = new ArrayList<>(contents);
        sorted.sort(Comparator.comparingLong((Map<String, Object> c) -> ((Number) c.get("views")).longValue()).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : sorted) {
            String[] date = ((String) c.get("date")).split(" ");
            list.add(obj("id", c.get("id"), "url", c.get("slug"), "tipo", c.get("type"), "titulo", c.get("title"),
                    "resumen", c.get("summary"), "imagen", c.get("image"), "seccion", c.get("section"),
                    "fecha", date[0], "hora", date[1]));
        }
        return list;
    }

    // ---- helpers ----

    private Map<String, Object> author(Map<String, Object> c) {
        Map<String, Object> a = find(authors, "id", String.valueOf(c.get("author")));
        if (a == null) throw new IllegalStateException("content " + c.get("id") + " names a missing author");
        return a;
    }

    private static Map<String, Object> authorJson(Map<String, Object> a) {
        return obj("id", a.get("id"), "name", a.get("name"), "slug", a.get("slug"), "media", obj("src", a.get("image")));
    }

    private static Map<String, Object> media(String src, String title, int index) {
        return obj("id", "img-" + index, "src", src, "image", src, "title", title, "providerName", "image/jpeg");
    }

    /** A video content's media: its player's provider and the video's id there. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> video(Map<String, Object> c) {
        Map<String, Object> v = (Map<String, Object>) c.get("video");
        return obj("id", "vid-0", "src", c.get("image"), "image", c.get("image"), "title", c.get("title"), "providerName", v.get("provider"),
                "publishedVersion", obj("title", c.get("title"), "providerReference", v.get("reference")));
    }

    private static String trim(Object slug) {
        return slug == null ? "" : ((String) slug).replaceAll("^/+|/+$", "");
    }

    private static String decode(String path) {
        return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
