/*
 * Callback that receives an int status and a month string.
 */
package com.torlanex.ibaby.view.morningcheck;

public interface OnMonthListener {

    void onMonthCheckListener(int status, String monthTime);
}
