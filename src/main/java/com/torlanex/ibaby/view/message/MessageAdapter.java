package com.torlanex.ibaby.view.message;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.Message_SC;

//消息列表

public class MessageAdapter extends BaseQuickAdapter<Message_SC, BaseViewHolder> {

    /**
     * Every row uses item_message; convert fills it and may collapse it.
     */
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message_SC item) {
        // tv_code shows the unread count text.
        helper.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_code, item.getUnRead())
                .setText(R.id.tv_type, item.getType());
        TextView tvTime= helper.getView(R.id.tv_time);
        if (!TextUtils.isEmpty(item.getTime())) {
            // The time must be a numeric string or NumberFormatException is thrown; an empty time
            // skips the parse.
            tvTime.setText(MyUtils.setTimeDisplay(Long.parseLong(item.getTime())));
        }
        // isCheck rows are the leave and handover rows; any isCheck row without 宝贝请假 in its type
        // is treated as handover.
        if (item.isCheck()) { //业务消息
            if(item.getType().contains("宝贝请假")) {
                if(!item.isStudentLeavingShow()){
                    // A row whose show flag is off is collapsed and nothing else is filled.
                    setVisibility(helper.getView(R.id.rly_item),false);
                    return;
                }
            }else {
                if(!item.isConfessShow()){
                    setVisibility(helper.getView(R.id.rly_item),false);
                    return;
                }
            }
            // An empty count or "0" means nothing new: the count badge is hidden and the text
            // greyed.
            if (!TextUtils.isEmpty(item.getUnRead()) && !item.getUnRead().equals("0")) {
                helper.setText(R.id.tv_content, "[审批] 你提交的" + item.getType() + "已处理");
            } else {
                helper.setText(R.id.tv_content, "[审批] 当前没有最新的消息")
                        .setVisible(R.id.tv_code, false)
                        .setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb"));
            }
        } else { //第二三四 是否显示未读形式
            if (!TextUtils.isEmpty(item.getUnRead()) && !item.getUnRead().equals("0")) {
                if (item.getType().contains("爱宝贝365")) {
                    helper.setText(R.id.tv_content, "[系统消息] 你有新的系统消息");
                } else if (item.getType().contains("健康检查")){
                    if(!item.isIllnessShow()){
                        setVisibility(helper.getView(R.id.rly_item),false);
                        return;
                    }
                    helper.setText(R.id.tv_content, "您的宝贝有新的健康记录");
                }else{
                    // Any type other than 爱宝贝365 or 健康检查 gets the attendance text.
                    helper.setText(R.id.tv_content, "您的宝贝有新的出勤记录");
                }
            } else {
                if (item.getType().contains("爱宝贝365")) {
                    helper.setText(R.id.tv_content, "[系统消息] 当前没有最新的系统消息")
                            .setVisible(R.id.tv_code, false)
                            .setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb"));
                } else if(item.getType().contains("健康检查")) {
                    if(!item.isIllnessShow()){
                        setVisibility(helper.getView(R.id.rly_item),false);
                        return;
                    }
                    helper.setText(R.id.tv_content, "当前没有最新的健康记录")
                            .setVisible(R.id.tv_code, false)
                            .setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb"));
                }else{
                    if(!item.isAttendanceShow()){
                        setVisibility(helper.getView(R.id.rly_item),false);
                        return;
                    }
                    helper.setText(R.id.tv_content, "当前没有最新的出勤记录")
                            .setVisible(R.id.tv_code, false)
                            .setTextColor(R.id.tv_content, Color.parseColor("#bbbbbb"));
                }
            }
        }
    }
    /**
     * The params must be RecyclerView.LayoutParams, so the view has to be the row's root or the
     * cast throws. Zero size keeps a GONE row from taking space.
     */
    public void setVisibility(View view, boolean isVisible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        view.setLayoutParams(param);
    }
    /**
     * Clears the adapter's own list in place and redraws.
     */
    public void removeAll() {
        if(getData()!=null){
            getData().clear();
        }
        notifyDataSetChanged();

    }
}
