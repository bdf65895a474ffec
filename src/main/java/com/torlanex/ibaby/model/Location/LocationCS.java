/*
 * Holds the four string fields of a request to the location server; there are only setters, so
 * values can be written here but never read back through this class.
 */
package com.torlanex.ibaby.model.Location;

/**
 * 定位服务器（LOCATION_HOST:LOCATION_PORT）的请求指令。
 * cmd 为 "location"（历史定位）或 "locationactive"（最新定位）。
 */
public class LocationCS {

    private String cmd;//指令
    private String userid;//定位账号
    private String terminalid;//终端号
    private String userkey;//账号密钥

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }
}
