/*
 * Fills each grid cell of `FindBannerListTwoFragment` from a `FindBottom_SC.ObjectBean`. It shows
 * the first cover image or a default picture, a vip marker when `freeFlag` is "1", a media badge
 * chosen by `type`, and the title or a fallback text. `removeAll` empties the list in place so a
 * retry can start from an empty grid.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.util.List;

public class FindBannerListTwoAdapter extends BaseQuickAdapter<FindBottom_SC.ObjectBean, BaseViewHolder> {

    public FindBannerListTwoAdapter(@LayoutRes int layoutResId, @Nullable List<FindBottom_SC.ObjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBottom_SC.ObjectBean item) {
        View ivImage = helper.getView(R.id.iv_image);
        View ivVip = helper.getView(R.id.iv_vip);
        // Only the first cover is used, with `pic_default` as placeholder and rounded corners; the
        // cover list must not be null.
        if (item.getCoverList().size() > 0) {
            MyGlide.getInstance().load(mContext, item.getCoverList().get(0).getUrl(), (ImageView) ivImage, R.mipmap.pic_default, new RoundTransformation(mContext, 1));
        } else {
            MyGlide.getInstance().load(mContext, R.mipmap.pic_default, (ImageView) ivImage, R.mipmap.pic_default, new RoundTransformation(mContext, 1));
        }
        if ("1".equals(item.getFreeFlag())) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }

        String type = item.getType();
        // `type` must not be null, since a switch on a null `String` throws. "1" gets the audio
        // icon, "2" and "3" share the video icon, and any other value hides the badge.
        switch (type) {
            case "1":
                helper.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_type, R.mipmap.yinpin);
                break;
            case "2":
            case "3":
                helper.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.iv_type, R.mipmap.shipin);
                break;
            default:
                helper.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
        }


        TextView ivTitle = helper.getView(R.id.tv_title);
        // Both a null and an empty title fall back to the fixed placeholder text.
        ivTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "暂无标题" : item.getTitle());


    }

    /**
     * Clears the backing list itself rather than replacing it, then redraws every row.
     */
    public void removeAll() {
        if (getData() != null)
            getData().clear();
        notifyDataSetChanged();
    }
}
