/*
 * Stand-in of the company's HTTP backend (not the real server): a small JDK HTTP server on this machine.
 * It speaks the app's own request format (net/RequestBuilder: POST {"s","o","u"} with the "s" part AES-encrypted,
 * "?AI=..&FN=<Func>&.." in the URL; answer {"r": AES(result)}), and plain GET/POST for the older URL tables.
 * What each call does comes from its seed data file (stubs/backend/seed.json): log-ins are checked against its users,
 * lists are served from its tables, and what the app submits is kept in those tables and served back; a GET of
 * "/files/..." gets the bytes of an uploaded file, or of a file kept under stubs/backend/files/.
 * The same routes are also answered over https on port 443 and plain http on port 80 of the address the code's host
 * names resolve to (stubs/hosts; surefire's fork N: 127.0.0.N), under the stand-in's own certificate (backend.p12,
 * trusted by the test JVM through trust.p12). A "paths" route named with its host ("gateway.example/api/gateway/v2/request")
 * is picked before one named by the path's end, for a path that several hosts serve.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    private static final Properties SETTINGS = new Properties();
    private static HttpServer server;
    private static final java.util.List<HttpServer> NAMED = new java.util.ArrayList<>();
    private static JSONObject seed;
    private static int port;

    static {
        String file = System.getProperty("backend.settings", "stubs/backend/backend.properties");
        try (InputStream in = new FileInputStream(file)) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("backend settings " + file, e);
        }
    }

    private Backend() {
    }

    public static String setting(String name) {
        return System.getProperty("backend." + name, SETTINGS.getProperty(name));
    }

    /** Starts the stand-in once per JVM (also when several class loaders ask) and returns its base URL. */
    public static synchronized String baseUrl() {
        if (server == null && System.getProperty("backend.running") == null) {
            start();
        }
        return "http://" + setting("host") + ":" + System.getProperty("backend.running") + "/";
    }

    public static synchronized void start() {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(setting("seed"))), StandardCharsets.UTF_8));
            // each part's routes and tables: seed-*.json beside seed.json
            try (java.nio.file.DirectoryStream<java.nio.file.Path> parts = Files.newDirectoryStream(
                    Paths.get(setting("seed")).getParent(), "seed-*.json")) {
                // by name: a directory lists its files in another order on each file system
                java.util.List<Path> sorted = new java.util.ArrayList<>();
                parts.forEach(sorted::add);
                sorted.sort(null);
                for (Path part : sorted) {
                    JSONObject more = JSON.parseObject(new String(Files.readAllBytes(part), StandardCharsets.UTF_8));
                    for (String key : more.keySet()) {
                        if (key.equals("tables")) {
                            // a table that several parts fill (menus) gets each part's rows
                            for (String name : more.getJSONObject(key).keySet()) {
                                table(name).addAll(more.getJSONObject(key).getJSONArray(name));
                            }
                        } else if (seed.get(key) instanceof JSONObject) {
                            seed.getJSONObject(key).putAll(more.getJSONObject(key));
                        } else if (seed.get(key) instanceof JSONArray) {
                            seed.getJSONArray(key).addAll(more.getJSONArray(key));
                        } else {
                            seed.put(key, more.get(key));
                        }
                    }
                }
            }
            server = HttpServer.create(new InetSocketAddress(setting("host"), Integer.parseInt(setting("port"))), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            port = server.getAddress().getPort();
            System.setProperty("backend.running", String.valueOf(port));
            startNamed();
            // stand-in servers that start with the backend: the seed files' "start" list (classes with a static start())
            if (seed.getJSONArray("start") != null) {
                for (Object name : seed.getJSONArray("start")) {
                    try {
                        Class.forName((String) name).getMethod("start").invoke(null);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        System.out.println("stand-in " + name + " could not start: " + (e.getCause() != null ? e.getCause() : e));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** https on 443 and http on 80 of the address the host names resolve to, with the same routes. */
    private static void startNamed() throws IOException {
        InetAddress address = InetAddress.getByName(setting("namedHost"));
        for (String port : new String[] {setting("httpsPort"), setting("httpPort")}) {
            InetSocketAddress at = new InetSocketAddress(address, Integer.parseInt(port));
            try {
                if (port.equals(setting("httpsPort"))) {
                    HttpsServer https = HttpsServer.create(at, 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    serve(https);
                } else {
                    serve(HttpServer.create(at, 0));
                }
            } catch (java.net.BindException e) {
                // another run on this machine holds the port: its stand-in answers
                System.out.println("backend stand-in: " + at + " in use, the running one answers: " + e);
            }
        }
    }

    private static void serve(HttpServer named) {
        named.createContext("/", Backend::handle);
        named.setExecutor(server.getExecutor());
        named.start();
        NAMED.add(named);
    }

    /** The stand-in's own certificate; under Robolectric the server side must be Conscrypt's (the app's client is). */
    private static SSLContext sslContext() throws IOException {
        try {
            char[] password = setting("keystorePassword").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(setting("keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = Security.getProvider("Conscrypt") != null
                    ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("backend stand-in certificate", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            NAMED.forEach(named -> named.stop(0));
            NAMED.clear();
            System.clearProperty("backend.running");
        }
    }

    // ---- the app's encryption (utils/AesUtils: AES/CBC/PKCS5Padding, zero IV, Base64 without line breaks) ----

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    // ---- requests ----

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes = path.startsWith("/files/") ? file(path.substring(1)) : null;
        String type = "application/octet-stream";
        int status = 200;
        if (bytes == null) {
            String reply;
            try {
                reply = answer(exchange, path);
            } catch (Exception e) {
                status = 500;
                reply = "{\"IsOK\":\"0\",\"Msg\":\"" + e + "\"}";
            }
            bytes = reply.getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // a HEAD (the network self-test's probe) gets the status without a body
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    /** A file that the app uploaded (Store.FILES), or one kept beside the seed (stubs/backend/files/); else null. */
    private static byte[] file(String path) throws IOException {
        Path kept = Paths.get(setting("seed")).resolveSibling(path);
        return Store.FILES.containsKey(path) ? Store.FILES.get(path) : Files.isRegularFile(kept) ? Files.readAllBytes(kept) : null;
    }

    private static String answer(HttpExchange exchange, String path) throws Exception {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readBytes(exchange.getRequestBody());
        String body = new String(raw, java.nio.charset.StandardCharsets.UTF_8).trim();
        JSONObject request = new JSONObject();
        boolean encrypted = false;
        boolean plain = false;
        // the recruiting API's calls (UrlConstants.recruitApiUrl) go both ways under the recruiting key
        // (CommonUtils.encodeTextPlain, decodeTextAlt); the others under the dynamic key
        String key = setting(path.endsWith("/recruitApiUrl") ? "recruitAesKey" : "dynamicAesKey");
        if (type != null && type.startsWith("multipart/form-data")) {
            request.putAll(multipart(raw, type));
        } else if (body.startsWith("{")) {
            JSONObject json = JSON.parseObject(body);
            if (json.containsKey("s")) {
                encrypted = true;
                String s = json.getString("s");
                plain = s.trim().startsWith("{");
                request = plain ? JSON.parseObject(s) : JSON.parseObject(decrypt(s, key));
                if (json.containsKey("d")) {
                    request.put("d", json.get("d"));
                }
            } else {
                request = json;
            }
        } else if (!body.isEmpty()) {
            request.putAll(form(body));
        }
        request.putAll(query);
        String func = request.getString("Func") != null ? request.getString("Func") : query.get("FN");
        JSONObject route = func != null ? seed.getJSONObject("funcs").getJSONObject(func) : null;
        // a call that sends no Func: the seed's "noFunc" route named by a key it sends (the one-ID log-in's sysCode) or by
        // the end of its path (the plain GET of the agreement check on the Func API's own address)
        JSONObject noFunc = func == null ? seed.getJSONObject("noFunc") : null;
        for (String n : noFunc != null ? noFunc.keySet() : java.util.Collections.<String>emptySet()) {
            if (request.containsKey(n) || path.endsWith(n)) {
                route = noFunc.getJSONObject(n);
            }
        }
        JSONObject paths = seed.getJSONObject("paths");
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (route == null && host != null) {
            // a path that several hosts serve (the gateways' api/gateway/v2/request): the route named with its host
            route = paths.getJSONObject(host.replaceFirst(":\\d+$", "") + path);
        }
        if (route == null) {
            for (String p : paths.keySet()) {
                if (path.endsWith(p)) {
                    route = paths.getJSONObject(p);
                }
            }
        }
        JSONObject result = route == null
                ? fail("no such call: " + (func != null ? func : path))
                : Store.run(seed, route, request);
        String text = result.toJSONString();
        plain = plain || (route != null && route.getBooleanValue("plainAnswer"));
        if (route != null && route.getBooleanValue("stringAnswer")) {
            // a route marked "stringAnswer": its caller reads the body as a JSON string that holds the answer
            return JSON.toJSONString(text);
        }
        if (route != null && route.getBooleanValue("bareAnswer")) {
            // a route marked "bareAnswer": its caller decrypts the whole body, not an "r" (the certificate details calls)
            return text;
        }
        if (encrypted) {
            // an "s" sent in plain (the caller's key is a placeholder, so it encrypted nothing) gets its "r" in plain, and so
            // does a route marked "plainAnswer" (its caller reads the answer with a placeholder key the stand-in doesn't have)
            return "{\"r\":" + JSON.toJSONString(plain ? text : encrypt(text, key)) + "}";
        }
        return text;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject();
        o.put("IsOK", "0");
        o.put("IsOk", "0");
        o.put("Msg", msg);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), java.nio.charset.StandardCharsets.UTF_8).trim();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The parts of a multipart/form-data post (HttpHelper2's file uploads): a value part under its name; a file part under
     * its name as "fileName,base64", and all file parts joined by "|" under "files", as an "upload" route reads them.
     */
    private static Map<String, String> multipart(byte[] raw, String type) {
        Map<String, String> parts = new LinkedHashMap<>();
        String text = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        StringBuilder files = new StringBuilder();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head > 0 ? part.substring(0, head) : "");
            if (!name.find()) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                String value = file.group(1) + "," + java.util.Base64.getEncoder().encodeToString(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                parts.put(name.group(1), value);
                files.append(files.length() > 0 ? "|" : "").append(value);
            } else {
                parts.put(name.group(1), new String(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        parts.put("files", files.toString());
        return parts;
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static JSONArray table(String name) {
        JSONObject tables = seed.getJSONObject("tables");
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }
}
