/*
 * Binds a list of Baby entries into select_baby_item rows showing avatar, name, sex icon and age,
 * reusing rows through a holder kept in each view's tag. The row whose list position equals the
 * global LoveBabyConfig.Baby_ID gets a visible check image. The adapter remembers the last check
 * image it showed so that it can hide it when the selected row is bound again.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.entity.Baby;

import java.util.List;

/**
 * 选择孩子适配器
 */

public class SelectBabyAdappter extends BaseAdapter {

    private List<Baby> mList;
    private Context mContext;
    /**
     * The check ImageView most recently made visible. It is hidden just before the selected row's
     * own check is shown.
     */
    private ImageView mTemp_gou=null;

    public SelectBabyAdappter(Context mContext, List<Baby> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain list positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Baby bab = mList.get(position);
        DialogAdapterViewHolder holder = null;
        // Inflate and look up child views only when no recycled row is offered; otherwise the
        // holder stored in the tag supplies them.
        if (convertView == null) {
            holder = new DialogAdapterViewHolder();
            convertView = View.inflate(mContext, R.layout.select_baby_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.baby_icon_iv);
            holder.name = (TextView) convertView.findViewById(R.id.babyName_tv);
            holder.age = (TextView) convertView.findViewById(R.id.babyAge_tv);
            holder.gou = (ImageView) convertView.findViewById(R.id.gou);
            holder.sexImg = (ImageView) convertView.findViewById(R.id.babySexImg_iv);
            convertView.setTag(holder);
        } else {
            holder = (DialogAdapterViewHolder) convertView.getTag();
        }

        //加载头像
        MyGlide.getInstance().load(mContext, bab.getIcon(), holder.icon, R.mipmap.icon_default_myhead);
        holder.name.setText(bab.getName());
        holder.sexImg.setImageResource(bab.getSexImg());
        holder.age.setText(bab.getAge());

        // Selection is by list index, not by any baby field: with Baby_ID 2, only the third row
        // shows the check.
        if(position == LoveBabyConfig.Baby_ID){
            if (mTemp_gou != null) {
                mTemp_gou.setVisibility(View.INVISIBLE);
            }
            holder.gou.setVisibility(View.VISIBLE);
            mTemp_gou = holder.gou;
        } else {
            // A recycled row may still carry a visible check from its earlier position, so every
            // other row resets it here.
            holder.gou.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class DialogAdapterViewHolder
    {
        ImageView icon;
        ImageView sexImg;
        TextView name;
        TextView age;
        ImageView gou;

    }
}
