/*
 * Base class for option list adapters. It keeps the item list and context, reports zero rows when
 * the list is null, uses the position as the row id, and passes each view request to getViews,
 * which subclasses implement to build the row.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseOptionsAdapter<T> extends BaseAdapter {

    protected List<T> mNames;
    protected Context mContext;

    public BaseOptionsAdapter(Context context, List<T> list) {
        mContext = context;
        mNames=list;
    }
    @Override
    public int getCount() {
        return mNames !=null?mNames.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract View getViews(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViews(position, convertView, parent);
    }

}
