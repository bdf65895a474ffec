/*
 * Holds the views of one row in the all-audio/video list, looked up once per row so the adapter
 * can set title, date and duration without repeated lookups.
 */
package com.torlanex.ibaby.view.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;

/**
 * 全部音频/视频列表的一行: 序号+名称, 日期, 时长
 */
public class AllAudioViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;//时长
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;

    public AllAudioViewHolder(View itemView) {
        super(itemView);
        // Binds the four annotated fields from this row's view; a missing id in the row layout
        // fails here, when the holder is created.
        ButterKnife.bind(this, itemView);
    }
}
