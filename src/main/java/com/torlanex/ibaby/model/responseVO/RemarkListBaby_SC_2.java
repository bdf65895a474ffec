/*
 * Getter-only choice entry: a name, a photo URL and a checked flag that reads false by default.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 写评语时可选的宝贝
 */
public class RemarkListBaby_SC_2 {

    private String name;//宝贝姓名
    private String photoUrl;//宝贝头像
    private boolean ischecked;//是否选中

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean ischecked() {
        return ischecked;
    }

}
