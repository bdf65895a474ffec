/*
 * Fills one row of a history list for each ShuttleList_SC. convert writes the photo, student and
 * class names, creation time, description and confirmer details. It then uses the status string to
 * set the visibility of the confirmation row and a colored status label. Statuses other than
 * agreed, refused and expired leave those views as they were.
 */
package com.torlanex.ibaby.view.shuttle.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.shuttle.response.ShuttleList_SC;

import java.util.List;

/**
 * 历史记录适配器
 */
public class HistoryRecordAdapter extends BaseQuickAdapter<ShuttleList_SC,BaseViewHolder> {

    public HistoryRecordAdapter(int layoutResId, @Nullable List<ShuttleList_SC> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each bound row; every field is set each time because the holder may have shown a
     * different item before.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShuttleList_SC item) {
        //代接送图片
        ImageView photoIv = helper.getView(R.id.shuttle_photo_iv);
        MyGlide.getInstance().load(mContext,item.getImageKeyUrl(),photoIv,
                R.mipmap.placeholder, new RoundTransformation(mContext, 4));
        //代接送内容
        helper.setText(R.id.baby_name_tv,item.getStudentName() + "宝贝有一个代接送");
        //班级名称
        helper.setText(R.id.class_name_tv,item.getStudentClassName());
        //发布时间
        helper.setText(R.id.publish_time_tv, MyDateUtils.formatTime("yyyy年MM月dd日 HH:mm",item.getCreateTime()));
        //描述
        CharSequence expression = ParseEmojiMsgUtil.getExpression(mContext, item.getDescription());
        // Null or empty parsed text falls back to the fixed no-description label; otherwise the
        // parsed text is shown with its emoji spans.
        helper.setText(R.id.publish_describe_tv,TextUtils.isEmpty(expression)? "暂无描述" : expression);
        //确认人
        helper.setText(R.id.confim_username_tv,item.getConfirmUserName());
        //确认时间
        helper.setText(R.id.confirm_time_tv, MyUtils.setTimeDisplay(item.getUpdateTime()));

        View divider = helper.getView(R.id.divider);
        TextView statusTv = helper.getView(R.id.shuttle_status_tv);
        LinearLayout confirmLl = helper.getView(R.id.already_confim_ll);
        //确认状态 2：同意 3:拒绝 5：过期
        String status = item.getStatus();
        // Calling equals on the constant means a null status matches no branch instead of
        // throwing.
        if (LoveBabyConstants.SHUTTLE_HAVE_AGREED.equals(status) || LoveBabyConstants.SHUTTLE_HAVE_REFUSED.equals(status)) {
            divider.setVisibility(View.VISIBLE);
            confirmLl.setVisibility(View.VISIBLE);
        } else if (LoveBabyConstants.SHUTTLE_HAVE_EXPIRED.equals(status)) {
            // Expired rows hide the divider and the confirmation row with GONE, so they take up no
            // space.
            divider.setVisibility(View.GONE);
            confirmLl.setVisibility(View.GONE);
        }
        // Label and color are chosen separately from visibility, and each of the three statuses
        // gets its own text and color resource.
        if (LoveBabyConstants.SHUTTLE_HAVE_AGREED.equals(status)) {
            statusTv.setText("已同意");
            statusTv.setTextColor(ContextCompat.getColor(mContext,R.color.tabtitle));
        } else if (LoveBabyConstants.SHUTTLE_HAVE_REFUSED.equals(status)) {
            statusTv.setText("已拒绝");
            statusTv.setTextColor(ContextCompat.getColor(mContext,R.color.red2));
        } else if (LoveBabyConstants.SHUTTLE_HAVE_EXPIRED.equals(status)) {
            statusTv.setText("已过期");
            statusTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_color3));
        }

    }
}
