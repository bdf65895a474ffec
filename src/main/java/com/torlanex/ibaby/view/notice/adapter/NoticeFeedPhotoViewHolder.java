/*
 * Holds one photo cell of the notice grid. Unlike the other holders, it inflates its own layout
 * from the parent, then binds the ImageView with ButterKnife.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;

public class NoticeFeedPhotoViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.iv_notice_feed_photo)
    ImageView mIvNoticeFeedPhoto;

    public NoticeFeedPhotoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.notice_feed_list_item_photo, parent, false));
        ButterKnife.bind(this, itemView);
    }
}
