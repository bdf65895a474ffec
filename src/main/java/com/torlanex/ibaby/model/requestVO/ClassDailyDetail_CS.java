/*
 * Pairs a session id with a class daily entry id to ask for that entry's details; both fields are
 * plain read-write String properties with no checks.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级日志详情
 */
public class ClassDailyDetail_CS {

    private String sessionId;
    private String classDailyId;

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

}
