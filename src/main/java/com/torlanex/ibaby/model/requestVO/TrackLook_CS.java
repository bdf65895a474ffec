/*
 * Mutable bean of track-history query parameters with plain getters and setters. No constructor is
 * declared, so a new instance has null strings and positiontype 0 until each setter is called.
 */
package com.torlanex.ibaby.model.requestVO;

public class TrackLook_CS {
    private String cmd; //查看历史
    private String begintime;//开始时间
    private String endtime;//结束时间
    /**
     * A primitive int, so a value never set reads as 0 rather than null, and 0 cannot be told
     * apart from an unset value.
     */
    private int positiontype;
    private String terminalid;//openid
    /**
     * Set through setUserkey; like the other String fields it stays null on a new instance.
     */
    private String userkey;
    public String getCmd() {
        return cmd;
    }
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public String getBegintime() {
        return begintime;
    }
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }
    public String getEndtime() {
        return endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public int getPositiontype() {
        return positiontype;
    }
    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }
    public String getTerminalid() {
        return terminalid;
    }
    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }
    public String getUserkey() {
        return userkey;
    }
    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
