/*
 * Mutable pair of an award URL and a name, built empty or with both values and changed through
 * setters.
 */
package com.torlanex.ibaby.model.entity;

public class HonorOfTeacherItem {
    private String awardUrl;
    private String name;

    /**
     * Leaves both fields null.
     */
    public HonorOfTeacherItem() {
    }

    public HonorOfTeacherItem(String awardUrl, String name) {
        this.awardUrl = awardUrl;
        this.name = name;
    }

    public String getAwardUrl() {
        return awardUrl;
    }

    public void setAwardUrl(String awardUrl) {
        this.awardUrl = awardUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
