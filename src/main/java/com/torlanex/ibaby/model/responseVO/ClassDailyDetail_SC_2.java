/*
 * Counts and flags for a class daily entry, all kept as Strings, as the sample values of 0 in the
 * doc block show.
 */
package com.torlanex.ibaby.model.responseVO;

public class ClassDailyDetail_SC_2 {
    /**
     * commCount : 0
     * likeCount : 0
     * collcetCount : 0
     * isLike : 0
     * isCollect : 0
     */

    private String commCount;
    private String likeCount;
    /**
     * The spelling collcetCount is used for the field and for its accessors getCollcetCount and
     * setCollcetCount, so any rename must change all three together.
     */
    private String collcetCount;
    /**
     * isLike and isCollect are Strings, not booleans; with the sample value 0, a test is a text
     * comparison such as "0".equals(getIsLike()).
     */
    private String isLike;
    private String isCollect;

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCollcetCount() {
        return collcetCount;
    }

    public void setCollcetCount(String collcetCount) {
        this.collcetCount = collcetCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
