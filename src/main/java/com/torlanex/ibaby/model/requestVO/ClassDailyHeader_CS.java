/*
 * Pairs the session and class ids for the class circle header request; the two setters only store
 * the values.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级圈头部(班级老师)请求
 */
public class ClassDailyHeader_CS {

    private String sessionId;
    private String classId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
