/*
 * Fills one mailbox row per letter: the title and content, with emoji codes turned into images,
 * the time parsed from a date string, and a read or unread badge with its own colours.
 * MailTeacherActivity fills it with addData and empties it with removeAll.
 */
package com.torlanex.ibaby.view.mail;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;

public class MailTeacherAdpater extends BaseQuickAdapter<MailboxList_SC_2, BaseViewHolder> {

    public MailTeacherAdpater() {
        // Null data makes BaseQuickAdapter start with its own empty list, which later addData
        // calls append to.
        super(R.layout.item_mail_teacher, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailboxList_SC_2 item) {
        //内容
        ((TextView) helper.getView(R.id.tv_content)).setText(ParseEmojiMsgUtil
                .getExpression(mContext, item.getContent()), TextView.BufferType.SPANNABLE);
        //标题
        ((TextView) helper.getView(R.id.tv_title)).setText(ParseEmojiMsgUtil
                .getExpression(mContext, item.getTitle()), TextView.BufferType.SPANNABLE);

        //时间
        TextView tvTime = helper.getView(R.id.tv_time);
        //时间字符串转为毫秒
        long stringToLong = MyDateUtils.stringToLong(item.getDate(), "yyyy-MM-dd HH:mm:ss");
        //显示时间
        MyUtils.setTimeDisplay(stringToLong, tvTime);

        // Only the exact string "1" counts as read. Null, empty or any other value takes the
        // unread styling.
        if (!TextUtils.isEmpty(item.getIsRead()) && item.getIsRead().equals("1")) {
            helper.setText(R.id.tv_status, "已读")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color
                            .tabsname_color_select))
                    .setBackgroundRes(R.id.ll_item, R.drawable.btn_write);
        } else { //未读
            helper.setText(R.id.tv_status, "未读")
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color
                            .text_color_ff))
                    .setBackgroundColor(R.id.ll_item, Color.parseColor("#fffff0"));
        }
    }

    /**
     * Clears the existing list in place and then notifies the list, so that every old row
     * disappears before a refresh fills it again.
     */
    public void removeAll() {
        if (getData() != null) getData().clear();
        notifyDataSetChanged();
    }
}
