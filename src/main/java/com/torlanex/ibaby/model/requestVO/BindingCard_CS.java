/*
 * Write-only request for binding a card number to a holder within a school.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 绑定考勤卡/接送卡
 */
public class BindingCard_CS {

    /**
     * One field serves two kinds of id, and no field here says which kind it holds.
     */
    private String id;//宝贝id 或 接送人id
    private String sessionId;
    private String card;//卡号
    private String schoolId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
