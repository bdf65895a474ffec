/*
 * Card holder entry for attendance: id, school, name, sex, photo, class and card id, all text.
 * Only status has a setter, so it is the one field callers can change after the object is filled.
 */
package com.torlanex.ibaby.model.responseVO;

public class AttendanceCard_SC_2 {

    private String id;
    private String schoolId;
    private String name;
    private String sex;
    private String photo;
    private String className;
    private String cardId;
    private String status;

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

    public String getPhoto() {
        return photo;
    }

    public String getClassName() {
        return className;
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
}
