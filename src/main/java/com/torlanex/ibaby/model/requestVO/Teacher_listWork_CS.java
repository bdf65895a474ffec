/*
 * Asks for one teacher's works, filtered by a media type string, with the session; only setters
 * exist, and type is not checked.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取教师的作品
 */
public class Teacher_listWork_CS {

    private String sessionId;
    private String teacherId;
    private String type;//0图片 1视频

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
