/*
 * Bundles session, user and school ids as three plain Strings; the class has setters only, so
 * nothing here reads them back.
 */
package com.torlanex.ibaby.model.requestVO;

public class SessionId_CS {

    private String sessionId;
    private String userId;
    private String schoolId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
