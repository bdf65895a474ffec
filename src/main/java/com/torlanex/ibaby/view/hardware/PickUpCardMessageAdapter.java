/*
 * Draws each CardList as a row with card id, relationship, baby and pick-up person names, and a
 * status label. Only status "1" shows the action container and edit icon and registers the loss,
 * change and edit views for child clicks. Those clicks reach the OnItemChildClickListener set by
 * PickUpCardMessageActivity. removeAll empties the rows in place so a refresh starts from a blank
 * list.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.CardList;

public class PickUpCardMessageAdapter extends BaseQuickAdapter<CardList, BaseViewHolder> {

    private Context context;

    public PickUpCardMessageAdapter(Context context) {
        // Starts with null data; rows arrive later through setNewData.
        super(R.layout.item_pick_up_card_message, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardList item) {
        // A null getter value shows as the text "null" in the concatenated lines.
        helper.setText(R.id.tv_card, item.getCardId())
            .setText(R.id.tv_role, "与宝贝关系：" + item.getRole())
            .setText(R.id.tv_baby, "接送宝贝：" + item.getStuName() + "\n接送人：" + item.getName());
        // status: "1" in use, "0" disabled, "2" or empty reported lost
        if (!TextUtils.isEmpty(item.getStatus())) {
            if ("1".equals(item.getStatus())) {
                // In this adapter setGone(id, true) makes the view visible, and addOnClickListener
                // sends taps on that child to the item child listener.
                helper.setText(R.id.tv_status, "使用中").setGone(R.id.ll_container, true)
                    .addOnClickListener(R.id.tv_loss)
                    .addOnClickListener(R.id.tv_change)
                    .setGone(R.id.iv_edit, true)
                    .addOnClickListener(R.id.iv_edit)
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.tab_title_color));
            } else if ("0".equals(item.getStatus())) {
                // Disabled cards hide the action container and edit icon and register no child
                // clicks.
                helper.setText(R.id.tv_status, "已停用").setGone(R.id.ll_container, false)
                    .setGone(R.id.iv_edit, false)
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color3));
            } else if ("2".equals(item.getStatus())) {
                helper.setText(R.id.tv_status, "已挂失").setGone(R.id.ll_container, false)
                    .setGone(R.id.iv_edit, false)
                        .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color_FF));
            }
        } else {
            // A null or empty status is shown the same way as "2".
            helper.setText(R.id.tv_status, "已挂失").setGone(R.id.ll_container, false).setGone(R.id.iv_edit, false)
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(context,R.color.text_color_FF));
        }
    }

    /**
     * Clears the backing list itself and then redraws, so getItem sees no rows until new data
     * arrives.
     */
    public void removeAll() {
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }
}
