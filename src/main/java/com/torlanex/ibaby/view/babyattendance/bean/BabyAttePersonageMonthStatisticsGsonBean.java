/*
 * Holds one student's monthly attendance summary: display strings for the day counts and the rate,
 * plus four day lists. Attendance and absence days share AbsenceListBean, and ordinary and sick
 * leave share LeaveListBean, so each pair has the same shape. The constructor fills the counts,
 * the rate and the lists but not photoUrl, studentId or studentName, which stay null until their
 * setters run. Nothing keeps a count string in step with the size of its list; each is set on its
 * own.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import java.util.List;

public class BabyAttePersonageMonthStatisticsGsonBean{

    /**
     * The counts are kept as text, so a caller that needs a number must parse them and handle a
     * null or non-numeric value.
     */
    private String absenceDayName;
    private String attendanceDayName;
    private String leaveCountName;
    private String photoUrl;
    private String probability;
    private String sickLeaveCountName;
    private String studentId;
    private String studentName;
    private List<AbsenceListBean> absenceList;
    /**
     * Uses AbsenceListBean like absenceList, so attendance days and absence days carry the same
     * per-day fields.
     */
    private List<AbsenceListBean> attendanceList;
    private List<LeaveListBean> leaveList;
    private List<LeaveListBean> sickLeaveList;

    /**
     * Parameter order is absenceDayName, attendanceDayName, leaveCountName, probability,
     * sickLeaveCountName, then the four lists; the five Strings, and each pair of same-typed
     * lists, can be swapped without a compile error.
     */
    public BabyAttePersonageMonthStatisticsGsonBean(String absenceDayName, String attendanceDayName, String leaveCountName, String probability, String sickLeaveCountName, List<AbsenceListBean> absenceList, List<AbsenceListBean> attendanceList, List<LeaveListBean> leaveList, List<LeaveListBean> sickLeaveList) {
        this.absenceDayName = absenceDayName;
        this.attendanceDayName = attendanceDayName;
        this.leaveCountName = leaveCountName;
        this.probability = probability;
        this.sickLeaveCountName = sickLeaveCountName;
        this.absenceList = absenceList;
        this.attendanceList = attendanceList;
        this.leaveList = leaveList;
        this.sickLeaveList = sickLeaveList;
    }

    public String getAbsenceDayName() {
        return absenceDayName;
    }

    public void setAbsenceDayName(String absenceDayName) {
        this.absenceDayName = absenceDayName;
    }

    public String getAttendanceDayName() {
        return attendanceDayName;
    }

    public void setAttendanceDayName(String attendanceDayName) {
        this.attendanceDayName = attendanceDayName;
    }

    public String getLeaveCountName() {
        return leaveCountName;
    }

    public void setLeaveCountName(String leaveCountName) {
        this.leaveCountName = leaveCountName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getSickLeaveCountName() {
        return sickLeaveCountName;
    }

    public void setSickLeaveCountName(String sickLeaveCountName) {
        this.sickLeaveCountName = sickLeaveCountName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public List<AbsenceListBean> getAbsenceList() {
        return absenceList;
    }

    public void setAbsenceList(List<AbsenceListBean> absenceList) {
        this.absenceList = absenceList;
    }

    public List<AbsenceListBean> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<AbsenceListBean> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public List<LeaveListBean> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<LeaveListBean> leaveList) {
        this.leaveList = leaveList;
    }

    public List<LeaveListBean> getSickLeaveList() {
        return sickLeaveList;
    }

    public void setSickLeaveList(List<LeaveListBean> sickLeaveList) {
        this.sickLeaveList = sickLeaveList;
    }

    /**
     * One day in a day list. It has the same four fields as BabyAttePersonageAtteInBean, but its
     * constructor takes dayNum where that class takes dayNumName, so copying between them must map
     * the fields by name, not by position.
     */
    public static class AbsenceListBean {
        private String date;
        private String dayNum;
        private String dayNumName;
        private String week;

        /**
         * dayNumName is not set here and stays null until setDayNumName is called.
         */
        public AbsenceListBean(String date, String dayNum, String week) {
            this.date = date;
            this.dayNum = dayNum;
            this.week = week;
        }

        /**
         * Returns an empty string for a null dayNumName so callers can show it as text without a
         * null check.
         */
        public String getDayNumName() {
            return dayNumName == null ? "" : dayNumName;
        }

        public void setDayNumName(String dayNumName) {
            this.dayNumName = dayNumName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDayNum() {
            return dayNum;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    /**
     * One leave period given by a start date and an end date, each with a time type; the fields
     * match BabyAttePersonageOtherInBean.
     */
    public static class LeaveListBean {

        private String endDate;
        private String endTimeType;
        private String startDate;
        private String startTimeType;

        /**
         * Takes the end values before the start values; all four are Strings, so passing them
         * start-first compiles and silently swaps the period.
         */
        public LeaveListBean(String endDate, String endTimeType, String startDate, String startTimeType) {
            this.endDate = endDate;
            this.endTimeType = endTimeType;
            this.startDate = startDate;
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
    }
}
