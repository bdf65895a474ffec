/*
 * Pairs the session and schoolId to fetch the knowledge categories; both are plain getter and
 * setter properties that stay null until set.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿知识分类请求
 */
public class KnowledgeType_CS {

    private String sessionId;
    private String schoolId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
