/*
 * Attendance detail bean holding a leave id and status, absence and attendance day counts, and two
 * nested records for arrival and leaving.
 */
package com.torlanex.ibaby.model.responseVO;

public class AttenDetails_SC_2 {

    private String leaveId;
    /**
     * Day counts are kept as Strings, so arithmetic needs parsing first, for example
     * Integer.parseInt(absenceDays).
     */
    private String absenceDays;
    private String attendanceDays;
    /**
     * mapEnd holds an AttenDetails_SC_3_leave while mapStart holds an AttenDetails_SC_3_arrived.
     * Either may be null until set.
     */
    private AttenDetails_SC_3_leave mapEnd;
    private String leaveStatus;
    private AttenDetails_SC_3_arrived mapStart;

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getAbsenceDays() {
        return absenceDays;
    }

    public void setAbsenceDays(String absenceDays) {
        this.absenceDays = absenceDays;
    }

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public AttenDetails_SC_3_leave getMapEnd() {
        return mapEnd;
    }

    public void setMapEnd(AttenDetails_SC_3_leave mapEnd) {
        this.mapEnd = mapEnd;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public AttenDetails_SC_3_arrived getMapStart() {
        return mapStart;
    }

    public void setMapStart(AttenDetails_SC_3_arrived mapStart) {
        this.mapStart = mapStart;
    }
}
