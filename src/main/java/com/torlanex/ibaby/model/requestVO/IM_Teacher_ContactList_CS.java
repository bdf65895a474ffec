/*
 * Sends the session and a classId; the setters only store them, and there is no getter to read
 * them back.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级通讯录（老师、家长）
 */
public class IM_Teacher_ContactList_CS {

    private String sessionId;
    private String classId;//班级id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
