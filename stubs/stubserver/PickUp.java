/*
 * Stand-in server (see StubServer): attendance cards, pick-up people and proxy pick-up. The
 * school's unissued cards are in "cardStock"; a bound card is kept in "cards" with its child and,
 * for a pick-up person's card, the person (shuttleId); status "1" in use, "0" stopped, "2" lost.
 * Pick-up people are in "shuttles", proxy pick-up requests in "shuttleAgency".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Fail;

final class PickUp {

    private PickUp() {
    }

    static void register(final StubServer s) {
        s.on("api/attendanceCard/list.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonArray answer = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("babies")) {
                JsonObject baby = e.getAsJsonObject();
                if (!baby.getAsJsonArray("parentIds").contains(new com.google.gson.JsonPrimitive(userId))) {
                    continue;
                }
                String studentId = StubServer.str(baby, "studentId");
                JsonObject item = new JsonObject();
                item.addProperty("studentId", studentId);
                item.addProperty("studentName", StubServer.str(baby, "studentName"));
                item.addProperty("className", StubServer.str(baby, "className"));
                item.addProperty("studentPhoto", StubServer.str(baby, "photoUrl"));
                JsonObject card = studentCard(s, studentId);
                item.addProperty("studentCardId", card == null ? "" : StubServer.str(card, "cardId"));
                JsonArray shuttles = new JsonArray();
                for (JsonObject person : shuttles(s, studentId)) {
                    JsonObject p = new JsonObject();
                    for (String field : new String[]{"id", "name", "role", "parCardId", "status"}) {
                        p.add(field, person.get(field));
                    }
                    shuttles.add(p);
                }
                item.add("shuttles", shuttles);
                answer.add(item);
            }
            return answer;
        });

        s.on("api/attendanceCard/studentBound.json", request -> {
            s.user(request);
            String studentId = StubServer.str(request, "studentId");
            issue(s, StubServer.str(request, "studentCardId"), studentId, null);
            return new com.google.gson.JsonPrimitive("绑定成功");
        });

        s.on("api/card/baby/list.json", request -> {
            s.user(request);
            String studentId = StubServer.str(request, "studentId");
            // status 1: the child's cards in use; otherwise its stopped and lost ones
            boolean inUse = "1".equals(StubServer.str(request, "status"));
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", studentId);
            JsonArray answer = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (studentId.equals(StubServer.str(card, "studentId")) && !card.has("shuttleId")
                        && inUse == "1".equals(StubServer.str(card, "status"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", StubServer.str(card, "cardId"));
                    item.addProperty("cardId", StubServer.str(card, "cardId"));
                    item.addProperty("status", StubServer.str(card, "status"));
                    item.addProperty("schoolId", StubServer.str(baby, "schoolId"));
                    item.addProperty("name", StubServer.str(baby, "studentName"));
                    item.addProperty("sex", StubServer.str(baby, "sex"));
                    item.addProperty("photo", StubServer.str(baby, "photoUrl"));
                    item.addProperty("className", StubServer.str(baby, "className"));
                    answer.add(item);
                }
            }
            return answer;
        });

        s.on("api/card/lost.json", request -> {
            s.user(request);
            JsonObject card = StubServer.find(s.db.getAsJsonArray("cards"), "cardId", StubServer.str(request, "id"));
            if (card == null) {
                throw new Fail(0, "卡号不存在");
            }
            card.addProperty("status", "2");
            JsonObject person = card.has("shuttleId")
                    ? StubServer.find(s.db.getAsJsonArray("shuttles"), "id", StubServer.str(card, "shuttleId")) : null;
            if (person != null && StubServer.str(card, "cardId").equals(StubServer.str(person, "parCardId"))) {
                person.addProperty("parCardId", "");
            }
            return new com.google.gson.JsonPrimitive("挂失成功");
        });

        s.on("api/shuttle/listByParentId.json", request -> {
            s.user(request);
            JsonObject person = shuttle(s, StubServer.str(request, "shuttleId"));
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(person, "studentId"));
            JsonArray answer = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (StubServer.str(person, "id").equals(StubServer.str(card, "shuttleId"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "name", "sex", "photo", "role"}) {
                        item.add(field, person.get(field));
                    }
                    item.addProperty("cardId", StubServer.str(card, "cardId"));
                    item.addProperty("status", StubServer.str(card, "status"));
                    item.addProperty("stuId", StubServer.str(baby, "studentId"));
                    item.addProperty("stuName", StubServer.str(baby, "studentName"));
                    answer.add(item);
                }
            }
            return answer;
        });

        s.on("api/attendanceCard/shuttleRoleChange.json", request -> {
            s.user(request);
            shuttle(s, StubServer.str(request, "shuttleId")).addProperty("role", StubServer.str(request, "role"));
            return new com.google.gson.JsonPrimitive("修改成功");
        });

        s.on("api/attendanceCard/shuttleSelect.json", request -> {
            s.user(request);
            String studentId = StubServer.str(request, "studentId");
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", studentId);
            JsonArray answer = new JsonArray();
            for (JsonObject person : shuttles(s, studentId)) {
                JsonObject item = person.deepCopy();
                item.remove("studentId");
                item.addProperty("boundStatus", person.get("parCardId").getAsString().isEmpty() ? "0" : "1");
                JsonObject student = new JsonObject();
                student.addProperty("studentId", studentId);
                student.addProperty("studentName", StubServer.str(baby, "studentName"));
                student.addProperty("roleName", StubServer.str(person, "role"));
                student.addProperty("shuttleCardId", StubServer.str(person, "parCardId"));
                JsonArray students = new JsonArray();
                students.add(student);
                item.add("students", students);
                answer.add(item);
            }
            return answer;
        });

        s.on("api/attendanceCard/shuttleDetail.json", request -> {
            s.user(request);
            String shuttleId = StubServer.str(request, "shuttleId");
            JsonObject person = null;
            if (shuttleId != null && !shuttleId.isEmpty()) {
                person = shuttle(s, shuttleId);
            } else {
                for (JsonObject p : shuttles(s, StubServer.str(request, "studentId"))) {
                    if (StubServer.str(p, "phone").equals(StubServer.str(request, "phone"))) {
                        person = p;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            if (person != null) {
                for (String field : new String[]{"id", "parCardId", "name", "role"}) {
                    answer.add(field, person.get(field));
                }
            }
            return answer;
        });

        s.on("api/attendanceCard/shuttleBound.json", request -> {
            s.user(request);
            JsonObject person = shuttle(s, StubServer.str(request, "shuttleId"));
            issue(s, StubServer.str(request, "parCardId"), StubServer.str(request, "studentId"), StubServer.str(person, "id"));
            person.addProperty("parCardId", StubServer.str(request, "parCardId"));
            person.addProperty("role", StubServer.str(request, "role"));
            return new com.google.gson.JsonPrimitive("绑卡成功");
        });

        s.on("api/attendanceCard/shuttleDelete.json", request -> {
            s.user(request);
            JsonObject person = shuttle(s, StubServer.str(request, "shuttleId"));
            s.db.getAsJsonArray("shuttles").remove(person);
            // the person's cards are stopped with them
            for (JsonElement e : s.db.getAsJsonArray("cards")) {
                if (StubServer.str(person, "id").equals(StubServer.str(e.getAsJsonObject(), "shuttleId"))) {
                    e.getAsJsonObject().addProperty("status", "0");
                }
            }
            return new com.google.gson.JsonPrimitive("删除成功");
        });

        s.on("api/attendanceCard/shuttleUpdate.json", request -> {
            s.user(request);
            JsonObject person = shuttle(s, StubServer.str(request, "shuttleId"));
            for (String field : new String[]{"name", "phone", "sex"}) {
                person.addProperty(field, StubServer.str(request, field));
            }
            person.addProperty("photo", photoUrl(s, StubServer.str(request, "photo")));
            return new com.google.gson.JsonPrimitive("修改成功");
        });

        s.on("api/attendanceCard/shuttleCreate.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            String studentId = StubServer.str(request, "studentId");
            String id = "p" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            issue(s, StubServer.str(request, "parCardId"), studentId, id);
            JsonObject person = new JsonObject();
            person.addProperty("id", id);
            person.addProperty("studentId", studentId);
            person.addProperty("parentId", userId);
            for (String field : new String[]{"name", "phone", "role", "sex", "parCardId"}) {
                person.addProperty(field, StubServer.str(request, field));
            }
            person.addProperty("photo", photoUrl(s, StubServer.str(request, "photo")));
            person.addProperty("status", "1");
            person.addProperty("changeType", "0");
            person.addProperty("createSelfStatus", "1");
            person.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            s.db.getAsJsonArray("shuttles").add(person);
            return new com.google.gson.JsonPrimitive("新增成功");
        });

        s.on("api/attendanceCard/shuttleChange.json", request -> {
            s.user(request);
            JsonObject from = shuttle(s, StubServer.str(request, "oldShuttleId"));
            JsonObject to = shuttle(s, StubServer.str(request, "newShuttleId"));
            if (!to.get("parCardId").getAsString().isEmpty()) {
                throw new Fail(0, "该接送人已绑定考勤卡");
            }
            String cardId = StubServer.str(request, "cardId");
            StubServer.find(s.db.getAsJsonArray("cards"), "cardId", cardId).addProperty("shuttleId", StubServer.str(to, "id"));
            from.addProperty("parCardId", "");
            to.addProperty("parCardId", cardId);
            to.addProperty("role", StubServer.str(request, "role"));
            return new com.google.gson.JsonPrimitive("更换成功");
        });

        s.on("api/shuttleAgency/list.json", request -> {
            // the request carries no session: the children and statuses it names choose the rows
            JsonArray students = request.getAsJsonArray("studentUserIds");
            JsonArray statuses = request.getAsJsonArray("statusList");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("shuttleAgency")) {
                JsonObject row = e.getAsJsonObject();
                if (students.contains(row.get("studentId")) && statuses.contains(row.get("status"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            return Home.page(rows, request);
        });

        s.on("api/shuttleAgency/parentProcess.json", request -> {
            s.user(request);
            JsonObject row = agency(s, StubServer.str(request, "shuttleAgencyId"));
            if (!"1".equals(StubServer.str(row, "status"))) {
                throw new Fail(0, "该代接送已处理");
            }
            row.addProperty("status", StubServer.str(request, "newStatus"));
            row.addProperty("confirmUserId", StubServer.str(request, "confirmUserId"));
            row.addProperty("confirmUserName", StubServer.str(request, "confirmUserName"));
            row.addProperty("updateTime", System.currentTimeMillis());
            return new com.google.gson.JsonPrimitive("处理成功");
        });

        s.on("api/shuttleAgency/detail.json", request -> {
            s.user(request);
            return agency(s, StubServer.str(request, "shuttleAgencyId"));
        });
    }

    /** Binds an unissued card of the school to a child (shuttleId null) or to a pick-up person. */
    private static void issue(StubServer s, String cardId, String studentId, String shuttleId) throws Fail {
        JsonArray stock = s.db.getAsJsonArray("cardStock");
        com.google.gson.JsonPrimitive number = new com.google.gson.JsonPrimitive(cardId == null ? "" : cardId);
        if (!stock.contains(number)) {
            throw new Fail(0, StubServer.find(s.db.getAsJsonArray("cards"), "cardId", cardId) == null
                    ? "卡号不存在，请核对卡号" : "该卡已被绑定");
        }
        if (shuttleId == null) {
            JsonObject old = studentCard(s, studentId);
            if (old != null) {
                old.addProperty("status", "0");
            }
        }
        stock.remove(number);
        JsonObject card = new JsonObject();
        card.addProperty("cardId", cardId);
        card.addProperty("studentId", studentId);
        if (shuttleId != null) {
            card.addProperty("shuttleId", shuttleId);
        }
        card.addProperty("status", "1");
        s.db.getAsJsonArray("cards").add(card);
    }

    /** The child's own card in use, or null. */
    private static JsonObject studentCard(StubServer s, String studentId) {
        for (JsonElement e : s.db.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (studentId.equals(StubServer.str(card, "studentId")) && !card.has("shuttleId")
                    && "1".equals(StubServer.str(card, "status"))) {
                return card;
            }
        }
        return null;
    }

    private static List<JsonObject> shuttles(StubServer s, String studentId) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("shuttles")) {
            if (e.getAsJsonObject().get("studentId").getAsString().equals(studentId)) {
                people.add(e.getAsJsonObject());
            }
        }
        return people;
    }

    private static JsonObject shuttle(StubServer s, String id) throws Fail {
        JsonObject person = StubServer.find(s.db.getAsJsonArray("shuttles"), "id", id);
        if (person == null) {
            throw new Fail(0, "接送人不存在");
        }
        return person;
    }

    private static JsonObject agency(StubServer s, String id) throws Fail {
        JsonObject row = StubServer.find(s.db.getAsJsonArray("shuttleAgency"), "shuttleAgencyId", id);
        if (row == null) {
            throw new Fail(0, "该代接送已撤销");
        }
        return row;
    }

    /** A photo posted as an uploaded file's key is shown from the stored files. */
    private static String photoUrl(StubServer s, String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? (key == null ? "" : key) : s.url() + "files/" + key;
    }
}
