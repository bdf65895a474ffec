/*
 * Stand-in for hongyang's baseAdapter for RecyclerView (com.zhy:base-rvadapter, not served): a
 * MultiItemTypeAdapter whose rows all come from one layout and are filled by convert().
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    @Override
    protected ViewHolder createRowHolder(Context context, ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }

    @Override
    protected abstract void convert(ViewHolder holder, T t, int position);
}
