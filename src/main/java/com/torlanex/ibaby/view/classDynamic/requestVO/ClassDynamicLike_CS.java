/*
 * Holds dailyId, operType and babyName as Strings on top of ClassDynamicBase_CS; operType is free
 * text with no allowed values enforced here, and unset fields read back as null.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

public class ClassDynamicLike_CS extends ClassDynamicBase_CS {

    private String dailyId;
    private String operType;
    private String babyName;

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }
}
