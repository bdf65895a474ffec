/*
 * Binds each comment row of the thread: the time comes from the item's date, and the content is
 * parsed for emoji. A reply row (one with a replyObject) puts its own text in tv_answer and shows
 * the quoted comment as "author:" plus its content on a shaded tv_question. A plain row puts its
 * text in tv_question with no background and hides tv_answer. Both cases register tv_name and
 * ll_item child clicks for the activity's listener. removeAll empties the backing list in place.
 */
package com.torlanex.ibaby.view.mail;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC_2;

public class MailPresidentDetailAdpater extends BaseQuickAdapter<MailboxListComm_SC_2,BaseViewHolder> {
    public MailPresidentDetailAdpater() {
        // Passing null data means the adapter starts with no rows.
        super(R.layout.item_mail_president_detail,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailboxListComm_SC_2 item) {
        TextView timeView = helper.getView(R.id.tv_time);
        MyUtils.setTimeDisplay(MyDateUtils.stringToLong(item.getDate(),"yyyy-MM-dd HH:mm:ss"),timeView);
        TextView tvQuestion = helper.getView(R.id.tv_question);
        SpannableString problemstr = ParseEmojiMsgUtil.getExpression(mContext, item.getContent());
        if (item.getReplyObject() != null) {
            TextView tvAnswer = helper.getView(R.id.tv_answer);
            tvAnswer.setText(problemstr, TextView.BufferType.SPANNABLE);
            // Rows are recycled, so each branch sets the background and the tv_answer visibility
            // explicitly.
            tvQuestion.setBackgroundColor(ContextCompat.getColor(mContext,R.color.view_ee));
            // setGone with true makes tv_answer visible; with false it is gone.
            helper.setGone(R.id.tv_answer,true).setText(R.id.tv_name,item.getAuthor());
            SpannableString str = ParseEmojiMsgUtil.getExpression(mContext, item.getReplyObject().getContent());
            tvQuestion.setText(TextUtils.concat(item.getReplyObject().getAuthor() + ":", str), TextView.BufferType.SPANNABLE);
        } else {
            tvQuestion.setText(problemstr, TextView.BufferType.SPANNABLE);
            tvQuestion.setBackgroundColor(0);
            helper.setText(R.id.tv_name,item.getAuthor()).setGone(R.id.tv_answer,false);
        }
        // Without these registrations, taps on these views would not reach the activity's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_name).addOnClickListener(R.id.ll_item);
    }

    public void removeAll() {
        // The list is cleared in place, and every row is redrawn afterward.
        if(getData() !=null){
            getData().clear();
        }
        this.notifyDataSetChanged();
    }
}
