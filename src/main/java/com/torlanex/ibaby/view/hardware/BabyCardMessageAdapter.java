/*
 * Draws one card per row: the card id, the baby's name and class on two lines, and a colored
 * status label. Only cards with status "1" show the loss button and register it for child clicks,
 * which the activity's item-child listener handles. removeAll empties the adapter data in place
 * before a pull-down refresh.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.AttendanceCard_SC_2;

public class BabyCardMessageAdapter extends BaseQuickAdapter<AttendanceCard_SC_2,BaseViewHolder> {


    /**
     * Used only to look up the status colors.
     */
    private Context context;

    public BabyCardMessageAdapter(Context context) {
        // Starts with no data; rows arrive later through setNewData.
        super(R.layout.item_baby_card, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceCard_SC_2 item) {
        helper.setText(R.id.tv_card,item.getCardId()).setText(R.id.tv_baby,"宝贝："+item.getName()+"\n班级："+item.getClassName());
        //使用状态 0：停用 1:正常使用中 2：挂失
        if (!TextUtils.isEmpty(item.getStatus())){
            if ("1".equals(item.getStatus())){//使用中
                // In BaseQuickAdapter the setGone flag means visible, so true shows the loss
                // button here and false hides it below.
                helper.setText(R.id.tv_status,"使用中").setGone(R.id.tv_loss,true).addOnClickListener(R.id.tv_loss)
                        .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.tab_title_color));
            }else if ("0".equals(item.getStatus())){//已停用
                helper.setText(R.id.tv_status,"已停用").setGone(R.id.tv_loss,false)
                        .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color3));
            }else if ("2".equals(item.getStatus())){//已挂失
                helper.setText(R.id.tv_status,"已挂失").setGone(R.id.tv_loss,false)
                        .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color_FF));
            }
        }else {//已挂失
            helper.setText(R.id.tv_status,"已挂失").setGone(R.id.tv_loss,false)
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color_FF));
        }

    }

    /**
     * Clears the existing data list in place instead of replacing it, then redraws all rows.
     */
    public void removeAll(){
        if (getData()!=null)
            getData().clear();
        notifyDataSetChanged();
    }
}
