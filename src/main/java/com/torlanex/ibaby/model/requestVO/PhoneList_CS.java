/*
 * Asks for the phone book of a student's card by student id and session; only setters are present.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取定位卡的亲情号码（电话本）
 */
public class PhoneList_CS {

    private String studentId;
    private String sessionId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
