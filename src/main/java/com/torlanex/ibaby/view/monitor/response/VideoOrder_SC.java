/*
 * One order row in the list: the same fields as the detail object plus imageKey, but without the
 * payment-flow list. As in the detail object, status codes and amount are strings and times are
 * longs. orderStatus can be changed in place; the other fields have getters only.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 订单列表中的一个订单。orderStatus：0待付款 3已取消；payStatus：2已支付
 */
public class VideoOrder_SC {

    private String orderId;//订单id
    private String orderTitle;//订单标题
    private String goodsName;//服务套餐
    /**
     * Key for the product image, kept as given; this class does not turn it into a URL.
     */
    private String imageKey;//商品图片
    private String amount;//金额
    private String orderStatus;
    private String payStatus;
    private long orderIndate;//待付款的截止时间
    private long createTime;//下单时间
    private String studentName;//宝宝名字
    private String wayId;//支付方式
    private String wayName;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Lets the list change one row's status in place, for example to redraw a single item without
     * fetching the page again.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public long getOrderIndate() {
        return orderIndate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getWayId() {
        return wayId;
    }

    public String getWayName() {
        return wayName;
    }
}
