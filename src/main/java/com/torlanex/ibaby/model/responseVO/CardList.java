/*
 * One card entry: holder id, name, sex, photo, role, card id, status and the linked student's id
 * and name. Role and status have setters, so they are the only fields that can change after the
 * entry is filled; every other field is read-only.
 */
package com.torlanex.ibaby.model.responseVO;

public class CardList {

    private String id;
    private String name;
    private String sex;
    private String photo;
    private String role;
    private String cardId;
    /**
     * Plain text; the values noted on CardList_2 are not enforced for this field.
     */
    private String status;
    private String stuId;
    private String stuName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCardId() {
        return cardId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }
}
