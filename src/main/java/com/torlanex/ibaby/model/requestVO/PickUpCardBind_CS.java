/*
 * Holds a card id, a role, a session id, a shuttle id and a student id, all strings set once by
 * the constructor with no accessors.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpCardBind_CS {

    private String parCardId;
    private String role;
    private String sessionId;
    private String shuttleId;
    private String studentId;

    public PickUpCardBind_CS(String parCardId, String role, String sessionId, String shuttleId, String studentId) {
        this.parCardId = parCardId;
        this.role = role;
        this.sessionId = sessionId;
        this.shuttleId = shuttleId;
        this.studentId = studentId;
    }
}
