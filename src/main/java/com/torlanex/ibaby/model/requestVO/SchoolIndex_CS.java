/*
 * Asks for a school's profile by school id and session; both fields have setters only.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取幼儿园简介
 */
public class SchoolIndex_CS {

    private String schoolId;
    private String sessionId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
