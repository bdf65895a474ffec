/*
 * Binds one collected parenting-article record to a list row. The row gets title, category and
 * author text, an optional summary and a rounded cover image, and the pinned badge and view count
 * held by the same layout are hidden. The fragment supplies the layout and the backing list, and
 * BaseQuickAdapter calls convert once for each row it binds.
 */
package com.torlanex.ibaby.view.personal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.CollectionList_ChlidCare_SC_2;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.util.List;

public class CollectChildCareAdapter extends BaseQuickAdapter<CollectionList_ChlidCare_SC_2,BaseViewHolder> {

    public CollectChildCareAdapter( @LayoutRes int layoutResId,  @Nullable List<CollectionList_ChlidCare_SC_2> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionList_ChlidCare_SC_2 item) {
        // Each setText returns the holder, so the three text fields are filled in one chain.
        helper.setText(R.id.tv_name, item.getTitle())//标题
                .setText(R.id.tv_type, item.getCategoryName())//育儿类型
                .setText(R.id.tv_author, item.getAuthor());//育儿资料作者

        //是否显示内容摘要
        if (!TextUtils.isEmpty(item.getSummary())) {
            helper.setText(R.id.tv_content, item.getSummary())
                    .setVisible(R.id.tv_content, true);
        } else {
            // setVisible(false) makes the summary invisible but keeps its space, unlike setGone
            // below; both branches set visibility because a recycled row may keep the previous
            // item's state.
            helper.setVisible(R.id.tv_content, false);
        }

        //图片
        if (!TextUtils.isEmpty(item.getFrontCoverUrl())) {
            // pic_default shows while the cover loads, and the transformation rounds its corners
            // with radius 8.
            MyGlide.getInstance().load(mContext, item.getFrontCoverUrl(), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.pic_default, new RoundTransformation(mContext, 8));
        } else {
            // The default is set explicitly so a recycled row never keeps an earlier row's cover.
            helper.setImageResource(R.id.iv_icon, R.mipmap.pic_default);
        }

        //隐藏置顶标识和浏览量
        helper.setGone(R.id.tv_stick, false);
        helper.setGone(R.id.tv_count, false);
        // With setGone, true shows the view and false removes it, so only the author stays
        // visible.
        helper.setGone(R.id.tv_author, true);

    }
}
