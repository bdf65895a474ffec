/*
 * Binds each meal record to a recipe list row, putting the meal name in one text view and its
 * dishes, joined by " / ", in another. The adapter base class calls convert for every row it
 * shows, and convert relies on format to build the dish line.
 */
package com.torlanex.ibaby.view.recipe.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.recipe.response.MealDetail_SC;
import com.torlanex.ibaby.view.recipe.response.Menu_SC;

import java.util.List;

public class RecipeAdapter extends BaseQuickAdapter<MealDetail_SC, BaseViewHolder> {

    public RecipeAdapter(@Nullable List<MealDetail_SC> data) {
        super(R.layout.item_child_recipe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MealDetail_SC item) {
        helper.setText(R.id.meal_name_tv, item.getMealName());
        helper.setText(R.id.menu_name_tv, format(item.getMenuList()));
    }

    private String format(List<Menu_SC> menu_scList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < menu_scList.size(); i++) {
            builder.append(menu_scList.get(i).getMenuName() + " / ");
        }
        // Each dish adds a three-character " / " suffix, so the last one is cut off: dishes A and
        // B build "A / B / " and return "A / B". An empty dish list leaves the builder empty and
        // returns an empty string.
        return builder.length() > 3 ?
                builder.substring(0, builder.length() - 3) :
                "";
    }
}
