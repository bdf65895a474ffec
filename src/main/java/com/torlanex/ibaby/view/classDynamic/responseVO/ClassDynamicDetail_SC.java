/*
 * Holds the extra detail shown for one class post: who liked it, how many comments it has, and
 * whether the current user has collected it. It is a serializable holder with getters and setters
 * only.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 动态详情: 点赞列表, 评论数, 是否收藏
 */
public class ClassDynamicDetail_SC implements Serializable {

    private List<ClassDynamicFavort_SC> likeList;
    /**
     * Primitive int, so it reads 0 when never set, never null.
     */
    private int commentCount;
    private String isCollect;//0未收藏 1已收藏

    public List<ClassDynamicFavort_SC> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<ClassDynamicFavort_SC> likeList) {
        this.likeList = likeList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

}
