/*
 * One meal of a day with a name, a start time in text and its dishes, all read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class FoodPlan_SC_3 {

    private String timeName;
    private String beginTime;
    private List<FoodPlan_SC_4> object;

    public String getTimeName() {
        return timeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public List<FoodPlan_SC_4> getObject() {
        return object;
    }
}
