/*
 * Holds a leave submission without a leave id: content, a day count kept as a string, leave type,
 * school, student and session identifiers, and start and end points as nested date-plus-half-day
 * values, fixed at construction.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 *  请假提交实体 数据
 */
public class BabyAtteLeaveSubmitBody {

    private String   content;
    private String   days;
    private String   leaveType;
    private String   schoolId;
    private String   studentId;
    private String   sessionId;
    private BabyAtteLeaveDayBody endTime;
    private BabyAtteLeaveDayBody startTime;

    /**
     * sessionId precedes studentId and startTime precedes endTime here, unlike the field order, so
     * arguments must follow the signature.
     */
    public BabyAtteLeaveSubmitBody(String content, String days, String leaveType, String schoolId, String sessionId, String studentId, BabyAtteLeaveDayBody startTime, BabyAtteLeaveDayBody endTime) {
        this.content = content;
        this.days = days;
        this.leaveType = leaveType;
        this.schoolId = schoolId;
        this.studentId = studentId;
        this.sessionId = sessionId;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public static class BabyAtteLeaveDayBody{
        private String leaveDate;
        private String leaveTimeType;

        public BabyAtteLeaveDayBody(String leaveDate, String leaveTimeType) {
            this.leaveDate = leaveDate;
            this.leaveTimeType = leaveTimeType;
        }
    }
}
