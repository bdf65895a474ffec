/*
 * Mutable profile update of fourteen string fields, each with a plain setter and getter. Every
 * field starts null, and nothing here checks or links the values.
 */
package com.torlanex.ibaby.model.requestVO;

public class Parent_T_Info_UpCS {
    private String sessionId;
    private String account;
    private String city;
    private String name;
    private String photoUrl;
    private String province;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * birthday is kept as plain text; no date parsing or format check happens here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    /**
     * jobId, degreeId and titleId are ids held as strings; nothing here resolves what they refer
     * to.
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * county sits beside province and city as three separate strings, and nothing checks that they
     * agree.
     */
    public void setCounty(String county) {
        this.county = county;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * These eight fields are declared below their setters. Java allows this because methods may
     * use fields declared anywhere in the class body.
     */
    private String birthday;
    private String advantages;
    private String jobId;
    private String county;
    private String nickName;
    private String degreeId;
    private String titleId;
    private String introduction;

    /**
     * Getters return the stored references as they are, so a field never set comes back null.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAdvantages() {
        return advantages;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getAccount() {
        return account;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getIntroduction() {
        return introduction;
    }
}
