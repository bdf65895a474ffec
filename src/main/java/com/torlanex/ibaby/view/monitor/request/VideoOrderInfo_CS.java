/*
 * Request bean for an order-information call, adding baby, goods, order, payment-method and school
 * fields to what VideoOrderBase_CS carries. Every String getter turns a null field into an empty
 * string. toString reads the fields directly, so unset values print as null there. goodsCount
 * stays 0 until it is set.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 获取订单信息所提交的JavaBean
 */

public class VideoOrderInfo_CS extends VideoOrderBase_CS {

    private String babyId;              //宝宝ID
    private String babyName;           //宝宝名字
    private int goodsCount;             //商品数量
    private String goodsId;             //商品id
    private String orderDesc;           //订单描述
    private String orderType;           //订单类型
    private String wayId;               //支付方式
    private String schoolId;            //学校ID
    private String orderId;             //订单id
    private String orderTitle;          //订单标题

    /**
     * Returning "" for null means a caller cannot tell an unset id from one set to an empty
     * string; the same holds for every String getter here.
     */
    public String getBabyId() {
        return babyId == null ? "" : babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    /**
     * A primitive int, so it is 0 when never set; no range check is made, so zero or negative
     * counts are stored as given.
     */
    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderDesc() {
        return orderDesc == null ? "" : orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderType() {
        return orderType == null ? "" : orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getWayId() {
        return wayId == null ? "" : wayId;
    }

    public void setWayId(String wayId) {
        this.wayId = wayId;
    }

    public String getSchoolId() {
        return schoolId == null ? "" : schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle == null ? "" : orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getBabyName() {
        return babyName == null ? "" : babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    @Override
    public String toString() {
        // Fields are read directly rather than through the getters, so the output shows null for
        // unset strings while the getters would return an empty string.
        return "VideoOrderInfo_CS{" +
                "babyId='" + babyId + '\'' +
                ", babyName='" + babyName + '\'' +
                ", goodsCount=" + goodsCount +
                ", goodsId='" + goodsId + '\'' +
                ", orderDesc='" + orderDesc + '\'' +
                ", orderType='" + orderType + '\'' +
                ", wayId='" + wayId + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderTitle='" + orderTitle + '\'' +
                '}';
    }
}
