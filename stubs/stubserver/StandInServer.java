// Stands in for the app's backend and web hosts (*.example), which cannot be reached: one small
// HTTP server on 127.0.0.1 that answers the endpoints the program calls from what it is sent,
// stores objects PUT to the object-storage hosts (*.myqcloud.com) under their keys,
// stores what is uploaded and serves it back (with byte ranges), keeps the event logs and push
// callbacks it receives, and serves the web pages the app opens. start() also turns on the
// LocalHosts setting, so the program's OkHttp clients reach this server; stop() turns it off.
// Tests read what arrived through requests(), uploads(), eventLogs() and pushCallbacks().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class StandInServer {

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Received(String method, String host, String path, Map<String, String> query,
                 Map<String, String> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Form fields of a url-encoded body merged over the query. */
        public Map<String, String> form() {
            Map<String, String> map = new LinkedHashMap<>(query);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                map.putAll(parseQuery(bodyText()));
            }
            return map;
        }
    }

    private static volatile StandInServer current;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<String> eventLogs = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> pushCallbacks = new CopyOnWriteArrayList<>();
    /** agreementNo -> {name, cardid, sign} issued by the sign endpoint. */
    private final Map<String, Map<String, String>> agreements = new ConcurrentHashMap<>();
    /** Config documents the offline/prefetch/skeleton endpoints answer with, by path. */
    private final Map<String, Object> configs = new ConcurrentHashMap<>();
    /** Child user ids whose login the merchant-login check reports as invalid. */
    private final List<String> loggedOutUsers = new CopyOnWriteArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();
    /** The app version the update check compares the client's against. */
    public volatile String latestVersion = "0";
    public volatile String latestApkUrl = "";

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on a free port of 127.0.0.1 and points the program's hosts at it. */
    public static synchronized StandInServer start() throws IOException {
        if (current != null) {
            current.stop();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        StandInServer server = new StandInServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        current = server;
        LocalHosts.setTarget("127.0.0.1:" + server.port());
        return server;
    }

    /** The running server, or null. */
    public static StandInServer current() {
        return current;
    }

    public synchronized void stop() {
        http.stop(0);
        if (current == this) {
            current = null;
            LocalHosts.setTarget(null);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port + path */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public List<Received> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The last request whose path ends with the given suffix, or null. */
    public Received lastRequest(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathSuffix)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public Map<String, byte[]> uploads() {
        return uploads;
    }

    public List<String> eventLogs() {
        return eventLogs;
    }

    public List<Map<String, String>> pushCallbacks() {
        return pushCallbacks;
    }

    /** Sets the document a path (such as /api/offline/getskeletonconfig) answers, ahead of the endpoints below. */
    public void setConfig(String path, Object document) {
        configs.put(path, document);
    }

    public void markLoggedOut(String childUserId) {
        loggedOutUsers.add(childUserId);
    }

    /** Stores a file as if uploaded, for downloads to fetch from /files/name. */
    public String putFile(String name, byte[] data) {
        uploads.put(name, data);
        return url("/files/" + name);
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Received r = read(ex);
            requests.add(r);
            route(ex, r);
        } catch (Throwable t) {
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Received read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
        }
        byte[] body = readAll(ex.getRequestBody());
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding")) && body.length > 0) {
            body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
        }
        String host = headers.getOrDefault("x-original-host", headers.getOrDefault("host", ""));
        String rawQuery = ex.getRequestURI().getRawQuery();
        return new Received(ex.getRequestMethod(), host, ex.getRequestURI().getPath(),
                parseQuery(rawQuery == null ? "" : rawQuery), headers, body);
    }

    private void route(HttpExchange ex, Received r) throws IOException {
        String p = r.path;
        Map<String, String> f = r.form();
        if (configs.containsKey(p)) {
            ok(ex, configs.get(p));
        } else if (r.host.endsWith(".myqcloud.com") && "PUT".equals(r.method)) {
            // object storage: the object is stored under its key, e.g. video/3_a.mp4
            uploads.put(p.substring(1), r.body);
            ex.getResponseHeaders().set("ETag", "\"" + sha256(new String(r.body, StandardCharsets.ISO_8859_1)).substring(0, 32) + "\"");
            send(ex, 200, "application/xml", new byte[0]);
        } else if ("GET".equals(r.method) && p.length() > 1 && uploads.containsKey(p.substring(1))) {
            send(ex, 200, "application/octet-stream", uploads.get(p.substring(1)));
        } else if (p.endsWith("/getsdkuserauthsign")) {
            sign(ex, f);
        } else if (p.endsWith("/getuserauthcardinfo")) {
            cardInfo(ex, f);
        } else if (p.endsWith("/getsdkuserauthcallbacktext")) {
            authResult(ex, f);
        } else if (p.endsWith("/getsdkuserautherrormsg")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("copywriting", "认证失败（" + f.getOrDefault("code", "") + "）：" + f.getOrDefault("reason", f.getOrDefault("desc", "")));
            d.put("code", f.get("code"));
            ok(ex, d);
        } else if (p.endsWith("/getsdkuserauthtext")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", "实人认证");
            d.put("content", "认证类型 " + f.getOrDefault("authtype", "") + "，来源 " + f.getOrDefault("sourcecode", ""));
            d.put("strategyId", f.get("strategyid"));
            ok(ex, d);
        } else if (p.endsWith("/queryUpdateRemind")) {
            updateCheck(ex, f);
        } else if (p.endsWith("/detailwatermark")) {
            watermark(ex, r);
        } else if (p.endsWith("/checkMerchantLogin")) {
            JsonObject body = r.body.length == 0 ? new JsonObject() : JsonParser.parseString(r.bodyText()).getAsJsonObject();
            String child = body.has("childUserId") && !body.get("childUserId").isJsonNull() ? body.get("childUserId").getAsString() : "";
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("invalid", loggedOutUsers.contains(child));
            ok(ex, d);
        } else if (p.endsWith("/getPatch")) {
            // hot-patch list: no patch is published for any build (a test publishes one with setConfig)
            ok(ex, Collections.singletonMap("c", 0));
        } else if (p.startsWith("/v1/")) {
            // event logs: one entry a line; the event-log client posts them zipped, each line URL-encoded
            boolean zipped = r.headers.getOrDefault("content-type", "").startsWith("application/zip");
            String text = r.bodyText();
            if (zipped) {
                java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(r.body));
                zip.getNextEntry();
                text = new String(readAll(zip), StandardCharsets.UTF_8);
            }
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    eventLogs.add(zipped ? URLDecoder.decode(line.trim(), "UTF-8") : line);
                }
            }
            // the log client counts a post as delivered when the body is exactly "true"
            send(ex, 200, "text/plain", "true".getBytes(StandardCharsets.UTF_8));
        } else if (p.endsWith("/push/callback")) {
            pushCallbacks.add(f);
            ok(ex, f);
        } else if (p.endsWith("/getTmpFederationToken")) {
            federationToken(ex);
        } else if (p.endsWith("/generateFileName")) {
            JsonObject c = JsonParser.parseString(f.getOrDefault("condition", "{}")).getAsJsonObject();
            String name = c.has("fileName") ? c.get("fileName").getAsString() : "file";
            Map<String, Object> d = new LinkedHashMap<>();
            // without the extension: the client appends the file's own
            d.put("fileName", counter.incrementAndGet() + "_" + name.replaceFirst("\\.[^.]*$", ""));
            ok(ex, d);
        } else if (p.endsWith("/open/token")) {
            // The caller's address, as the probe expects it: UTF-8 bytes inverted, then Base64.
            byte[] ip = ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < ip.length; i++) {
                ip[i] = (byte) ~ip[i];
            }
            ok(ex, java.util.Base64.getEncoder().encodeToString(ip));
        } else if (p.startsWith("/files/")) {
            files(ex, r);
        } else if (p.endsWith("/upload") || p.contains("/upload/")) {
            upload(ex, r);
        } else if (p.endsWith("/validateloadurl")) {
            urlCheck(ex, f);
        } else if (p.contains("config") || p.contains("whitelist")) {
            Object doc = configs.get(p);
            ok(ex, doc == null ? new LinkedHashMap<>() : doc);
        } else if ("GET".equals(r.method) && r.host.contains("cdn")) {
            // a CDN file that was not put
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(r.method)) {
            page(ex, r);
        } else {
            fail(ex, -404, "no such endpoint: " + p);
        }
    }

    private void sign(HttpExchange ex, Map<String, String> f) throws IOException {
        String name = f.get("name");
        String cardId = f.get("cardid");
        if (name == null || name.isEmpty() || cardId == null || cardId.isEmpty()) {
            fail(ex, -1, "姓名或身份证号为空");
            return;
        }
        String agreementNo = "AG" + System.currentTimeMillis() + counter.incrementAndGet();
        String sign = sha256(agreementNo + "|" + name + "|" + cardId + "|" + f.get("zljToken"));
        Map<String, String> a = new LinkedHashMap<>();
        a.put("name", name);
        a.put("cardid", cardId);
        a.put("sign", sign);
        agreements.put(agreementNo, a);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("agreementNo", agreementNo);
        d.put("openApiSign", sign);
        d.put("sourceCode", f.get("sourcecode"));
        d.put("strategyId", f.get("strategyid"));
        d.put("authType", f.get("authtype"));
        ok(ex, d);
    }

    private void cardInfo(HttpExchange ex, Map<String, String> f) throws IOException {
        Map<String, String> a = agreements.get(f.getOrDefault("agreementno", ""));
        if (a == null) {
            fail(ex, -1, "未找到认证协议");
            return;
        }
        String card = a.get("cardid");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userName", a.get("name"));
        d.put("userCardNo", card.length() <= 4 ? card : card.substring(0, 2) + "**************".substring(0, Math.max(0, card.length() - 4)) + card.substring(card.length() - 2));
        ok(ex, d);
    }

    private void authResult(HttpExchange ex, Map<String, String> f) throws IOException {
        Map<String, String> a = agreements.get(f.getOrDefault("agreementNo", ""));
        if (a == null || !a.get("sign").equals(f.get("sign"))) {
            fail(ex, -2, "签名校验失败");
            return;
        }
        boolean success = "true".equalsIgnoreCase(f.get("isSuccess")) || "1".equals(f.get("isSuccess"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isSuccess", success);
        d.put("agreementNo", f.get("agreementNo"));
        d.put("copywriting", success ? "认证成功" : "认证未通过：" + f.getOrDefault("reason", ""));
        d.put("jumpUrl", url("/platform/luxury_recycle_b/basic/auth-result?agreementNo=" + f.get("agreementNo") + "&success=" + success));
        ok(ex, d);
    }

    /** A URL passes when its host is one of the hosts of the domain white list document. */
    private void urlCheck(HttpExchange ex, Map<String, String> f) throws IOException {
        String loadUrl = f.getOrDefault("loadUrl", "");
        String host = java.net.URI.create(loadUrl).getHost();
        Object doc = configs.get("/api/zzlogic/getwebdomainwhitelist");
        List<?> hosts = doc instanceof Map && ((Map<?, ?>) doc).get("hosts") instanceof List
                ? (List<?>) ((Map<?, ?>) doc).get("hosts") : Collections.emptyList();
        boolean pass = false;
        for (Object h : hosts) {
            String allowed = String.valueOf(h);
            pass |= host != null && (host.equals(allowed) || host.endsWith("." + allowed));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", pass);
        d.put("type", "remote");
        d.put("url", loadUrl);
        ok(ex, d);
    }

    private void updateCheck(HttpExchange ex, Map<String, String> f) throws IOException {
        // the app sends its versionName under "versionCode"
        String version = f.getOrDefault("versionCode", "0");
        boolean newer = compareVersions(latestVersion, version) > 0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("needUpdate", newer);
        d.put("version", latestVersion);
        d.put("clientVersion", version);
        d.put("apkUrl", newer ? latestApkUrl : "");
        ok(ex, d);
    }

    private void watermark(HttpExchange ex, Received r) throws IOException {
        String param = r.form().getOrDefault("paramJSON", "{}");
        JsonObject o = JsonParser.parseString(param).getAsJsonObject();
        String id = o.has("infoId") ? o.get("infoId").getAsString() : sha256(param).substring(0, 12);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("watermarkPic", putFile("watermark_" + id + ".png", Png.solid(64, 64, 0x80FFFFFF)));
        d.put("miniQrCodePicUrl", putFile("qr_" + id + ".png", Png.solid(32, 32, 0xFF000000)));
        d.put("descPic", putFile("desc_" + id + ".png", Png.solid(64, 16, 0xFF336699)));
        ok(ex, d);
    }

    private void federationToken(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("tmpSecretId", "id" + counter.incrementAndGet());
        d.put("tmpSecretKey", sha256("key" + now + counter.get()).substring(0, 32));
        d.put("sessionToken", sha256("token" + now).substring(0, 40));
        d.put("token", d.get("sessionToken"));
        d.put("startTime", now);
        d.put("expiredTime", now + 1800);
        d.put("region", "local");
        d.put("bucket", "media");
        d.put("pathPrefix", "video/");
        d.put("originDomain", "127.0.0.1:" + port());
        ok(ex, d);
    }

    private void upload(HttpExchange ex, Received r) throws IOException {
        List<String> urls = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Multipart.Part part : Multipart.parse(r.body, boundary)) {
                if (part.fileName != null) {
                    String name = counter.incrementAndGet() + "_" + part.fileName;
                    urls.add(putFile(name, part.data));
                }
            }
        } else {
            String name = r.query.getOrDefault("name", counter.incrementAndGet() + ".bin");
            urls.add(putFile(name, r.body));
        }
        if (urls.isEmpty()) {
            fail(ex, -1, "没有文件");
            return;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", urls.get(0));
        // the picture-upload reply names the stored picture's address rst
        d.put("rst", urls.get(0));
        d.put("urls", urls);
        d.put("size", r.body.length);
        ok(ex, d);
    }

    private void files(HttpExchange ex, Received r) throws IOException {
        String name = r.path.substring("/files/".length());
        if ("PUT".equals(r.method) || "POST".equals(r.method)) {
            // chunked uploads append at the offset given by Content-Range "bytes a-b/total";
            // chunks sent side by side are merged one at a time
            byte[] merged;
            synchronized (uploads) {
                byte[] old = uploads.getOrDefault(name, new byte[0]);
                String range = r.headers.get("content-range");
                int offset = old.length;
                if (range != null && range.startsWith("bytes ")) {
                    offset = Integer.parseInt(range.substring(6, range.indexOf('-')));
                }
                merged = new byte[Math.max(old.length, offset + r.body.length)];
                System.arraycopy(old, 0, merged, 0, old.length);
                System.arraycopy(r.body, 0, merged, offset, r.body.length);
                uploads.put(name, merged);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", url("/files/" + name));
            d.put("size", merged.length);
            ok(ex, d);
            return;
        }
        byte[] data = uploads.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = r.headers.get("range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            int start = Integer.parseInt(se[0]);
            int end = se.length > 1 && !se[1].isEmpty() ? Math.min(Integer.parseInt(se[1]), data.length - 1) : data.length - 1;
            byte[] part = new byte[Math.max(0, end - start + 1)];
            System.arraycopy(data, start, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            send(ex, 206, contentType(name), part);
            return;
        }
        send(ex, 200, contentType(name), data);
    }

    private void page(HttpExchange ex, Received r) throws IOException {
        String title = r.path.replaceAll(".*/(?=[^/]+/?$)", "").replace("/", "").replace(".html", "");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><ul>");
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            sb.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
        }
        sb.append("</ul><p>").append(escape(r.host + r.path)).append("</p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------------------------------

    private void ok(HttpExchange ex, Object respData) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", 0);
        m.put("errMsg", "");
        m.put("respData", respData);
        json(ex, gson.toJson(m));
    }

    private void fail(HttpExchange ex, int code, String msg) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", code);
        m.put("errMsg", msg);
        json(ex, gson.toJson(m));
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
