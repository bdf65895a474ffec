/*
 * Holds one leave submission: content, a day count kept as a string, leave type, leave id,
 * student, school and session identifiers, and start and end points as nested date-plus-half-day
 * values, all set once in the constructor.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 *  通知类-请假提交数据实体
 */
public class BabyAtteLeaveNotificationSubmitBody {

    private String   content;
    private String   days;
    private String   leaveType;
    private String   schoolId;
    private String   sessionId;
    private BabyAtteLeaveDayBody endTime;
    private String   leaveId;
    private BabyAtteLeaveDayBody startTime;
    private String   studentId;

    /**
     * Parameter order differs from field order: leaveId comes before studentId and startTime
     * before endTime, so callers must pass arguments in this signature's order.
     */
    public BabyAtteLeaveNotificationSubmitBody(String content, String days, String leaveType, String schoolId, String sessionId, String leaveId, String studentId, BabyAtteLeaveDayBody startTime, BabyAtteLeaveDayBody endTime) {
        this.content = content;
        this.days = days;
        this.leaveType = leaveType;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.endTime = endTime;
        this.leaveId = leaveId;
        this.startTime = startTime;
        this.studentId = studentId;
    }

    /**
     * A separate type from the like-named nested class in BabyAtteLeaveSubmitBody, so an instance
     * of one cannot be passed where the other is expected.
     */
    public static class BabyAtteLeaveDayBody{
        private  String leaveDate;   //请假时间
        private  String leaveTimeType;   // 上下午标识

        public BabyAtteLeaveDayBody(String leaveDate, String leaveTimeType) {
            this.leaveDate = leaveDate;
            this.leaveTimeType = leaveTimeType;
        }
    }
}
