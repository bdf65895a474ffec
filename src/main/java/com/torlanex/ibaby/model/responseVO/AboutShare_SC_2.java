/*
 * Holds the share url; with no setter, it can be filled only reflectively or stays null.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 分享地址
 */
public class AboutShare_SC_2 {

    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
