/*
 * Single-method callback that receives a year, month and day as three ints.
 */
package com.torlanex.ibaby.view.babyattendance;

/**
 * function: 日历里面的回调监听
 */

public interface OnMonthCheckListener {

    void onMonthChackListener(int year, int month, int day);

}
