/*
 * Holds one reply made of a code, a message and a per-category summary object. For each kind of
 * item, the summary keeps the time of the latest entry and how many are unread. Some kinds also
 * carry a count waiting for audit and a flag for whether the kind is shown. Callers read the
 * envelope fields first and then reach the nested ObjectBean through getObject(). Every count and
 * time is a String, so a caller that compares or adds them must parse them itself. Each setter
 * stores what it is given, with no validation or conversion.
 */
package com.torlanex.ibaby.model.responseVO;

public class MessageList_SC {

    /**
     * Status code of the reply, kept as text; nothing here checks its value, so deciding what
     * counts as success is left to the caller.
     */
    private String code;
    private String message;
    /**
     * Nested summary that stays null until setObject is called, so getObject() can return null and
     * callers should test for it before reading any count.
     */
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Declared static, so it can be created on its own without an outer MessageList_SC instance.
     */
    public static class ObjectBean {

        /**
         * Fields come in per-kind groups. Each kind has a LastTime string and an Unread string.
         * Only confess, notice, studentLeaving and teacherLeaving add an Unaudit string. Only
         * attendance, confess, illness and studentLeaving add a boolean Show flag.
         */
        private String attendanceLastTime;
        /**
         * The four Show flags are primitive booleans, so they read false until set; there is no
         * null state to tell a missing flag from one that is off.
         */
        private boolean attendanceShow;
        private String attendanceUnread;
        /**
         * babyId, classId, schoolId and userId identify whose summary this is; they are stored as
         * given, with no cross-check between them.
         */
        private String babyId;
        private String classId;
        private String confessLastTime;
        private boolean confessShow;
        private String confessUnaudit;
        private String confessUnread;
        private String illnessLastTime;
        private boolean illnessShow;
        private String illnessUnread;
        private String messageLastTime;
        private String messageUnread;
        private String noticeLastTime;
        private String noticeUnaudit;
        private String noticeUnread;
        private String schoolId;
        private String studentLeavingLastTime;
        private boolean studentLeavingShow;
        private String studentLeavingUnaudit;
        private String studentLeavingUnread;
        private String teacherLeavingLastTime;
        private String teacherLeavingUnaudit;
        private String teacherLeavingUnread;
        private String userId;

        /**
         * Boolean getters use the is prefix while the String ones use get; under the JavaBeans
         * convention both forms still name the property attendanceShow.
         */
        public boolean isAttendanceShow() {
            return attendanceShow;
        }

        public void setAttendanceShow(boolean attendanceShow) {
            this.attendanceShow = attendanceShow;
        }

        public boolean isConfessShow() {
            return confessShow;
        }

        public void setConfessShow(boolean confessShow) {
            this.confessShow = confessShow;
        }

        public boolean isIllnessShow() {
            return illnessShow;
        }

        public void setIllnessShow(boolean illnessShow) {
            this.illnessShow = illnessShow;
        }

        public boolean isStudentLeavingShow() {
            return studentLeavingShow;
        }

        public void setStudentLeavingShow(boolean studentLeavingShow) {
            this.studentLeavingShow = studentLeavingShow;
        }

        public String getAttendanceLastTime() {
            return attendanceLastTime;
        }

        public void setAttendanceLastTime(String attendanceLastTime) {
            this.attendanceLastTime = attendanceLastTime;
        }

        /**
         * Unread count held as text, for example "3"; a caller that needs a number must parse it
         * and handle null or non-numeric text itself.
         */
        public String getAttendanceUnread() {
            return attendanceUnread;
        }

        public void setAttendanceUnread(String attendanceUnread) {
            this.attendanceUnread = attendanceUnread;
        }

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getConfessLastTime() {
            return confessLastTime;
        }

        public void setConfessLastTime(String confessLastTime) {
            this.confessLastTime = confessLastTime;
        }

        /**
         * Count waiting for audit, kept apart from confessUnread; the two are independent values
         * and neither is derived from the other here.
         */
        public String getConfessUnaudit() {
            return confessUnaudit;
        }

        public void setConfessUnaudit(String confessUnaudit) {
            this.confessUnaudit = confessUnaudit;
        }

        public String getConfessUnread() {
            return confessUnread;
        }

        public void setConfessUnread(String confessUnread) {
            this.confessUnread = confessUnread;
        }

        public String getIllnessLastTime() {
            return illnessLastTime;
        }

        public void setIllnessLastTime(String illnessLastTime) {
            this.illnessLastTime = illnessLastTime;
        }

        public String getIllnessUnread() {
            return illnessUnread;
        }

        public void setIllnessUnread(String illnessUnread) {
            this.illnessUnread = illnessUnread;
        }

        /**
         * The message kind has only a last time and an unread count, with no Unaudit field and no
         * Show flag.
         */
        public String getMessageLastTime() {
            return messageLastTime;
        }

        public void setMessageLastTime(String messageLastTime) {
            this.messageLastTime = messageLastTime;
        }

        public String getMessageUnread() {
            return messageUnread;
        }

        public void setMessageUnread(String messageUnread) {
            this.messageUnread = messageUnread;
        }

        public String getNoticeLastTime() {
            return noticeLastTime;
        }

        public void setNoticeLastTime(String noticeLastTime) {
            this.noticeLastTime = noticeLastTime;
        }

        public String getNoticeUnaudit() {
            return noticeUnaudit;
        }

        public void setNoticeUnaudit(String noticeUnaudit) {
            this.noticeUnaudit = noticeUnaudit;
        }

        public String getNoticeUnread() {
            return noticeUnread;
        }

        public void setNoticeUnread(String noticeUnread) {
            this.noticeUnread = noticeUnread;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getStudentLeavingLastTime() {
            return studentLeavingLastTime;
        }

        public void setStudentLeavingLastTime(String studentLeavingLastTime) {
            this.studentLeavingLastTime = studentLeavingLastTime;
        }

        public String getStudentLeavingUnaudit() {
            return studentLeavingUnaudit;
        }

        public void setStudentLeavingUnaudit(String studentLeavingUnaudit) {
            this.studentLeavingUnaudit = studentLeavingUnaudit;
        }

        public String getStudentLeavingUnread() {
            return studentLeavingUnread;
        }

        public void setStudentLeavingUnread(String studentLeavingUnread) {
            this.studentLeavingUnread = studentLeavingUnread;
        }

        public String getTeacherLeavingLastTime() {
            return teacherLeavingLastTime;
        }

        public void setTeacherLeavingLastTime(String teacherLeavingLastTime) {
            this.teacherLeavingLastTime = teacherLeavingLastTime;
        }

        /**
         * teacherLeaving has Unaudit and Unread values but, unlike studentLeaving, no Show flag.
         */
        public String getTeacherLeavingUnaudit() {
            return teacherLeavingUnaudit;
        }

        public void setTeacherLeavingUnaudit(String teacherLeavingUnaudit) {
            this.teacherLeavingUnaudit = teacherLeavingUnaudit;
        }

        public String getTeacherLeavingUnread() {
            return teacherLeavingUnread;
        }

        public void setTeacherLeavingUnread(String teacherLeavingUnread) {
            this.teacherLeavingUnread = teacherLeavingUnread;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
