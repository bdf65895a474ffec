/*
 * A plain RecyclerView.ViewHolder that adds nothing beyond passing the item view to the parent
 * constructor.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表ViewHolder的基类，子类在构造时绑定自己的控件
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
