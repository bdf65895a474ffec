/*
 * One saved parenting article with id, title, category, author, summary, cover and two time
 * strings, all read-only text. Because it implements Serializable and holds only Strings, a whole
 * item can go through Java serialization as it stands.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 收藏的育儿百科内容
 */
public class CollectionList_ChlidCare_SC_2 implements Serializable {

    private String id;
    private String title;//标题
    private String categoryName;//育儿类型
    private String author;//作者
    private String summary;//摘要
    private String frontCoverUrl;//封面
    private String collectDate;//收藏时间
    /**
     * A second time value kept apart from collectDate, so each item carries both; no format is
     * fixed for either here.
     */
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public String getDateTime() {
        return dateTime;
    }
}
