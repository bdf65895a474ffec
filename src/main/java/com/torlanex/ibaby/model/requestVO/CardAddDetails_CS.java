/*
 * Request body for adding a pickup person: the school, the baby, a card number and the person's
 * name, sex, birthday, relation, phone and photo. Every field is a string with its own getter and
 * setter, and none is checked here, so any required-field rule lies with the code that fills it.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 添加接送人信息
 */
public class CardAddDetails_CS {

    private String sessionId;
    private String schoolId;
    private String studentId;
    /**
     * The card number travels with the new person's details here, while BindingCard_CS binds a
     * card to an id that already exists.
     */
    private String card;//卡号
    private String name;
    /**
     * sex and birthday are strings, so their codes and formats are whatever the caller sets.
     */
    private String sex;
    private String birthday;
    private String role;//关系
    private String phone;
    /**
     * Held as a string; this class does no encoding or loading of image data.
     */
    private String photo;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
