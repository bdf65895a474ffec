/*
 * Holds six strings set once with no accessors: old and new shuttle ids, a role, and session,
 * student and card ids. Both shuttle ids are Strings, so swapping them still compiles.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpCardMessageChangeBindRole_CS {

    private String newShuttleId;
    private String oldShuttleId;
    private String role;
    private String sessionId;
    private String studentId;
    private String cardId;

    public PickUpCardMessageChangeBindRole_CS(String newShuttleId, String oldShuttleId, String role, String sessionId, String studentId, String cardId) {
        this.newShuttleId = newShuttleId;
        this.oldShuttleId = oldShuttleId;
        this.role = role;
        this.sessionId = sessionId;
        this.studentId = studentId;
        this.cardId = cardId;
    }
}
