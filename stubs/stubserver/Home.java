/*
 * Stand-in server (see StubServer): the home screen's menu list and red points, the notification
 * count and the class feed (the message count: see Messages).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Home {

    private Home() {
    }

    static void register(final StubServer s) {
        s.on("api/home/menuList.json", request -> {
            s.user(request);
            JsonObject answer = new JsonObject();
            answer.add("acls", menus(s, StubServer.str(request, "studentId")));
            return answer;
        });

        s.on("api/home/deleteRedpointState.json", request -> {
            s.user(request);
            JsonObject acl = StubServer.find(menus(s, StubServer.str(request, "studentId")), "appAclCode",
                    StubServer.str(request, "menuId"));
            if (acl != null) {
                acl.addProperty("reddotState", "0");
            }
            return null;
        });

        s.on("api/main/notification.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            int unread = 0;
            for (JsonElement e : s.db.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (userId.equals(StubServer.str(n, "userId")) && !n.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            return new com.google.gson.JsonPrimitive(unread);
        });

        s.on("api/main/baby.json", request -> {
            s.user(request);
            JsonArray classes = request.has("classIdList") ? request.getAsJsonArray("classIdList") : new JsonArray();
            List<JsonObject> feed = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("dynamics")) {
                if (classes.contains(e.getAsJsonObject().get("classId"))) {
                    feed.add(e.getAsJsonObject());
                }
            }
            feed.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonObject answer = new JsonObject();
            answer.add("list", page(feed, request));
            return answer;
        });
    }

    /** The stored menu of a child (an empty list for an unknown child). */
    static JsonArray menus(StubServer s, String studentId) {
        JsonObject menus = s.db.getAsJsonObject("menus");
        return studentId != null && menus.has(studentId) ? menus.getAsJsonArray(studentId) : new JsonArray();
    }

    /** One page of a list, by the request's startIndex and pageSize. */
    static JsonArray page(List<JsonObject> all, JsonObject request) {
        int start = request.has("startIndex") ? request.get("startIndex").getAsInt() : 0;
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : all.size();
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
