/*
 * Write-only request body keyed by session and class id, with setters but no getters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取班级的摄像头列表
 */
public class CameraParentList_CS {

    private String sessionId;
    private String classId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
