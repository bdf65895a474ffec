/*
 * Pairs the session and class ids for the class babies list request; the setters only store the
 * values.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级宝贝列表请求
 */
public class ClassStarListBaby_CS {

    private String sessionId;
    private String classId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
