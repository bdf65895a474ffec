/*
 * Base for adapters that share an item-click listener field and expose their data through getItem.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibaby.view.monitor.custom.OnRvItemClickListener;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected OnRvItemClickListener mOnRvItemClickListener;
    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        mOnRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Returns the data item at a position; each subclass decides its type.
     */
    public abstract Object getItem(int position);
}
