/*
 * Holds a role and session, shuttle, student and card ids, set once with no accessors. Unlike the
 * bind-role variant, it carries a single shuttle id.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpCardMessageChangeRole_CS {

    private String role;
    private String sessionId;
    private String shuttleId;
    private String studentId;
    private String cardId;

    public PickUpCardMessageChangeRole_CS(String role, String sessionId, String shuttleId, String studentId, String cardId) {
        this.role = role;
        this.sessionId = sessionId;
        this.shuttleId = shuttleId;
        this.studentId = studentId;
        this.cardId = cardId;
    }
}
