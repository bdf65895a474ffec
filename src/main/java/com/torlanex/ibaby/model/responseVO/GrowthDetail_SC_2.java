/*
 * Counts and flags for one record, all text; the setters let each one change in place without a
 * new reply.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 点赞数, 评论数, 收藏数, 以及当前用户是否已点赞/收藏 ("1" 是)
 */
public class GrowthDetail_SC_2 {

    /**
     * Counts are text, so changing one locally means parse, add and write back, for example "12"
     * plus one stored as "13".
     */
    private String likeCount;
    private String commCount;
    private String collectCount;
    /**
     * Flags are strings, so test them with "1".equals(getIsLike()), which is also false when the
     * flag is null.
     */
    private String isLike;
    private String isCollect;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommCount() {
        return commCount;
    }

    public void setCommCount(String commCount) {
        this.commCount = commCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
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
