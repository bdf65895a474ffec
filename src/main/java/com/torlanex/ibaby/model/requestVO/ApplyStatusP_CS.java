/*
 * Request body with activity id, session id and baby id for checking a sign-up, using the same id
 * and studentId fields as ActivityApplyP_CS.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 查询当前家长是否已为宝宝报名该活动
 */
public class ApplyStatusP_CS {

    private String id;//活动id
    private String sessionId;
    private String studentId;//宝宝id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
