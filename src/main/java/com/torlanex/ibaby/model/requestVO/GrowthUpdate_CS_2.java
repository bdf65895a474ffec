/*
 * Describes one attachment as a url paired with a urlType String; both are plain read-write fields
 * with no checks.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录附件
 */
public class GrowthUpdate_CS_2 {

    private String urlType;
    private String url;

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
