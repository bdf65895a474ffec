/*
 * Describes one attachment of a submitted homework: its address and kind, plus a cover image and
 * transcoding status for video. All four values are plain strings with unchecked accessors.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 作业附件; 视频转码时 status 为转码状态, urlImg 为封面
 */
public class WorkCompletionDetail_SC_2_LileList {

    private String url;
    private String urlType;
    private String urlImg;
    /**
     * Kept as text, so compare it with equals rather than by number.
     */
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
