/*
 * Stand-in for the app's API server (the one the app reaches under /api/v8/), written for local
 * runs and tests. It is not the real server: it keeps everything in memory, starts from the seed
 * content in seed.json and answers the paths, parameters and JSON shapes the app's own code uses
 * (see shared/notes/api.md), the files of its data folder under /files/, the online service page
 * at /index and plain pages under /web/. Uses only the JDK's com.sun.net.httpserver and Gson 2.8.9.
 *
 *   javac -cp gson-2.8.9.jar -d out $(find stubs/server/java -name '*.java')
 *   java -cp out:gson-2.8.9.jar stubserver.StubServer 8080      (seed from stubs/server/seed.json)
 *
 * System properties: stubserver.seed (seed file path; default stubs/server/seed.json),
 * stubserver.data (folder of downloadable files; default stubs/server/data), stubserver.uploads
 * (folder for uploaded images; default a fresh temp folder), stubserver.pageSize (list page size
 * when the request sends none; default 10),
 * stubserver.verbose=true (log each request to stderr).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {
    static final String BASE_PATH = "/api/v8/";
    private static final Map<String, String> SHARE_KINDS = Map.ofEntries(Map.entry("disease", "diseases"),
            Map.entry("acupoint", "acupoints"), Map.entry("case", "cases"), Map.entry("notice", "notices"), Map.entry("video", "videos"),
            Map.entry("sense", "senses"), Map.entry("problem", "problems"), Map.entry("music", "music"), Map.entry("habit", "habits"),
            Map.entry("product", "products"), Map.entry("course", "courses"), Map.entry("teacher", "teachers"));
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Path dataDir;
    private final Path uploadDir;
    private final boolean tempUploads;
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private StubServer(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(path("stubserver.seed", "stubs/server/seed.json"))).getAsJsonObject();
        dataDir = path("stubserver.data", "stubs/server/data");
        String up = System.getProperty("stubserver.uploads");
        tempUploads = up == null || up.isBlank();
        uploadDir = tempUploads ? Files.createTempDirectory("stubserver-uploads") : Files.createDirectories(Paths.get(up));
        api = new Api(seed, uploadDir, Integer.getInteger("stubserver.pageSize", 10));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/api/v8/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (tempUploads) {
            try (Stream<Path> s = Files.walk(uploadDir)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException ignored) {
                // best effort
            }
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            s.stop();
        }
    }

    // ------------------------------------------------------------------ admin hooks for tests

    /** The last SMS code sent to this mobile by sendmsg (what the user would read), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (api) {
            return api.lastSms.get(mobile);
        }
    }

    /** Refuses a case (status 2) with a reason: it moves to the owner's auditCaseList and can be edited again. */
    public void refuseCase(String id, String reason) {
        synchronized (api) {
            JsonObject c = item("cases", id);
            c.addProperty("status", 2);
            c.addProperty("refuseReason", reason);
        }
    }

    /** Sets the version that version/check offers; apkName is a file of the data folder (served under /files/). */
    public void setVersion(int code, String name, String apkName) {
        synchronized (api) {
            api.version = Api.o("versionCode", code, "versionName", name, "url", "${host}/files/" + apkName,
                    "mark", "新版本 " + name, "isMust", 0);
        }
    }

    /** Share log entries (all sent fields except token, plus userId and time), oldest first. */
    public List<Map<String, String>> shareLog() {
        synchronized (api) {
            return copy(api.shareLog);
        }
    }

    /** Feedback entries {userId, content, time}, oldest first. */
    public List<Map<String, String>> feedback() {
        synchronized (api) {
            return copy(api.feedback);
        }
    }

    /** Current play count of a course voice (lesson). */
    public int voicePlayCount(String voiceId) {
        synchronized (api) {
            return Api.n(item("voices", voiceId), "playCnt");
        }
    }

    /** The contact saved for a case by case/save/userinfo as {name, mobile, address}, or null. */
    public Map<String, String> caseContact(String caseId) {
        synchronized (api) {
            JsonObject c = item("cases", caseId);
            if (!c.has("contact")) return null;
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : new String[]{"name", "mobile", "address"}) m.put(k, Api.s(c.getAsJsonObject("contact"), k));
            return m;
        }
    }

    private JsonObject item(String kind, String id) {
        JsonObject x = api.kinds.get(kind).get(id);
        if (x == null) throw new IllegalArgumentException("no such item in " + kind + ": " + id);
        return x;
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> in) {
        List<Map<String, String>> r = new ArrayList<>();
        in.forEach(m -> r.add(new LinkedHashMap<>(m)));
        return r;
    }

    // ------------------------------------------------------------------ seed and files

    /** The path a system property names, or the given one below the checkout root. */
    private static Path path(String property, String fallback) {
        String prop = System.getProperty(property);
        return Paths.get(prop != null && !prop.isBlank() ? prop : fallback);
    }

    /** Bytes of a downloadable file: uploads, then the data folder. */
    private byte[] file(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return null;
        for (Path p : new Path[]{uploadDir.resolve(name), dataDir.resolve(name)})
            if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        return null;
    }

    private static String mime(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (verbose) System.err.println("[stubserver] " + ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.startsWith(BASE_PATH + "files/")) path = path.substring(BASE_PATH.length() - 1);
            if (path.startsWith("/files/")) serveFile(ex, Req.decode(path.substring(7)));
            else if (path.startsWith("/web/") || path.startsWith(BASE_PATH + "web/")) servePage(ex, path);
            else if (path.equals("/index")) serveIndex(ex);
            else if (path.startsWith(BASE_PATH)) serveApi(ex, path.substring(BASE_PATH.length()));
            else if (path.equals("/")) send(ex, 200, "text/plain; charset=utf-8",
                    ("stand-in API server; base URL http://" + host(ex) + BASE_PATH + "\n").getBytes(StandardCharsets.UTF_8));
            else send(ex, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", ("error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // response already started
            }
        } finally {
            ex.close();
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isBlank() ? "127.0.0.1:" + port() : h.trim();
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex, path.replaceAll("/+$", ""));
        JsonObject env;
        synchronized (api) {
            try {
                Api.Handler h = api.match(r);
                if (h == null) throw new Api.Fail(Api.NOT_FOUND, "接口不存在：" + path);
                env = envelope(0, "", h.handle(r));
            } catch (Api.Fail f) {
                env = envelope(f.code, f.getMessage(), null);
            }
        }
        String json = GSON.toJson(env).replace("${host}", "http://" + host(ex));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** {errorCode, err, success, message, data}: errorCode 0 is success; err and message carry the same text. */
    private static JsonObject envelope(int code, String msg, Object data) {
        return Api.o("errorCode", code, "err", msg, "success", code == 0, "message", msg, "data", data);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = file(name);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty()) && data.length > 0) {
            long from, to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, data.length - Long.parseLong(m.group(2)));
                to = data.length - 1;
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(m.group(2)));
            }
            if (from < data.length && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                send(ex, 206, mime(name), java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1));
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, mime(name), data);
    }

    /** Simple HTML pages for the web URLs the app opens (config URLs, share links, banner link). */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String[] seg = path.substring(path.indexOf("/web/") + 5).split("/");
        String title = "页面：" + String.join("/", seg);
        if (seg.length == 3 && seg[0].equals("share")) {
            String kind = SHARE_KINDS.getOrDefault(seg[1], "");
            synchronized (api) {
                JsonObject x = api.kinds.containsKey(kind) ? api.kinds.get(kind).get(Req.decode(seg[2])) : null;
                if (x != null) title = Api.s(x, "name");
            }
        }
        sendPage(ex, title, "<p>本地替身服务器页面</p>");
    }

    /** The online service page (在线服务): whose the token is, and an image file input. */
    private void serveIndex(HttpExchange ex) throws IOException {
        String who;
        Req r = new Req(ex, "index");
        synchronized (api) {
            JsonObject u = api.user(r);
            who = u == null ? "未登录" : Api.s(u, "name") + "（" + Api.s(u, "mobile") + "）";
        }
        sendPage(ex, "在线服务", "<p>用户：" + esc(who) + "</p><input type=\"file\" accept=\"image/*\">");
    }

    /** An HTML page headed by its title. */
    private static void sendPage(HttpExchange ex, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
