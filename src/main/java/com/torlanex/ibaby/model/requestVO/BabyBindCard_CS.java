/*
 * Immutable set of session, student card and student ids, fixed by the constructor. It has no
 * getters, so only toString shows them.
 */
package com.torlanex.ibaby.model.requestVO;

public class BabyBindCard_CS {
    private String sessionId;
    private String studentCardId;
    private String studentId;

    public BabyBindCard_CS(String sessionId, String studentCardId, String studentId) {
        this.sessionId = sessionId;
        this.studentCardId = studentCardId;
        this.studentId = studentId;
    }

    @Override
    public String toString() {
        // Gives output like BabyBindCard_CS{sessionId='s', studentCardId='c', studentId='i'}, and
        // a null field prints as 'null'.
        return "BabyBindCard_CS{" +
                "sessionId='" + sessionId + '\'' +
                ", studentCardId='" + studentCardId + '\'' +
                ", studentId='" + studentId + '\'' +
                '}';
    }
}
