/*
 * Stand-in server (see StubServer): the message centre (its categories with unread counts, a
 * category's messages page by page, a system message's detail), a leave request's detail and its
 * cancelling, a matter handed to the teacher (affairs) and its cancelling, and the notices (list
 * with read state, detail, who they were sent to and who read them).
 *
 * Leave records ("leaves") carry the fields of the app's BabyAtteLeaveGsonBean, plus studentId,
 * status ("0" waiting, "1" cancelled, other: confirmed), date (sent, in ms) and isRead ("0" unread).
 * Affairs records ("affairs") carry the fields of ExplainStatementDetail_SC.ObjectBean plus the
 * same studentId, status, date and isRead. A notice ("notices") carries the fields of
 * NoticeCenterList_SC_2 plus classIds (the classes it was sent to) and readBy (users who read it).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

final class Messages {

    private Messages() {
    }

    static void register(final StubServer s) {
        // the message centre's categories: shown by the child's menus, with unread counts
        s.on("api/message/list.json", request -> {
            JsonObject user = s.user(request);
            String babyId = StubServer.str(request, "babyId");
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", babyId);
            JsonArray menus = Home.menus(s, babyId);
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", StubServer.str(user, "userId"));
            answer.addProperty("babyId", babyId);
            answer.addProperty("classId", StubServer.str(baby, "classId"));
            answer.addProperty("schoolId", StubServer.str(baby, "schoolId"));
            answer.addProperty("illnessShow", StubServer.find(menus, "appAclCode", "1130") != null);
            // health checks: those the parent has not seen on the health check screen (Attendance)
            int unseen = 0;
            long newest = 0;
            for (JsonObject check : of(s, "healthChecks", "studentId", babyId)) {
                if (!check.has("seenBy") || !check.getAsJsonArray("seenBy").contains(user.get("userId"))) {
                    unseen++;
                }
                newest = Math.max(newest, check.get("checkTime").getAsLong());
            }
            answer.addProperty("illnessUnread", String.valueOf(unseen));
            answer.addProperty("illnessLastTime", newest == 0 ? "" : String.valueOf(newest));
            answer.addProperty("studentLeavingShow", StubServer.find(menus, "appAclCode", "1120") != null);
            count(answer, "studentLeaving", of(s, "leaves", "studentId", babyId));
            answer.addProperty("confessShow", StubServer.find(menus, "appAclCode", "118") != null);
            count(answer, "confess", of(s, "affairs", "studentId", babyId));
            count(answer, "message", of(s, "messages", "babyId", babyId));
            return answer;
        });

        // one category's messages, newest first: 1120 leave, 118 affairs, 1231 system messages
        s.on("api/message/classifyList.json", request -> {
            s.user(request);
            String babyId = StubServer.str(request, "babyId");
            String type = StubServer.str(request, "msgType");
            List<JsonObject> rows = new ArrayList<>();
            if ("1120".equals(type)) {
                for (JsonObject leave : of(s, "leaves", "studentId", babyId)) {
                    JsonObject row = row(leave, StubServer.str(leave, "studentName") + "的请假");
                    row.addProperty("msgBusiType", "0".equals(StubServer.str(leave, "typeId")) ? "病假" : "事假");
                    row.addProperty("leaveBeginTime", StubServer.str(leave, "startDate") + " " + StubServer.str(leave, "startDateType"));
                    row.addProperty("leaveEndTime", StubServer.str(leave, "endDate") + " " + StubServer.str(leave, "endDateType"));
                    rows.add(row);
                }
            } else if ("118".equals(type)) {
                for (JsonObject affair : of(s, "affairs", "studentId", babyId)) {
                    JsonObject row = row(affair, StubServer.str(affair, "studentName") + "的交待事宜");
                    row.addProperty("messageContent", StubServer.str(affair, "content"));
                    row.addProperty("confessUser", StubServer.str(affair, "personName"));
                    JsonArray matters = new JsonArray();
                    if (affair.has("matterList")) {
                        for (JsonElement m : affair.getAsJsonArray("matterList")) {
                            JsonObject matter = new JsonObject();
                            matter.addProperty("matterName", StubServer.str(m.getAsJsonObject(), "name"));
                            matters.add(matter);
                        }
                    }
                    row.add("confessType", matters);
                    rows.add(row);
                }
            } else if ("1231".equals(type)) {
                for (JsonObject message : of(s, "messages", "babyId", babyId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("msgId", StubServer.str(message, "id"));
                    row.addProperty("messageType", StubServer.str(message, "messageType"));
                    row.addProperty("messageTitle", StubServer.str(message, "title"));
                    row.addProperty("messageContent", StubServer.str(message, "content"));
                    row.addProperty("msgBusiTime", String.valueOf(date(message)));
                    row.addProperty("isRead", read(message) ? "1" : "0");
                    row.addProperty("articleId", StubServer.str(message, "articleId"));
                    row.addProperty("articleType", StubServer.str(message, "articleType"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(Long.parseLong(StubServer.str(b, "msgBusiTime")),
                    Long.parseLong(StubServer.str(a, "msgBusiTime"))));
            return Home.page(rows, request);
        });

        // a system message: read once its detail is fetched
        s.on("api/message/detail.json", request -> {
            s.user(request);
            JsonObject message = StubServer.find(s.db.getAsJsonArray("messages"), "id", StubServer.str(request, "msgId"));
            if (message == null) {
                throw new Fail(10002, "该消息已被删除");
            }
            message.addProperty("read", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("messageTitle", StubServer.str(message, "title"));
            answer.addProperty("messageContent", StubServer.str(message, "content"));
            answer.addProperty("msgBusiTime", String.valueOf(date(message)));
            return answer;
        });

        s.on("api/studentLeave/stuLeaveDetail.json", request -> {
            s.user(request);
            JsonObject leave = record(s, "leaves", StubServer.str(request, "stuleaveId"), "该请假已被删除");
            leave.addProperty("isRead", "1");
            return leave;
        });

        // only a request still waiting for the teacher can be cancelled
        s.on("api/studentLeave/cancelStudentLeave.json", request -> {
            s.user(request);
            JsonObject leave = record(s, "leaves", StubServer.str(request, "stuleaveId"), "该请假已被删除");
            cancel(leave, "该请假已处理，不能撤销");
            return null;
        });

        s.on("api/affairs/explainStatement.json", request -> {
            s.user(request);
            JsonObject affair = record(s, "affairs", StubServer.str(request, "confessId"), "该交待事宜已被删除");
            affair.addProperty("isRead", "1");
            return affair;
        });

        s.on("api/affairs/cancelAffairs.json", request -> {
            s.user(request);
            JsonObject affair = record(s, "affairs", StubServer.str(request, "confessId"), "该交待事宜已被删除");
            cancel(affair, "该交待事宜已处理，不能撤销");
            return null;
        });

        // the notices sent to the child's class (the app sends the child's id as userId), newest
        // first, read or not by the signed-in parent
        s.on("api/notice/list.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "userId"));
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (baby != null && notice.getAsJsonArray("classIds").contains(baby.get("classId"))) {
                    notices.add(notice(s, notice, userId));
                }
            }
            notices.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            return Home.page(notices, request);
        });

        s.on("api/notice/detail.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject notice = record(s, "notices", StubServer.str(request, "noticeId"), "该通知已被删除");
            markRead(notice, userId);
            return notice(s, notice, userId);
        });

        // the same detail in the older shape, opened from a push: type and date as text
        s.on("api/notice/detailJpush.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject notice = record(s, "notices", StubServer.str(request, "id"), "该通知已被删除");
            markRead(notice, userId);
            JsonObject answer = notice(s, notice, userId);
            answer.addProperty("type", StubServer.str(notice, "type"));
            answer.addProperty("date", StubServer.str(notice, "date"));
            return answer;
        });

        // who a notice was sent to, class by class, and which children's parents have read it
        s.on("api/notice/listReceiver.json", request -> {
            s.user(request);
            JsonObject notice = record(s, "notices", StubServer.str(request, "id"), "该通知已被删除");
            JsonArray classes = new JsonArray();
            for (JsonElement classId : notice.getAsJsonArray("classIds")) {
                JsonObject group = new JsonObject();
                JsonArray babies = new JsonArray();
                int read = 0;
                for (JsonElement e : s.db.getAsJsonArray("babies")) {
                    JsonObject baby = e.getAsJsonObject();
                    if (!classId.equals(baby.get("classId"))) {
                        continue;
                    }
                    group.addProperty("name", StubServer.str(baby, "className"));
                    boolean hasRead = false;
                    for (JsonElement parent : baby.getAsJsonArray("parentIds")) {
                        hasRead |= notice.getAsJsonArray("readBy").contains(parent);
                    }
                    read += hasRead ? 1 : 0;
                    JsonObject item = new JsonObject();
                    item.addProperty("babyName", StubServer.str(baby, "studentName"));
                    item.addProperty("babyUrl", StubServer.str(baby, "photoUrl"));
                    item.addProperty("flag", hasRead ? "1" : "0");
                    babies.add(item);
                }
                group.addProperty("receiverCount", String.valueOf(read));
                group.addProperty("total", String.valueOf(babies.size()));
                group.add("babyList", babies);
                classes.add(group);
            }
            return classes;
        });
    }

    /** The records of a list that belong to one child. */
    private static List<JsonObject> of(StubServer s, String list, String field, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(list)) {
            if (id != null && id.equals(StubServer.str(e.getAsJsonObject(), field))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject record(StubServer s, String list, String id, String gone) throws Fail {
        JsonObject found = StubServer.find(s.db.getAsJsonArray(list), "id", id);
        if (found == null) {
            throw new Fail(10002, gone);
        }
        return found;
    }

    private static long date(JsonObject o) {
        return o.has("date") ? o.get("date").getAsLong() : 0;
    }

    private static boolean read(JsonObject o) {
        return o.has("read") ? o.get("read").getAsBoolean() : !"0".equals(StubServer.str(o, "isRead"));
    }

    private static String status(JsonObject o) {
        return o.has("status") ? StubServer.str(o, "status") : "0";
    }

    /** A category's unread count and latest time (xUnread, xLastTime). */
    private static void count(JsonObject answer, String name, List<JsonObject> records) {
        int unread = 0;
        long last = 0;
        for (JsonObject o : records) {
            unread += read(o) ? 0 : 1;
            last = Math.max(last, date(o));
        }
        answer.addProperty(name + "Unread", String.valueOf(unread));
        answer.addProperty(name + "LastTime", last == 0 ? "" : String.valueOf(last));
    }

    /** A leave or affairs record as a row of the message list. */
    private static JsonObject row(JsonObject o, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("msgId", StubServer.str(o, "id"));
        row.addProperty("messageTitle", title);
        row.addProperty("msgBabyName", StubServer.str(o, "studentName"));
        row.addProperty("msgBusiStatus", status(o));
        row.addProperty("msgBusiTime", String.valueOf(date(o)));
        row.addProperty("isRead", read(o) ? "1" : "0");
        return row;
    }

    private static void cancel(JsonObject o, String refused) throws Fail {
        if (!"0".equals(status(o))) {
            throw new Fail(0, refused);
        }
        o.addProperty("status", "1");
    }

    private static void markRead(JsonObject notice, String userId) {
        JsonArray readBy = notice.getAsJsonArray("readBy");
        if (!readBy.contains(new JsonPrimitive(userId))) {
            readBy.add(userId);
        }
    }

    /** A notice as the app reads it: read by this user or not, its images as full addresses. */
    private static JsonObject notice(StubServer s, JsonObject notice, String userId) {
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "title", "content", "type", "className", "schoolName", "author", "authorId", "date"}) {
            answer.add(field, notice.get(field));
        }
        answer.addProperty("read", notice.getAsJsonArray("readBy").contains(new JsonPrimitive(userId)));
        JsonArray images = new JsonArray();
        for (JsonElement image : notice.getAsJsonArray("imgArr")) {
            images.add(s.url() + image.getAsString());
        }
        answer.add("imgArr", images);
        return answer;
    }
}
