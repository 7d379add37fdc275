// Stand-in for the shop's server (the app's HTTP API under /ecmobile/?url=<path>): a small JDK-only
// program serving HTTP on 80 and HTTPS on 443 for the app's host names (mapped to this machine by
// stubs/hosts). It keeps its data in memory, loaded from a JSON file at start and replaced by
// POST /stub/data; every answer is computed from that data and what earlier requests changed.
// Test-only reads: GET /stub/data, GET /stub/sms?phone=; data "plain" lists the member requests (sid or
// session) that came over plain HTTP. Endpoint groups live in the other files here.
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.function.Function;

/**
 * Holds the state shared by the endpoint groups: data, smsCodes and routes, which main fills by
 * calling each group's register before starting the servers. The HTTP and HTTPS servers both send
 * every request to handle, which works under a lock on this class, so requests never change the
 * in-memory data at the same time. handle picks a route by the request path when one is registered
 * under it (as for /stub/img/ pictures), and otherwise by the url parameter; on that url path a
 * Fail becomes a status map with succeed 0 instead of an error status. params merges the query,
 * the form or multipart fields and the members of a json field into one map. memberOrNull then
 * looks in that map for uid and sid. main expects args[0] to be a JKS key store and args[1] the
 * data file.
 */
public class ShopServer {
    static Map<String, Object> data = new LinkedHashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, Function<Map<String, Object>, Object>> routes = new HashMap<>();

    /** A failed answer: {"status":{"succeed":0,"error_code":code,"error_desc":desc}}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String desc) { super(desc); this.code = code; }
    }

    public static void main(String[] args) throws Exception {
        data = map(Json.parse(Files.readString(Path.of(args[1]))));
        Catalog.register();
        Cart.register();
        Orders.register();
        Account.register();
        Members.register();
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 50);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[0])) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", ShopServer::handle);
            s.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
            s.start();
        }
        System.out.println("shop server ready");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, Object> p = params(ex);
            String path = ex.getRequestURI().getPath();
            synchronized (ShopServer.class) {
                if (path.equals("/stub/data")) {
                    if (ex.getRequestMethod().equals("POST")) {
                        data = map(Json.parse(new String((byte[]) p.get("_body"), StandardCharsets.UTF_8)));
                        smsCodes.clear();
                    }
                    send(ex, 200, "application/json", Json.write(data));
                } else if (path.equals("/stub/sms")) {
                    send(ex, 200, "text/plain", String.valueOf(smsCodes.get(str(p, "phone"))));
                } else if (routes.containsKey(path)) {
                    Object answer = routes.get(path).apply(p);
                    if (answer instanceof byte[]) send(ex, 200, "image/jpeg", (byte[]) answer);
                    else send(ex, 200, "text/html; charset=utf-8", (String) answer);
                } else {
                    String url = str(p, "url");
                    if (!(ex instanceof HttpsExchange) && (p.containsKey("sid") || p.containsKey("session")))
                        list(data.computeIfAbsent("plain", k -> new ArrayList<>())).add(url);
                    Function<Map<String, Object>, Object> route = routes.get(url);
                    Object answer;
                    try {
                        if (route == null) throw new Fail(404, "unknown url " + url);
                        answer = route.apply(p);
                    } catch (Fail f) {
                        answer = Map.of("status", Map.of("succeed", 0, "error_code", f.code, "error_desc", f.getMessage()));
                    }
                    send(ex, 200, answer instanceof String ? "text/html; charset=utf-8" : "application/json",
                            answer instanceof String ? (String) answer : Json.write(answer));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Query, form (url-encoded or multipart) and the members of a "json" field, in one map. */
    static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        p.put("_body", body);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
        }
        if (p.get("json") instanceof String) p.putAll(map(Json.parse((String) p.get("json"))));
        if (p.get("session") instanceof String) p.put("session", Json.parse((String) p.get("session")));
        return p;
    }

    static void decode(String query, Map<String, Object> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Multipart parts: text fields as strings, file parts as bytes. */
    static void multipart(byte[] body, String boundary, Map<String, Object> p) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String value = part.substring(head + 4, part.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            p.put(name.group(1), headers.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the endpoint groups ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }

    /** The data's list under key, created when missing. */
    static List<Object> table(String key) {
        return list(data.computeIfAbsent(key, k -> new ArrayList<>()));
    }

    static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    static int num(Map<String, Object> p, String key, int dflt) {
        String s = str(p, key);
        try { return s.isEmpty() ? dflt : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
    }

    static double dbl(Map<String, Object> p, String key) {
        String s = str(p, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** The member whose uid and sid the request carries (as fields or in "session"); null when unknown. */
    static Map<String, Object> memberOrNull(Map<String, Object> p) {
        Map<String, Object> s = p.get("session") instanceof Map ? map(p.get("session")) : p;
        String uid = str(s, "uid"), sid = str(s, "sid");
        for (Object m : table("members")) {
            if (!uid.isEmpty() && uid.equals(str(map(m), "id")) && sid.equals(str(map(m), "sid"))) return map(m);
        }
        return null;
    }

    static Map<String, Object> member(Map<String, Object> p) {
        Map<String, Object> m = memberOrNull(p);
        if (m == null) throw new Fail(100, "登录已过期，请重新登录");
        return m;
    }

    /** {"status":{"succeed":1}} followed by the given key/value pairs. */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", new LinkedHashMap<>(Map.of("succeed", 1)));
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /** Items first..first+size of the list (page counted from 1). */
    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) { return (count + size - 1) / size; }

    static Map<String, Object> find(String table, String key, String value) {
        for (Object o : table(table)) if (value.equals(str(map(o), key))) return map(o);
        return null;
    }
}
