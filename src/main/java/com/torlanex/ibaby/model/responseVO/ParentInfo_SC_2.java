/*
 * Mutable profile record: ids, name, sex, age, birthday, photo URL, phone, a three-level region
 * (province, city, county), introduction and role name, all kept as strings. It implements
 * Serializable so a whole profile can be written out with standard Java serialization. No
 * serialVersionUID is declared, so adding or removing a field changes the computed id, and older
 * serialized copies then fail to load. Most fields have a matching getter and setter that store
 * values unchanged.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

public class ParentInfo_SC_2 implements Serializable {

    private String sessionId;
    private String id;
    private String name;
    private String sex;
    /**
     * Only a getter exists, so setBirthday leaves this value as it was, and the two can disagree
     * after a local edit.
     */
    private String age;
    private String birthday;
    private String photoUrl;
    private String phone;
    /**
     * The region is three separate strings, and nothing here checks that the city belongs to the
     * province.
     */
    private String province;
    private String city;
    private String county;
    private String introduction;
    private String roleName;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
