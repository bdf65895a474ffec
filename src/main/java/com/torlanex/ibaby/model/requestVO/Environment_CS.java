/*
 * Pairs the school and session ids to request the school's hardware environment; the setters only
 * store the values.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取硬件环境
 */
public class Environment_CS {

    private String schoolId;
    private String sessionId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
