/*
 * Event object holding one public user id string, set when it is created.
 */
package com.torlanex.ibaby.view.main;

public class RefleshNoticeEvent {

    public String userId;

    public RefleshNoticeEvent(String userId) {
        this.userId = userId;
    }

}
