/*
 * Shows one tag icon per Boolean in the list: true shows the food tag image and false passes -1
 * instead of a drawable resource. A null entry fails when it is unboxed in the if.
 */
package com.torlanex.ibaby.view.recipe.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;

import java.util.List;

public class RecipeTagAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public RecipeTagAdapter(@Nullable List<Boolean> data) {
        super(R.layout.item_recipe_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        ImageView tagIv = helper.getView(R.id.tag_iv);
        // Rows are recycled, so the false branch must overwrite the image as well, or a reused row
        // could keep the food tag from an earlier true item.
        if (item) tagIv.setImageResource(R.mipmap.tag_food);
        else tagIv.setImageResource(-1);
    }
}
