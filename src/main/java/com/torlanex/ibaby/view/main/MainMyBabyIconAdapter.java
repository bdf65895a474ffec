/*
 * Fills each item_main_icon_top row from a MainIbabyIconBean: the name text, the icon image and an
 * iv_new badge that is shown only when the bean's code equals "1".
 */
package com.torlanex.ibaby.view.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;

public class MainMyBabyIconAdapter extends BaseQuickAdapter<MainIbabyIconBean, BaseViewHolder> {
    public MainMyBabyIconAdapter() {
        // Passing null data leaves BaseQuickAdapter with an empty list until data is supplied.
        super(R.layout.item_main_icon_top, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainIbabyIconBean item) {
        ImageView image = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_name, item.getName());
        // a numeric icon is a local drawable resource id, anything else is loaded as an image url
        if (StringUtil.isNumeric(item.getIcon())) {
            // The name is set a second time here, then the numeric icon string is parsed into an
            // int and used directly as the drawable resource for iv_icon.
            helper.setText(R.id.tv_name, item.getName())
                    .setImageResource(R.id.iv_icon, Integer.parseInt(item.getIcon()));
        } else {
            // A non-numeric icon goes through MyGlide with the context, the icon string, the image
            // view and R.mipmap.login_logo.
            MyGlide.getInstance().load(mContext, item.getIcon(), image, R.mipmap.login_logo);
        }
        // Visibility is set in both branches because rows are recycled. Without the else, a reused
        // row could keep the badge of an earlier item.
        if (!TextUtils.isEmpty(item.getCode()) && item.getCode().equals("1")) {
            helper.setVisible(R.id.iv_new, true);
        } else {
            helper.setVisible(R.id.iv_new, false);
        }
    }

}
