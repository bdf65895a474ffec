/*
 * Renders option chips whose selection is a list of option ids, not names, and shows an option as
 * selected when its id is in mSelectedList. setSelectList swaps in a new id list and redraws every
 * row. Each row is inflated anew in getViews.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.view.myView.MyTextView;

import java.util.List;

public class MyThingOptionAdapter_1 extends BaseOptionsAdapter {

    private MyTextView mName;
    private List<OrderOption> mNames;
    private List<String> mSelectedList;  //选中项的数据
    private boolean isEdit = true;

    public MyThingOptionAdapter_1(Context context, List<OrderOption> t, List<String> editList) {
        super(context, t);
        mNames = t;
        this.mSelectedList = editList;
    }

    //刷新数据
    public void setSelectList(List<String> selectList) {
        this.mSelectedList = selectList;
        notifyDataSetChanged();
    }

    @Override
    public View getViews(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(mContext, R.layout.item_tell_option, null);
        mName = (MyTextView) convertView.findViewById(R.id.tv_option1);
        mName.setText(mNames.get(position).getName());

        // With a null or empty selection list neither branch runs, so every chip keeps the
        // layout's default background and color instead of the normal style below.
        if (mSelectedList != null && mSelectedList.size() > 0) {
            // contains compares the option's id with equals against the String entries, so an id
            // must match an entry exactly to count as selected.
            if (mSelectedList.contains(mNames.get(position).getId())) {
                mName.setText(mNames.get(position).getName());
                mName.setBackgroundResource(R.drawable.bg_tell_select);
                mName.setTextColor(Color.parseColor("#ffffff"));
                mName.setSelected(true);
            } else {
                mName.setBackgroundResource(R.drawable.bg_tell_normal);
                mName.setTextColor(Color.parseColor("#666666"));
                mName.setSelected(false);
            }
        }

        return convertView;
    }

}
