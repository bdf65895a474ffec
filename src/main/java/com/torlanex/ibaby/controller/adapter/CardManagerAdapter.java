/*
 * Binds pickup-card rows in a BaseQuickAdapter list. Each row shows the holder's photo, a sex
 * icon, the name with emoji rendered, the relation, the student's name and the card number. A
 * status line also appears when the adapter is not on the valid-card page. A row without a card
 * number shows placeholder text in a muted color and a bind button whose clicks go to the base
 * adapter's child-click listener; a row with a number hides the button. Because rows are recycled,
 * each branch undoes what the other branch changed.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.CardList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardManagerAdapter extends BaseQuickAdapter<CardList,BaseViewHolder>{

    /**
     * When true, the status line is hidden. Change it with setIsValidPage before the rows are
     * bound.
     */
    private boolean isValidPage= true;

    public CardManagerAdapter(int layoutResId, @Nullable List<CardList> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper,final CardList item) {
        //分组已绑卡片用户
        CircleImageView icon = (CircleImageView) helper.getView(R.id.icon_cIv);
        MyGlide.getInstance().load(mContext,
                item.getPhoto(), icon,
                R.mipmap.icon_default_myhead);

        ImageView iv_sex = (ImageView) helper.getView(R.id.iv_sex);//性别
        String sex = item.getSex();
        // Sex arrives either as a code or as a character. 0 or 男 means male, and 1 or 女 means
        // female. Any other value clears the icon, so a recycled row keeps no old one.
        if("0".equals(sex) || "男".equals(sex)){
            iv_sex.setImageResource(R.mipmap.man);
        }else if("1".equals(sex) || "女".equals(sex)){
            iv_sex.setImageResource(R.mipmap.woman);
        }else{
            iv_sex.setImageDrawable(null);
        }

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);//用户名
        // Emoji in the name are first converted by EmojiParser, and ParseEmojiMsgUtil then builds
        // the text that is displayed.
        String name = EmojiParser.getInstance(mContext).parseEmoji(item.getName());
        tv_name.setText(ParseEmojiMsgUtil.getExpression(mContext, name));

        helper.setText(R.id.tv_relation, item.getRole());//与学生关系
        helper.setText(R.id.tv_shuttlewho, item.getStuName());//所属宝贝

        Button btn = (Button) helper.getView(R.id.bind_btn);
        helper.addOnClickListener(R.id.bind_btn);//绑定按钮

        TextView tv_cardnumber = (TextView) helper.getView(R.id.tv_card_number);//接送卡卡号
        String cardId = item.getCardId();
        if (TextUtils.isEmpty(cardId)) {
            tv_cardnumber.setText("暂无接送卡号");
            // The first time this view shows the placeholder, its original colors are saved in a
            // tag keyed by the view's own id. This lets a later row that has a number restore them
            // after the muted color.
            if (tv_cardnumber.getTag(R.id.tv_card_number) == null) {
                tv_cardnumber.setTag(R.id.tv_card_number, tv_cardnumber.getTextColors());
            }
            tv_cardnumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_color3));
            btn.setVisibility(View.VISIBLE);

        }else{
            btn.setVisibility(View.GONE);
            tv_cardnumber.setText(cardId);
            // The saved colors exist only if this view has shown the placeholder before; if not,
            // its color was never changed and is left alone.
            if (tv_cardnumber.getTag(R.id.tv_card_number) instanceof ColorStateList) {
                tv_cardnumber.setTextColor((ColorStateList) tv_cardnumber.getTag(R.id.tv_card_number));
            }
        }

        TextView tv_status = (TextView) helper.getView(R.id.tv_status); //接送卡状态
        String status = item.getStatus();
        if(!isValidPage){
            tv_status.setVisibility(View.VISIBLE);
            // status is dereferenced here, so it must not be null on this page. Values other than
            // 0, 1 or 2 leave whatever text the view already shows.
            if(status.equals("0")){
                tv_status.setText("该卡已停用");
            }else if(status.equals("1")){
                tv_status.setText("该卡使用中");
            }else if(status.equals("2")){
                tv_status.setText("该卡已挂失");
            }
        }else{
            tv_status.setVisibility(View.GONE);
        }
    }

    /**
     * Applies to rows bound after the call, so the list must be refreshed for visible rows to
     * change.
     */
    public void setIsValidPage(boolean b){
        this.isValidPage = b;
    }
}
