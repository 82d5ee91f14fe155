/*
 * ApiServer: a small working replacement of the app's backend, for running the app here.
 * It listens on 127.0.0.1 (port 18080 unless given) and answers each endpoint name of
 * app.util.ApiEndpoints at "/<fieldName>" with {code, msg, data}, computed from the request and
 * the state it keeps in memory (seeded from the data files in stubs/server/data). It also serves
 * generated placeholder images (/img/<name>.png) and simple HTML pages (/h5/..., /yz/...), and the
 * files of Content.file (video goods' clips, the app update, invite posters).
 * Start (from the project root, after a build has filled target/classes):
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar server.ApiServer [port]
 * The SMS codes it "sends" are printed to its log. -Dserver.data=DIR reads the data files elsewhere.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the reply's data, or throws Refused. */
    interface Handler {
        Object handle(Req r) throws Refused;
    }

    /** A refused request: code "1" with a message, or "403" when a login is needed. */
    static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
            this.data = null;
        }

        Refused(String msg) {
            this("1", msg);
        }

        /** A refusal that the caller reads from a code-"0" reply: the reason in msg, the state in data. */
        final Object data;

        Refused(String msg, Map<String, Object> data) {
            super(msg);
            this.code = "0";
            this.data = data;
        }
    }

    /** The parsed request: path, parameters (query and form), token and the server's own base URL. */
    static class Req {
        final String name;
        final Map<String, String> p;
        final String token;
        final String base;
        final Store store;

        Req(String name, Map<String, String> p, String token, String base, Store store) {
            this.name = name;
            this.p = p;
            this.token = token;
            this.base = base;
            this.store = store;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String s(String k, String def) {
            String v = s(k);
            return v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k, double def) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k, String msg) throws Refused {
            String v = s(k);
            if (v.isEmpty()) throw new Refused(msg);
            return v;
        }

        /** The logged-in user, or a 403 refusal. */
        Store.User user() throws Refused {
            Store.User u = optUser();
            if (u == null) throw new Refused("403", "请先登录");
            return u;
        }

        Store.User optUser() {
            String t = token.isEmpty() ? s("token") : token;
            return store.byToken(t);
        }

        String img(String key) {
            return base + "/img/" + key + ".png";
        }
    }

    private static HttpServer server;
    private static int requested; // the port asked for (the server may have had to take another)
    private static Store store;
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static void route(String name, Handler h) {
        ROUTES.put(name, h);
    }

    /** Starts the server on the port (0: any free port); a running server on another port is restarted. */
    public static synchronized void start(int port) throws IOException {
        if (server != null && (port == 0 || port == port() || port == requested)) return;
        requested = port;
        stop();
        File dataDir = dataDir();
        store = new Store(dataDir);
        ROUTES.clear();
        Content.register(store);
        Catalog.register(store);
        Catalog.registerMissing(store);
        Accounts.register(store);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // the port is taken (another test run on this machine, or a copy of this class in another
            // class loader): serve on a free port; callers that point the app at port() still reach it
            log("port " + port + " is in use (" + e.getMessage() + "), taking a free port");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/", ApiServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("listening on http://127.0.0.1:" + server.getAddress().getPort() + " (data " + dataDir + ")");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port the running server listens on, or -1. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The state of the running server (for tests). */
    static Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        if (port != 0 && port() != port) { // the app's BASEURL names this port: another port is no use
            stop();
            System.err.println("[ApiServer] port " + port + " is in use");
            System.exit(1);
        }
    }

    static void log(String s) {
        System.out.println("[ApiServer] " + s);
    }

    /** stubs/server/data: -Dserver.data, else found from the working directory or the classes' place upwards. */
    static File dataDir() {
        String prop = System.getProperty("server.data");
        if (prop != null) return new File(prop);
        java.util.List<File> starts = new java.util.ArrayList<>();
        starts.add(new File(".").getAbsoluteFile());
        try {
            starts.add(new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            // no code source: the working directory alone
        }
        for (File start : starts)
            for (File d = start; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/data");
                if (f.isDirectory()) return f;
            }
        return new File("stubs/server/data"); // readData falls back to the class path
    }

    static String readData(File dir, String name) {
        try {
            File f = new File(dir, name);
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            InputStream in = ApiServer.class.getResourceAsStream("/server/data/" + name);
            if (in == null) throw new IOException("data file " + name + " not found under " + dir);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement readJson(File dir, String name) {
        return JsonParser.parseString(readData(dir, name));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** GET values arrive unencoded, so a value that does not decode is kept as sent. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            Map<String, String> p = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) parseQuery(new String(body, StandardCharsets.UTF_8), p);
            String token = ex.getRequestHeaders().getFirst("token");
            String name = path.replaceAll("^/+|/+$", "");
            if (name.startsWith("img/")) {
                String key = name.substring(4).replace(".png", "");
                byte[] up = store.uploads.get(key);
                send(ex, 200, up != null ? "image/*" : "image/png", up != null ? up : Images.png(key, p));
                return;
            }
            if (name.equals("goodsUrl") || name.equals("thumbUrl")) { // share poster / thumbnail images
                String thumb = String.valueOf(p.get("thumb"));
                String key = p.containsKey("num_iid") ? "poster-" + p.get("num_iid")
                        : thumb.contains("/img/") ? thumb.replaceAll(".*/img/|\\.png.*", "") : "thumb-" + thumb; // the thumbnail of our own image is that image
                send(ex, 200, "image/png", Images.png(key, p));
                return;
            }
            if (name.startsWith("video/") || name.startsWith("download/") || name.endsWith("amoy/user/invite")) { // clip, update, poster
                byte[] file;
                synchronized (store) {
                    file = Content.file(store, name, p);
                }
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "没有这个文件".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, name.startsWith("video/") ? "video/mp4" : name.startsWith("download/") ? "application/vnd.android.package-archive" : "image/png", file);
                return;
            }
            Handler h = ROUTES.get(name);
            if (h == null) {
                if ("GET".equals(ex.getRequestMethod())) {
                    send(ex, 200, "text/html; charset=utf-8", Content.page(store, path, p).getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, "1", "没有这个接口: " + name, null);
                }
                return;
            }
            Req r = new Req(name, p, token == null ? "" : token.trim(), base, store);
            Object data;
            try {
                synchronized (store) {
                    store.settle();
                    data = h.handle(r);
                }
            } catch (Refused e) {
                log(name + " " + p + " -> " + e.code + " " + e.getMessage());
                reply(ex, e.code, e.getMessage(), e.data);
                return;
            }
            reply(ex, "0", "success", data, p.get("callback"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, "1", "服务器错误: " + e, null);
        }
    }

    private static void reply(HttpExchange ex, String code, String msg, Object data) throws IOException {
        reply(ex, code, msg, data, null);
    }

    /** The answer as JSON, or as JSONP (a call of the callback the request names) for a page's script. */
    @SuppressWarnings("unchecked")
    private static void reply(HttpExchange ex, String code, String msg, Object data, String callback) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data instanceof Express.Raw) m.putAll((Map<String, Object>) data);
        else if (data != null) m.put("data", data);
        String json = GSON.toJson(m);
        if (callback == null) send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/javascript; charset=utf-8", (callback + "(" + json + ")").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /**
     * Placeholder images: a solid-colour PNG whose colour follows from the name, in the
     * proportions of the picture's place (w and h in the query override them).
     */
    static class Images {
        static byte[] png(String key, Map<String, String> p) {
            int[] size = size(key);
            int w = clamp(p.get("w"), size[0]), h = clamp(p.get("h"), size[1]);
            int rgb = (key.hashCode() * 0x9E3779B1) >>> 8;
            int r = 80 + (rgb >> 16 & 0x7f), g = 80 + (rgb >> 8 & 0x7f), b = 80 + (rgb & 0x7f);
            byte[] raw = new byte[h * (1 + 3 * w)];
            for (int y = 0, o = 0; y < h; y++) {
                raw[o++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[o++] = (byte) r;
                    raw[o++] = (byte) g;
                    raw[o++] = (byte) b;
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw);
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) z.write(buf, 0, def.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        /** Banners and page headers wide and low, start and poster pictures tall, the rest (goods, icons) square. */
        static int[] size(String key) {
            if (key.matches("(slide|banner|cate-banner|channel|sign-banner|topic|newfree-top|find-order|elema|my-bg)\\b.*")) {
                return new int[]{750, 300};
            }
            if (key.matches("(splash|guide|poster|tutorial)\\b.*")) {
                return new int[]{450, 800};
            }
            return new int[]{200, 200};
        }

        private static int clamp(String v, int def) {
            try {
                return Math.max(1, Math.min(800, Integer.parseInt(v)));
            } catch (Exception e) {
                return def;
            }
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            int n = data.length;
            out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            out.write(t, 0, 4);
            out.write(data, 0, n);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            long c = crc.getValue();
            out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
        }
    }
}
