/*
 * Two-field request keyed by baby id and session id; both stay null until their setters run.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取与报名宝宝同班的家长列表
 */
public class ActParentInfo_CS {

    private String studentId;//宝宝ID
    private String sessionId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
