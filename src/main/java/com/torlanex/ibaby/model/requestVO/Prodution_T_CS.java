/*
 * Queries a list of works by school, teacher and a media type string, along with the session; the
 * class has setters only, and the type is not checked here.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取作品（宝贝作品/教师作品）列表
 */
public class Prodution_T_CS {

    private String sessionId;
    private String schoolId;
    private String type;//0图片 1视频
    private String teacherId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
