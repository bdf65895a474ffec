package com.torlanex.ibaby.view.message;

/**
 * Event carrying one flag, isCheck, set when constructed.
 */
public class MessageChangeReadEvent {
    public MessageChangeReadEvent(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCheck;
}
