/*
 * Shows the images of one folder as a selectable grid and keeps the chosen full paths, allowing up
 * to nine. Each path is joined to dirPath to form the key used both for loading and for selection.
 * The selection lives in a static list shared by all instances, and each change is copied into a
 * BabySelect that callers read through getmBabySelect. Each bind first resets the cell to its
 * default look, starts the image load, and then applies the selected look again if the path is
 * chosen.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageLoader;
import com.torlanex.ibaby.model.entity.BabySelect;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片的适配器
 *
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private String mDirPath;
    private List<String> mImgPaths;
    private LayoutInflater mInflater;
    /**
     * Static, so a selection made in one folder's grid is still present in another instance;
     * entries are full paths, so equal file names in different folders stay distinct.
     */
    private static List<String> mSeletedImg = new ArrayList<>();
    /**
     * Given the selection list again after every add or remove, so holders of this object can read
     * the current choice.
     */
    private BabySelect mBabySelect = new BabySelect();

    public ImageAdapter(Context context, List<String> mDatas, String dirPath) {
        this.mImgPaths = mDatas;
        this.mContext = context;
        this.mDirPath = dirPath;
        mInflater = LayoutInflater.from(context);
    }

    public BabySelect getmBabySelect() {
        return mBabySelect;
    }

    @Override
    public int getCount() {

        return mImgPaths.size();
    }

    @Override
    public Object getItem(int position) {

        return mImgPaths.get(position);
    }

    private class ViewHolder {
        ImageView mImg;
        ImageButton mSelect;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.baby_commit_item_gridview, parent, false);
            holder = new ViewHolder();
            holder.mImg = (ImageView) convertView.findViewById(R.id.id_item_image);
            holder.mSelect = (ImageButton) convertView.findViewById(R.id.id_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置Image默认颜色和资源
        holder.mImg.setImageResource(R.mipmap.test_pictures_no);
        holder.mSelect.setImageResource(R.mipmap.test_picture_unselected);
        holder.mImg.setColorFilter(null);
        // The load starts only after the reset above, so a recycled cell shows the default picture
        // rather than the previous file until the new one arrives.
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
                mDirPath + "/" + mImgPaths.get(position), holder.mImg);
        // The same full path that is loaded also serves as the selection key.
        final String filePath = mDirPath + "/" + mImgPaths.get(position);
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected image removes it and clears the tint; tapping an unselected
                // one adds it if there is room.
                if (mSeletedImg.contains(filePath)) {
                    mSeletedImg.remove(filePath);
                    mBabySelect.setmSeletedImg(mSeletedImg);
                    holder.mImg.setColorFilter(null);
                    holder.mSelect.setImageResource(R.mipmap.test_picture_unselected);
                } else {
                    // The check is size <= 8, so at 8 the ninth image is added, and at 9 a toast
                    // shows and nothing is added.
                    if (mSeletedImg.size() <= 8) {
                        mSeletedImg.add(filePath);
                        mBabySelect.setmSeletedImg(mSeletedImg);
                        // A semi-transparent dark overlay marks the image as selected.
                        holder.mImg.setColorFilter(Color.parseColor("#77000000"));
                        holder.mSelect.setImageResource(R.mipmap.test_pictures_selected);
                    } else {
                        Toast.makeText(mContext, "最多可以选择9张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Reapplies the selected look after the reset above, so a recycled cell matches the stored
        // selection.
        if (mSeletedImg.contains(filePath)) {
            holder.mImg.setColorFilter(Color.parseColor("#77000000"));
            holder.mSelect.setImageResource(R.mipmap.test_pictures_selected);

        }
        return convertView;
    }

}
