/*
 * Stand-in server (see StubServer): the mailbox to the principal and the teachers — a parent's
 * letters, writing one, a letter's thread of replies, replying and deleting one's own reply.
 * Reading a letter marks it read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Fail;

final class Mail {

    private Mail() {
    }

    static void register(final StubServer s) {
        // a parent's letters to the school, newest first
        s.on("api/mailbox/list.json", request -> {
            s.user(request);
            List<JsonObject> letters = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("mailbox")) {
                JsonObject m = e.getAsJsonObject();
                if (same(m, request, "schoolId") && same(m, request, "authorId")) {
                    letters.add(m);
                }
            }
            return page(letters, request);
        });

        s.on("api/mailbox/insert.json", request -> {
            JsonObject user = s.user(request);
            JsonObject letter = new JsonObject();
            letter.addProperty("id", newId(s.db.getAsJsonArray("mailbox"), "m"));
            letter.addProperty("schoolId", StubServer.str(request, "schoolId"));
            letter.addProperty("authorId", StubServer.str(user, "userId"));
            letter.addProperty("author", "1".equals(StubServer.str(request, "anonymous")) ? "匿名"
                    : StubServer.str(user, "userName"));
            letter.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
            letter.addProperty("mailFrom", StubServer.str(user, "typeId"));
            letter.addProperty("title", StubServer.str(request, "title"));
            letter.addProperty("content", StubServer.str(request, "content"));
            letter.addProperty("date", now());
            letter.addProperty("isRead", "1");
            JsonArray mailbox = new JsonArray();
            mailbox.add(letter);
            mailbox.addAll(s.db.getAsJsonArray("mailbox"));
            s.db.add("mailbox", mailbox);
            return null;
        });

        s.on("api/mailbox/detail.json", request -> {
            s.user(request);
            JsonObject letter = letter(s, StubServer.str(request, "id"));
            letter.addProperty("isRead", "1");
            return letter;
        });

        // the replies of a letter, oldest first; a reply to a reply carries the one it answers
        s.on("api/mailbox/listComm.json", request -> {
            s.user(request);
            String mailId = StubServer.str(request, "id");
            JsonArray all = s.db.getAsJsonArray("mailboxComments");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonElement e : all) {
                if (mailId != null && mailId.equals(StubServer.str(e.getAsJsonObject(), "mailId"))) {
                    JsonObject reply = e.getAsJsonObject().deepCopy();
                    JsonObject answered = StubServer.find(all, "id", StubServer.str(reply, "pid"));
                    if (answered != null) {
                        reply.add("replyObject", answered);
                    }
                    replies.add(reply);
                }
            }
            return page(replies, request);
        });

        s.on("api/mailbox/insertComm.json", request -> {
            JsonObject user = s.user(request);
            letter(s, StubServer.str(request, "mailId"));
            JsonArray all = s.db.getAsJsonArray("mailboxComments");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", newId(all, "mc"));
            reply.addProperty("mailId", StubServer.str(request, "mailId"));
            reply.addProperty("pid", StubServer.str(request, "pid"));
            reply.addProperty("authorId", StubServer.str(user, "userId"));
            reply.addProperty("author", StubServer.str(user, "userName"));
            reply.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
            reply.addProperty("userType", StubServer.str(user, "typeId"));
            reply.addProperty("date", now());
            reply.addProperty("content", StubServer.str(request, "content"));
            all.add(reply);
            return null;
        });

        s.on("api/mailbox/deleteComm.json", request -> {
            JsonObject user = s.user(request);
            JsonArray all = s.db.getAsJsonArray("mailboxComments");
            JsonObject reply = StubServer.find(all, "id", StubServer.str(request, "id"));
            if (reply == null) {
                throw new Fail(10002, "该评论已被删除");
            }
            if (!StubServer.str(user, "userId").equals(StubServer.str(reply, "authorId"))) {
                throw new Fail(10003, "只能删除自己的评论");
            }
            all.remove(reply);
            return null;
        });
    }

    private static JsonObject letter(StubServer s, String id) throws Fail {
        JsonObject letter = StubServer.find(s.db.getAsJsonArray("mailbox"), "id", id);
        if (letter == null) {
            throw new Fail(10002, "该信件已被删除");
        }
        return letter;
    }

    private static boolean same(JsonObject stored, JsonObject request, String field) {
        String value = StubServer.str(request, field);
        return value != null && value.equals(StubServer.str(stored, field));
    }

    /** The mailbox screens count startIndex in pages (0, 1, 2 ...), not in items. */
    private static JsonArray page(List<JsonObject> all, JsonObject request) {
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : all.size();
        int index = request.has("startIndex") ? request.get("startIndex").getAsInt() : 0;
        JsonArray page = new JsonArray();
        for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static String newId(JsonArray array, String prefix) {
        int n = array.size() + 1;
        while (StubServer.find(array, "id", prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
