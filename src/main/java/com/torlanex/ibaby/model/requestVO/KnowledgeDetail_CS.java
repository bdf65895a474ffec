/*
 * Asks for one knowledge item by id, with the session, a schoolId and a systemType String; four
 * setters store the values and nothing here reads them back.
 */
package com.torlanex.ibaby.model.requestVO;

public class KnowledgeDetail_CS {

    private String sessionId;
    private String id;
    private String schoolId;
    private String systemType;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
