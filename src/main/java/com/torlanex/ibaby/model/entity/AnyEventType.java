/*
 * Immutable holder for one message string, set at construction.
 */
package com.torlanex.ibaby.model.entity;

public class AnyEventType {
    private String mMsg;

    public AnyEventType(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}
