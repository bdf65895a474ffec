/*
 * Asks for a school's teacher team by school id and session; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取园内教师团队
 */
public class TeacherShow_CS {

    private String schoolId;
    private String sessionId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
