/*
 * Lists courses from the public list field, each row showing an image, the class name and the
 * grade name as the button text. Callers fill list directly and then refresh the adapter. Rows are
 * reused through a ViewHandler kept in each view's tag.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.CoursesSelect_T_SC_2;

import java.util.ArrayList;
import java.util.List;

public class CoursesSelectAdapter extends BaseAdapter{
    /**
     * Public and filled by the caller; getCount and getView read it directly, so changes appear
     * only after notifyDataSetChanged.
     */
    public List<CoursesSelect_T_SC_2> list = new ArrayList<>();
    Context mContext;
    private float screenWidth;

    public CoursesSelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_coursesselect, null);
            // The new holder goes through MyUtils.toWeakReference, and the returned object is cast
            // back to ViewHandler before its fields are filled and it is stored as the tag.
            vh = (ViewHandler) MyUtils.toWeakReference(new ViewHandler());
            vh.img_class = (ImageView) convertView.findViewById(R.id.img_class);
            vh.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            vh.bt_class = (Button) convertView.findViewById(R.id.bt_class);
            convertView.setTag(vh);
        } else {
            vh = (ViewHandler) convertView.getTag();
        }
        // Every row passes the same empty URL and a 400 by 400 size to MyGlide, with pic_default
        // as the resource argument.
        MyGlide.getInstance().load(mContext,"",vh.img_class,R.mipmap.pic_default,400,400);
        vh.tv_class.setText(list.get(position).getClassName());
        // The button only displays the entry's grade name; no click handling is attached here.
        vh.bt_class.setText(list.get(position).getGradeName());
        return convertView;
    }

    class ViewHandler{
        ImageView img_class;
        TextView tv_class;
        Button bt_class;
    }
}
