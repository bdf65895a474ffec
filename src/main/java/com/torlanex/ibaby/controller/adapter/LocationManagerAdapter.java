/*
 * Binds one child card row for a quick adapter: photo, sex icon, name with emoji rendered, class
 * name, and then either a bind button or the device CID together with a phonebook button. Clicks
 * on the two buttons are registered as child clicks, so the host handles them through the
 * adapter's child click listener and not in this class. Which controls are shown depends only on
 * whether the card id is empty.
 */
package com.torlanex.ibaby.controller.adapter;

import android.support.annotation.Nullable;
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
import com.torlanex.ibaby.model.responseVO.CardData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description   ：宝宝显示设置
 * 没有绑定的宝宝需要有绑定CID的按钮
 */
public class LocationManagerAdapter extends BaseQuickAdapter<CardData, BaseViewHolder> {

    public LocationManagerAdapter(int layoutResId, @Nullable List<CardData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardData item) {
        CircleImageView childIv = helper.getView(R.id.icon_cIv);
        MyGlide.getInstance().load(mContext, item.getPhoto(), childIv, R.mipmap.icon_default_head_child);

        ImageView ivSex = helper.getView(R.id.iv_sex);
        String sex = item.getSex();
        // Sex can arrive as a code ("0"/"1") or as the Chinese word. Any other value clears the
        // icon, so a recycled view does not keep the previous row's icon.
        if ("0".equals(sex) || "男".equals(sex)) {
            ivSex.setImageResource(R.mipmap.man);
        } else if ("1".equals(sex) || "女".equals(sex)) {
            ivSex.setImageResource(R.mipmap.woman);
        } else {
            ivSex.setImageDrawable(null);
        }

        TextView tvChildName = helper.getView(R.id.tv_name);
        // The name goes through two steps. The emoji parser rewrites the raw name, and
        // getExpression then turns the result into text the TextView can display.
        String childName = EmojiParser.getInstance(mContext).parseEmoji(item.getName());
        tvChildName.setText(ParseEmojiMsgUtil.getExpression(mContext, childName));

        helper.setText(R.id.tv_classname, item.getClassName());

        //绑定卡按钮
        Button bindCardBtn = helper.getView(R.id.bind_card_btn);
        helper.addOnClickListener(R.id.bind_card_btn);

        //显示CID号
        TextView tvCardNumber = helper.getView(R.id.tv_card_number);

        //电话本
        Button telephoneBookBtn = helper.getView(R.id.telephone_book_btn);
        helper.addOnClickListener(R.id.telephone_book_btn);

        View lineView1 = helper.getView(R.id.line1);
        View lineView2 = helper.getView(R.id.line2);

        String cardId = item.getCardId();
        // Both branches set the visibility of all five views, because a recycled row may come from
        // the other case. A null card id and "" both count as unbound.
        if (TextUtils.isEmpty(cardId)) {
            //没有绑定宝贝
            lineView1.setVisibility(View.VISIBLE);
            bindCardBtn.setVisibility(View.VISIBLE);
            tvCardNumber.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
            telephoneBookBtn.setVisibility(View.GONE);
        } else {
            //绑定了宝贝
            telephoneBookBtn.setVisibility(View.VISIBLE);
            tvCardNumber.setVisibility(View.VISIBLE);
            // For example, card id "123" is shown as 设备CID号：123.
            tvCardNumber.setText(String.format("设备CID号：%s", cardId));
            lineView1.setVisibility(View.GONE);
            lineView2.setVisibility(View.VISIBLE);
            bindCardBtn.setVisibility(View.GONE);
        }
    }
}
