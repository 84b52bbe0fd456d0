// Replacement of the school portal server, for tests and local runs: the HTTP side (JDK HttpServer on 127.0.0.1).
// The app's hosts (login.school-portal.example and the school's site_url host) reach it through the JVM's
// http.proxyHost/http.proxyPort, so it answers by request path whatever the Host. Every endpoint takes a form POST and
// answers 200 with JSON, "Cache-Control: no-cache" and no validators (Volley caches POST replies by URL otherwise);
// every endpoint but select_school.php first checks the database triple sent by the app. Files under /images/ and
// /files/ are served from the data directory. Start: java -cp gson.jar:classes schoolserver.SchoolServer [port]
package schoolserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class SchoolServer {
    /** One endpoint: the request's parameters in, a JSON value (JsonElement) out. */
    interface Endpoint { Object answer(Req r); }

    /** The form parameters of a request; absent ones read as "". */
    static final class Req {
        final Map<String, String> params;
        Req(Map<String, String> params) { this.params = params; }
        String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        boolean has(String key) { return params.containsKey(key); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String OPEN = "select_school.php"; // answered without the database triple

    final Data data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private SchoolServer(int port) throws IOException {
        data = new Data(Paths.get(System.getProperty("school.data", "stubs/school-server/data")));
        new ScreenEndpoints(this, data, new AppEndpoints(this, data));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School portal server on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy for login.school-portal.example and " + Data.s(s.data.school(), "site_url") + ")");
    }

    /** Registers an endpoint under its path (the Comman_file constant, without leading slash). */
    void on(String path, Endpoint e) { routes.put(path, e); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("images/") || path.startsWith("files/")) { file(ex, path); return; }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Endpoint e = routes.get(path);
            if (e == null) e = routes.get(path.replaceFirst("^(student|parent)/", "")); // studentroal / parentsroal prefixes
            Object reply;
            if (e == null) reply = Data.o("message", "Unknown request " + path);
            else if (!path.equals(OPEN) && !dbOk(params)) reply = Data.o("status", "error", "message", "Database access denied");
            else synchronized (data) { reply = e.answer(new Req(params)); }
            send(ex, e == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Data.o("message", "Server error " + err)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean dbOk(Map<String, String> p) {
        return Data.s(data.school(), "database_user").equals(p.get("Database_User_name"))
                && Data.s(data.school(), "database_pass").equals(p.get("Database_Password"))
                && Data.s(data.school(), "database_name").equals(p.get("Database_name"));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Path dir = data.dir.resolve(path.startsWith("images/") ? "images" : "files");
        Path f = dir.resolve(Paths.get(path).getFileName().toString()); // file name only: no way out of the directory
        if (!Files.isRegularFile(f)) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String name = f.toString();
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream",
                Files.readAllBytes(f));
    }

    private static void form(String body, Map<String, String> into) throws IOException {
        if (body == null) return;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
