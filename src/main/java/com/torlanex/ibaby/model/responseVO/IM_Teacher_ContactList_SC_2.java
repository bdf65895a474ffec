/*
 * Describes one teacher in a class contact list. Extending LitePal's DataSupport lets instances be
 * saved to and loaded from the local database, with each private field stored as a column.
 */
package com.torlanex.ibaby.model.responseVO;

import org.litepal.crud.DataSupport;

/**
 * 通讯录：班级老师，缓存在本地数据库
 */
public class IM_Teacher_ContactList_SC_2 extends DataSupport {

    private String userId;//老师id
    private String name;//老师姓名
    private String title;//职务
    private String photoUrl;//头像

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
