/*
 * Binds one row of the video-watching order list: status text and color, product picture, title,
 * package name, amount, and the pay and cancel bar. Before anything is shown, an unpaid order
 * whose deadline has passed is marked cancelled on the item itself. The rest of the bind, and any
 * later reader of the item, therefore see the new status. The cancel and pay buttons report
 * through the base adapter's child-click callback.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.monitor.response.VideoOrder_SC;

import java.util.List;

/**
 * Des: 观看视频订单列表适配器
 */
public class VideoOrderAdapter extends BaseQuickAdapter<VideoOrder_SC, BaseViewHolder> {

    public VideoOrderAdapter(int layoutResId, @Nullable List<VideoOrder_SC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoOrder_SC item) {
        // orderIndate is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds; the change to "3" stays on the item.
        if ("0".equals(item.getOrderStatus()) && item.getOrderIndate() < System.currentTimeMillis())
            item.setOrderStatus("3");
        TextView orderStatusTv = helper.getView(R.id.order_status);
        // Order matters: unpaid comes first, then paid status "2", then cancelled. Other
        // combinations show no status text.
        if ("0".equals(item.getOrderStatus())) {
            orderStatusTv.setText("待付款");
            orderStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_FF));
        } else if ("2".equals(item.getPayStatus())) {
            orderStatusTv.setText("已完成");
            orderStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
        } else if ("3".equals(item.getOrderStatus())) {
            orderStatusTv.setText("已取消");
            orderStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color3));
        } else {
            orderStatusTv.setText("");
        }
        ImageView goodsPic = helper.getView(R.id.goods_pic);
        MyGlide.getInstance().load(mContext, item.getImageKey(), goodsPic, R.mipmap.order_default, new RoundTransformation(mContext, 4));
        // The amount is printed with two decimals, so 12.5 shows as ￥12.50.
        helper.setText(R.id.order_title, item.getOrderTitle())
                .setText(R.id.service_tv, String.format("服务套餐：%s", item.getGoodsName()))
                .setText(R.id.money_tv, String.format("支付金额：￥%.2f", Float.valueOf(item.getAmount())));
        LinearLayout unpaidLl = helper.getView(R.id.unpaid_ll);
        // The pay and cancel bar shows only for status "0", which after the expiry check means
        // unpaid and still within its deadline.
        if ("0".equals(item.getOrderStatus())) {
            unpaidLl.setVisibility(View.VISIBLE);
        } else {
            unpaidLl.setVisibility(View.GONE);
        }
        // Registers both buttons for BaseQuickAdapter's child-click callback, which whoever owns
        // the adapter handles.
        helper.addOnClickListener(R.id.cancel_tv)
                .addOnClickListener(R.id.pay_tv);
    }
}
