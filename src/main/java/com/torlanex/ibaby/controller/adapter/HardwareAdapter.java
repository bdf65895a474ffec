/*
 * Feeds a list of ItemForHardware into a grid, inflating item_hardware for each cell and filling
 * it with an image loaded through MyGlide and a title. The list is kept by reference, so changes
 * the caller makes show up once the adapter is notified. A null list gives zero cells.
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
import com.torlanex.ibaby.model.entity.ItemForHardware;

import java.util.List;

/**
 * 硬件环境图片网格：每格一张图片和它的标题
 */
public class HardwareAdapter extends BaseAdapter {

    private List<ItemForHardware> mData;
    private Context mContext;

    public HardwareAdapter(List<ItemForHardware> data, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells carry their ViewHandler in the view tag, so findViewById runs only when a
        // cell is first inflated.
        ViewHandler handler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hardware, parent, false);
            handler = new ViewHandler();
            handler.imageView = (ImageView) convertView.findViewById(R.id.img_picture);
            handler.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }
        ItemForHardware item = mData.get(position);
        // R.mipmap.pic_default is handed to MyGlide alongside the icon. Every cell is re-bound
        // here because a recycled view still shows the previous item.
        MyGlide.getInstance().load(mContext, item.getIcon(), handler.imageView, R.mipmap.pic_default);
        handler.title.setText(item.getTitle());
        return convertView;
    }

    class ViewHandler {
        ImageView imageView;
        TextView title;
    }
}
