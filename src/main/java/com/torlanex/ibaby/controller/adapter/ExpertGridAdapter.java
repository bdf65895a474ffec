/*
 * Fills one grid cell per student with a round avatar, the student's name and a check mark for
 * sign-in state. ExpertsListViewAdapter builds one of these for each child grid and assigns its
 * list. Cells are recycled through a ViewHolder kept in the tag.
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
import com.torlanex.ibaby.model.responseVO.ActJoinInfo_T_SC_4;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家列表适配器
 *
 */
public class ExpertGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private String TAG = "ExpertGridAdapter";
    /**
     * Public so the owning expandable adapter can assign a group's student list; the assignment
     * replaces the reference rather than copying the entries.
     */
    public List<ActJoinInfo_T_SC_4> list = new ArrayList<ActJoinInfo_T_SC_4>();

    public ExpertGridAdapter(Context context) {
        // The inflater is taken once from the constructor context and reused for every cell.
        inflater = LayoutInflater.from(context);
        mContext = context;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            viewHolder.iv_picture = (CircleImageView) convertView.findViewById(R.id.img_picture);
            viewHolder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar comes from getBabyUrl with the default head resource passed in, and the label
        // comes from getStudentName.
        MyGlide.getInstance().load(mContext,list.get(position).getBabyUrl(),viewHolder.iv_picture,R.mipmap.icon_default_myhead);
        viewHolder.tv.setText(list.get(position).getStudentName());
        // A sign id of "0" hides the check with INVISIBLE, keeping its layout space, and any other
        // value shows it. Both branches set visibility so a recycled cell never keeps an old
        // state. getSignId must be non-null.
        if (list.get(position).getSignId().equals("0")){
            viewHolder.iv_check.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {

        CircleImageView iv_picture;
        ImageView iv_check;
        TextView tv;
    }
}
