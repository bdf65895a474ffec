/*
 * Fills each leave row with the leave type, the total number of days, and the start and end dates,
 * each followed by its time type. It also marks the detail link as a child click target. removeAll
 * empties the data list and redraws.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageBean;

public class BabyAttePersonageAdpater extends BaseQuickAdapter<BabyAttePersonageBean, BaseViewHolder> {
    public BabyAttePersonageAdpater() {
        super(R.layout.item_baby_atte_person_detail_leave,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyAttePersonageBean item) {
        // Dates arrive as numeric timestamp strings. An empty one is formatted as timestamp 0, and
        // a non-numeric one makes Long.parseLong throw.
        String startTimeStr = MyDateUtils.formatTime("yyyy-MM-dd ", Long.parseLong( (TextUtils.isEmpty(item.getStartDate())?"0":item.getStartDate())) );
        String endTimeStr = MyDateUtils.formatTime("yyyy-MM-dd ", Long.parseLong( (TextUtils.isEmpty(item.getEndDate())?"0":item.getEndDate())) );

        helper.setText(R.id.tv_type,item.getTypeName())
                .setText(R.id.tv_time_long, " （共计"+item.getDays()+"天）")
                .setText(R.id.tv_date,"开始日期：" + startTimeStr+"（"+item.getStartTimeType()+"）" + "\n" +"结束日期：" + endTimeStr+"（"+item.getEndTimeType()+"）");
        // Taps on the detail link go to the adapter's OnItemChildClickListener, not to the row's
        // item click.
        helper.addOnClickListener(R.id.tv_leave_detail);
    }

    public void removeAll() {
        if (getData() != null) {
            // The list is cleared in place, so the adapter keeps the same list object.
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
