/*
 * Summary of an unpaid order. Unlike the other order classes, amount is a float, not a string.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 未完成支付的订单；没有时 orderId 为空
 */
public class VideoUnpaidOrder_SC {

    private String orderId;//订单id
    private String goodsName;//服务套餐
    private float amount;//金额

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public float getAmount() {
        return amount;
    }
}
