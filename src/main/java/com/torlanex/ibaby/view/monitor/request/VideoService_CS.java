/*
 * Request bean that adds a school id to VideoOrderBase_CS; getSchoolId returns an empty string
 * instead of null.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 获取视频服务相关的数据
 */

public class VideoService_CS extends VideoOrderBase_CS {

    private String schoolId;

    public String getSchoolId() {
        return schoolId == null ? "" : schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
