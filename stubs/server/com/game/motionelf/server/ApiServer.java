package com.game.motionelf.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the maker's web API, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the api.php actions the app calls from the data files in stubs/server/data and from what
 * each request sends, and serves the files under stubs/server/files (pictures, APKs, configs).
 * stubs/server/hosts points the app's .example hosts at it. It answers https:// too, on a second
 * port, with a key made at start that the JVM starting it trusts. Run on its own:
 * {@code java -cp <test class path> com.game.motionelf.server.ApiServer [port]}.
 */
public class ApiServer {

    /** One action of the API: the request's parameters in, the JSON answer out. */
    public interface Action {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    static final File ROOT = new File(System.getProperty("api.root", "stubs/server"));

    private static ApiServer running = null;

    private final HttpServer server;
    private final HttpsServer https;
    private final Map<String, Action> actions = new HashMap<>();

    ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("api.https.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
        https.createContext("/", this::serve);
        // Each area of the API registers its actions here.
        VideoActions.register(this);
        StatsActions.register(this);
        AccountActions.register(this);
        FeedbackActions.register(this);
        ManagerActions.register(this);
        FloatingActions.register(this);
        CatalogActions.register(this);
        HallActions.register(this);
    }

    /** Starts the server once for this JVM, on the ports of "api.port" (80) and "api.https.port" (443). */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer(Integer.getInteger("api.port", 80));
            running.server.start();
            running.https.start();
        }
        return running;
    }

    /**
     * A key for the hosts of stubs/server/hosts, made now with the JDK's keytool into a temp dir, and
     * made the trusted one of this JVM's HTTPS connections (HttpsURLConnection, so Volley's too).
     */
    static SSLContext selfSignedContext() throws IOException {
        StringBuilder san = new StringBuilder();
        for (String line : Files.readAllLines(new File(ROOT, "hosts").toPath())) {
            String[] names = line.trim().split("\\s+");
            for (int i = 1; i < names.length; i++) {
                san.append(san.length() == 0 ? "SAN=dns:" : ",dns:").append(names[i]);
            }
        }
        File dir = Files.createTempDirectory("api-https").toFile();
        File store = new File(dir, "api.p12");
        dir.deleteOnExit();
        store.deleteOnExit();
        char[] password = "api-stand-in".toCharArray();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-validity", "3650", "-dname",
                    "CN=vendor.example", "-ext", san.toString(), "-keystore", store.getPath(), "-storetype",
                    "PKCS12", "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException("self-signed key", e);
        }
    }

    public void register(String action, Action handler) {
        actions.put(action, handler);
    }

    /** A data file of stubs/server/data, read anew on each call. */
    public static JSONObject loadData(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(ROOT, "data/" + name).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    /** An answer with err 0 and the action's name, to which the caller adds its fields. */
    public static JSONObject ok(String action) {
        return error(action, 0, "");
    }

    public static JSONObject error(String action, int code, String message) {
        try {
            return new JSONObject().put("err", code).put("action", action).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(".php")) {
                Map<String, String> params = readParams(exchange);
                String name = params.get("action");
                Action action = name == null ? null : actions.get(name);
                JSONObject answer;
                try {
                    answer = action == null ? error(String.valueOf(name), 1, "unknown action")
                            : action.handle(params);
                } catch (JSONException | RuntimeException e) {
                    answer = error(name, 2, String.valueOf(e.getMessage()));
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    /** Query and form parameters; a "data" parameter holding JSON adds its fields too. */
    static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        in.transferTo(body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.size() > 0 && type != null && type.contains("json")) {
            params.put("data", body.toString(StandardCharsets.UTF_8));
        } else if (body.size() > 0) {
            parseQuery(body.toString(StandardCharsets.UTF_8), params);
        }
        String data = params.get("data");
        if (data != null && data.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(data);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.putIfAbsent(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                // Not JSON after all: it stays a plain value.
            }
        }
        return params;
    }

    static void parseQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** Files of stubs/server/files, by path; HEAD answers the length, Range a part. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(new File(ROOT, "files"), URLDecoder.decode(path, StandardCharsets.UTF_8));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = 0;
        if (range != null && range.startsWith("bytes=")) {
            String from = range.substring(6, range.indexOf('-'));
            start = Math.min(bytes.length, Integer.parseInt(from));
        }
        byte[] part = java.util.Arrays.copyOfRange(bytes, start, bytes.length);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (start > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
            exchange.sendResponseHeaders(start > 0 ? 206 : 200, -1);
            return;
        }
        send(exchange, start > 0 ? 206 : 200, "application/octet-stream", part);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("api.port", args[0]);
        }
        start();
        System.out.println("API stand-in on 127.0.0.1:" + Integer.getInteger("api.port", 80)
                + " and https " + Integer.getInteger("api.https.port", 443));
    }
}
