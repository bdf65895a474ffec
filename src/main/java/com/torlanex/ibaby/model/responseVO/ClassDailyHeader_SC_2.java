/*
 * One teacher in the header, with user id, name and photo address, all read-only text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 班级老师
 */
public class ClassDailyHeader_SC_2 {

    private String id;//老师用户id
    private String name;
    private String photoUrl;//头像

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
