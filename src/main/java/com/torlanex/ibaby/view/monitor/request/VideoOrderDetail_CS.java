/*
 * Same shape as the cancel request: an order id and a school id plus the inherited sessionId, here
 * for fetching one order's details.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 获取订单详情所提交的JavaBean
 */
public class VideoOrderDetail_CS extends VideoOrderBase_CS {

    private String orderId;//订单id
    private String schoolId;//学校ID

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
