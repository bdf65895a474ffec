/*
 * LitePal-backed row for one search-history entry: the search word and the category it was
 * searched in. It has a no-argument constructor and a two-argument one for building rows directly.
 */
package com.torlanex.ibaby.model;

import org.litepal.crud.DataSupport;

/**
 * 发现页的搜索历史 (本地数据库), 每个搜索词一行
 */
public class FindSearchInfo extends DataSupport {

    private String title;//搜索词
    private String typeId;//搜索时所在的分类

    public FindSearchInfo() {
    }

    public FindSearchInfo(String title, String typeId) {
        this.title = title;
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
