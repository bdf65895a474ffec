/*
 * Shows the babies of one group in a grid, each with a photo, a name, and a check mark driven by
 * the baby's flag string. The list is a public field that the owner assigns directly and then
 * refreshes with notifyDataSetChanged. It starts empty, so a grid whose list was never assigned
 * shows nothing. Rows are recycled through a ViewHolder stored in the view's tag.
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
import com.torlanex.ibaby.model.responseVO.NoticeListReceiver_SC_3_babyList;

import java.util.ArrayList;
import java.util.List;

public class LookNoticeExpertGridAdapter extends BaseAdapter {
    private Context mContext;
    public List<NoticeListReceiver_SC_3_babyList> list = new ArrayList<>();
    private String TAG = "ExpertGridAdapter";
    private LayoutInflater inflater; // 视图容器

    public LookNoticeExpertGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView iv_picture;
        ImageView iv_check;
        TextView tv;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The item is inflated with a null parent, so the layout params declared on the item
            // layout's root are not applied.
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tv = (TextView)convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(holder);
        } else {
            // A recycled view brings its holder back from the tag, so every field below must be
            // set on each call. This is why the check mark's visibility is set in both branches.
            holder = (ViewHolder) convertView.getTag();
        }
        MyGlide.getInstance().load(mContext, list.get(position).getBabyUrl(),holder.iv_picture,  R.mipmap.icon_default_myhead);
        holder.tv.setText(list.get(position).getBabyName());
        // The flag must not be null. Only "0" hides the check mark; any other value shows it.
        if (list.get(position).getFlag().equals("0"))
        {
            // 学生选中状态（0：不选中，1：选中）
            holder.iv_check.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_check.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
