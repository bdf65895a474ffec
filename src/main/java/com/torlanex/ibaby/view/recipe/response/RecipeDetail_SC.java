/*
 * Describes one day's recipe as the server returns it: an id, a type that chooses between a list
 * of meals and a single image address, and those two contents.
 */
package com.torlanex.ibaby.view.recipe.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的食谱。type "1" 为文字食谱（mealList），其他为图片食谱（imgUrl）。
 * An empty recipeId means that day has no recipe. Getters never return null.
 */
public class RecipeDetail_SC {

    private String recipeId;                // 食谱ID
    private String type;                    // 1：文字 2：图片
    private String imgUrl;                  // 图片食谱地址
    private List<MealDetail_SC> mealList;   // 餐点列表

    public String getRecipeId() {
        return recipeId == null ? "" : recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * When no list was set, this returns a new empty list on each call without storing it, so
     * items added to that list are not kept in this object. Call setMealList to keep a list.
     */
    public List<MealDetail_SC> getMealList() {
        return mealList == null ? new ArrayList<MealDetail_SC>() : mealList;
    }

    public void setMealList(List<MealDetail_SC> mealList) {
        this.mealList = mealList;
    }

    @Override
    public String toString() {
        return "RecipeDetail_SC{" +
                "recipeId='" + recipeId + '\'' +
                ", type='" + type + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", mealList=" + mealList +
                '}';
    }
}
