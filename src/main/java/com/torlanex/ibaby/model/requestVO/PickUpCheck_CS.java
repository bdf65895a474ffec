/*
 * Request parameters that pair a session id with a student id; both are fixed at construction and
 * have no getters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 检测接送人
 */
@SuppressWarnings("All")
public class PickUpCheck_CS {

    private String sessionId;
    private String studentId;

    public PickUpCheck_CS(String sessionId, String studentId) {
        this.sessionId = sessionId;
        this.studentId = studentId;
    }
}
