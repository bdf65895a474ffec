/*
 * Binds Teacher objects to grid cells inflated from item_teacher, each showing a photo loaded with
 * MyGlide, a name and a title. The adapter reads the ArrayList it was given by reference, so the
 * caller fills that list and calls notifyDataSetChanged to refresh. A null list reports zero
 * cells.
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
import com.torlanex.ibaby.model.entity.Teacher;

import java.util.ArrayList;

/**
 * 园内教师团队网格：照片、姓名、称号。列表由调用方填充后 notifyDataSetChanged
 */
public class TeacherAdapter extends BaseAdapter {

    private ArrayList<Teacher> mData;
    private Context mContext;

    public TeacherAdapter(ArrayList<Teacher> data, Context context) {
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
        // A ViewHandler cached in the view tag avoids repeating the three findViewById lookups
        // when a cell is recycled.
        ViewHandler handler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher, parent, false);
            handler = new ViewHandler();
            handler.photo = (ImageView) convertView.findViewById(R.id.teacher_photo_iv);
            handler.name = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            handler.title = (TextView) convertView.findViewById(R.id.teacher_title_tv);
            convertView.setTag(handler);
        } else {
            handler = (ViewHandler) convertView.getTag();
        }
        Teacher teacher = mData.get(position);
        // Photos get icon_default_myhead rather than the generic picture. All three views are
        // reset on each bind so that recycled cells show the current teacher.
        MyGlide.getInstance().load(mContext, teacher.getPhotoUrl(), handler.photo, R.mipmap.icon_default_myhead);
        handler.name.setText(teacher.getName());
        handler.title.setText(teacher.getTitle());
        return convertView;
    }

    class ViewHandler {
        ImageView photo;
        TextView name;
        TextView title;
    }
}
