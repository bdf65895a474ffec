/*
 * Response bean for a created order, holding bizContent, creation time, order id and a sandbox
 * flag. It implements Parcelable so it can be put in an Intent or Bundle. Parcel data carries no
 * field names, so writeToParcel and the Parcel constructor must handle the four fields in the same
 * order and with the same types; adding a field means changing both.
 */
package com.torlanex.ibaby.view.monitor.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器返回的订单信息
 */

public class VideoOrderInfo_SC implements Parcelable{

    private String bizContent;      //支付宝订单信息
    private long createTime;        //创建订单的时间
    private String orderId;         //订单id
    private boolean sandbox;        //是否沙箱环境

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizContent);
        dest.writeLong(this.createTime);
        dest.writeString(this.orderId);
        // The flag is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.sandbox ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A null string comes back as null, which the
     * getters then turn into an empty string.
     */
    protected VideoOrderInfo_SC(Parcel in) {
        this.bizContent = in.readString();
        this.createTime = in.readLong();
        this.orderId = in.readString();
        this.sandbox = in.readByte() != 0;
    }

    /**
     * Parcel rebuilds instances through this public static field, which must be named CREATOR;
     * newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<VideoOrderInfo_SC> CREATOR = new Parcelable.Creator<VideoOrderInfo_SC>() {
        @Override
        public VideoOrderInfo_SC createFromParcel(Parcel source) {
            return new VideoOrderInfo_SC(source);
        }

        @Override
        public VideoOrderInfo_SC[] newArray(int size) {
            return new VideoOrderInfo_SC[size];
        }
    };

    /**
     * 0 means none of the fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBizContent() {
        return bizContent == null ? "" : bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    @Override
    public String toString() {
        return "VideoOrderInfo_SC{" +
                "bizContent='" + bizContent + '\'' +
                ", createTime=" + createTime +
                ", orderId='" + orderId + '\'' +
                ", sandbox=" + sandbox +
                '}';
    }
}
