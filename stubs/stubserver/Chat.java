/*
 * Stand-in server (see StubServer): the chat tab's class contacts (teachers and parents), the
 * profiles of a teacher, a parent and a child, a parent's children, the chat user info, and
 * removing a parent from one's contacts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.StubServer.Fail;

final class Chat {

    private Chat() {
    }

    static void register(final StubServer s) {
        s.on("api/teacher/classTeacher.json", request -> {
            s.user(request);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (StubServer.str(t, "classId").equals(StubServer.str(request, "classId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", StubServer.str(t, "userId"));
                    item.addProperty("name", StubServer.str(t, "userName"));
                    item.addProperty("title", StubServer.str(t, "title"));
                    item.addProperty("photoUrl", StubServer.str(t, "photoUrl"));
                    list.add(item);
                }
            }
            return list;
        });

        s.on("api/parent/classParent.json", request -> {
            String me = StubServer.str(s.user(request), "userId");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("babies")) {
                JsonObject baby = e.getAsJsonObject();
                if (!StubServer.str(baby, "classId").equals(StubServer.str(request, "classId"))) {
                    continue;
                }
                for (JsonElement id : baby.getAsJsonArray("parentIds")) {
                    JsonObject parent = StubServer.find(s.db.getAsJsonArray("users"), "userId", id.getAsString());
                    if (parent == null || removed(s, me, id.getAsString())) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", id.getAsString());
                    item.addProperty("name", StubServer.str(parent, "userName"));
                    item.addProperty("studentName", StubServer.str(baby, "studentName"));
                    item.addProperty("roleName", StubServer.str(parent, "roleName"));
                    item.addProperty("photoUrl", StubServer.str(parent, "photoUrl"));
                    list.add(item);
                }
            }
            return list;
        });

        s.on("api/teacher/info.json", request -> {
            s.user(request);
            JsonObject t = StubServer.find(s.db.getAsJsonArray("teachers"), "userId", StubServer.str(request, "userId"));
            if (t == null) {
                throw new Fail(30000, "用户不存在");
            }
            JsonObject info = copy(t, "photoUrl", "sex", "age", "phone", "province", "city", "county",
                    "className", "degreeName", "introduction");
            info.addProperty("name", StubServer.str(t, "userName"));
            info.addProperty("schoolName", StubServer.str(s.db.getAsJsonObject("school"), "schoolName"));
            return info;
        });

        s.on("api/parent/info.json", request -> {
            s.user(request);
            JsonObject u = StubServer.find(s.db.getAsJsonArray("users"), "userId", StubServer.str(request, "userId"));
            if (u == null) {
                throw new Fail(30000, "用户不存在");
            }
            JsonObject info = copy(u, "sex", "age", "birthday", "photoUrl", "phone", "province", "city", "county",
                    "introduction", "roleName");
            info.addProperty("id", StubServer.str(u, "userId"));
            info.addProperty("name", StubServer.str(u, "userName"));
            return info;
        });

        s.on("api/parent/listBaby.json", request -> {
            s.user(request);
            String schoolId = StubServer.str(request, "schoolId");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("babies")) {
                JsonObject baby = e.getAsJsonObject();
                if (baby.getAsJsonArray("parentIds").contains(new JsonPrimitive(StubServer.str(request, "userId")))
                        && (schoolId == null || schoolId.equals(StubServer.str(baby, "schoolId")))) {
                    JsonObject item = copy(baby, "schoolId", "sex", "photoUrl", "schoolName", "className", "statusId");
                    item.addProperty("id", StubServer.str(baby, "studentId"));
                    item.addProperty("name", StubServer.str(baby, "studentName"));
                    item.addProperty("age", StubServer.str(baby, "ageDay"));
                    list.add(item);
                }
            }
            return list;
        });

        s.on("api/parent/babyDetail.json", request -> {
            s.user(request);
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "studentId"));
            if (baby == null) {
                throw new Fail(30000, "该宝贝不存在");
            }
            JsonObject info = copy(baby, "sex", "birthday", "photoUrl", "introduction", "schoolName", "className",
                    "location");
            info.addProperty("name", StubServer.str(baby, "studentName"));
            info.addProperty("age", StubServer.str(baby, "ageDay"));
            return info;
        });

        s.on("api/IM/getUserInfo.json", request -> {
            s.user(request);
            String userId = StubServer.str(request, "userId");
            JsonObject u = StubServer.find(s.db.getAsJsonArray("users"), "userId", userId);
            if (u == null) {
                u = StubServer.find(s.db.getAsJsonArray("teachers"), "userId", userId);
            }
            if (u == null) {
                throw new Fail(30000, "用户不存在");
            }
            return copy(u, "userId", "userName", "photoUrl");
        });

        s.on("api/IM/deleteFriend.json", request -> {
            String me = StubServer.str(s.user(request), "userId");
            String friend = StubServer.str(request, "hid");
            if (StubServer.find(s.db.getAsJsonArray("users"), "userId", friend) == null) {
                throw new Fail(30000, "用户不存在");
            }
            if (!removed(s, me, friend)) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", me);
                r.addProperty("hid", friend);
                s.db.getAsJsonArray("imRemovedFriends").add(r);
            }
            return null;
        });
    }

    /** Whether this user removed that parent from the contacts. */
    private static boolean removed(StubServer s, String userId, String friendId) {
        for (JsonElement e : s.db.getAsJsonArray("imRemovedFriends")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(StubServer.str(r, "uid")) && friendId.equals(StubServer.str(r, "hid"))) {
                return true;
            }
        }
        return false;
    }

    /** The named fields of a stored entry (those it has). */
    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field).deepCopy());
            }
        }
        return to;
    }
}
