/*
 * Pairs a session with a student id; only setters exist, so nothing here reads the values back.
 */
package com.torlanex.ibaby.model.requestVO;

public class MyBabyDetails_CS {

    private String sessionId;
    private String studentId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
