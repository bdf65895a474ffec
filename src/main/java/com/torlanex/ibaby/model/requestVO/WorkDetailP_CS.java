/*
 * Keys a parent-side homework lookup on the session, the homework id and a student id, each a
 * String with a plain getter and setter. It differs from WorkDetail_CS only by the added
 * studentId.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 家长端作业详情
 */
public class WorkDetailP_CS {

    private String sessionId;
    private String id;
    private String studentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}
