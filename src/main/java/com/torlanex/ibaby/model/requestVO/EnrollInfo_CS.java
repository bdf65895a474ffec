/*
 * Pairs the school and session ids to fetch enrollment information; both setters only store their
 * argument.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取招生信息/招生简章
 */
public class EnrollInfo_CS {

    private String schoolId;
    private String sessionId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
