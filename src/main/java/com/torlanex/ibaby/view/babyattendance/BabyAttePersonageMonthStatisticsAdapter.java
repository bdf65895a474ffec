/*
 * Renders a two-level, expandable attendance list: header rows for attendance and for other
 * records, each followed by their detail rows. Each item's type selects its layout in the
 * constructor and its binding branch in convert, where the item is cast to the matching bean
 * class. Tapping a header expands or collapses the rows under it through the base adapter and
 * flips the header's radio-button indicator. Detail rows only register child-click ids, so the
 * hosting screen handles them through the adapter's child-click listener.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageAtteInBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageAtteOutBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageOtherInBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageOtherOutBean;

import java.util.List;

public class BabyAttePersonageMonthStatisticsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type codes: 0 and 2 are headers, and 1 and 3 are their detail rows. An item's type must
     * match the bean class cast for it in convert, or a ClassCastException follows.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    public static final int TYPE_LEVEL_3 = 3;

    public BabyAttePersonageMonthStatisticsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both header types share one layout, so convert fills the same tv_typee, tv_count and
        // rb_left ids for type 0 and type 2.
        addItemType(TYPE_LEVEL_0, R.layout.item_teacher_atte_month_statistics_out);
        addItemType(TYPE_LEVEL_1, R.layout.item_teacher_atte_month_statistics_atte_in);
        addItemType(TYPE_LEVEL_2, R.layout.item_teacher_atte_month_statistics_out);
        addItemType(TYPE_LEVEL_3, R.layout.item_teacher_atte_month_statistics_other_in);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // The holder's view type comes from the item's type, which keeps each cast below in step
        // with the layout inflated for it.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final BabyAttePersonageAtteOutBean atteBeanOut = (BabyAttePersonageAtteOutBean) item;
                helper.setText(R.id.tv_typee, atteBeanOut.getTypeName())
                        .setText(R.id.tv_count, atteBeanOut.getCount());
                // The radio button is set from the expansion state on every bind, because a
                // recycled holder may still show the checked state of an earlier row.
                if (atteBeanOut.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at tap time, not at bind time, because expanding or
                        // collapsing rows above can shift this row after it was bound.
                        int pos = helper.getAdapterPosition();
                        if (atteBeanOut.isExpanded()) {
                            // collapse and expand are base-adapter calls that remove or insert
                            // this header's sub-items at the given position. The radio button is
                            // then set directly, so it updates without a rebind.
                            collapse(pos);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(pos);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final BabyAttePersonageAtteInBean beanInBase = (BabyAttePersonageAtteInBean) item;
                // An empty date string becomes "0" so parseLong has a number; non-numeric text
                // throws NumberFormatException. The trailing space in the pattern separates the
                // date from the appended weekday.
                helper.setText(R.id.tv_date, MyDateUtils.formatTime("yyyy-MM-dd ", Long.parseLong(TextUtils.isEmpty(beanInBase.getDate()) ? "0" : beanInBase.getDate())) + beanInBase.getWeek())
                        .setText(R.id.tv_day, "(" + beanInBase.getDayNumName() + ")");
                // Registers the whole detail row as a child-click target, so the screen's
                // child-click listener reacts to it, not this adapter.
                helper.addOnClickListener(R.id.item_atte);
                break;
            case TYPE_LEVEL_2:
                final BabyAttePersonageOtherOutBean otherBeanOut = (BabyAttePersonageOtherOutBean) item;
                helper.setText(R.id.tv_typee, otherBeanOut.getTypeName())
                        .setText(R.id.tv_count, otherBeanOut.getCount());
                if (otherBeanOut.isExpanded()) {
                    helper.setChecked(R.id.rb_left, true);
                } else {
                    helper.setChecked(R.id.rb_left, false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (otherBeanOut.isExpanded()) {
                            collapse(pos);
                            helper.setChecked(R.id.rb_left, false);
                        } else {
                            expand(pos);
                            helper.setChecked(R.id.rb_left, true);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_3:
                final BabyAttePersonageOtherInBean beanInOther = (BabyAttePersonageOtherInBean) item;
                helper.addOnClickListener(R.id.item_other);
                // Start and end dates follow the same rule as the attendance date: empty text
                // becomes "0", and non-numeric text makes parseLong throw.
                String startTime = MyDateUtils.formatTime("yyyy-MM-dd ", Long.parseLong(TextUtils.isEmpty(beanInOther.getStartDate()) ? "0" : beanInOther.getStartDate()));
                String endTime = MyDateUtils.formatTime("yyyy-MM-dd ", Long.parseLong(TextUtils.isEmpty(beanInOther.getEndDate()) ? "0" : beanInOther.getEndDate()));
                helper.setText(R.id.tv_time, startTime + " (" + beanInOther.getStartTimeType() + ") ~ " + endTime + "(" + beanInOther.getEndTimeType() + ")");
                break;
            default:
                break;
        }
    }

    /**
     * Clears the list the adapter already holds instead of replacing it. notifyDataSetChanged runs
     * even when there is no list.
     */
    public void removeAll(){
        if(getData()!=null){
            getData().clear();
        }
        notifyDataSetChanged();
    }

}
