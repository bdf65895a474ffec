/*
 * Getter-only name and certificate image URL, both null unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一项获奖荣誉
 */
public class Teacher_listAward_data_SC {

    private String name;
    private String awardUrl;//证书图片

    public String getName() {
        return name;
    }

    public String getAwardUrl() {
        return awardUrl;
    }
}
