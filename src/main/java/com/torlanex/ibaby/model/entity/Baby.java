/*
 * Display bean for one baby row: head image, name and age as strings, and sex as an int image
 * value, each with a getter and setter.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 宝贝（选择宝贝列表显示用）
 */
public class Baby {
    private String icon;   //头像
    private String name;   //姓名
    /**
     * A primitive, so it reads 0 until setSexImg is called, while the string fields read null.
     */
    private int sexImg;   //性别图标
    private String age;   //年龄

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSexImg() {
        return sexImg;
    }

    public void setSexImg(int sexImg) {
        this.sexImg = sexImg;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
