/*
 * Event carrying one boolean, fixed at construction, that tells receivers whether to reload.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 通知详情看过后通知列表刷新
 */
public class RefreshEvent {
    private boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
