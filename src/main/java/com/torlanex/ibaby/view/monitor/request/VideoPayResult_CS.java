/*
 * Request reporting a finished payment, with the pay way id, order id, school id and trade number,
 * plus the sessionId from the base class. Only setters exist, so any field left unset stays null.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 支付完成后通知服务器的JavaBean
 */
public class VideoPayResult_CS extends VideoOrderBase_CS {

    private String wayId;//支付方式
    private String orderId;//订单id
    private String schoolId;//学校ID
    private String tradeNo;//支付宝交易号

    public void setWayId(String wayId) {
        this.wayId = wayId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
