/*
 * One accompanying parent in a sign-up request, as a name and id pair; ActivityApplyP_CS carries a
 * list of these.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 报名时选中的一位陪同家长
 */
public class ActivityApplyP_CS_2 {

    /**
     * Name and id are set separately, so nothing keeps them matched to one parent.
     */
    private String parentName;//家长姓名
    private String parentId;//家长id

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
