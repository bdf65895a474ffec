/*
 * Fills one list row for each PickUpCard_SC: the student's name and class, either the card number
 * or a bind prompt, the photo, and the pickup people shown in a PickUpCardLinearlayout. Taps on
 * the row's views go to the activity as item-child clicks. Taps on a pickup person are forwarded
 * to listener together with the student's id and name.
 */
package com.torlanex.ibaby.view.hardware;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.weight.PickUpCardLinearlayout;
import com.torlanex.ibaby.model.responseVO.PickUpCardShuttlesBean;
import com.torlanex.ibaby.model.responseVO.PickUpCard_SC;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

/**
 * Desc  列表接送卡考勤
 */
public class PickUpCardAdapter extends BaseQuickAdapter<PickUpCard_SC, BaseViewHolder> {

    public OnBindItemChildClickListener getListener() {
        return listener;
    }

    public void setListener(OnBindItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; convert checks it on every pickup tap before calling it.
     */
    private OnBindItemChildClickListener listener;

    public PickUpCardAdapter() {
        // Starts with no data; rows arrive later through addData.
        super(R.layout.item_pick_up_card, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PickUpCard_SC item) {
        helper.setText(R.id.tv_name, item.getStudentName())
                .setText(R.id.tv_class, item.getClassName())
                .addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.rl_container);

        // With a card id, the row shows the card number and registers a click only on
        // tv_baby_card. Without one, it shows tv_bind and registers only that, so each row offers
        // exactly one of the two actions.
        if (!TextUtils.isEmpty(item.getStudentCardId())) {
            helper.setText(R.id.tv_baby_card, "宝贝卡号：" + item.getStudentCardId())
                    .setGone(R.id.tv_baby_card, true)
                    .setGone(R.id.tv_bind, false)
                    .addOnClickListener(R.id.tv_baby_card);
        }else {
            helper.setGone(R.id.tv_baby_card, false)
                    .setGone(R.id.tv_bind, true)
                    .addOnClickListener(R.id.tv_bind);
        }

        // An empty photo URL falls back to the default head image. Setting the image in both
        // branches means a recycled row does not keep the previous student's photo.
        if(!TextUtils.isEmpty(item.getStudentPhoto())){
            MyGlide.getInstance().load(mContext, item.getStudentPhoto(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.icon_default_head_child, new RoundTransformation(mContext, 5));
        }else {
            helper.setImageResource(R.id.iv_head,R.mipmap.icon_default_head_child);
        }

        PickUpCardLinearlayout card_ll = helper.getView(R.id.card_ll);

        // Null or empty shuttles hide the strip. Visibility is set in both branches because row
        // views are reused.
        if (item.getShuttles() != null && item.getShuttles().size() >0 ) {
            card_ll.setVisibility(View.VISIBLE);
            card_ll.setmDatas(item.getShuttles());
            // A new listener is set on every bind, so the captured item always matches the student
            // currently shown in this row.
            card_ll.setOnItemClick(new PickUpCardLinearlayout.OnBindItemChildClickListener() {
                @Override
                public void onBindItemClickListener(PickUpCardShuttlesBean bean,int position) {
                    if(listener !=  null){
                        listener.onBindItemClickListener(bean,position,item.getStudentId(),item.getStudentName());
                    }
                }
            });
        }else {
            card_ll.setVisibility(View.GONE);
        }
    }

    public void removeAll()
    {
        // Clears the list in place and then notifies, so the RecyclerView drops every row before
        // the next load appends new ones.
        if (getData() != null) {
            getData().clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Package-private, so only classes in this package, such as PickUpCardActivity, can implement
     * it.
     */
    interface OnBindItemChildClickListener{
        void onBindItemClickListener(PickUpCardShuttlesBean bean,int position,String studentId,String studentName);
    }
}
