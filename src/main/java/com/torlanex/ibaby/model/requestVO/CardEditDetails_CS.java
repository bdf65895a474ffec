/*
 * Request body for editing an existing pickup person, keyed by id, with the same name, sex,
 * birthday, relation, phone and photo strings as CardAddDetails_CS.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 编辑接送人信息
 */
public class CardEditDetails_CS {

    private String sessionId;
    /**
     * Names the person being edited; there is no schoolId, studentId or card field here, so an
     * edit carries none of those.
     */
    private String id;
    private String birthday;
    private String name;
    private String phone;
    private String photo;
    private String role;//关系
    /**
     * Each field is sent as set and an unset one stays null; this class does not say whether null
     * means leave unchanged.
     */
    private String sex;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
