/*
 * Exposes a pick-up person's details through getters only, with no setters or constructor, so its
 * fields can receive values only reflectively and otherwise stay null.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 接送人详情
 */
public class PickupPersonDetails {

    private String sex;
    private String name;
    private String roleName;//关系
    private String photoUrl;
    /**
     * The field is named IDCard, so its accessor is getIDCard rather than getIdCard.
     */
    private String IDCard;//身份证号
    private String birthday;
    private String phone;
    private String cardId;//考勤卡号

    public String getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardId() {
        return cardId;
    }
}
