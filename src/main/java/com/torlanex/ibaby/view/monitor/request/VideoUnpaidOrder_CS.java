/*
 * Request bean for the unpaid-order query that adds a school id to VideoOrderBase_CS, with null
 * read back as an empty string.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 发送获取未支付页面的信息的JavaBean
 */

public class VideoUnpaidOrder_CS extends VideoOrderBase_CS {

    private String schoolId;

    public String getSchoolId() {
        return schoolId == null ? "" : schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
