/*
 * Stand-in server (see StubServer): the child's location card (the children with a bound card,
 * binding and unbinding a card by its CID, the card's phone book), the e-fences (list, add, edit,
 * switch on/off, delete, the children in a fence) and the fence alarms. Positions are served by
 * LocationSocket, started here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

final class Location {

    private Location() {
    }

    static void register(final StubServer s) {
        LocationSocket.start(s);

        // 宝贝定位：绑定了定位卡的宝贝
        s.on("api/watch/bind.json", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject baby : babies(s, request)) {
                JsonObject card = card(s, StubServer.str(baby, "studentId"));
                if (card != null) {
                    JsonObject watch = new JsonObject();
                    watch.addProperty("userid", StubServer.str(baby, "userid"));
                    watch.addProperty("userkey", StubServer.str(baby, "userkey"));
                    watch.addProperty("terminalid", StubServer.str(card, "terminalid"));
                    watch.addProperty("name", StubServer.str(baby, "studentName"));
                    watch.addProperty("sex", StubServer.str(baby, "sex"));
                    watch.addProperty("photoUrl", StubServer.str(baby, "photoUrl"));
                    watch.addProperty("className", StubServer.str(baby, "className"));
                    list.add(watch);
                }
            }
            return list;
        });

        // 定位卡管理：家长的宝贝和各自的卡号
        s.on("api/locate/baby/list.json", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject baby : babies(s, request)) {
                JsonObject card = card(s, StubServer.str(baby, "studentId"));
                JsonObject data = new JsonObject();
                data.addProperty("id", StubServer.str(baby, "studentId"));
                data.addProperty("schoolId", StubServer.str(baby, "schoolId"));
                data.addProperty("name", StubServer.str(baby, "studentName"));
                data.addProperty("sex", StubServer.str(baby, "sex"));
                data.addProperty("photo", StubServer.str(baby, "photoUrl"));
                data.addProperty("className", StubServer.str(baby, "className"));
                data.addProperty("cardId", card == null ? "" : StubServer.str(card, "cid"));
                list.add(data);
            }
            return list;
        });

        s.on("api/locate/check.json", request -> {
            ownBaby(s, request);
            JsonObject card = StubServer.find(s.db.getAsJsonArray("locationCards"), "cid", StubServer.str(request, "cid"));
            if (card == null || !StubServer.str(card, "schoolId").equals(StubServer.str(request, "schoolId"))) {
                throw new Fail(0, "CID号不存在，请重新输入");
            }
            if (card.has("studentId") && !card.get("studentId").isJsonNull()) {
                throw new Fail(0, "该定位卡已被绑定");
            }
            return new JsonPrimitive("");
        });

        s.on("api/locate/bound.json", request -> {
            JsonObject baby = ownBaby(s, request);
            JsonObject card = StubServer.find(s.db.getAsJsonArray("locationCards"), "cid", StubServer.str(request, "cid"));
            if (card == null || (card.has("studentId") && !card.get("studentId").isJsonNull())) {
                throw new Fail(0, "该定位卡不能绑定");
            }
            if (card(s, StubServer.str(baby, "studentId")) != null) {
                throw new Fail(0, "该宝贝已绑定定位卡");
            }
            card.addProperty("studentId", StubServer.str(baby, "studentId"));
            card.addProperty("phone", StubServer.str(request, "phone"));
            return new JsonPrimitive("");
        });

        s.on("api/locate/unBound.json", request -> {
            JsonObject card = card(s, StubServer.str(ownBaby(s, request), "studentId"));
            if (card == null) {
                throw new Fail(0, "该宝贝没有绑定定位卡");
            }
            card.remove("studentId");
            return new JsonPrimitive("");
        });

        // 定位卡电话本
        s.on("api/locationPhone/list.json", request -> {
            JsonObject baby = ownBaby(s, request);
            JsonObject card = card(s, StubServer.str(baby, "studentId"));
            if (card == null) {
                throw new Fail(0, "该宝贝没有绑定定位卡");
            }
            JsonObject book = new JsonObject();
            book.addProperty("userid", StubServer.str(baby, "userid"));
            book.addProperty("terminalid", StubServer.str(card, "terminalid"));
            book.add("phoneList", card.getAsJsonArray("phoneBook"));
            return book;
        });

        s.on("api/locationPhone/update.json", request -> {
            JsonObject entry = phoneEntry(s, request);
            String phone = StubServer.str(request, "phone");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new Fail(0, "号码格式不正确");
            }
            entry.addProperty("name", StubServer.str(request, "name"));
            entry.addProperty("phone", phone);
            return null;
        });

        s.on("api/locationPhone/delete.json", request -> {
            JsonObject entry = phoneEntry(s, request);
            entry.addProperty("name", "");
            entry.addProperty("phone", "0000");
            return null;
        });

        // 电子围栏
        s.on("api/fencing/list.json", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject fence : fences(s, request)) {
                list.add(fenceOut(fence));
            }
            return list;
        });

        s.on("api/fencing/message.json", request -> {
            for (JsonObject fence : fences(s, request)) {
                if ("1".equals(StubServer.str(fence, "status"))) {
                    return fenceOut(fence);
                }
            }
            return null;
        });

        s.on("api/rail/list.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject fence = new JsonObject();
            fence.addProperty("id", "f" + s.newCode());
            fence.addProperty("userId", userId);
            fence.addProperty("schoolId", StubServer.str(request, "schoolId"));
            fence.addProperty("type", StubServer.str(request, "type"));
            fence.addProperty("status", "0");
            fence.add("students", new JsonArray());
            edit(fence, request);
            s.db.getAsJsonArray("fences").add(fence);
            return null;
        });

        s.on("api/rail/update.json", request -> {
            JsonObject fence = ownFence(s, request, "id");
            if ("1".equals(StubServer.str(fence, "status"))) {
                throw new Fail(0, "当前围栏开启中，不予修改！");
            }
            edit(fence, request);
            return null;
        });

        s.on("api/fencing/openOrClose.json", request -> {
            JsonObject fence = ownFence(s, request, "id");
            String status = StubServer.str(request, "status");
            if ("1".equals(status)) {
                // 同一时间只开启一个围栏
                for (JsonObject other : fences(s, request)) {
                    if (other != fence && "1".equals(StubServer.str(other, "status"))) {
                        throw new Fail(0, "请先关闭已开启的围栏");
                    }
                }
            }
            fence.addProperty("status", "1".equals(status) ? "1" : "0");
            return null;
        });

        s.on("api/fencing/delete.json", request -> {
            JsonObject fence = ownFence(s, request, "id");
            s.db.getAsJsonArray("fences").remove(fence);
            return null;
        });

        s.on("api/fencing/babysList.json", request -> {
            JsonObject fence = ownFence(s, request, "fencingId");
            JsonArray list = new JsonArray();
            for (JsonObject baby : babies(s, request)) {
                JsonObject card = card(s, StubServer.str(baby, "studentId"));
                if (card == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", StubServer.str(baby, "studentId"));
                item.addProperty("name", StubServer.str(baby, "studentName"));
                item.addProperty("sex", StubServer.str(baby, "sex"));
                item.addProperty("photoUrl", StubServer.str(baby, "photoUrl"));
                item.addProperty("userid", StubServer.str(baby, "userid"));
                item.addProperty("userkey", StubServer.str(baby, "userkey"));
                item.addProperty("terminalid", StubServer.str(card, "terminalid"));
                item.addProperty("status", inFence(fence, StubServer.str(card, "terminalid")) == null ? 0 : 1);
                list.add(item);
            }
            return list;
        });

        s.on("api/fencing/addBaby.json", request -> {
            JsonObject fence = ownFence(s, request, "id");
            for (JsonElement e : request.getAsJsonArray("stuArr")) {
                String terminalid = StubServer.str(e.getAsJsonObject(), "terminalid");
                if (inFence(fence, terminalid) == null) {
                    fence.getAsJsonArray("students").add(e.getAsJsonObject());
                }
            }
            return null;
        });

        s.on("api/fencing/deleteBaby.json", request -> {
            JsonObject fence = ownFence(s, request, "id");
            JsonElement student = inFence(fence, StubServer.str(request, "terminalid"));
            if (student == null) {
                throw new Fail(0, "该宝贝不在围栏中");
            }
            fence.getAsJsonArray("students").remove(student);
            return null;
        });

        // 围栏告警
        s.on("api/fencing/warningRecord.json", request -> {
            List<JsonObject> list = warnings(s, request);
            JsonArray answer = new JsonArray();
            for (JsonObject warning : list) {
                answer.add(warning);
            }
            return answer;
        });

        s.on("api/fencing/warningRecordDelete.json", request -> {
            for (JsonObject warning : warnings(s, request)) {
                s.db.getAsJsonArray("fenceWarnings").remove(warning);
            }
            return null;
        });

        s.on("api/fencing/warnCount.json", request -> {
            int unread = 0;
            for (JsonObject warning : warnings(s, request)) {
                if (StubServer.str(warning, "fencingId").equals(StubServer.str(request, "id"))
                        && "0".equals(StubServer.str(warning, "status"))) {
                    unread++;
                }
            }
            return new JsonPrimitive(unread);
        });

        s.on("api/home/redPointDelete.json", request -> {
            for (JsonObject warning : warnings(s, request)) {
                if (StubServer.str(warning, "fencingId").equals(StubServer.str(request, "fencingId"))) {
                    warning.addProperty("status", "1");
                }
            }
            return null;
        });
    }

    /** The signed-in parent's children. */
    private static List<JsonObject> babies(StubServer s, JsonObject request) throws Fail {
        JsonPrimitive userId = new JsonPrimitive(StubServer.str(s.user(request), "userId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("babies")) {
            if (e.getAsJsonObject().getAsJsonArray("parentIds").contains(userId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The request's studentId, one of the signed-in parent's children. */
    private static JsonObject ownBaby(StubServer s, JsonObject request) throws Fail {
        for (JsonObject baby : babies(s, request)) {
            if (StubServer.str(baby, "studentId").equals(StubServer.str(request, "studentId"))) {
                return baby;
            }
        }
        throw new Fail(0, "宝贝不存在");
    }

    /** The card bound to a child, or null. */
    private static JsonObject card(StubServer s, String studentId) {
        return StubServer.find(s.db.getAsJsonArray("locationCards"), "studentId", studentId);
    }

    /** The phone book entry of the request's id, on a card of the parent's child. */
    private static JsonObject phoneEntry(StubServer s, JsonObject request) throws Fail {
        for (JsonObject baby : babies(s, request)) {
            JsonObject card = card(s, StubServer.str(baby, "studentId"));
            if (card != null) {
                JsonObject entry = StubServer.find(card.getAsJsonArray("phoneBook"), "id", StubServer.str(request, "id"));
                if (entry != null) {
                    return entry;
                }
            }
        }
        throw new Fail(0, "号码不存在");
    }

    private static List<JsonObject> fences(StubServer s, JsonObject request) throws Fail {
        String userId = StubServer.str(s.user(request), "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("fences")) {
            if (userId.equals(StubServer.str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject ownFence(StubServer s, JsonObject request, String idField) throws Fail {
        for (JsonObject fence : fences(s, request)) {
            if (StubServer.str(fence, "id").equals(StubServer.str(request, idField))) {
                return fence;
            }
        }
        throw new Fail(0, "该围栏已被删除");
    }

    private static JsonObject fenceOut(JsonObject fence) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "radius", "point", "status"}) {
            out.addProperty(field, StubServer.str(fence, field));
        }
        return out;
    }

    private static void edit(JsonObject fence, JsonObject request) {
        for (String field : new String[]{"name", "locate", "point", "radius"}) {
            fence.addProperty(field, StubServer.str(request, field));
        }
    }

    private static JsonElement inFence(JsonObject fence, String terminalid) {
        for (JsonElement e : fence.getAsJsonArray("students")) {
            if (terminalid != null && terminalid.equals(StubServer.str(e.getAsJsonObject(), "terminalid"))) {
                return e;
            }
        }
        return null;
    }

    /** The signed-in parent's fence alarms, newest first. */
    private static List<JsonObject> warnings(StubServer s, JsonObject request) throws Fail {
        String userId = StubServer.str(s.user(request), "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("fenceWarnings")) {
            if (userId.equals(StubServer.str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        return list;
    }
}
