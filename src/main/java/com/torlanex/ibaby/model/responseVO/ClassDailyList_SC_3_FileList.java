/*
 * An attachment's address, urlType text and urlImg cover, read-only; nothing here maps urlType
 * values to kinds.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 班级圈附件（图片/视频）
 */
public class ClassDailyList_SC_3_FileList {

    private String url;
    private String urlType;//类型
    private String urlImg;//视频封面

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getUrlImg() {
        return urlImg;
    }
}
