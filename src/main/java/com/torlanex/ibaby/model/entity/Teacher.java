/*
 * Fixed record of one teacher: id, photo address, name and title, set once in the constructor and
 * exposed only through getters.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 园内教师团队中的一位教师
 */
public class Teacher {
    private String id;//教师id
    private String photoUrl;//照片地址
    private String name;//姓名
    private String title;//教师称号

    /**
     * Argument order is id, photoUrl, name, title; all are strings, so swapped arguments still
     * compile.
     */
    public Teacher(String id, String photoUrl, String name, String title) {
        this.id = id;
        this.photoUrl = photoUrl;
        this.name = name;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
