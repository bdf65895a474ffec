/*
 * Read-only enrollment details, with every value, dates and counts included, kept as text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 招生信息；content 是招生简章（HTML）
 */
public class EnrollInfo_SC_2 {

    private String startTime;//开始时间
    private String endTime;//截止时间
    /**
     * Head count as text; Integer.parseInt throws NumberFormatException on an empty, null or
     * non-numeric value.
     */
    private String number;//招生人数
    private String requirement;//招生要求
    private String phone;//咨询电话
    private String comment;//备注
    private String content;//招生简章

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNumber() {
        return number;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getPhone() {
        return phone;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }
}
