/*
 * Holds a school id, a session id and a grade, set once by the constructor with no accessors.
 */
package com.torlanex.ibaby.model.requestVO;

public class FindTag_CS {
    private String schoolId;
    private String sessionId;
    private String grade;

    public FindTag_CS(String schoolId, String sessionId, String grade) {
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.grade = grade;
    }
}
