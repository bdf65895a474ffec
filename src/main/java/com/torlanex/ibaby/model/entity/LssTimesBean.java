package com.torlanex.ibaby.model.entity;

/**
 * 监控开放时间段
 */
public class LssTimesBean {
    private String beginTime;   //开始时间 HH:mm
    private String endTime;     //结束时间 HH:mm
    private int isDeleteSign;   //是否已删除 0 否 1 是

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsDeleteSign() {
        return isDeleteSign;
    }
}
