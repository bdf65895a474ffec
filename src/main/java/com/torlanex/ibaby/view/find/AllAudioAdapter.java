/*
 * Shows a numbered list of AudioInfo entries, one row per entry with its title, its creation date
 * and, unless the type is "3", its play length. The adapter keeps the caller's list by reference,
 * so the owner changes rows by editing that same list and then calling a notify method. Row clicks
 * go to the listener held by BaseRecyclerViewAdapter, with the row's position read at click time.
 */
package com.torlanex.ibaby.view.find;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.view.monitor.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class AllAudioAdapter extends BaseRecyclerViewAdapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<AudioInfo> audioInfos;
    /**
     * Kind of list being shown; only the value "3" is tested, and it hides the duration text on
     * every row.
     */
    private String type;

    public AllAudioAdapter(Activity activity, List<AudioInfo> audioInfos, String type) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.audioInfos = audioInfos;
        this.type = type;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemCount there is no null or bounds check here, so the position must be below
        // getItemCount.
        return audioInfos.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllAudioViewHolder(mLayoutInflater.inflate(R.layout.item_all_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAllAudioViewHolder((AllAudioViewHolder) holder, position);
    }

    private void bindAllAudioViewHolder(final AllAudioViewHolder holder, int position) {
        // The position is read from the holder when the click happens, not taken from this bind
        // call, because the same holder is later rebound to other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
            }
        });

        // mLlItem gets the same handler, so a click on it reports the same row as a click
        // elsewhere on the item.
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRvItemClickListener != null)
                    mOnRvItemClickListener.onRvItemClick(v, holder.getLayoutPosition());
            }
        });
        AudioInfo audioInfo = audioInfos.get(position);
        // Integer addition runs before string joining: position 0 with file name "a" gives "1、a",
        // not "01、a".
        holder.mTvTitle.setText(position + 1 + "、" + audioInfo.getFileName());
        holder.mTvDate.setText(MyDateUtils.formatTime("yyyy-MM-dd", audioInfo.getCreateTime()));
        // For other types the duration, held in seconds, is multiplied by 1000L so the product is
        // a long in milliseconds: 90 seconds becomes 90000 before formatting.
        if ("3".equals(type)) {
            holder.mTvTime.setVisibility(View.GONE);
        } else {
            //音频播放时间
            holder.mTvTime.setText(MyDateUtils.timeParse(audioInfo.getDuration() * 1000L));
        }

        // Both branches set a color, so a reused holder never keeps the highlight of the row it
        // showed before.
        if (audioInfo.isCurrClick()) {
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.tabtitle));
        } else {
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color1));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return audioInfos == null ? 0 : audioInfos.size();
    }
}
