/*
 * Stand-in server (see StubServer): the school's introduction (profile, facilities, teachers and
 * their awards and shared works, children's works, admissions and fees), news, events and their
 * sign-ups, the recipes and the class timetable; and the share pages of the school, admissions,
 * news and events under sharehtml/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer.Fail;

final class School {

    private School() {
    }

    static void register(final StubServer s) {
        // ---------------------------------------------------------------- school introduction
        s.on("api/school/index.json", request -> {
            s.user(request);
            String schoolId = StubServer.str(request, "schoolId");
            JsonObject index = profile(s, schoolId).deepCopy();
            index.remove("environment");
            index.remove("enrollInfo");
            index.remove("enrollCost");
            List<String> classes = new ArrayList<>();
            int students = 0;
            for (JsonElement e : s.db.getAsJsonArray("babies")) {
                JsonObject baby = e.getAsJsonObject();
                if (schoolId.equals(StubServer.str(baby, "schoolId"))) {
                    students++;
                    if (!classes.contains(StubServer.str(baby, "classId"))) {
                        classes.add(StubServer.str(baby, "classId"));
                    }
                }
            }
            index.addProperty("classCount", String.valueOf(classes.size()));
            index.addProperty("studentCount", String.valueOf(students));
            index.addProperty("teacherCount", String.valueOf(teachers(s, schoolId).size()));
            return index;
        });

        s.on("api/school/environment.json", request -> {
            s.user(request);
            return profile(s, StubServer.str(request, "schoolId")).get("environment");
        });

        s.on("api/school/teacherShow.json", request -> {
            s.user(request);
            JsonArray answer = new JsonArray();
            for (JsonObject teacher : teachers(s, StubServer.str(request, "schoolId"))) {
                JsonObject t = new JsonObject();
                t.addProperty("teacherId", StubServer.str(teacher, "userId"));
                t.addProperty("name", StubServer.str(teacher, "userName"));
                t.addProperty("title", StubServer.str(teacher, "title"));
                t.addProperty("photoUrl", StubServer.str(teacher, "photoUrl"));
                answer.add(t);
            }
            return answer;
        });

        s.on("api/teacher/listAward.json", request -> {
            s.user(request);
            return list(s.db.getAsJsonArray("teacherAwards"), "teacherId", StubServer.str(request, "teacherId"));
        });

        s.on("api/knowledge/sharedList.json", request -> {
            s.user(request);
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("sharedWorks")) {
                JsonObject work = e.getAsJsonObject();
                String userId = StubServer.str(request, "userId");
                if (userId == null || userId.equals(StubServer.str(work, "userId"))) {
                    works.add(work);
                }
            }
            return Home.page(newestFirst(works, "dateTime"), request);
        });

        s.on("api/school/babyShow.json", request -> {
            s.user(request);
            JsonArray answer = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("babyWorks")) {
                JsonObject work = e.getAsJsonObject();
                if (StubServer.str(work, "schoolId").equals(StubServer.str(request, "schoolId"))
                        && StubServer.str(work, "type").equals(StubServer.str(request, "type"))) {
                    answer.add(work);
                }
            }
            return answer;
        });

        s.on("api/school/enrollInfo.json", request -> {
            s.user(request);
            return profile(s, StubServer.str(request, "schoolId")).get("enrollInfo");
        });

        s.on("api/school/enrollWord.json", request -> {
            s.user(request);
            JsonObject word = new JsonObject();
            word.add("content", profile(s, StubServer.str(request, "schoolId")).getAsJsonObject("enrollInfo").get("content"));
            return word;
        });

        s.on("api/school/enrollCost.json", request -> {
            s.user(request);
            return profile(s, StubServer.str(request, "schoolId")).get("enrollCost");
        });

        // ---------------------------------------------------------------- news
        s.on("api/news/newsList.json", request -> {
            s.user(request);
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : list(s.db.getAsJsonArray("news"), "schoolId", StubServer.str(request, "schoolId"))) {
                news.add(e.getAsJsonObject());
            }
            return Home.page(newestFirst(news, "dateTime"), request);
        });

        // ---------------------------------------------------------------- events
        s.on("api/activity/activityList.json", request -> {
            s.user(request);
            // type "1": the school's events; "0": the events of the child's class
            String type = StubServer.str(request, "type");
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("activities")) {
                JsonObject event = e.getAsJsonObject();
                if (StubServer.str(event, "schoolId").equals(StubServer.str(request, "schoolId"))
                        && StubServer.str(event, "type").equals(type)
                        && ("1".equals(type) || StubServer.str(event, "classId").equals(StubServer.str(request, "classId")))) {
                    events.add(event);
                }
            }
            return Home.page(newestFirst(events, "createTime"), request);
        });

        s.on("api/activity/activityDetail.json", request -> {
            s.user(request);
            JsonObject event = event(s, StubServer.str(request, "id"));
            JsonObject detail = new JsonObject();
            detail.addProperty("title", StubServer.str(event, "title"));
            detail.addProperty("type", StubServer.str(event, "type"));
            // "1": signing up is open; the list's other states (not started, under way) are closed
            detail.addProperty("status", "1".equals(StubServer.str(event, "status")) ? "1" : "0");
            detail.addProperty("needParent", StubServer.str(event, "needParent"));
            return detail;
        });

        s.on("api/activity/applyStatusP.json", request -> {
            s.user(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("flag", apply(s, StubServer.str(request, "id"), StubServer.str(request, "studentId")) == null ? "0" : "1");
            return answer;
        });

        s.on("api/activity/applyParentInfo.json", request -> {
            s.user(request);
            // the parents of the children in the same class as this child
            JsonObject child = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "studentId"));
            JsonArray parents = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("babies")) {
                JsonObject baby = e.getAsJsonObject();
                if (child == null || !StubServer.str(baby, "classId").equals(StubServer.str(child, "classId"))) {
                    continue;
                }
                for (JsonElement parentId : baby.getAsJsonArray("parentIds")) {
                    JsonObject user = StubServer.find(s.db.getAsJsonArray("users"), "userId", parentId.getAsString());
                    if (user != null && StubServer.find(parents, "id", parentId.getAsString()) == null) {
                        JsonObject parent = new JsonObject();
                        parent.addProperty("id", parentId.getAsString());
                        parent.addProperty("name", StubServer.str(user, "userName"));
                        parents.add(parent);
                    }
                }
            }
            return parents;
        });

        s.on("api/activity/activityApplyP.json", request -> {
            s.user(request);
            JsonObject event = event(s, StubServer.str(request, "id"));
            String studentId = StubServer.str(request, "studentId");
            if (!"1".equals(StubServer.str(event, "status"))) {
                throw new Fail(60001, "报名已截止");
            }
            if (apply(s, StubServer.str(event, "id"), studentId) != null) {
                throw new Fail(60002, "已经报过名了");
            }
            if (applies(s, StubServer.str(event, "id")) >= Integer.parseInt(StubServer.str(event, "limit"))) {
                throw new Fail(60003, "报名人数已满");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("activityId", StubServer.str(event, "id"));
            apply.addProperty("studentId", studentId);
            apply.add("parentList", request.has("parentList") ? request.get("parentList") : new JsonArray());
            s.db.getAsJsonArray("activityApplies").add(apply);
            return null;
        });

        // ---------------------------------------------------------------- recipes
        s.on("api/recipe/isStatus.json", request -> {
            s.user(request);
            JsonArray days = new JsonArray();
            Calendar day = calendar(StubServer.str(request, "startDate"));
            Calendar end = calendar(StubServer.str(request, "endDate"));
            while (!day.after(end)) {
                if (recipe(s, StubServer.str(request, "schoolId"), day) != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("date", format(day));
                    days.add(d);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return days;
        });

        s.on("api/recipe/detail.json", request -> {
            s.user(request);
            String date = StubServer.str(request, "date");
            JsonObject recipe = recipe(s, StubServer.str(request, "schoolId"), calendar(date));
            JsonObject detail = new JsonObject();
            if (recipe == null) {
                // no recipe that day: an empty id
                detail.addProperty("recipeId", "");
                return detail;
            }
            detail.addProperty("recipeId", "r" + date);
            detail.addProperty("type", StubServer.str(recipe, "type"));
            detail.addProperty("imgUrl", StubServer.str(recipe, "imgUrl"));
            detail.add("mealList", recipe.get("mealList"));
            return detail;
        });

        // ---------------------------------------------------------------- timetable
        s.on("api/course/coursePlan.json", request -> {
            s.user(request);
            // this week, Monday to Sunday: each day that has lessons
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1 - weekday(day));
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                for (JsonElement e : s.db.getAsJsonArray("courses")) {
                    JsonObject course = e.getAsJsonObject();
                    if (StubServer.str(course, "classId").equals(StubServer.str(request, "classId"))
                            && course.get("weekday").getAsInt() == weekday(day)) {
                        JsonObject plan = new JsonObject();
                        plan.addProperty("date", format(day));
                        plan.addProperty("week", String.valueOf(day.get(Calendar.WEEK_OF_YEAR)));
                        plan.add("object", course.get("object"));
                        week.add(plan);
                    }
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return week;
        });

        // ---------------------------------------------------------------- share pages
        s.page("sharehtml/school.html", query -> {
            JsonObject school = StubServer.find(s.db.getAsJsonArray("schoolProfiles"), "schoolId", query.get("id"));
            return school == null ? null : html(StubServer.str(school, "name"),
                    "<p>" + esc(StubServer.str(school, "location")) + "</p><p>" + esc(StubServer.str(school, "introduction")) + "</p>");
        });

        s.page("sharehtml/enrollInfo.html", query -> {
            JsonObject school = StubServer.find(s.db.getAsJsonArray("schoolProfiles"), "schoolId", query.get("id"));
            if (school == null) {
                return null;
            }
            JsonObject info = school.getAsJsonObject("enrollInfo");
            return html(StubServer.str(school, "name") + "招生信息",
                    "<p>" + esc(StubServer.str(info, "startTime")) + " - " + esc(StubServer.str(info, "endTime")) + "</p><p>"
                            + esc(StubServer.str(info, "number")) + "</p><p>" + esc(StubServer.str(info, "requirement")) + "</p>");
        });

        s.page("sharehtml/enrollWordnoHead.html", query -> {
            JsonObject school = StubServer.find(s.db.getAsJsonArray("schoolProfiles"), "schoolId", query.get("id"));
            return school == null ? null
                    : html("招生简章", "<p>" + esc(StubServer.str(school.getAsJsonObject("enrollInfo"), "content")) + "</p>");
        });

        s.page("sharehtml/newsDetail.html", query -> {
            JsonObject news = StubServer.find(s.db.getAsJsonArray("news"), "id", query.get("id"));
            return news == null ? null : html(StubServer.str(news, "title"),
                    "<p>" + esc(StubServer.str(news, "dateTime")) + "</p><p>" + esc(StubServer.str(news, "content")) + "</p>");
        });

        s.page("sharehtml/activityDetail.html", query -> {
            JsonObject event = StubServer.find(s.db.getAsJsonArray("activities"), "id", query.get("id"));
            return event == null ? null : html(StubServer.str(event, "title"),
                    "<p>报名时间：" + esc(StubServer.str(event, "startSign")) + " 至 " + esc(StubServer.str(event, "endSign"))
                            + "</p><p>" + esc(StubServer.str(event, "content")) + "</p><p>已报名 "
                            + applies(s, StubServer.str(event, "id")) + " / " + esc(StubServer.str(event, "limit")) + "</p>");
        });
    }

    private static JsonObject profile(StubServer s, String schoolId) throws Fail {
        JsonObject school = StubServer.find(s.db.getAsJsonArray("schoolProfiles"), "schoolId", schoolId);
        if (school == null) {
            throw new Fail(10002, "幼儿园不存在");
        }
        return school;
    }

    private static List<JsonObject> teachers(StubServer s, String schoolId) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement e : list(s.db.getAsJsonArray("teachers"), "schoolId", schoolId)) {
            teachers.add(e.getAsJsonObject());
        }
        return teachers;
    }

    /** The entries whose field has this value. */
    private static JsonArray list(JsonArray all, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            if (value != null && value.equals(StubServer.str(e.getAsJsonObject(), field))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Sorted by a "yyyy-MM-dd HH:mm:ss" field, the newest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> items, String field) {
        items.sort((a, b) -> StubServer.str(b, field).compareTo(StubServer.str(a, field)));
        return items;
    }

    private static JsonObject event(StubServer s, String id) throws Fail {
        JsonObject event = StubServer.find(s.db.getAsJsonArray("activities"), "id", id);
        if (event == null) {
            throw new Fail(10002, "该活动已被删除");
        }
        return event;
    }

    private static JsonObject apply(StubServer s, String activityId, String studentId) {
        for (JsonElement e : s.db.getAsJsonArray("activityApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (StubServer.str(apply, "activityId").equals(activityId) && StubServer.str(apply, "studentId").equals(studentId)) {
                return apply;
            }
        }
        return null;
    }

    private static int applies(StubServer s, String activityId) {
        return list(s.db.getAsJsonArray("activityApplies"), "activityId", activityId).size();
    }

    /** The school's recipe for that day of the week, or null. */
    private static JsonObject recipe(StubServer s, String schoolId, Calendar day) {
        for (JsonElement e : list(s.db.getAsJsonArray("recipes"), "schoolId", schoolId)) {
            if (e.getAsJsonObject().get("weekday").getAsInt() == weekday(day)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 1 Monday .. 7 Sunday. */
    private static int weekday(Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK) - 1;
        return weekday == 0 ? 7 : weekday;
    }

    private static Calendar calendar(String date) throws Fail {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            Calendar day = Calendar.getInstance();
            day.setTime(parsed);
            return day;
        } catch (ParseException | NullPointerException e) {
            throw new Fail(10001, "日期格式不正确");
        }
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
