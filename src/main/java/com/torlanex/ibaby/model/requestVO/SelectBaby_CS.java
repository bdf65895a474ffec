/*
 * Asks for the children a teacher can pick, keyed by teacher id and session; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 老师发布成长记录时选择宝贝的请求
 */
public class SelectBaby_CS {

    private String sessionId;
    private String teacherId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
