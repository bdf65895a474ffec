/*
 * One child in a fence's list, read-only and filled only by reflection.
 */
package com.torlanex.ibaby.model.responseVO;

public class FencingBabysList_SC_2 {

    private String id;
    private String name;
    private String sex;
    private String photoUrl;
    private String userid;
    private String userkey;
    private String terminalid;
    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from a 0 that was
     * actually sent.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public int getStatus() {
        return status;
    }
}
