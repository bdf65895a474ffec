/*
 * One facilities picture with its address and caption, both read-only text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 硬件环境的一张图片
 */
public class Environment_SC_2_FileList {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
