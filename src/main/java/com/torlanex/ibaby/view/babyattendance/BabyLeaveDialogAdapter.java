/*
 * Lists babies in the leave dialog with name, photo and a check mark on the selected one. setCheck
 * keeps the selection single: it clears every flag, marks the tapped position, and then redraws
 * all rows.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideRoundTransform;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.BabyInfo;

public class BabyLeaveDialogAdapter extends BaseQuickAdapter<BabyInfo, BaseViewHolder> {


    public BabyLeaveDialogAdapter() {
        super(R.layout.item_baby_leave_dialog, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyInfo item) {
        helper.setText(R.id.tv_name, item.getStudentName());
        if (item.getCheck()) {
            // setGone's flag means visible: true shows the check mark, and false removes it from
            // the layout.
            helper.setGone(R.id.iv_check, true);
        } else {
            helper.setGone(R.id.iv_check, false);
        }
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            // A non-empty URL loads through MyGlide with the default head image and a
            // GlideRoundTransform of 4. An empty URL skips loading and sets the default head image
            // directly.
            MyGlide.getInstance().load(mContext, item.getPhotoUrl(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.icon_defalt_head, new GlideRoundTransform(mContext, 4));
        } else {
            helper.setImageResource(R.id.iv_head, R.mipmap.icon_defalt_head);
        }
    }

    public void setCheck(int position) {
        if (getData() != null) {
            for (BabyInfo info : getData()) {
                info.setCheck(false);
            }
            // position must lie inside the list, or get throws IndexOutOfBoundsException after all
            // flags were already cleared.
            getData().get(position).setCheck(true);
        }
        notifyDataSetChanged();
    }
}
