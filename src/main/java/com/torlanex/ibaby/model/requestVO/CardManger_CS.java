/*
 * Bundles parent, student, session and pickup-person ids for the card list request; fields are set
 * through setters and nothing in the class reads them back.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取家长的接送卡列表
 */
public class CardManger_CS {

    private String id;//家长id
    private String studentId;
    private String sessionId;
    private String shuttleId;//接送人id

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShuttleId(String shuttleId) {
        this.shuttleId = shuttleId;
    }
}
