package com.torlanex.ibaby.view.message;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.responseVO.MessageClassfy_SC;

//爱宝贝／交待事宜／宝贝请假

public class MessageBabyLeaveAdapter extends BaseQuickAdapter<MessageClassfy_SC.ObjectBean, BaseViewHolder> {
    /**
     * Picks the layout per row: 1120 leave, 118 handover, 1231 plain message; any other id fills
     * only title and time.
     */
    private int menuId;
    private String name;
    private StringBuilder stringBuilder;

    public MessageBabyLeaveAdapter( int menuId) {
        super(R.layout.item_baby_leave, null);
        this.menuId = menuId;
        // Reads the selected baby at construction; the baby list must be non-null and hold index
        // Baby_ID, or this throws.
        name = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentName();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageClassfy_SC.ObjectBean item) {
        helper.setText(R.id.tv_title, item.getMessageTitle());
        // A missing or non-numeric time is caught so the row still renders with an empty time.
        try {
            helper.setText(R.id.tv_time, MyUtils.setTimeDisplay(Long.parseLong(item.getMsgBusiTime())));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
        // Matter names are joined with "/": A, B and C give "A/B/C"; no matters give an empty
        // string.
        stringBuilder = new StringBuilder();
        if (item.getConfessType() != null && item.getConfessType().size() > 0) {
            for (int i = 0; i < item.getConfessType().size(); i++) {
                if (i == 0) {
                    stringBuilder.append(item.getConfessType().get(i).getMatterName());
                } else {
                    stringBuilder.append("/" + item.getConfessType().get(i).getMatterName());
                }
            }
        }
        if (menuId == Integer.parseInt("1120")) {
            helper.setText(R.id.tv_content, "请假类型：" + item.getMsgBusiType() + "\n开始时间：" + item.getLeaveBeginTime() + "\n结束时间：" + item.getLeaveEndTime())
                    .setVisible(R.id.tv_message, false).setVisible(R.id.tv_status, true);
            // Status "0" is waiting, "1" revoked, any other non-empty value confirmed; an empty
            // status leaves the status text and title as already set.
            if (!TextUtils.isEmpty(item.getMsgBusiStatus())) {
                if (item.getMsgBusiStatus().equals("0")) {
                    helper.setText(R.id.tv_status, "等待确认")
                            .setText(R.id.tv_title, item.getMsgBabyName()+ "的请假已提交")
                            .setTextColor(R.id.tv_status, Color.parseColor("#fda648"));
                } else if (item.getMsgBusiStatus().equals("1")) {
                    helper.setText(R.id.tv_status, "已撤销")
                            .setText(R.id.tv_title, item.getMsgBabyName() + "的请假已撤销")
                            .setTextColor(R.id.tv_status, Color.parseColor("#acacac"));
                } else {
                    helper.setText(R.id.tv_status, "已确认")
                            .setText(R.id.tv_title, item.getMsgBabyName() + "的请假已确认")
                            .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"));
                }
                backGroud(item,helper);
            }
        } else if (menuId == Integer.parseInt("118")) {
            // The title set here is replaced below whenever a status is present.
            helper.setText(R.id.tv_content, "交待事项："+stringBuilder.toString()+"\n交待时间："+ MyDateUtils.getDate5(String.valueOf(item.getMsgBusiTime()))+"\n交待人："+item.getConfessUser())
                    .setVisible(R.id.tv_message, false).setVisible(R.id.tv_status, true)
                    .setText(R.id.tv_title,item.getMsgBabyName() + "的交待事宜已提交");
            if (!TextUtils.isEmpty(item.getMsgBusiStatus())) {
                if (item.getMsgBusiStatus().equals("0")) {
                    helper.setText(R.id.tv_status, "等待确认")
                            .setText(R.id.tv_title, item.getMsgBabyName() + "的交待事宜已提交")
                            .setTextColor(R.id.tv_status, Color.parseColor("#fda648"));
                } else if (item.getMsgBusiStatus().equals("1")) {
                    helper.setText(R.id.tv_status, "已撤销")
                            .setText(R.id.tv_title, item.getMsgBabyName() + "的交待事宜已撤销")
                            .setTextColor(R.id.tv_status, Color.parseColor("#acacac"));
                } else {
                    helper.setText(R.id.tv_status, "已确认")
                            .setText(R.id.tv_title, item.getMsgBabyName() + "的交待事宜已确认")
                            .setTextColor(R.id.tv_status, Color.parseColor("#4cd489"));
                }
                backGroud(item,helper);
            }
        } else if (menuId == Integer.parseInt("1231")) {
            // Plain messages show their own content and tv_message and tv_check instead of a
            // status.
            helper.setText(R.id.tv_content,item.getMessageContent()).setText(R.id.tv_title,item.getMessageTitle()).setVisible(R.id.tv_message, true).setVisible(R.id.tv_status, false);
            backGroud(item,helper);
            helper.setVisible(R.id.tv_check, true);
        }
    }

    /**
     * Statuses "0" and "1" always get a white background; otherwise isRead "0" tints the row and
     * any other value is white. A null status falls to the isRead check, and an empty isRead
     * leaves the background as it was.
     */
    private void backGroud(MessageClassfy_SC.ObjectBean item, BaseViewHolder helper){
        if("0".equals(item.getMsgBusiStatus())){
            helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
        }else if("1".equals(item.getMsgBusiStatus())){
            helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
        }else {
            if(!TextUtils.isEmpty(item.getIsRead())){
                if(item.getIsRead().equals("0")){
                    helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#fffff0"));
                }else{
                    helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
                }
            }
        }

    }

    /**
     * Clears the adapter's list in place and redraws.
     */
    public void removeAll() {
        if(getData()!=null){
            getData().clear();
        }
        notifyDataSetChanged();

    }
}
