/*
 * Describes one attachment of a post, an image or a video, with every field held as a string. Type
 * and status checks must therefore compare text such as "0" or "1", not numbers, and an unset
 * field reads as null.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;

/**
 * 动态附件: urlType 0图片 1视频; 视频转码时 status 为转码状态, urlImg 为封面
 */
public class ClassDynamicFile_SC implements Serializable {

    private String url;
    private String urlType;
    private String urlKey;
    private String urlImg;
    private String status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
