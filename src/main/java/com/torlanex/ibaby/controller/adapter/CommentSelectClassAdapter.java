/*
 * Shows a grid of classes, each with a class icon and name, and ticks the one whose id matches the
 * "ClassID" value read through SPUtils. When no id is stored, the first class is ticked instead. A
 * new view is inflated on every call, so no row is recycled.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.model.ClassPageInfo;

import java.util.List;

public class CommentSelectClassAdapter extends BaseAdapter {
    private List<ClassPageInfo> classPageInfos;
    private Context mContext;
    /**
     * Reread from stored preferences on each getView, so the tick follows whatever was last saved
     * rather than state kept in the adapter.
     */
    private String class_id;

    public CommentSelectClassAdapter(Context mContext, List<ClassPageInfo> classPageInfos) {
        this.mContext = mContext;
        this.classPageInfos = classPageInfos;
    }

    @Override
    public int getCount() {
        return classPageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return classPageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.item_comment_select_baby_gridviewc, null);
        ImageView pic = (ImageView) convertView.findViewById(R.id.babys_icon);
        TextView name = (TextView) convertView.findViewById(R.id.babys_name);
        final ImageView selectBaby = (ImageView) convertView.findViewById(R.id.select_baby_iv);
        pic.setImageResource(R.mipmap.icon_class);
        name.setText(classPageInfos.get(position).getClassName());
        // String.valueOf turns the stored value into text, and the default "" applies when the key
        // is missing.
        class_id = String.valueOf(SPUtils.get(mContext, "ClassID", ""));
        if (TextUtils.isEmpty(class_id)) {
            MyUtils.LogTrace("position" + position);
            // With no saved class, only position 0 gets the pressed tick; with three classes, for
            // example, the first one is ticked and the other two are hidden.
            if (position == 0) {
                selectBaby.setVisibility(View.VISIBLE);
                selectBaby.setImageResource(R.mipmap.icon_ios_click_pre_2x);
            } else {
                selectBaby.setVisibility(View.INVISIBLE);
                selectBaby.setImageResource(R.mipmap.icon_ios_click_2x);
            }
        } else {
            // A row is ticked only when its getClassId equals the saved id, and equals is called
            // on the class id, so that id must be non-null. Unticked rows use INVISIBLE, which
            // keeps the tick's layout space.
            if (classPageInfos.get(position).getClassId().equals(class_id)) {
                selectBaby.setVisibility(View.VISIBLE);
                selectBaby.setImageResource(R.mipmap.icon_ios_click_pre_2x);
            } else {

                selectBaby.setVisibility(View.INVISIBLE);
                selectBaby.setImageResource(R.mipmap.icon_ios_click_2x);
            }
        }
        return convertView;
    }
}
