/*
 * Lists relationship choices, each a tappable container with a label. The checked item gets a
 * green background and white text. Clicks on the container are reported as child clicks, and
 * refresh(position) then makes that item the only checked one.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.BabyRelationshipBean;

import java.util.List;

/**
 * 宝贝与家长 关系Adapter
 */

public class BabyRelationshipAdapter extends BaseQuickAdapter<BabyRelationshipBean, BaseViewHolder> {


    private Context mContext;


    public BabyRelationshipAdapter(Context context) {
        super(R.layout.item_baby_relationship, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyRelationshipBean item) {
        // The whole container is registered for child clicks, so callers react to taps through the
        // item-child listener.
        helper.setText(R.id.tv_relation, item.getRelationship()).addOnClickListener(R.id.item_container);
        if (item.isCheck()) {
            helper.setBackgroundRes(R.id.item_container, R.drawable.bg_btn_green).setTextColor(R.id.tv_relation, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_container, R.drawable.bg_corner_cc_line).setTextColor(R.id.tv_relation, ContextCompat.getColor(mContext, R.color.text_color1));
        }

    }

    /**
     * 刷新数据
     */
    public void refresh(int position) {
        // Clears every check flag, then sets the one at position, so exactly one item is selected
        // afterwards. For example, three items and position 1 give false, true, false. position
        // must lie within the list, or list.get throws.
        if (getData() != null) {
            List<BabyRelationshipBean> list = getData();
            for (int i = 0; i < list.size(); i++) {
                BabyRelationshipBean bean = list.get(i);
                bean.setCheck(false);
            }
            BabyRelationshipBean item = list.get(position);
            item.setCheck(true);
        }
        // A full redraw is used because both the previously checked row and the newly checked row
        // change.
        notifyDataSetChanged();

    }
}
