/*
 * Write-only request for binding a location card to a baby, carrying card number and phone, the
 * baby, a userid and userkey pair like those in LocationCS, and the session.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 给宝贝绑定定位卡
 */
public class BindingLocationCard_CS {

    private String cid;//卡号
    private String phone;//卡内手机号
    private String studentId;
    /**
     * userid and userkey are set separately, so nothing here keeps them from two different
     * accounts.
     */
    private String userid;
    private String userkey;
    private String sessionId;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
