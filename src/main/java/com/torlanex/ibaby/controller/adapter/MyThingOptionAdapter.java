/*
 * Renders order options as MyTextView chips through the getViews hook of BaseOptionsAdapter.
 * Options whose name matches any entry of editList are marked as selected. A new view is inflated
 * for every position.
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

public class MyThingOptionAdapter extends BaseOptionsAdapter<OrderOption>{

    /**
     * Reassigned for each row, so after binding it refers to the last row drawn.
     */
    private MyTextView mName;
    private List<OrderOption> mNames;
    private List<OrderOption> editList;

    public MyThingOptionAdapter(Context context, List<OrderOption> t, List<OrderOption> editList) {
        super(context, t);
        mNames = t;
        this.editList = editList;
    }

    @Override
    public View getViews(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(mContext, R.layout.item_order_option, null);
        mName = (MyTextView) convertView.findViewById(R.id.tv_option1);
        mName.setText(mNames.get(position).getName());
        for (int i = 0; i < editList.size(); i++) {
            if (mNames.get(position).getName().equals(editList.get(i).getName())) {
                mName.setText(mNames.get(position).getName());
                mName.setBackgroundResource(R.drawable.option_shape_bg);
                mName.setTextColor(Color.parseColor("#ffffffff"));
                // Besides the styling, this sets MyTextView's public isSelected field, which is
                // separate from the View's own setSelected state.
                mName.isSelected = true;
            }
        }
        return convertView;
    }

}
