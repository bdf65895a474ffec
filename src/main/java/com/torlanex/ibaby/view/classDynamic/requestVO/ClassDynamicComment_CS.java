/*
 * Carries eight String values for a comment on top of ClassDynamicBase_CS. Every field goes
 * through a plain getter and setter with no checks, so an unset field stays null.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

public class ClassDynamicComment_CS extends ClassDynamicBase_CS {
    /**
     * floorId and replyId are independent here; nothing requires one to be set when the other is.
     */
    private String floorId;
    private String replyId;
    private String content;
    private String busiId;
    private String busiCode;
    private String authorUrl;
    /**
     * visible is held as a String, not a boolean, so the flag's text values must be agreed with
     * whatever reads it; this class accepts any value.
     */
    private String visible;
    private String babyName;

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

}
