/*
 * Gathers the card number, school, session and student for checking whether a location card can be
 * used; there are only setters, so any field left unset stays null.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 校验定位卡是否可用
 */
public class CheckLocationCard_CS {

    private String cid;//卡号
    private String schoolId;
    private String sessionId;
    private String studentId;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
