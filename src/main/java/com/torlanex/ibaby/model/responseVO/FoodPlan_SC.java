/*
 * Top of a four-level menu: week, then days, then meals, then dishes.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一周的营养食谱
 */
public class FoodPlan_SC {

    private List<FoodPlan_SC_2> object;//每天一项

    public List<FoodPlan_SC_2> getObject() {
        return object;
    }
}
