/*
 * Shows one row per day: a week label from the week_label array, the day's hours, and a dot that
 * is green when open and gray when closed. The dialog passes in a list where an empty string means
 * closed, and position i is paired with label i. The text colors of the first bound row are saved
 * once. Open rows use them to restore the normal look after a recycled closed row was grayed.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanex.ibaby.R;

import java.util.List;

public class VideoOpenTimeAdapter extends BaseRecyclerViewAdapter {
    private Context mContext;
    private List<String> mOpenTimes;
    private LayoutInflater mLayoutInflater;
    /**
     * Loaded once from resources and indexed by row position.
     */
    private final String[] mWeekLabels;
    /**
     * 1 selects the normal row layout; any other value selects the black one.
     */
    private int type;
    private ColorStateList mWeekLabelColors;
    private ColorStateList mOpenTimeColors;

    public VideoOpenTimeAdapter(Context context,int type) {
        mContext =context;
        this.type =type;
        mWeekLabels = mContext.getResources().getStringArray(R.array.week_label);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setOpenTimes(List<String> openTimes) {
        mOpenTimes = openTimes;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mOpenTimes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain iv_dot, tv_week_label and tv_open_time, which the holder
        // binds.
        if(type == 1){
            return new VideoOpenTimeViewHolder(mLayoutInflater.inflate(R.layout.view_video_open_times, parent, false));
        }else{
            return new VideoOpenTimeViewHolder(mLayoutInflater.inflate(R.layout.view_video_open_times_black, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoOpenTimeViewHolder((VideoOpenTimeViewHolder) holder, position);
    }

    private void bindVideoOpenTimeViewHolder(VideoOpenTimeViewHolder videoOpenTimeViewHolder, int position) {
        String openTimeStr = mOpenTimes.get(position);
        if (mWeekLabelColors == null) {
            // The first bound row is freshly inflated, so it still holds the layout's colors.
            mWeekLabelColors = videoOpenTimeViewHolder.mTvWeekLabel.getTextColors();
            mOpenTimeColors = videoOpenTimeViewHolder.mTvOpenTime.getTextColors();
        }
        // 设置具体的周几
        videoOpenTimeViewHolder.mTvWeekLabel.setText(mWeekLabels[position]);
        // 根据字符串是否为空判断是否开放
        if (TextUtils.isEmpty(openTimeStr)) {
            videoOpenTimeViewHolder.mIvDot.setBackgroundResource(R.mipmap.ic_gray_dot);
            videoOpenTimeViewHolder.mTvOpenTime.setText("暂未开放");
            videoOpenTimeViewHolder.mTvOpenTime.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray_color));
            videoOpenTimeViewHolder.mTvWeekLabel.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray_color));
        } else {
            // Open rows reset both colors and the dot, because a recycled row may still carry the
            // gray of a closed day.
            videoOpenTimeViewHolder.mTvOpenTime.setText(openTimeStr);
            videoOpenTimeViewHolder.mTvOpenTime.setTextColor(mOpenTimeColors);
            videoOpenTimeViewHolder.mTvWeekLabel.setTextColor(mWeekLabelColors);
            videoOpenTimeViewHolder.mIvDot.setBackgroundResource(R.mipmap.icon_point_green);
        }
    }

    @Override
    public int getItemCount() {
        // With no list there are no rows, so binding never runs before setOpenTimes.
        return null == mOpenTimes ? 0 : mOpenTimes.size();
    }
}
