/*
 * Models one shared work item for a list that shows different row layouts, implementing
 * MultiItemEntity so an adapter can ask getItemType() which layout to use. The type is worked out
 * on each call from itemType and the number of entries in coverList, not stored. Setters return
 * this, so several fields can be set in one chained expression. getCoverList never returns null,
 * which lets getItemType call size() without a null check.
 */
package com.torlanex.ibaby.model.responseVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SharedWorksBean implements MultiItemEntity {

    /**
     * Layout codes returned by getItemType: ONE for a single cover, TWO whenever itemType is
     * nonzero, THREE for every other cover count.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    /**
     * Checks itemType first, so any nonzero itemType gives TWO regardless of covers. Otherwise
     * exactly one cover gives ONE and any other count gives THREE: a null or empty coverList has
     * size 0 and so gives THREE, and three covers also give THREE.
     */
    @Override
    public int getItemType() {
        int type;

        if (itemType != 0) {
            type = TWO;
        } else if (getCoverList().size() == 1) {// 有一张图片
            type = ONE;
        } else {// 多张图片
            type = THREE;
        }

        return type;
    }

    /**
     * No setter or constructor in this class assigns it, so within this code it keeps its default
     * 0 and the cover count decides the layout.
     */
    private int itemType;

    private String status;//0:审核不通过，1：审核未通过，2：审核中，3：审核通过
    private String searchTitle;
    private String author;
    private String categoryName;
    private String clickSum;
    private String commentCount;
    private String dateTime;
    private String freeFlag;
    private String frontCoverUrl;
    private String id;
    private String publishType;
    private String summary;
    private String title;
    private String top;
    private String type;
    private List<CoverBean> coverList;

    public String getAuthor() {
        return author;
    }

    /**
     * Returns this so calls can be chained, for example new
     * SharedWorksBean().setId(id).setTitle(title).
     */
    public SharedWorksBean setAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public SharedWorksBean setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public String getClickSum() {
        return clickSum;
    }

    public SharedWorksBean setClickSum(String clickSum) {
        this.clickSum = clickSum;
        return this;
    }


    public String getDateTime() {
        return dateTime;
    }

    public SharedWorksBean setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public SharedWorksBean setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
        return this;
    }

    public String getId() {
        return id;
    }

    public SharedWorksBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPublishType() {
        return publishType;
    }

    public SharedWorksBean setPublishType(String publishType) {
        this.publishType = publishType;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public SharedWorksBean setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SharedWorksBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTop() {
        return top;
    }

    public SharedWorksBean setTop(String top) {
        this.top = top;
        return this;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public SharedWorksBean setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public String getType() {
        return type;
    }

    public SharedWorksBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public SharedWorksBean setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
        return this;
    }

    /**
     * When coverList is null this returns a fresh empty list that is not stored, so items added to
     * it are lost; use setCoverList to attach covers.
     */
    public List<CoverBean> getCoverList() {
        if (coverList == null) {
            return new ArrayList<>();
        }
        return coverList;
    }

    public SharedWorksBean setCoverList(List<CoverBean> coverList) {
        this.coverList = coverList;
        return this;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public SharedWorksBean setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public SharedWorksBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public static class CoverBean {
        private String url;

        public String getUrl() {
            // Maps null to an empty string, so getUrl never returns null even when no url was set.
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
