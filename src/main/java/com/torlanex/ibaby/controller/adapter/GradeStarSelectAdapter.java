/*
 * Shows chosen babies as grid cells, followed by one extra "添加" add cell. getCount reports one
 * more than the list size, and getView draws the last position as the add button and every earlier
 * position as a baby. Cells are inflated fresh on each call, so the add cell's text colour never
 * carries over to a baby cell.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 教师之宠配置
 *
 */
public class GradeStarSelectAdapter extends BaseAdapter {

    private List<ClassStarListBaby_SC_2> classStarListBaby_SC_2 = new ArrayList<ClassStarListBaby_SC_2>();
    private Context mContext;

    public GradeStarSelectAdapter(Context mContext, List<ClassStarListBaby_SC_2> classStarListBaby_SC_2) {
        this.mContext = mContext;
        // The initializer's list is replaced by the passed list, held by reference, so the
        // caller's changes show after a refresh.
        this.classStarListBaby_SC_2 = classStarListBaby_SC_2;
    }

    @Override
    public int getCount() {
        // With two babies the count is 3: positions 0 and 1 show babies and position 2 is the add
        // cell. An empty list gives a lone add cell.
        return classStarListBaby_SC_2.size()+1;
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
        convertView = View.inflate(mContext, R.layout.item_publish_grade_star, null);
        ImageView pic = (ImageView) convertView.findViewById(R.id.baby_icon);
        TextView name = (TextView) convertView.findViewById(R.id.baby_name);

        // getCount()-1 is the add cell's index, so this branch indexes the baby list only below
        // its size.
        if(position != getCount()-1 ){//显示宝宝
            MyGlide.getInstance().load(mContext, classStarListBaby_SC_2.get(position).getPhotoUrl(), pic, R.mipmap.icon_default_myhead);
            name.setText(classStarListBaby_SC_2.get(position).getName());
        }else {
            //添加按钮
            pic.setImageResource(R.mipmap.icon_whiteadd_2x);
            name.setText("添加");
            // getColor with a single argument reads the colour from the context's resources.
            name.setTextColor(mContext.getResources().getColor(R.color.teacher_select_baby));
        }
        return convertView;
    }
}
