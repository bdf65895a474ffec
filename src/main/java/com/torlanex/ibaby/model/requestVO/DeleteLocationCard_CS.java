/*
 * Names the student whose location card is unbound and the session making the request; the values
 * are only stored.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 解绑宝贝的定位卡
 */
public class DeleteLocationCard_CS {

    private String studentId;
    private String sessionId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
