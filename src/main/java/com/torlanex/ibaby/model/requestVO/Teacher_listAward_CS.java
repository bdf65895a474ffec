/*
 * Asks for one teacher's awards by teacher id and session; the class has setters only.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取教师的获奖荣誉
 */
public class Teacher_listAward_CS {

    private String sessionId;
    private String teacherId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
