/*
 * One row of the activity list, with every field kept as the raw text of the reply and a getter
 * and setter for each.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 活动列表的一项
 */
public class ActivityList_SC_2 {

    private String id;//活动id
    private String title;//活动标题
    private String photoUrl;//活动图片
    /**
     * Text in a fixed-width pattern, so two values of this exact form sort correctly with
     * String.compareTo; anything shorter or in another form must be parsed first, e.g. with
     * SimpleDateFormat on that pattern.
     */
    private String createTime;//发布时间 yyyy-MM-dd HH:mm:ss
    /**
     * The sign-up window runs from startSign to endSign; both are plain text with no format fixed
     * here, so ordering them safely needs parsing.
     */
    private String startSign;//报名开始时间
    private String endSign;//报名结束时间
    /**
     * Text status with no values defined in this class; it is a separate field from
     * ActivityDetail_SC_2.status and may not share its meanings.
     */
    private String status;//活动状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartSign() {
        return startSign;
    }

    public void setStartSign(String startSign) {
        this.startSign = startSign;
    }

    public String getEndSign() {
        return endSign;
    }

    public void setEndSign(String endSign) {
        this.endSign = endSign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
