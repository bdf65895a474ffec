/*
 * Base for the notice adapters: it adds a position-based item lookup and holds one row-click
 * listener that subclasses call from their own click handlers.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.support.v7.widget.RecyclerView;

import com.torlanex.ibaby.view.monitor.custom.OnRvItemClickListener;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {

    public abstract Object getItem(int position);


    protected OnRvItemClickListener mOnRvItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener listener) {
        mOnRvItemClickListener = listener;
    }
}
