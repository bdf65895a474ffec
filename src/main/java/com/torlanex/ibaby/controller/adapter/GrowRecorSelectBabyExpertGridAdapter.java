/*
 * Fills a grid with one cell per baby, showing the avatar, the name and a check mark that follows
 * the item's ischecked flag. The list is assigned from outside, so the owner changes the flags and
 * then calls notifyDataSetChanged to refresh the marks.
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
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示宝贝头像和姓名的适配器
 */
public class GrowRecorSelectBabyExpertGridAdapter extends BaseAdapter {
    private String TAG = "ExpertGridAdapter";
    private LayoutInflater inflater;
    /**
     * Public so the owner can replace it with a class's baby list; it starts empty, so getCount
     * returns 0 until it is set.
     */
    public List<LeaderNoticeSelectReceiver_SC_3> list = new ArrayList<LeaderNoticeSelectReceiver_SC_3>();

    private Context mContext;

    public GrowRecorSelectBabyExpertGridAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.mContext = context;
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
        ViewHolder mViewHolder = null;
        // Cell views are looked up once and kept in the tag, then reused when the grid recycles a
        // cell.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_expand_gridview, null);
            mViewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.img_picture);
            mViewHolder.iv_check= (ImageView) convertView.findViewById(R.id.iv_check);
            mViewHolder.tv = (TextView) convertView.findViewById(R.id.tv_parentname);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set an image, so a recycled cell never keeps the previous baby's check
        // mark.
        if(list.get(position).ischecked()){
            mViewHolder.iv_check.setImageResource(R.mipmap.icon_ios_click_pre_2x);
        }else {
            mViewHolder.iv_check.setImageResource(R.mipmap.icon_ios_click_2x);
        }
        // The avatar is loaded from the baby's URL, with the default head image passed as the
        // fallback resource.
        MyGlide.getInstance().load(mContext, list.get(position).getBabyUrl(),  mViewHolder.iv_picture, R.mipmap.icon_default_myhead);

        mViewHolder.tv.setText(list.get(position).getBabyName());
        return convertView;
    }



    private class ViewHolder{
        ImageView iv_picture,iv_check;
        TextView tv;
    }

}
