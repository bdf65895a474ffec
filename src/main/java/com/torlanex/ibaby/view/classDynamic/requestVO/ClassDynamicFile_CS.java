/*
 * A two-field holder for one attachment of a publish request, carrying its address and a type
 * string; both stay null until set.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

/**
 * 发布动态的附件
 */
public class ClassDynamicFile_CS {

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
