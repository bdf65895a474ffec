/*
 * Pairs the session and school ids to fetch the school's enrollment fee standard; the setters only
 * store them.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取招生收费标准
 */
public class EnrollCost_CS {

    private String sessionId;
    private String schoolId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
