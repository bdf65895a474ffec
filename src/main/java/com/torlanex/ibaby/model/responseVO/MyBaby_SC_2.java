/*
 * Holds one child in the child list: ids for the child and the school, name, sex, age, avatar,
 * school and class names, and a status id. Compared with MyBabyDetails_SC_2, it lacks birthday and
 * introduction but adds schoolId and statusId.
 */
package com.torlanex.ibaby.model.responseVO;

public class MyBaby_SC_2 {

    private String id;
    private String schoolId;
    private String name;
    private String sex;
    private String age;
    private String photoUrl;
    private String schoolName;
    private String className;
    private String statusId;

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getStatusId() {
        return statusId;
    }
}
