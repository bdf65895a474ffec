/*
 * Getter-only lookup result of four strings. Going by the notes above, id and parCardId can be
 * empty independently, so a found person may still have no card.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 按卡号/手机号查询到的接送人；没有时 id 为空
 */
public class PickUpAddPerson_SC {

    private String id;//接送人id
    private String parCardId;//接送卡id，未绑卡时为空
    private String name;//姓名
    private String role;//与宝贝关系

    public String getId() {
        return id;
    }

    public String getParCardId() {
        return parCardId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
