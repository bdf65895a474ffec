package com.torlanex.ibaby.view.recipe.response;

import java.util.Date;

/**
 * 有食谱的一天。The date comes as "yyyy-MM-dd" and is read by Gson's default date adapter.
 */
public class RecipeStatus_SC {

    private Date date;      // 有食谱的日期

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "RecipeStatus_SC{" +
                "date=" + date +
                '}';
    }
}
