/*
 * Stand-in server (see StubServer): the personal centre. Saving the parent's profile and a
 * child's details, the lists of what a parent collected (growth records, class dynamics,
 * articles), feedback, the share picture and the latest app version. The parent's info, the
 * children and a child's details are answered by Chat; the upload token by Uploads.
 *
 * Collections are kept under "collections", one entry per collected item:
 * {"userId", "type" ("0" class dynamic, "1" growth record, "2" article), "id" (the item's id),
 * "collectDate" ("yyyy-MM-dd HH:mm:ss"), "item" (the item as its list shows it)}. The collect
 * endpoints of those screens add and remove such entries; the list shows them newest first.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

final class Personal {

    private Personal() {
    }

    static void register(final StubServer s) {
        s.on("api/parent/updateInfo.json", request -> {
            JsonObject user = s.user(request);
            if (empty(StubServer.str(request, "name"))) {
                throw new Fail(0, "姓名不能为空");
            }
            user.addProperty("userName", StubServer.str(request, "name"));
            user.addProperty("photoUrl", photo(s, StubServer.str(user, "photoUrl"), StubServer.str(request, "photoUrl")));
            for (String field : new String[]{"sex", "roleName", "birthday", "province", "city", "county", "introduction"}) {
                if (request.has(field)) {
                    user.addProperty(field, StubServer.str(request, field));
                }
            }
            return null;
        });

        s.on("api/parent/updateBaby.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "id"));
            if (baby == null || !baby.getAsJsonArray("parentIds").contains(new com.google.gson.JsonPrimitive(userId))) {
                throw new Fail(30000, "该宝贝不存在");
            }
            if (empty(StubServer.str(request, "name"))) {
                throw new Fail(0, "姓名不能为空");
            }
            baby.addProperty("studentName", StubServer.str(request, "name"));
            baby.addProperty("photoUrl", photo(s, StubServer.str(baby, "photoUrl"), StubServer.str(request, "photoUrl")));
            for (String field : new String[]{"sex", "birthday", "introduction"}) {
                if (request.has(field)) {
                    baby.addProperty(field, StubServer.str(request, field));
                }
            }
            return null;
        });

        s.on("api/collection/list.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (userId.equals(StubServer.str(c, "userId")) && StubServer.str(c, "type").equals(StubServer.str(request, "type"))) {
                    list.add(c);
                }
            }
            list.sort((a, b) -> StubServer.str(b, "collectDate").compareTo(StubServer.str(a, "collectDate")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : list) {
                JsonObject item = c.getAsJsonObject("item").deepCopy();
                item.addProperty("id", StubServer.str(c, "id"));
                item.addProperty("collectDate", StubServer.str(c, "collectDate"));
                JsonObject record = "1".equals(StubServer.str(c, "type"))
                        ? StubServer.find(s.db.getAsJsonArray("growth"), "id", StubServer.str(c, "id")) : null;
                if (record != null) {
                    // the detail screen reads who wrote the record, whether it is shared to the school and its files
                    for (String field : new String[]{"authorId", "parentRole", "shareToSchool"}) {
                        item.add(field, record.get(field));
                    }
                    item.add("fileList", Growth.addressed(s, record.getAsJsonArray("fileList")));
                }
                items.add(item);
            }
            return Home.page(items, request);
        });

        s.on("api/aboutUs/feedback.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            String content = StubServer.str(request, "content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail(0, "请您输入反馈意见");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", userId);
            feedback.addProperty("schoolId", StubServer.str(request, "schoolId"));
            feedback.addProperty("entry", StubServer.str(request, "entry"));
            feedback.addProperty("content", content);
            s.db.getAsJsonArray("feedback").add(feedback);
            return null;
        });

        s.on("api/aboutUs/share.json", request -> {
            s.user(request);
            JsonObject share = new JsonObject();
            share.addProperty("shareUrl", s.url() + StubServer.str(s.db.getAsJsonObject("appShare"), "shareImage"));
            return share;
        });

        s.on("api/version/checkUpdate.json", request -> {
            JsonObject version = s.db.getAsJsonObject("appVersion").deepCopy();
            version.addProperty("downloadUrl", s.url() + StubServer.str(version, "downloadUrl"));
            return version;
        });
    }

    /**
     * The photo address to keep: the app sends the key of a new upload, or the file name of the
     * photo it had (the part after the last "/"), or "" for none.
     */
    private static String photo(StubServer s, String old, String sent) {
        if (empty(sent)) {
            return "";
        }
        if (s.files.containsKey(sent)) {
            return s.url() + "files/" + sent;
        }
        return old != null && old.endsWith("/" + sent) ? old : sent;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
