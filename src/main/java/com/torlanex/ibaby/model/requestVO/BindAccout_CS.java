/*
 * Write-only request body with session, parent id and baby id; its three setters are the only way
 * to fill it here.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取家长绑定的定位设备（宝贝）列表
 */
public class BindAccout_CS {

    private String sessionId;
    private String id;//家长id
    private String studentId;//宝贝id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
