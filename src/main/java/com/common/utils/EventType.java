/*
 * Event payload carrying an integer code, an optional message and an optional parameter map. Which
 * fields are set depends on the constructor: the code constructors leave the message null, and the
 * message constructor leaves the code at 0, which matches none of the defined codes. The static
 * constants name the event codes and the parameter-map keys, and the static getters return those
 * same constants unchanged.
 */
package com.common.utils;

import java.util.Map;

/**
 * Eventbus的类型
 *
 */
public class EventType {

    private int EventTypeCode;
    private String mMsg;
    /**
     * Package-private, so classes in this package can read it directly; setParams and getParams
     * give the same access from outside.
     */
    Map<Object, Object> params;
    public EventType(int EventTypeCode) {
        this.EventTypeCode = EventTypeCode;
    }
    public EventType(int EventTypeCode,Map<Object, Object> params) {
        this.EventTypeCode = EventTypeCode;
        this.params = params;
    }
    public EventType(String mMsg) {
        this.mMsg = mMsg;
    }


    public int getEventTypeCode() {
        return EventTypeCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }


    // EVENT参数key
    public static final String PARAM_ISJPUSH = "param_isjpush"; //是否是点击消息进入的页面
    public static final String PARAM_JPUSHBEAN = "param_jpushBean";// JPush推送的自定义消息JSON对象

    // EVENT事件type
    public static final int CODE_CLOSEACTIVITY = 10;                   //关闭所有Activity
    public static final int CODE_CLOSE_SHORTVIDEO = 11;             //关闭短视频
    public static final int CODE_JPUSH_OPENACTIVITY = 12;             //极光推送 打开指定页面
    public static final int CODE_REFRESH_SHUTTLEPAGE = 13;             //刷新接送页面
    public static final int CODE_VIDEO_ORDER = 14;                     //视频加入订单后通知
    public static final int CODE_REFRESH_GROWTH_COLLECTLIST = 15;                     //成长轨迹删除收藏，通知成长轨迹刷新列表
    public static final int CODE_REFRESH_DYNAMIC_COLLECTLIST = 16;                     //动态轨迹删除收藏，通知刷新列表
    public static final int CODE_REFRESH_CHILDCARE_COLLECTLIST = 17;                     //育儿知识删除收藏，通知刷新列表
    public static final int CODE_REFRESH_LEAVE_RECORD = 18;                     //销假后刷新请假学生列表


    public void setEventTypeCode(int EventTypeCode) {
        this.EventTypeCode = EventTypeCode;
    }

    public void setParams(Map<Object, Object> params) {
        this.params = params;
    }

    public Map<Object, Object> getParams() {
        return params;
    }


    /**
     * Reads the same field as getMsg; either getter may be used.
     */
    public String getmMsg() {
        return mMsg;
    }

    /**
     * Only the first five codes have static getters; the later codes are read straight from their
     * constants.
     */
    public static int getCodeCloseactivity() {
        return CODE_CLOSEACTIVITY;
    }

    public static int getCodeCloseShortvideo() {
        return CODE_CLOSE_SHORTVIDEO;
    }

    public static int getCodeJpushOpenactivity() {
        return CODE_JPUSH_OPENACTIVITY;
    }

    public static int getCodeRefreshShuttlepage() {
        return CODE_REFRESH_SHUTTLEPAGE;
    }

    public static int getCodeVideoOrder() {
        return CODE_VIDEO_ORDER;
    }
}
