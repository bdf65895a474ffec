/*
 * Names a class and a session to fetch that class's weekly timetable; each property has a getter
 * and a setter that only read or write the field.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级一周的课程表
 */
public class CoursePlan_CS {

    private String sessionId;
    private String classId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
