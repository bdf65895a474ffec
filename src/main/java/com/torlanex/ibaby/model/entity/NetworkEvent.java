/*
 * Carries one int network type, set at construction and replaceable through the setter.
 */
package com.torlanex.ibaby.model.entity;

public class NetworkEvent {
    private int netWorkType;

    public NetworkEvent(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }
}
