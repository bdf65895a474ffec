/*
 * Records a like on a class daily entry, naming the session, the entry, the user who likes it and
 * that user's type.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级日志点赞
 */
public class ClassDailyInsertLike_CS {

    private String sessionId;
    private String classDailyId;
    private String userId;
    /**
     * Kept as a free-form String; this class does not restrict which user types may be sent, and
     * it stays null if never set.
     */
    private String userType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClassDailyId() {
        return classDailyId;
    }

    public void setClassDailyId(String classDailyId) {
        this.classDailyId = classDailyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
