/*
 * Response bean with the service's overdue time and two string status values, payOnline and
 * whetherOverdue. overdueTime defaults to 0 when absent.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 视频服务主页面返回的当前服务是否能在线购买
 */

public class VideoServicePeriod_SC {

    private long overdueTime;
    private String payOnline;
    private String whetherOverdue;

    public long getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getPayOnline() {
        return payOnline == null ? "" : payOnline;
    }

    public void setPayOnline(String payOnline) {
        this.payOnline = payOnline;
    }

    /**
     * Unlike getPayOnline, this returns the raw field, so callers must handle null.
     */
    public String getWhetherOverdue() {
        return whetherOverdue;
    }

    public void setWhetherOverdue(String whetherOverdue) {
        this.whetherOverdue = whetherOverdue;
    }

    @Override
    public String toString() {
        return "VideoServicePeriod_SC{" +
                "overdueTime=" + overdueTime +
                ", payOnline='" + payOnline + '\'' +
                ", whetherOverdue='" + whetherOverdue + '\'' +
                '}';
    }
}
