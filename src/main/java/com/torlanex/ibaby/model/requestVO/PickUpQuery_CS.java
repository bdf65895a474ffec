/*
 * Four string query parameters, each set once in the constructor and exposed by no accessor.
 */
package com.torlanex.ibaby.model.requestVO;

@SuppressWarnings("All")
public class PickUpQuery_CS {

    private String phone;
    private String sessionId;
    private String shuttleId; //* 本地表id
    private String studentId;

    /**
     * Every argument is a String, so passing phone and studentId in swapped positions still
     * compiles.
     */
    public PickUpQuery_CS(String phone, String sessionId, String shuttleId, String studentId) {
        this.phone = phone;
        this.sessionId = sessionId;
        this.shuttleId = shuttleId;
        this.studentId = studentId;
    }
}
