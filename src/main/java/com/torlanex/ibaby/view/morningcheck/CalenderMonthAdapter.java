/*
 * Renders month cells in the picker grid. The checked cell gets the green background and white
 * text, and the others get the outlined background and the regular text colour. The item list
 * starts empty and is supplied later by the caller.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;

import java.util.List;

public class CalenderMonthAdapter extends BaseQuickAdapter<CalenderMonth,BaseViewHolder> {

    public CalenderMonthAdapter() {
        super(R.layout.item_calender_month,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalenderMonth item) {
        helper.setText(R.id.tv_month, item.getMonth());
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.item_container, R.drawable.bg_btn_green)
                    .setTextColor(R.id.tv_month, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_container, R.drawable.bg_corner_cc_line)
                    .setTextColor(R.id.tv_month, ContextCompat.getColor(mContext, R.color.text_color1));
        }
    }
    /**
     * 更新Item的选中状态
     * @param position 下标
     */
    public void refresh(int position) {
        //记录所有项目选择状态
        if (getData() != null) {
            List<CalenderMonth> mData = getData();
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCheck(false);
            }
            // Clearing every flag first keeps at most one month checked. position must be a valid
            // index into the current list.
            mData.get(position).setCheck(true);
        }
        //通知Adapter数据变化
        notifyDataSetChanged();
    }
}
