/*
 * Single-method callback that hands back a picked year, month and day.
 */
package com.torlanex.ibaby.view.babyattendance;

/**
 * function: 日历里面的回调监听
 */

public interface CalenderAttenndanceListener {

    void onCheckListener(int year, int month, int day);

}
