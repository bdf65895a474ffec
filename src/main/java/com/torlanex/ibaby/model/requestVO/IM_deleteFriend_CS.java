/*
 * Names the session, the caller's own uid and the friend's hid for removing a friend; all three
 * are read-write Strings.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 删除好友
 */
public class IM_deleteFriend_CS {

    private String sessionId;
    /**
     * Both ids are Strings, and this class does not check that they differ.
     */
    private String uid;//自己
    private String hid;//好友

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
