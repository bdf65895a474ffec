/*
 * Getter-only teacher profile of twelve strings: photo, name, sex, age, phone, a three-part
 * region, school, class, degree and introduction. There is no constructor or setter, so each field
 * holds whatever was assigned from outside, or null.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 老师详情数据
 */
public class Teacher_Info_Data_SC {

    private String photoUrl;
    private String name;
    private String sex;
    /**
     * Age is text and has no birthday beside it, so it is returned as received and not computed.
     */
    private String age;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String schoolName;
    private String className;
    private String degreeName;//学历
    private String introduction;//个人介绍

    public String getPhotoUrl() {
        return photoUrl;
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

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
