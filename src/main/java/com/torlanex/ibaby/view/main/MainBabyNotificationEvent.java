/*
 * Event object carrying one flag that says whether the home notification should be shown.
 */
package com.torlanex.ibaby.view.main;

/**
 * 首页孩子切换（或数据加载完成）后发出，MainActivity 收到后请求首页通知数
 */
public class MainBabyNotificationEvent {
    /** true：需要显示首页通知 */
    public boolean isNotice;

    public MainBabyNotificationEvent(boolean isNotice) {
        this.isNotice = isNotice;
    }
}
