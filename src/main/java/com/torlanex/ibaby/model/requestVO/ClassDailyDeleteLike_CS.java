/*
 * Carries the session, the user and the class daily entry whose like is withdrawn; unlike several
 * requests here it has getters as well as setters, so callers can read the values back.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级日志取消点赞
 */
public class ClassDailyDeleteLike_CS {

    private String sessionId;
    private String userId;
    private String classDailyId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassDailyId() {
        return classDailyId;
    }

    public void setClassDailyId(String classDailyId) {
        this.classDailyId = classDailyId;
    }

}
