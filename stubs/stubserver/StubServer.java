/*
 * Stand-in for the app's backend server, which cannot be had here. A small working replacement on
 * this machine: JDK com.sun.net.httpserver, Gson, state in memory seeded from stubserver/seed.json.
 * Every endpoint computes its answer from the request and the stored state, in the shape the app
 * reads: {"code": 1, "message": "...", "object": ...} (code 1 = success).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

public class StubServer {

    /** An endpoint: the request body as JSON in, the "object" of the answer out. */
    interface Endpoint {
        JsonElement handle(JsonObject request) throws Fail;
    }

    /** A failing answer with the app's error code. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Random random = new Random();
    /** The stored state: the seed, then whatever the app posts. */
    JsonObject db;
    /** sessionId -> userId */
    final Map<String, String> sessions = new HashMap<>();
    /** phone -> the last code made for it */
    final Map<String, String> phoneCodes = new HashMap<>();
    /** the upload tokens handed out, and the uploaded files by key */
    final java.util.Set<String> uploadTokens = new java.util.HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();

    private StubServer(int port) throws IOException {
        db = loadSeed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Accounts.register(this);
        Home.register(this);
        Homework.register(this);
        Uploads.register(this);
        Mail.register(this);
        Messages.register(this);
        Attendance.register(this);
        Chat.register(this);
        Camera.register(this);
        PickUp.register(this);
        School.register(this);
        Personal.register(this);
        Location.register(this);
        Growth.register(this);
        Find.register(this);
        http.start();
    }

    /** Starts a server on the given port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The address the app is pointed at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A stored path as an address on this server; a full address, "" and null stay as they are. */
    String address(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        db = loadSeed();
        sessions.clear();
        phoneCodes.clear();
        uploadTokens.clear();
        files.clear();
    }

    /** The last phone code made for a phone number (a test reads it here; no SMS is sent). */
    public synchronized String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** The stored state, for a test to look at or change. */
    public synchronized JsonObject state() {
        return db;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newSession(String userId) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, userId);
        return session;
    }

    /** The signed-in user of a request's sessionId. */
    JsonObject user(JsonObject request) throws Fail {
        String userId = sessions.get(str(request, "sessionId"));
        if (userId == null) {
            throw new Fail(0, "登录已失效，请重新登录");
        }
        return find(db.getAsJsonArray("users"), "userId", userId);
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Decrypts a password the app encrypted with LoveBabyConfig.PublicKey. */
    String decrypt(String encrypted) throws Fail {
        try {
            byte[] key = Base64.getDecoder().decode(str(db, "privateKey"));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(30001, "密码错误");
        }
    }

    private JsonObject loadSeed() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (Uploads.isUpload(path)) {
            int[] uploaded = new int[1];
            body = Uploads.receive(this, exchange, readAll(exchange.getRequestBody()), uploaded);
            status = uploaded[0];
        } else if (path.startsWith("files/") || path.startsWith("sharehtml/")) {
            // stored files: images, and the web pages the app opens under sharehtml/
            body = pages.containsKey(path) ? page(path, exchange.getRequestURI().getQuery()) : file(path);
            type = path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else {
            String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            body = answer(path, request).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized String answer(String path, String request) {
        JsonObject answer = new JsonObject();
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            answer.addProperty("code", 404);
            answer.addProperty("message", "接口不存在：" + path);
            return answer.toString();
        }
        try {
            JsonElement body = request.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(request);
            // a few screens post the bare sessionId as the body (the affairs screens)
            JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            if (!body.isJsonObject()) {
                in.addProperty("sessionId", request.trim());
            }
            JsonElement object = endpoint.handle(in);
            answer.addProperty("code", 1);
            answer.addProperty("message", "成功");
            if (object != null) {
                answer.add("object", object);
            }
        } catch (Fail fail) {
            answer.addProperty("code", fail.code);
            answer.addProperty("message", fail.getMessage());
        }
        return new Gson().toJson(answer);
    }

    private synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("files/") && files.containsKey(path.substring("files/".length()))) {
            return files.get(path.substring("files/".length()));
        }
        InputStream in = StubServer.class.getResourceAsStream(path);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A web page under sharehtml/ made from the stored state: the query's parameters in, the HTML out. */
    interface Page {
        String render(Map<String, String> query);
    }

    private final Map<String, Page> pages = new HashMap<>();

    void page(String path, Page page) {
        pages.put(path, page);
    }

    private synchronized byte[] page(String path, String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                parameters.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        String html = pages.get(path).render(parameters);
        return html == null ? null : html.getBytes(StandardCharsets.UTF_8);
    }
}
