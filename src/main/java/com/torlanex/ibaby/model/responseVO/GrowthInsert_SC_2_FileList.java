/*
 * One uploaded file entry in which only url and urlType can change after filling; the other fields
 * are read-only.
 */
package com.torlanex.ibaby.model.responseVO;

public class GrowthInsert_SC_2_FileList {

    /**
     * urlKey, urlImg and status have no setter, so only reflection gives them values.
     */
    private String urlKey;
    private String url;
    private String urlType;
    private String urlImg;
    private String status;

    public String getUrlKey() {
        return urlKey;
    }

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

    public String getStatus() {
        return status;
    }
}
