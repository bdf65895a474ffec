/*
 * Carries a card entry update of id, integer status, student and session, with setters and a
 * toString that lists every field.
 */
package com.torlanex.ibaby.model.requestVO;

public class SaveCardList_CS {

    private String sessionId;
    private String id;
    private int status;
    private String studentId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes. For example, id "7", status 1 and
        // nothing else set give SaveCardList_CS{sessionId='null', id='7', status=1,
        // studentId='null'}.
        return "SaveCardList_CS{" +
                "sessionId='" + sessionId + '\'' +
                ", id='" + id + '\'' +
                ", status=" + status +
                ", studentId='" + studentId + '\'' +
                '}';
    }
}
