// Replacement of the school portal server, for tests and local runs: the HTTP side (JDK HttpServer on 127.0.0.1).
// The app's hosts (login.school-portal.example and the site_url host) reach it as the JVM's http.proxyHost/proxyPort,
// so it answers by path whatever the Host. Endpoints take form POSTs and answer 200 JSON with "Cache-Control: no-cache"
// and no validators (Volley caches POST replies by URL); all but select_school.php need the right database triple.
// /images/ and /files/ are served from the data directory. Start: java -cp gson.jar:classes schoolserver.SchoolServer [port]
package schoolserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class SchoolServer {
    /** One endpoint: request parameters in, a JSON value out. */
    interface Endpoint { JsonElement answer(Req r); }

    /** A request's form parameters; absent ones read as "". */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        boolean has(String key) { return params.containsKey(key); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final Data data;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "school-server");
        t.setDaemon(true);
        return t;
    });

    private SchoolServer(int port) throws IOException {
        data = new Data(Paths.get(System.getProperty("school.data", "stubs/school-server/data")));
        new ScreenEndpoints(this, data, new AppEndpoints(this, data));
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
        System.out.println("School portal server: use 127.0.0.1:" + s.port() + " as HTTP proxy");
    }

    /** Registers an endpoint under its path (the Comman_file constant). */
    void on(String path, Endpoint e) { routes.put(path, e); }

    private void handle(HttpExchange ex) throws IOException {
        String json = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.matches("(images|files)/[^/]+")) {
                Path f = data.dir.resolve(path);
                if (Files.isRegularFile(f)) send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "image/png", Files.readAllBytes(f));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            form(ex.getRequestURI().getRawQuery(), r.params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            form(new String(body.toByteArray(), StandardCharsets.UTF_8), r.params);
            Endpoint e = routes.get(path.replaceFirst("^(student|parent)/", "")); // studentroal / parentsroal prefixes
            JsonElement reply;
            if (e == null) reply = Data.o("message", "Unknown request " + path);
            else if (!path.equals("select_school.php") && !dbOk(r)) reply = Data.o("status", "error", "message", "Database access denied");
            else synchronized (data) { reply = e.answer(r); }
            send(ex, e == null ? 404 : 200, json, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, json, GSON.toJson(Data.o("message", "Server error " + err)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean dbOk(Req r) {
        JsonObject sc = data.school();
        return r.p("Database_User_name").equals(Data.s(sc, "database_user")) && r.p("Database_Password").equals(Data.s(sc, "database_pass"))
                && r.p("Database_name").equals(Data.s(sc, "database_name"));
    }

    private static void form(String body, Map<String, String> into) throws UnsupportedEncodingException {
        if (body == null) return;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
