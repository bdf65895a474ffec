/*
 * Binds each ClassDynamicType to a row that shows its name, with the check icon visible only when
 * the type is selected.
 */
package com.torlanex.ibaby.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicType;

import java.util.List;

public class DropPopAdapter extends BaseQuickAdapter<ClassDynamicType, BaseViewHolder> {

    public DropPopAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamicType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDynamicType item) {
        helper.setText(R.id.category_tv, item.getTypeName());
        helper.setVisible(R.id.check_iv, item.isSelect());
    }
}
