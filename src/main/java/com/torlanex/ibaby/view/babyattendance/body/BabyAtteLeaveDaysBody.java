/*
 * Holds a leave range as two nested date-plus-half-day values together with the school and session
 * identifiers, all fixed at construction.
 */
package com.torlanex.ibaby.view.babyattendance.body;

/**
 * 请假天数实体
 */
public class BabyAtteLeaveDaysBody {

    private String     schoolId;
    private String     sessionId;
    private BabyAtteLeaveTypeBody   endTime;
    private BabyAtteLeaveTypeBody   startTime;

    /**
     * The end point comes before the start point in this parameter list, so positional arguments
     * must follow that order.
     */
    public BabyAtteLeaveDaysBody(String schoolId, String sessionId, BabyAtteLeaveTypeBody endTime, BabyAtteLeaveTypeBody startTime) {
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public static class BabyAtteLeaveTypeBody{
        private String leaveDate; // 日期
        private String leaveTimeType;  // 上下午类型

        public BabyAtteLeaveTypeBody(String leaveDate, String leaveTimeType) {
            this.leaveDate = leaveDate;
            this.leaveTimeType = leaveTimeType;
        }
    }
}
