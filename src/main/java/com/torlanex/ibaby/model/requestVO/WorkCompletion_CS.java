/*
 * Asks which children of a class handed in a given homework, keyed by homework id, class id and
 * session; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 作业完成情况（班级宝贝的提交列表）
 */
public class WorkCompletion_CS {

    private String sessionId;
    private String id;//作业id
    private String classId;//班级id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

}
