/*
 * Stand-in server (see StubServer): the cloud storage the app uploads to. The app asks for a
 * Qiniu upload token (api/fileManager/getAddUpToken.json) and posts the file with the served Qiniu
 * SDK, which LoveBabyConfig.uploadConfig points at this server (setting ibaby.upload_host);
 * videos go with an HTTP PUT to the Baidu BOS link that api/baidu/getCertified.json hands out.
 * The files are kept in memory and served back under files/<key>.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Uploads {

    private Uploads() {
    }

    static void register(final StubServer s) {
        s.on("api/fileManager/getAddUpToken.json", request -> {
            s.user(request);
            // a Qiniu token: access key, signature, and the upload policy as URL-safe Base64 JSON
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "ibaby");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            s.uploadTokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            answer.addProperty("domainUrl", s.url() + "files/");
            return answer;
        });

        s.on("api/baidu/getCertified.json", request -> {
            s.user(request);
            String mediaId = "mda-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JsonObject answer = new JsonObject();
            answer.addProperty("uploadUrl", s.url() + "bos/" + mediaId);
            answer.addProperty("mediaId", mediaId);
            return answer;
        });
    }

    /** Whether a request is an upload: a Qiniu form upload (POST to the root) or a BOS PUT. */
    static boolean isUpload(String path) {
        return path.isEmpty() || path.startsWith("bos/");
    }

    /** Stores an uploaded file and answers as the cloud would; the status code goes in status[0]. */
    static byte[] receive(StubServer s, HttpExchange exchange, byte[] body, int[] status) {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer = new JsonObject();
        synchronized (s) {
            if (path.startsWith("bos/")) {
                s.files.put(path.substring("bos/".length()), body);
                status[0] = 200;
                return new byte[0];
            }
            Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            if (!s.uploadTokens.contains(token) || !parts.containsKey("file")) {
                status[0] = 401;
                answer.addProperty("error", "bad token");
                return answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : UUID.randomUUID().toString();
            s.files.put(key, parts.get("file"));
            status[0] = 200;
            answer.addProperty("key", key);
            answer.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
