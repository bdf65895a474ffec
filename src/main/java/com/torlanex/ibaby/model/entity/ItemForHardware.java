/*
 * Pair of an image address and a title, fixed at construction since there are no setters.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 硬件环境网格中的一项：图片地址和标题
 */
public class ItemForHardware {
    private String icon;
    private String title;

    /**
     * Neither argument is checked for null.
     */
    public ItemForHardware(String icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
