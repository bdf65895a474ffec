/*
 * Fills rows of the item_baby_change layout from BabyInfo items: a round photo or a default head,
 * the student name, the class name for rows whose status is not "0", and a check mark on the row
 * that matches the currently selected baby. The adapter is created with no data list, so items are
 * supplied later.
 */
package com.torlanex.ibaby.view.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;

public class MainMyBabyChangeAdpater extends BaseQuickAdapter<BabyInfo, BaseViewHolder> {
    private GlideClient mClient = new GlideClient();

    public MainMyBabyChangeAdpater() {
        super(R.layout.item_baby_change, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyInfo item) {
        // A blank URL skips the image loader and sets the default head image directly; the loader
        // receives the same default image twice.
        if (!TextUtils.isEmpty(item.getPhotoUrl())) {
            mClient.loadRoundImage((ImageView) helper.getView(R.id.iv_head),
                    item.getPhotoUrl(), R.mipmap.icon_default_head_child, R.mipmap.icon_default_head_child);
        } else {
            helper.setImageResource(R.id.iv_head, R.mipmap.icon_default_head_child);
        }
        // Rows with status "0" show only the name with an empty class; all others also set the class name.
        if ("0".equals(item.getStatusId())) {
            helper.setText(R.id.tv_name, item.getStudentName())
                    .setText(R.id.tv_class, "");
        } else {
            helper.setText(R.id.tv_name, item.getStudentName())
                    .setText(R.id.tv_class,item.getClassname());
        }
        // The current baby is the entry at index LoveBabyConfig.Baby_ID in UserInfoHelper's list,
        // which must exist; a row shows the check mark only when its student id equals that
        // entry's.
        if (item.getStudentId().equals(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId()))
            helper.setVisible(R.id.iv_check,true);
        else
            helper.setVisible(R.id.iv_check,false);

    }
}
