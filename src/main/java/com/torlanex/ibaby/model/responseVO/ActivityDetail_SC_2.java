/*
 * Body of an activity detail reply, holding the title and three text flags, each with getter and
 * setter.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 活动详情内容
 */
public class ActivityDetail_SC_2 {

    private String title;//活动标题
    /**
     * Any value other than "0", including null, falls on the school-level side of this rule, so a
     * missing type is not treated as a class activity.
     */
    private String type;//0：班级活动 其他：园级活动
    private String status;//1：活动有效 其他：已过期
    /**
     * Only "1" has a meaning given; no other value is described.
     */
    private String needParent;//1：需要家长参与

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNeedParent() {
        return needParent;
    }

    public void setNeedParent(String needParent) {
        this.needParent = needParent;
    }
}
