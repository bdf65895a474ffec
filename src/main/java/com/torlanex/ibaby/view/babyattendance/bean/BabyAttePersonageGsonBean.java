/*
 * Holds one person's attendance record for a day: start and end times, a day status, the start and
 * end events as nested records, and a list of leave entries. StartMapBean and EndMapBean carry the
 * same five String fields but are separate types, so one cannot be passed where the other is
 * expected, and a field added to one has to be added to the other by hand. No constructor is
 * declared, so every field is null until its setter runs.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import java.util.List;

public class BabyAttePersonageGsonBean {

    /**
     * Start and end times are plain Strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String attendanceEndTime;
    private String attendanceStartTime;
    private String dayStatus;
    /**
     * Details of the end event; this is null until set, so callers should check getEndMap before
     * reading its fields.
     */
    private EndMapBean endMap;
    private StartMapBean startMap;
    /**
     * Leave entries use BabyAttePersonageBean, a different type from the leave beans in the
     * monthly statistics class.
     */
    private List<BabyAttePersonageBean> leaveList;

    public String getAttendanceEndTime() {
        return attendanceEndTime;
    }

    public void setAttendanceEndTime(String attendanceEndTime) {
        this.attendanceEndTime = attendanceEndTime;
    }

    public String getAttendanceStartTime() {
        return attendanceStartTime;
    }

    public void setAttendanceStartTime(String attendanceStartTime) {
        this.attendanceStartTime = attendanceStartTime;
    }

    public String getDayStatus() {
        return dayStatus;
    }

    public void setDayStatus(String dayStatus) {
        this.dayStatus = dayStatus;
    }

    public EndMapBean getEndMap() {
        return endMap;
    }

    public void setEndMap(EndMapBean endMap) {
        this.endMap = endMap;
    }

    public StartMapBean getStartMap() {
        return startMap;
    }

    public void setStartMap(StartMapBean startMap) {
        this.startMap = startMap;
    }

    public List<BabyAttePersonageBean> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<BabyAttePersonageBean> leaveList) {
        this.leaveList = leaveList;
    }

    /**
     * Describes the end event with the same fields as StartMapBean; url and personUrl are stored
     * as two separate Strings.
     */
    public static class EndMapBean {

        private String attendanceType;
        private String content;
        private String dateview;
        private String personUrl;
        private String url;

        public String getAttendanceType() {
            return attendanceType;
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateview() {
            return dateview;
        }

        public void setDateview(String dateview) {
            this.dateview = dateview;
        }

        public String getPersonUrl() {
            return personUrl;
        }

        public void setPersonUrl(String personUrl) {
            this.personUrl = personUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Start-event counterpart of EndMapBean; no shared supertype links the two, so code that
     * handles both events has to deal with each type on its own.
     */
    public static class StartMapBean {

        private String attendanceType;
        private String content;
        private String dateview;
        private String personUrl;
        private String url;

        public String getAttendanceType() {
            return attendanceType;
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateview() {
            return dateview;
        }

        public void setDateview(String dateview) {
            this.dateview = dateview;
        }

        public String getPersonUrl() {
            return personUrl;
        }

        public void setPersonUrl(String personUrl) {
            this.personUrl = personUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
