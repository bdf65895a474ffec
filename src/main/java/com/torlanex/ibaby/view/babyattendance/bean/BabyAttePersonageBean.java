/*
 * A plain holder for one leave record shown on a day: id, type name, day count, and a start and an
 * end each with a day-part. All are strings with unchecked getters and setters, and unlike the
 * month beans the getters return null for unset fields.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

/**
 * 当天的一条请假记录。startDate and endDate are millisecond timestamps held as text.
 */
public class BabyAttePersonageBean {

    private String leaveId;
    private String typeName;//请假类型名称
    /**
     * Text, so summing several leaves needs parsing first; Double.parseDouble("1.5") gives 1.5.
     */
    private String days;//共计天数
    /**
     * Both dates are strings; any conversion to a time happens in the caller, and Long.parseLong
     * throws on null or non-digit text.
     */
    private String startDate;
    private String startTimeType;//全天/上午/下午
    private String endDate;
    private String endTimeType;

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTimeType() {
        return startTimeType;
    }

    public void setStartTimeType(String startTimeType) {
        this.startTimeType = startTimeType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTimeType() {
        return endTimeType;
    }

    public void setEndTimeType(String endTimeType) {
        this.endTimeType = endTimeType;
    }
}
