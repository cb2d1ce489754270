package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 whose endpoints work on a
 * store loaded from stubs/server/data.json (relative to the working directory) at start.
 * <p>
 * API methods are {@code POST /api/<method name>}, registered by name in {@link #api}; other paths
 * (WeChat's OAuth stand-in, /files/) in {@link #path}. Each area of the app has its own class with a
 * {@code register(StubServer)} that {@link #start} calls: add new areas (BookEndpoints, ...) there.
 */
public final class StubServer {
    static final String DATA = "stubs/server/data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Store store) {
        this.store = store;
    }

    /** Loads data.json and starts on 127.0.0.1 at {@code port} (0: a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(new Store(Paths.get(DATA)));
            LoginEndpoints.register(s);
            WechatEndpoints.register(s);
            FileEndpoints.register(s);
            WorkAnswerEndpoints.register(s);
            BookEndpoints.register(s);
            WorkEndpoints.register(s);
            FamilyEndpoints.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", what the app's {@code http_type} gets. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code the server last "sent" to a mobile and still keeps (for tests), or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.code(mobile);
        }
    }

    /** Registers {@code POST /api/<name>}. */
    public void api(String name, Handler h) {
        api.put(name, h);
    }

    /** Registers a path outside /api/: exact, or every path under it when it ends with "/". */
    public void path(String path, Handler h) {
        paths.put(path, h);
    }

    private Handler route(String path) {
        if (path.startsWith("/api/")) {
            return api.get(path.substring(5));
        }
        Handler h = paths.get(path);
        String best = "";
        for (String p : paths.keySet()) {
            if (h == null && p.endsWith("/") && path.startsWith(p) && p.length() > best.length()) {
                best = p;
            }
        }
        return h != null ? h : paths.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object answer;
        try {
            synchronized (store) {
                Req req = new Req(ex, store);
                Handler h = route(req.path);
                answer = h == null ? Res.raw(404, "application/json; charset=utf-8", GSON.toJson(
                        Res.fail(404, "接口不存在: " + req.path)).getBytes(StandardCharsets.UTF_8)) : h.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Res.raw(500, "application/json; charset=utf-8",
                    GSON.toJson(Res.fail(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
        Res res = answer instanceof Res ? (Res) answer
                : Res.raw(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    /** Starts the server (port from the first argument, else a free one) and prints its base address. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.base());
    }
}
