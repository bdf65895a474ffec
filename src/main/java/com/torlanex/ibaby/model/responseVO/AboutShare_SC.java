/*
 * Wraps a share reply: an int code and an AboutShare_SC_2 carrying the share url; getters only.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 分享地址
 */
public class AboutShare_SC {

    private int code;
    private AboutShare_SC_2 object;

    public int getCode() {
        return code;
    }

    public AboutShare_SC_2 getObject() {
        return object;
    }
}
