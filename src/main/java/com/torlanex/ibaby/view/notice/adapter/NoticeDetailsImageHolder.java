/*
 * Holds one row of the details image list, binding its MyImageView field from the inflated row
 * view through ButterKnife in the constructor.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.MyImageView;

public class NoticeDetailsImageHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.img)
    MyImageView mImage;

    public NoticeDetailsImageHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
