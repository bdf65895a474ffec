/*
 * Card holder record with id, school, name, sex, photo, class and card id, all read-only text. It
 * has the same fields as AttendanceCard_SC_2 except status.
 */
package com.torlanex.ibaby.model.responseVO;

public class CardData {

    private String id;
    private String schoolId;
    private String name;
    private String sex;
    private String photo;
    private String className;
    private String cardId;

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
}
