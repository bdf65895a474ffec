/*
 * Mutable set of a session id, an execution date and a student id, with plain accessors. The date
 * is a string whose format is not checked here.
 */
package com.torlanex.ibaby.model.requestVO;

public class OrderAffairs_CS {



    private String sessionId;
    private String executionDate;
    private String studentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }


}
