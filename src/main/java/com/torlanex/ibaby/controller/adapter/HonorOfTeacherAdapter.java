/*
 * Binds teacher award items to rows built from item_awards, each row showing a certificate image
 * loaded via MyGlide and the award name. The adapter keeps the caller's list by reference, so the
 * caller fills it and then calls notifyDataSetChanged. getCount treats a null list as empty.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.entity.HonorOfTeacherItem;

import java.util.List;

/**
 * 教师获奖列表：证书图片和奖项名称。列表由调用方填充后 notifyDataSetChanged
 */
public class HonorOfTeacherAdapter extends BaseAdapter {

    private List<HonorOfTeacherItem> mData;
    private Context mContext;

    public HonorOfTeacherAdapter(List<HonorOfTeacherItem> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHandler stored in the tag lets a recycled row skip inflation and view lookups.
        ViewHandler handler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_awards, parent, false);
            handler = new ViewHandler();
            handler.img_awards = (ImageView) convertView.findViewById(R.id.img_awards);
            handler.tv_awards = (TextView) convertView.findViewById(R.id.tv_awards);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }
        // Image and text are set on every call, recycled or not, so no row keeps showing a
        // previous award.
        HonorOfTeacherItem item = mData.get(position);
        MyGlide.getInstance().load(mContext, item.getAwardUrl(), handler.img_awards, R.mipmap.pic_default);
        handler.tv_awards.setText(item.getName());
        return convertView;
    }

    class ViewHandler {
        ImageView img_awards;
        TextView tv_awards;
    }
}
