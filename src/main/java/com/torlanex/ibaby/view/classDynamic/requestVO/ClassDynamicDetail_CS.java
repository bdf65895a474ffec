/*
 * Adds a single String dailyId to ClassDynamicBase_CS, stored and returned unchanged.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

public class ClassDynamicDetail_CS extends ClassDynamicBase_CS {

    private String dailyId;

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

}
