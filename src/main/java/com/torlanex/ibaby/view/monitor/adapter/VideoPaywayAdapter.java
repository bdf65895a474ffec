/*
 * Binds each payment-method bean to a row: its icon loaded through the app's Glide wrapper, its
 * name, and a checkbox that mirrors the bean's haveChecked flag. The adapter only reads the flag,
 * so the checked method changes by updating the beans and refreshing.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.view.monitor.response.VideoPayWay_SC;

import java.util.List;

/**
 * 支付方式Adapter
 */

public class VideoPaywayAdapter extends BaseQuickAdapter<VideoPayWay_SC, BaseViewHolder> {

    public VideoPaywayAdapter(@Nullable List<VideoPayWay_SC> data) {
        super(R.layout.item_pay_way, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoPayWay_SC videoPayWay_sc) {
        //设置支付方式图
        ImageView payWayIv = holder.getView(R.id.pay_way_iv);
        // getWayImg never returns null, so a missing image reaches the loader as an empty string.
        MyGlide.getInstance().load(mContext,videoPayWay_sc.getWayImg(),payWayIv,0);

        holder.setText(R.id.pay_way_tv,videoPayWay_sc.getWayName());

        //设置checkBox选择状态
        final CheckBox payWayCb = holder.getView(R.id.pay_way_cb);

        // The checkbox is set in both directions because a recycled row would otherwise keep the
        // previous item's checked state.
        if (videoPayWay_sc.isHaveChecked())
            payWayCb.setChecked(true);
        else
            payWayCb.setChecked(false);
    }
}
