package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.model.responseVO.FindBanner_SC;

/**
 * Supplies one banner page for FindBanner_SC.ObjectBean items. createView inflates layout_banner
 * and creates a GlideClient, and UpdateUI loads the bean's image URL into iv_banner, using
 * banne_01 as both placeholder and error image. UpdateUI depends on the view and client stored by
 * createView, so createView must run first.
 */
public class FindBannerAdapter implements Holder<FindBanner_SC.ObjectBean> {
    private View view;
    private GlideClient glideClient;

    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_banner, null, false);
        glideClient = new GlideClient();
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, FindBanner_SC.ObjectBean objectBean) {
        ImageView imageView = view.findViewById(R.id.iv_banner);
        // A null or empty URL skips loading and shows banne_01 directly.
        if (!TextUtils.isEmpty(objectBean.getImageUrl())) {
            glideClient.loadImage(imageView, objectBean.getImageUrl(), R.mipmap.banne_01, R.mipmap.banne_01);
        } else {
            imageView.setImageResource(R.mipmap.banne_01);
        }
    }
}
