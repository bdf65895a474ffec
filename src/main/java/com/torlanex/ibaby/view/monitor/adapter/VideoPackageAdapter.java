/*
 * Binds each service-package bean to a row of the package list, showing its name and a two-size
 * price, and turning its selection flag into the row's selected state. convert only reads
 * haveSelect, so to move the highlight, change the flags on the beans and refresh the adapter.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SpannableStringUtils;
import com.torlanex.ibaby.view.monitor.response.VideoPackage_SC;

import java.text.NumberFormat;
import java.util.List;

/**
 * 服务套餐Adapter
 */

public class VideoPackageAdapter extends BaseQuickAdapter<VideoPackage_SC, BaseViewHolder> {

    public VideoPackageAdapter(@Nullable List<VideoPackage_SC> data) {
        super(R.layout.item_video_package, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoPackage_SC videoPackage_sc) {
        // The currency sign and the number get separate text sizes, 13sp and 23sp, converted to
        // pixels. NumberFormat.getNumberInstance follows the default locale, groups digits and
        // keeps at most three fraction digits, so 1200f shows as 1,200 and 12.5f as 12.5 in an
        // English locale.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("￥")
                .setTextSize(MyUtils.sp2px(mContext,13))
                .append(String.format("%s" , NumberFormat.getNumberInstance().format(videoPackage_sc.getPackagePrice())))
                .setTextSize(MyUtils.sp2px(mContext,23))
                .create();

        holder.setText(R.id.package_time_tv,videoPackage_sc.getPackageName())
                .setText(R.id.package_price_tv,builder);

        //选择状态的判断
        View packageRl = holder.getView(R.id.root_ll);
        // Both branches set the flag because rows are recycled; setting only the true case would
        // let a reused row keep the previous item's highlight.
        if (videoPackage_sc.isHaveSelect())
            packageRl.setSelected(true);
        else
            packageRl.setSelected(false);
    }
}
