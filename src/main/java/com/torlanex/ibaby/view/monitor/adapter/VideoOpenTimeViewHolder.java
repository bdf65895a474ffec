/*
 * Holds the dot, week label and hours views of one open-time row, looked up once when the row is
 * created.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;

public class VideoOpenTimeViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.iv_dot)
    ImageView mIvDot;
    @BindView(R.id.tv_week_label)
    TextView mTvWeekLabel;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;

    public VideoOpenTimeViewHolder(View itemView) {
        super(itemView);
        // Fills the three fields from itemView; a missing id throws here.
        ButterKnife.bind(this, itemView);
    }
}
