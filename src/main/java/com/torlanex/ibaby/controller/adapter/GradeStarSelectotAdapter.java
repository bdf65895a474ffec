/*
 * Shows a grid of babies to pick from, each with a photo, a name and a tick whose image follows
 * the entry's ischecked flag. The adapter only reads that flag, so the tick changes after the flag
 * on an entry is changed and the adapter is refreshed. Rows reuse a ViewHolder from the tag.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.ClassStarListBaby_SC_2;

import java.util.List;

/**
 * 选择宠儿 Adapter
 *
 */
public class GradeStarSelectotAdapter extends BaseAdapter {

    private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2;
    private Context mContext;

    /**
     * Public and static, so a single value is shared by all instances and outlives any one
     * adapter; code in this class neither reads nor writes it.
     */
    public static String selectId;

    public GradeStarSelectotAdapter(Context mContext, List<ClassStarListBaby_SC_2> classStarListBaby_SC_2) {
        this.mContext = mContext;
        // The list is held by reference, so checked flags changed by the caller show up after
        // notifyDataSetChanged.
        this.classStarListBaby_SC_2 = classStarListBaby_SC_2;
    }

    @Override
    public int getCount() {
        return classStarListBaby_SC_2.size();
    }

    @Override
    public Object getItem(int position) {
        return classStarListBaby_SC_2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_grade_star_select_baby, null);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.babys_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.babys_name);
            viewHolder.selectBaby = (ImageView) convertView.findViewById(R.id.select_baby_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Photo and name are set on every bind so a recycled row drops the previous baby's values.
        MyGlide.getInstance().load(mContext, classStarListBaby_SC_2.get(position).getPhotoUrl(), viewHolder.pic, R.mipmap.icon_default_myhead);
        viewHolder.name.setText(classStarListBaby_SC_2.get(position).getName());
        // Checked entries get the pressed tick and others the plain tick. Both branches set the
        // image, so a reused row never shows a stale selection.
        if (classStarListBaby_SC_2.get(position).ischecked()) {
            viewHolder.selectBaby.setImageResource(R.mipmap.icon_ios_click_pre_2x);
        } else {
            viewHolder.selectBaby.setImageResource(R.mipmap.icon_ios_click_2x);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView pic;
        ImageView selectBaby;
    }

}
