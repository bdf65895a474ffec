/*
 * Renders HealthInspectDetail_SC check records, one record per item_health_inspect_detail row.
 * convert fills in the date, time, comment and temperature, and picks one of two icons and text
 * colors by comparing the temperature with 37.5. It passes the illness groups to
 * HealthLinearLayout and the photos to MultiImageView. It shows the ll_container header only on
 * the first record of each calendar day, which it finds with getPositionForSelection. The data
 * starts empty because null is passed to super, and removeAll clears it again.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.view.widget.MultiImageView;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.model.responseVO.HealthInspectDetail_SC;

public class HealthInspectDetailAdapter extends BaseQuickAdapter<HealthInspectDetail_SC, BaseViewHolder> {


    public HealthInspectDetailAdapter() {
        super(R.layout.item_health_inspect_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HealthInspectDetail_SC item) {
        if (item == null) return;

        // The same check time is formatted twice: as a dated weekday string for tv_time and as
        // HH:mm for tv_timing.
        helper.setText(R.id.tv_time, MyDateUtils.getFormatedDateWeekTime("yyyy年MM月dd日",item.getCheckTime()))
                .setText(R.id.tv_timing, MyDateUtils.formatTime("HH:mm",item.getCheckTime()))
                .setText(R.id.tv_content, item.getComment());

        // setGone's flag means "visible", so ll_content is shown only when the comment is
        // non-empty.
        if (!TextUtils.isEmpty(item.getComment())) {
            helper.setGone(R.id.ll_content, true);
        } else {
            helper.setGone(R.id.ll_content, false);
        }

        // A reading of "36.8" gives 0.7 > 0 and takes the first branch, while "37.5" gives 0 and
        // takes the second. A null or non-numeric temperature throws here.
        if (37.5 - Double.parseDouble(item.getTemperature()) > 0) {
            helper.setImageResource(R.id.iv_code, R.mipmap.yuan_lv)
                    .setText(R.id.tv_temperature, item.getTemperature() + "°C")
                    .setTextColor(R.id.tv_temperature, ContextCompat.getColor(mContext, R.color.text_color_4c));
        } else {
            helper.setImageResource(R.id.iv_code, R.mipmap.yuan_hong)
                    .setText(R.id.tv_temperature, item.getTemperature() + "°C")
                    .setTextColor(R.id.tv_temperature, ContextCompat.getColor(mContext, R.color.text_color_FF));
        }

        if (item.getIllnessTypeList() != null && item.getIllnessTypeList().size() > 0) {
            // setVisible(true) shows the view, but the else branch uses setGone so an empty list
            // takes no space.
            helper.setVisible(R.id.health_layout,true);
            HealthLinearLayout healthLayout = helper.getView(R.id.health_layout);
            // setmDatas rebuilds the child rows on every bind, so a recycled row does not keep the
            // previous record's groups.
            healthLayout.setmDatas(item.getIllnessTypeList());
        } else {
            helper.setGone(R.id.health_layout, false);
        }

        if (item.getPhotoUrlList() != null && item.getPhotoUrlList().size() > 0) {
            helper.setVisible(R.id.multImage,true);
            MultiImageView multiImageView = helper.getView(R.id.multImage);
            multiImageView.setList(item.getPhotoUrlList());
            // The listener is replaced on every bind and captures the final item, so a tap opens
            // this record's photos starting at the tapped index.
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ImageShow.getInstance().ShowMoreImageView(mContext,item.getPhotoUrlList(),position);
                }
            });
        } else {
            helper.setGone(R.id.multImage, false);
        }

        // The condition reduces to: illness list non-null and non-empty, or photo list non-null
        // and non-empty, or a non-empty comment. When any of these holds, rl_container is shown.
        if (((item.getIllnessTypeList() != null) && (item.getIllnessTypeList() == null || item.getIllnessTypeList().size() != 0)
                || (((item.getPhotoUrlList() != null) && (item.getPhotoUrlList() == null || item.getPhotoUrlList().size() != 0)))
                || !TextUtils.isEmpty(item.getComment()))){
            helper.setGone(R.id.rl_container,true);
        } else{
            helper.setGone(R.id.rl_container,false);
        }

        int currentPosition=helper.getAdapterPosition();
        // This looks up the list index of the first record with the same yyyy-MM-dd day as this
        // item.
        int position = getPositionForSelection(MyDateUtils.getFormatedDateWeekTime("yyyy-MM-dd",item.getCheckTime()));

        // If records 0 and 1 share a day and record 2 falls on the next day, the header shows when
        // the row position is 0 or 2 and is hidden at 1.
        if(position==currentPosition){
            helper.setGone(R.id.ll_container,true);
        } else{
            helper.setGone(R.id.ll_container,false);
        }
    }

    /**
     * 根据日期获取位置
     */
    private int getPositionForSelection(String day) {
        // The scan runs from the start and returns the first match, so each bind costs a pass over
        // the data. It returns -1 when the list is empty or no record matches.
        if (getData()!=null&&getData().size()>0){
            for (int i = 0; i <getData().size(); i++) {
                HealthInspectDetail_SC healthInspectDetail=getData().get(i);
                String str=MyDateUtils.getFormatedDateWeekTime("yyyy-MM-dd",healthInspectDetail.getCheckTime());
                if (str.equals(day)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void removeAll() {
        if (getData() != null)
            getData().clear();
        // Refreshes the view even when there was no list to clear.
        notifyDataSetChanged();
    }
}
