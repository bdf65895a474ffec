/*
 * Holds one child's profile: name, sex, age, birthday, avatar, introduction, school and class
 * names, location and number. All of these are text with getters only. Age and birthday are
 * separate fields, and nothing here keeps them consistent with each other.
 */
package com.torlanex.ibaby.model.responseVO;

public class MyBabyDetails_SC_2 {

    private String name;
    private String sex;
    private String age;
    private String birthday;
    private String photoUrl;
    private String introduction;
    private String schoolName;
    private String className;
    private String location;
    private String number;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getLocation() {
        return location;
    }

    public String getNumber() {
        return number;
    }
}
