/*
 * Holds dailyId and operType as Strings on top of ClassDynamicBase_CS: the same pair as
 * ClassDynamicLike_CS, without babyName.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

public class ClassDynamicState_CS extends ClassDynamicBase_CS {

    private String dailyId;
    private String operType;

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

}
