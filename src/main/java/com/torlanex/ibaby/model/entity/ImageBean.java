/*
 * Mutable pair of a show flag and an int id, which default to false and 0 until set.
 */
package com.torlanex.ibaby.model.entity;

public class ImageBean {
    private boolean isShow;

    private int urlId;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getUrlId() {
        return urlId;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }

}
