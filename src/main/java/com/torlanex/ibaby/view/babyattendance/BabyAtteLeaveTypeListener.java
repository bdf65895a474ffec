package com.torlanex.ibaby.view.babyattendance;

/**
 * function: 选择请假开始/结束时间类型（全天、上午、下午）的回调
 */
public interface BabyAtteLeaveTypeListener {

    /**
     * @param time  选中的日期
     * @param title 时间类型名称：全天、上午、下午
     * @param id    时间类型ID：0 全天，1 上午，2 下午
     */
    void onLeaveTypeListener(String time, String title, String id);
}
