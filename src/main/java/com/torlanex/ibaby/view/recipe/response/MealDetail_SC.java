/*
 * Holds one meal from the recipe response: its id, name and the list of dishes it contains. The
 * getters turn null fields into an empty string or a new empty list, so callers such as
 * RecipeAdapter can read them without null checks.
 */
package com.torlanex.ibaby.view.recipe.response;

import java.util.ArrayList;
import java.util.List;

public class MealDetail_SC {

    private String mealId;      // 餐点ID
    private String mealName;    // 餐点名称
    private List<Menu_SC> menuList;     // 餐点包含的菜名列表

    public String getMealId() {
        return mealId == null ? "" : mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getMealName() {
        return mealName == null ? "" : mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public List<Menu_SC> getMenuList() {
        // The empty list is created on each call and not stored, so adding to it does not change
        // menuList.
        return menuList == null ? new ArrayList<>() : menuList;
    }

    public void setMenuList(List<Menu_SC> menuList) {
        this.menuList = menuList;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so null values appear as "null" rather than as the getter
        // defaults.
        return "MealDetail_CS{" +
                "mealId='" + mealId + '\'' +
                ", mealName='" + mealName + '\'' +
                ", menuList=" + menuList +
                '}';
    }
}
