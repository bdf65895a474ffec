/*
 * Binds the rows of the smart-card binding list: avatar, sex icon, name with emoji, class, card
 * number or a bind button, and optionally the card status. BaseQuickAdapter calls convert once for
 * each row being shown, and taps on the bind button reach the listener that the adapter's owner
 * registers for child clicks. isValidPage decides whether the status line is shown.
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
import com.torlanex.ibaby.model.responseVO.AttendanceCard_SC_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 智能卡设置绑定适配器
 */
public class IntelligenceCardAdapter extends BaseQuickAdapter<AttendanceCard_SC_2, BaseViewHolder> {

    /**
     * True hides the status line. The setter does not refresh the list, so it must be set before
     * binding, or followed by a refresh, for rows already on screen to change.
     */
    private boolean isValidPage=true;
    public IntelligenceCardAdapter(int layoutResId, @Nullable List<AttendanceCard_SC_2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceCard_SC_2 item) {
        CircleImageView icon_cIv=helper.getView(R.id.icon_cIv);
        MyGlide.getInstance().load(mContext, item.getPhoto(), icon_cIv, R.mipmap.icon_default_myhead);
        ImageView iv_sex=helper.getView(R.id.iv_sex);
        // "0" shows the male icon and "1" the female icon. Any other value clears the image, so
        // a recycled row keeps no old one.
        switch (item.getSex()) {
            case "0":
                iv_sex.setImageResource(R.mipmap.man);
                break;
            case "1":
                iv_sex.setImageResource(R.mipmap.woman);
                break;
            default:
                iv_sex.setImageDrawable(null);
                break;
        }
        // The name goes through both emoji helpers in turn before it is set on the text view.
        String s = EmojiParser.getInstance(mContext).parseEmoji(item.getName());
        helper.setText(R.id.tv_name, ParseEmojiMsgUtil.getExpression(mContext, s));
        helper.setText(R.id.tv_classname,item.getClassName());
        TextView tv_card_number=helper.getView(R.id.tv_card_number);
        Button bind_card_btn=helper.getView(R.id.bind_card_btn);
        // Registers the button so its taps go to the adapter's child click listener along with the
        // row position.
        helper.addOnClickListener(R.id.bind_card_btn);
        String cardid=item.getCardId();
        // A null or empty card id shows a placeholder text and the bind button; otherwise the
        // button is hidden and the number is shown.
        if(TextUtils.isEmpty(cardid)){
            tv_card_number.setText("暂无宝贝卡号");
            bind_card_btn.setVisibility(View.VISIBLE);
        }else {
            bind_card_btn.setVisibility(View.GONE);
            tv_card_number.setText(cardid);
        }

        TextView tv_status=helper.getView(R.id.tv_status);
        String status=item.getStatus();
        // Status "0", "1" and "2" each set their own text. Any other code sets no text, so the
        // view keeps whatever it showed before.
        if(!isValidPage){
            tv_status.setVisibility(View.VISIBLE);
            if(status.equals("0")){
                tv_status.setText("该卡已停用");
            }else if(status.equals("1")){
                tv_status.setText("该卡使用中");
            }else if(status.equals("2")){
                tv_status.setText("该卡已挂失");
            }
        }else {
            tv_status.setVisibility(View.GONE);
        }
    }

    public void setIsValidPage(boolean isValidPage){
        this.isValidPage=isValidPage;
    }
}
