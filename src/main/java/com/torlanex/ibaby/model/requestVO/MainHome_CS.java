/*
 * Holds an int belong type, a session id and a student id, set once with no accessors.
 */
package com.torlanex.ibaby.model.requestVO;

public class MainHome_CS {
    private int belongType;
    private String sessionId;
    private String studentId;

    public MainHome_CS(int belongType, String sessionId, String studentId) {
        this.belongType = belongType;
        this.sessionId = sessionId;
        this.studentId = studentId;
    }
}
