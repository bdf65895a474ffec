/*
 * Describes one attachment of a homework submission as a url plus a url type, both plain Strings
 * with getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 提交作业的附件
 */
public class WorkSubmit_CS_2 {

    private String url;
    private String urlType;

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

}
