/*
 * Discovery-page article list reply whose rows also feed a list adapter that mixes layouts. Each
 * ObjectBean row implements MultiItemEntity, so the adapter asks getItemType which layout to use.
 * Rows filled from data keep itemType at 0, and their type comes from the cover count.
 * Search-history rows are built locally with the three-argument constructor and a fixed type.
 * ObjectBean2 is one cover entry in coverList, and both nested classes are Serializable.
 */
package com.torlanex.ibaby.model.responseVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页文章列表 (育儿知识/音频/视频/外链/文字)
 */
public class FindBottom_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * 一篇文章. 列表按封面数显示: 三张及以上封面显示三图样式, 否则单图样式;
     * 搜索历史行由构造方法给出类型 (2).
     */
    public static class ObjectBean implements MultiItemEntity, Serializable {

        /**
         * Row types returned by getItemType; each value needs its own layout registered in the
         * adapter that shows these rows.
         */
        public static final int IMAGE_ONE = 1;
        public static final int HISTORY = 2;
        public static final int IMAGE_THREE = 3;

        /**
         * Marked transient, so Java serialization skips it, and a deserialized history row comes
         * back with 0 and falls back to the cover-count rule.
         */
        private transient int itemType;//列表行类型, 0 时按封面数计算
        /**
         * Also transient, so it is null after a Java serialization round trip.
         */
        private transient String typeId;//搜索历史所属的分类

        private String id;
        private String type;// 1 音频  2视频 3外链 4文字
        private String title;
        private String searchTitle;//搜索的关键字, 用于高亮
        private String categoryName;
        private String clickSum;
        private String commentCount;
        private String freeFlag;//1表示是vip免费
        private String top;//1置顶
        private String summary;
        private String frontCoverUrl;
        /**
         * Cover images; the size of this list picks the row layout in getItemType.
         */
        private List<ObjectBean2> coverList;

        public ObjectBean() {
        }

        /**
         * 搜索历史行
         */
        public ObjectBean(String typeId, String title, int itemType) {
            // Sets only typeId, title and itemType, so id, type and coverList stay null on a
            // history row.
            this.typeId = typeId;
            this.title = title;
            // Passing 0 here makes the row fall back to the cover rule, so a history row with no
            // covers turns into IMAGE_ONE.
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            // An explicit type wins, so a row built with HISTORY (2) returns 2 whatever its covers
            // are.
            if (itemType != 0) {
                return itemType;
            }
            // Three or more covers give IMAGE_THREE (3), and null, zero, one or two covers give
            // IMAGE_ONE (1). For example, five covers give 3 and two covers give 1.
            return coverList != null && coverList.size() >= 3 ? IMAGE_THREE : IMAGE_ONE;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSearchTitle() {
            return searchTitle;
        }

        public void setSearchTitle(String searchTitle) {
            this.searchTitle = searchTitle;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getClickSum() {
            return clickSum;
        }

        public void setClickSum(String clickSum) {
            this.clickSum = clickSum;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getFreeFlag() {
            return freeFlag;
        }

        public void setFreeFlag(String freeFlag) {
            this.freeFlag = freeFlag;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getFrontCoverUrl() {
            return frontCoverUrl;
        }

        public void setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
        }

        public List<ObjectBean2> getCoverList() {
            return coverList;
        }

        /**
         * The type is computed rather than stored, so replacing the covers can change the next
         * getItemType result for a row with itemType 0.
         */
        public void setCoverList(List<ObjectBean2> coverList) {
            this.coverList = coverList;
        }
    }

    /**
     * 封面图
     */
    public static class ObjectBean2 implements Serializable {

        /**
         * Cover image address, which is null if the entry lacks it.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
