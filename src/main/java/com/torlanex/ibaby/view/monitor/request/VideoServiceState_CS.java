/*
 * Carries the school and student ids, plus the inherited sessionId, for service status requests;
 * both ids stay null unless set.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 获取视频服务状态/有效期、开通试用所提交的JavaBean
 */
public class VideoServiceState_CS extends VideoOrderBase_CS {

    private String schoolId;//学校ID
    private String studentId;//宝宝ID

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
