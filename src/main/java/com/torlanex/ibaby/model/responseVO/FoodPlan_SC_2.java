/*
 * One menu day with its date and week text and its meal list, which is null if absent.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class FoodPlan_SC_2 {

    private String date;
    private String week;
    private List<FoodPlan_SC_3> object;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public List<FoodPlan_SC_3> getObject() {
        return object;
    }
}
