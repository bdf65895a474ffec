/*
 * One child entry with id, name and photo, plus a selection mark that stays false until
 * setIschecked changes it.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 班级宝贝
 */
public class ClassStarListBaby_SC_2 {

    private String id;//宝贝id
    private String name;
    private String photoUrl;//头像
    private boolean ischecked;//是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
