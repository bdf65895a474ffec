/*
 * Pairs the session and class ids to fetch the class's weekly meal plan; the setters only store
 * the values.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级一周的营养食谱
 */
public class FoodPlan_CS {

    private String sessionId;
    private String classId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
