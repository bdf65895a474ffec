/*
 * Stand-in server (see StubServer): the school's work calendar, a child's attendance (day detail,
 * month marks, month statistics), leave requests (day count, new, edit), the morning health
 * checks, and the things handed over to the teacher (affairs). Days are computed from the seed:
 * Monday to Friday are school days unless "workCalendar" says otherwise; a school day before today
 * with neither a card record ("attendance") nor a leave in force ("leaves") is an absence.
 * Leave status "0" waiting, "1" cancelled, any other confirmed; a submitted leave or affairs
 * record shows in the message list (Messages reads "leaves" and "affairs").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Fail;

final class Attendance {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** The app's half-day ids: 0 全天, 1 上午, 2 下午. */
    private static final String[] TIME_TYPES = {"全天", "上午", "下午"};

    private Attendance() {
    }

    static void register(final StubServer s) {
        // 学校某月的工作日历：dayType "1" 上课，"0" 休息
        s.on("api/attendance/workCalendar.json", request -> {
            s.user(request);
            String schoolId = StubServer.str(request, "schoolId");
            YearMonth month = YearMonth.parse(StubServer.str(request, "dateStr"));
            JsonArray list = new JsonArray();
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                JsonObject d = new JsonObject();
                d.addProperty("calendarId", schoolId + "-" + month);
                d.addProperty("id", schoolId + "-" + day);
                d.addProperty("dayType", isSchoolDay(s, schoolId, day) ? "1" : "0");
                d.addProperty("remark", remark(s, schoolId, day));
                d.addProperty("remarkDay", millis(day));
                d.addProperty("remarkDayStr", day.toString());
                list.add(d);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("directoryId", schoolId);
            answer.add("calendarList", list);
            return answer;
        });

        // 宝宝某月每天的考勤状态：status "0" 出勤，"1" 缺勤；leaveStatus "1" 请假
        s.on("api/studentAttendance/dateList.json", request -> {
            s.user(request);
            JsonObject baby = baby(s, StubServer.str(request, "studentId"));
            YearMonth month = YearMonth.parse(StubServer.str(request, "yearMonth"));
            JsonArray list = new JsonArray();
            int present = 0;
            int schoolDays = 0;
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                boolean onLeave = !leavesOn(s, baby, day).isEmpty();
                boolean record = record(s, baby, day) != null;
                boolean past = !day.isAfter(LocalDate.now());
                boolean schoolDay = isSchoolDay(s, StubServer.str(baby, "schoolId"), day);
                if (schoolDay && past) {
                    schoolDays++;
                }
                if (record) {
                    present++;
                }
                if (onLeave || record || (schoolDay && day.isBefore(LocalDate.now()))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("date", day.toString());
                    d.addProperty("leaveStatus", onLeave ? "1" : "0");
                    d.addProperty("status", record ? "0" : "1");
                    list.add(d);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("attendanceDaysSum", String.valueOf(present));
            answer.addProperty("probability", percent(present, schoolDays));
            answer.add("listAttendance", list);
            return answer;
        });

        // 宝宝某天的到园、离园打卡和请假
        s.on("api/studentAttendance/v2/dateDetail.json", request -> {
            s.user(request);
            JsonObject baby = baby(s, StubServer.str(request, "studentId"));
            LocalDate day = LocalDate.parse(StubServer.str(request, "dateDay"));
            JsonObject answer = new JsonObject();
            answer.addProperty("attendanceStartTime", "08:30");
            answer.addProperty("attendanceEndTime", "16:30");
            answer.addProperty("dayStatus", isSchoolDay(s, StubServer.str(baby, "schoolId"), day) ? "1" : "0");
            JsonObject record = record(s, baby, day);
            if (record != null) {
                answer.add("startMap", record.get("startMap"));
                if (record.has("endMap")) {
                    answer.add("endMap", record.get("endMap"));
                }
            }
            JsonArray leaveList = new JsonArray();
            for (JsonObject leave : leavesOn(s, baby, day)) {
                JsonObject l = new JsonObject();
                l.addProperty("leaveId", StubServer.str(leave, "id"));
                l.addProperty("typeName", typeName(leave));
                l.addProperty("days", StubServer.str(leave, "days"));
                l.addProperty("startDate", String.valueOf(millis(LocalDate.parse(StubServer.str(leave, "startDate")))));
                l.addProperty("startTimeType", StubServer.str(leave, "startDateType"));
                l.addProperty("endDate", String.valueOf(millis(LocalDate.parse(StubServer.str(leave, "endDate")))));
                l.addProperty("endTimeType", StubServer.str(leave, "endDateType"));
                leaveList.add(l);
            }
            answer.add("leaveList", leaveList);
            return answer;
        });

        // 宝宝某月的出勤、缺勤、事假、病假统计
        s.on("api/studentLeave/studentStatistics.json", request -> {
            s.user(request);
            JsonObject baby = baby(s, StubServer.str(request, "studentId"));
            YearMonth month = YearMonth.parse(StubServer.str(request, "years"));
            JsonArray attendance = new JsonArray();
            JsonArray absence = new JsonArray();
            JsonArray leave = new JsonArray();
            JsonArray sick = new JsonArray();
            int schoolDays = 0;
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                boolean schoolDay = isSchoolDay(s, StubServer.str(baby, "schoolId"), day);
                if (schoolDay && !day.isAfter(LocalDate.now())) {
                    schoolDays++;
                }
                if (record(s, baby, day) != null) {
                    attendance.add(statisticsDay(day));
                } else if (schoolDay && day.isBefore(LocalDate.now()) && leavesOn(s, baby, day).isEmpty()) {
                    absence.add(statisticsDay(day));
                }
            }
            double leaveDays = 0;
            double sickDays = 0;
            for (JsonObject l : leavesOf(s, baby)) {
                if (!YearMonth.from(LocalDate.parse(StubServer.str(l, "startDate"))).equals(month)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("startDate", String.valueOf(millis(LocalDate.parse(StubServer.str(l, "startDate")))));
                item.addProperty("startTimeType", StubServer.str(l, "startDateType"));
                item.addProperty("endDate", String.valueOf(millis(LocalDate.parse(StubServer.str(l, "endDate")))));
                item.addProperty("endTimeType", StubServer.str(l, "endDateType"));
                if ("0".equals(StubServer.str(l, "typeId"))) {
                    sick.add(item);
                    sickDays += Double.parseDouble(StubServer.str(l, "days"));
                } else {
                    leave.add(item);
                    leaveDays += Double.parseDouble(StubServer.str(l, "days"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("studentId", StubServer.str(baby, "studentId"));
            answer.addProperty("studentName", StubServer.str(baby, "studentName"));
            answer.addProperty("photoUrl", StubServer.str(baby, "photoUrl"));
            answer.addProperty("attendanceDayName", attendance.size() + "天");
            answer.addProperty("absenceDayName", absence.size() + "天");
            answer.addProperty("leaveCountName", days(leaveDays) + "天");
            answer.addProperty("sickLeaveCountName", days(sickDays) + "天");
            answer.addProperty("probability", percent(attendance.size(), schoolDays));
            answer.add("attendanceList", attendance);
            answer.add("absenceList", absence);
            answer.add("leaveList", leave);
            answer.add("sickLeaveList", sick);
            return answer;
        });

        // 请假天数：起止日期之间的上课日，下午开始、上午结束各算半天
        s.on("api/teacherLeave/getLeaveDayNum.json", request -> {
            s.user(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("dayNum", days(leaveDays(s, StubServer.str(request, "schoolId"),
                    request.getAsJsonObject("startTime"), request.getAsJsonObject("endTime"))));
            return answer;
        });

        // 提交请假
        s.on("api/studentLeave/v2/addStudentLeave.json", request -> {
            JsonObject user = s.user(request);
            JsonObject baby = baby(s, StubServer.str(request, "studentId"));
            JsonObject leave = new JsonObject();
            leave.addProperty("id", "l" + (s.db.getAsJsonArray("leaves").size() + 1) + "-" + s.newCode());
            leave.addProperty("studentId", StubServer.str(baby, "studentId"));
            leave.addProperty("studentName", StubServer.str(baby, "studentName"));
            fillLeave(s, leave, request);
            leave.addProperty("status", "0");
            s.db.getAsJsonArray("leaves").add(leave);
            leave.addProperty("date", System.currentTimeMillis());
            return new JsonPrimitive(StubServer.str(leave, "id"));
        });

        // 修改请假：只有待确认的请假能修改
        s.on("api/studentLeave/v2/editStudentLeave.json", request -> {
            s.user(request);
            JsonObject leave = StubServer.find(s.db.getAsJsonArray("leaves"), "id", StubServer.str(request, "leaveId"));
            if (leave == null) {
                throw new Fail(10002, "该请假已被删除");
            }
            if ("1".equals(StubServer.str(leave, "status"))) {
                throw new Fail(70003, "该请求已被撤销");
            }
            if (!"0".equals(StubServer.str(leave, "status"))) {
                throw new Fail(70002, "该请求已被确认");
            }
            fillLeave(s, leave, request);
            return new JsonPrimitive(StubServer.str(leave, "id"));
        });

        // 健康检查：某月的晨检记录，新的在前，按 startIndex / pageSize 分页
        // 打开健康检查即看过该宝宝的全部晨检（消息中心的未读数，见 Messages）
        s.on("api/health/healthDetail.json", request -> {
            JsonElement userId = s.user(request).get("userId");
            String studentId = StubServer.str(request, "studentId");
            YearMonth month = YearMonth.parse(StubServer.str(request, "years"));
            List<JsonObject> checks = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("healthChecks")) {
                JsonObject c = e.getAsJsonObject();
                if (studentId == null || !studentId.equals(StubServer.str(c, "studentId"))) {
                    continue;
                }
                if (!c.has("seenBy")) {
                    c.add("seenBy", new JsonArray());
                }
                if (!c.getAsJsonArray("seenBy").contains(userId)) {
                    c.getAsJsonArray("seenBy").add(userId);
                }
                LocalDate day = new Date(c.get("checkTime").getAsLong()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                if (YearMonth.from(day).equals(month)) {
                    checks.add(c);
                }
            }
            checks.sort((a, b) -> Long.compare(b.get("checkTime").getAsLong(), a.get("checkTime").getAsLong()));
            return Home.page(checks, request);
        });

        // 交待事宜的选项（应用只传 sessionId）
        s.on("api/affairs/orderAffairsList.json", request -> {
            s.user(request);
            return s.db.getAsJsonArray("affairOptions");
        });

        // 提交交待事宜
        s.on("api/affairs/addOrderAffairs.json", request -> {
            JsonObject user = s.user(request);
            JsonObject affair = new JsonObject();
            affair.addProperty("id", "a" + (s.db.getAsJsonArray("affairs").size() + 1));
            fill(s, affair, request);
            affair.addProperty("status", "0");
            affair.addProperty("date", System.currentTimeMillis());
            affair.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            affair.addProperty("personName", StubServer.str(user, "userName"));
            affair.addProperty("personRoleName", "家长");
            affair.addProperty("completePerson", "");
            s.db.getAsJsonArray("affairs").add(affair);
            return null;
        });

        // 修改交待事宜：与提交时同样的规则
        s.on("api/affairs/editDetails.json", request -> {
            s.user(request);
            JsonObject affair = StubServer.find(s.db.getAsJsonArray("affairs"), "id", StubServer.str(request, "confessId"));
            if (affair == null) {
                throw new Fail(0, "交待事宜不存在");
            }
            fill(s, affair, request);
            return null;
        });
    }

    /** Writes what the affairs form posts (child, matters, content, day) into the affair, or refuses it. */
    private static void fill(StubServer s, JsonObject affair, JsonObject request) throws Fail {
        JsonObject baby = baby(s, StubServer.str(request, "studentId"));
        JsonArray matters = new JsonArray();
        if (request.has("matterList")) {
            for (JsonElement id : request.getAsJsonArray("matterList")) {
                JsonObject option = StubServer.find(s.db.getAsJsonArray("affairOptions"), "id", id.getAsString());
                if (option == null) {
                    throw new Fail(0, "交待事项不存在");
                }
                matters.add(option);
            }
        }
        if (matters.size() == 0) {
            throw new Fail(0, "请选择交待事项");
        }
        affair.addProperty("studentId", StubServer.str(baby, "studentId"));
        affair.addProperty("studentName", StubServer.str(baby, "studentName"));
        affair.addProperty("className", StubServer.str(baby, "className"));
        affair.addProperty("content", StubServer.str(request, "content"));
        affair.addProperty("executionTime", StubServer.str(request, "executionTime"));
        affair.add("matterList", matters);
    }

    private static JsonObject baby(StubServer s, String studentId) throws Fail {
        JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", studentId);
        if (baby == null) {
            throw new Fail(0, "宝宝不存在");
        }
        return baby;
    }

    private static JsonObject calendarEntry(StubServer s, String schoolId, LocalDate day) {
        for (JsonElement e : s.db.getAsJsonArray("workCalendar")) {
            JsonObject d = e.getAsJsonObject();
            if (day.toString().equals(StubServer.str(d, "remarkDayStr")) && StubServer.str(d, "schoolId").equals(schoolId)) {
                return d;
            }
        }
        return null;
    }

    private static boolean isSchoolDay(StubServer s, String schoolId, LocalDate day) {
        JsonObject entry = calendarEntry(s, schoolId, day);
        if (entry != null) {
            return "1".equals(StubServer.str(entry, "dayType"));
        }
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    private static String remark(StubServer s, String schoolId, LocalDate day) {
        JsonObject entry = calendarEntry(s, schoolId, day);
        return entry != null ? StubServer.str(entry, "remark") : "";
    }

    private static JsonObject record(StubServer s, JsonObject baby, LocalDate day) {
        for (JsonElement e : s.db.getAsJsonArray("attendance")) {
            JsonObject r = e.getAsJsonObject();
            if (day.toString().equals(StubServer.str(r, "dateDay"))
                    && StubServer.str(baby, "studentId").equals(StubServer.str(r, "studentId"))) {
                return r;
            }
        }
        return null;
    }

    /** The child's leaves in force: all but the cancelled ("1"). */
    private static List<JsonObject> leavesOf(StubServer s, JsonObject baby) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("leaves")) {
            JsonObject l = e.getAsJsonObject();
            String status = StubServer.str(l, "status");
            if (StubServer.str(baby, "studentId").equals(StubServer.str(l, "studentId"))
                    && !"1".equals(status)) {
                leaves.add(l);
            }
        }
        return leaves;
    }

    private static List<JsonObject> leavesOn(StubServer s, JsonObject baby, LocalDate day) {
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonObject l : leavesOf(s, baby)) {
            if (!day.isBefore(LocalDate.parse(StubServer.str(l, "startDate")))
                    && !day.isAfter(LocalDate.parse(StubServer.str(l, "endDate")))) {
                leaves.add(l);
            }
        }
        return leaves;
    }

    private static String typeName(JsonObject leave) {
        return "0".equals(StubServer.str(leave, "typeId")) ? "病假" : "事假";
    }

    /** Copies what a new or edited leave request carries onto the stored leave. */
    private static void fillLeave(StubServer s, JsonObject leave, JsonObject request) throws Fail {
        JsonObject start = request.getAsJsonObject("startTime");
        JsonObject end = request.getAsJsonObject("endTime");
        if (start == null || end == null || StubServer.str(start, "leaveDate") == null || StubServer.str(end, "leaveDate") == null) {
            throw new Fail(0, "请选择请假时间");
        }
        String schoolId = StubServer.str(request, "schoolId");
        leave.addProperty("typeId", StubServer.str(request, "leaveType"));
        leave.addProperty("startDate", LocalDate.parse(StubServer.str(start, "leaveDate")).toString());
        leave.addProperty("startDateType", timeType(start));
        leave.addProperty("endDate", LocalDate.parse(StubServer.str(end, "leaveDate")).toString());
        leave.addProperty("endDateType", timeType(end));
        leave.addProperty("days", days(leaveDays(s, schoolId, start, end)));
        leave.addProperty("content", StubServer.str(request, "content"));
    }

    private static String timeType(JsonObject time) {
        String id = StubServer.str(time, "leaveTimeType");
        return id != null && id.matches("[012]") ? TIME_TYPES[Integer.parseInt(id)] : TIME_TYPES[0];
    }

    private static double leaveDays(StubServer s, String schoolId, JsonObject start, JsonObject end) {
        LocalDate from = LocalDate.parse(StubServer.str(start, "leaveDate"));
        LocalDate to = LocalDate.parse(StubServer.str(end, "leaveDate"));
        double days = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (isSchoolDay(s, schoolId, day)) {
                days++;
            }
        }
        if (days > 0 && "2".equals(StubServer.str(start, "leaveTimeType")) && isSchoolDay(s, schoolId, from)) {
            days -= 0.5;
        }
        if (days > 0 && "1".equals(StubServer.str(end, "leaveTimeType")) && isSchoolDay(s, schoolId, to)) {
            days -= 0.5;
        }
        return Math.max(0, days);
    }

    private static String days(double days) {
        return days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100.0 / whole));
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject statisticsDay(LocalDate day) {
        JsonObject d = new JsonObject();
        d.addProperty("date", String.valueOf(millis(day)));
        d.addProperty("dayNum", "1");
        d.addProperty("dayNumName", "1天");
        d.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
        return d;
    }
}
