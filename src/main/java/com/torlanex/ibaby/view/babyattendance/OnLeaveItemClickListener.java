package com.torlanex.ibaby.view.babyattendance;

import com.torlanex.ibaby.model.BabyInfo;

/**
 * function: 点击请假课程的回调
 */

public interface OnLeaveItemClickListener {

    /**
     * @param babyInfo 选中的宝宝信息
     */
    void onItemClickListener(BabyInfo babyInfo);


}
