// Stub server: stands in for the app's outside HTTP and HTTPS backends on 127.0.0.1 ports 80 and 443.
// Requests are dispatched by their Host header to one handler per backend, listed in BACKENDS.
// The JVM under test resolves the backend names here through -Djdk.net.hosts.file=stubs/hosts and
// trusts the certificate that stubs/tls.sh makes (target/stubs/stubs.jks, password "changeit").
package com.ixtalix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    static final String KEYSTORE = "target/stubs/stubs.jks";
    static final char[] PASSWORD = "changeit".toCharArray();

    /** Host name (without port) to the handler of that backend. Add a backend with one line here. */
    static final Map<String, HttpHandler> BACKENDS = new HashMap<>();

    static {
        ContentApi content = new ContentApi();
        BACKENDS.put("api.ixtalix.com", content);
        BACKENDS.put("services.sportsnews.example", content);
        StatsApi stats = new StatsApi();
        for (String host : StatsApi.HOSTS) BACKENDS.put(host, stats);
        PianoApi users = new PianoApi();
        BACKENDS.put("id-api.example", users);
        BACKENDS.put("www.ixtalix.com", users);
        BACKENDS.put("ccm-api.example", new PushApi());
    }

    private static boolean started;

    private StubServer() {
    }

    /** Starts the HTTP and HTTPS listeners once per JVM; their threads are daemons. */
    public static synchronized void start() {
        if (started) return;
        // Threads take the daemon flag of the thread that creates them, so the servers, and with
        // them their dispatcher threads, are started from a daemon thread.
        Exception[] failure = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                listen();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) throw new IllegalStateException("stub server: " + failure[0], failure[0]);
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443 for " + BACKENDS.keySet());
        Thread.currentThread().join();
    }

    private static void listen() throws Exception {
        InetAddress local = InetAddress.getLoopbackAddress();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });

        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", StubServer::dispatch);
            server.setExecutor(pool);
            server.start();
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        } catch (IOException e) {
            throw new IOException(KEYSTORE + " is missing or unreadable; stubs/tls.sh makes it", e);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            HttpHandler backend = BACKENDS.get(host(exchange));
            if (backend == null) {
                send(exchange, 404, null);
            } else {
                backend.handle(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null);
        } finally {
            exchange.close();
        }
    }

    /** The request's Host header, lower case and without its port. */
    static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) return "";
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) host = host.substring(0, colon);
        return host.toLowerCase(Locale.ROOT);
    }

    /** A data store of stubs/data, read whole. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> load(String path) {
        try {
            return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The decoded name-value pairs of a query string or form body; a pair without a name and "=" is left out. */
    static Map<String, String> form(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return pairs;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return pairs;
    }

    /** The first item whose value under key, as text, is the given value; null when none is. */
    static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items) {
            if (item.get(key) != null && String.valueOf(item.get(key)).equals(value)) return item;
        }
        return null;
    }

    /** Answers with a JSON body, or with an empty body when json is null. */
    static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
