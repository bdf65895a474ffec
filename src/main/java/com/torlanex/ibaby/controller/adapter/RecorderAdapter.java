/*
 * Shows Recorders entries as voice bars. Each row displays the rounded duration followed by a
 * double quote and stretches a bar view whose width grows linearly with duration. The minimum and
 * maximum bar widths are fixed in the constructor from the screen width, and getView interpolates
 * between them.
 */
package com.torlanex.ibaby.controller.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.entity.Recorders;

import java.util.List;

/**
 * 录音列表: 每行一个语音条, 条的长度随录音时长变长 (最短为屏幕宽度的 16%, 最长 70%),
 * 后面显示秒数
 */
public class RecorderAdapter extends ArrayAdapter<Recorders> {

    private final LayoutInflater mInflater;
    private final int mMinItemWidth;
    private final int mMaxItemWidth;

    public RecorderAdapter(Activity activity, List<Recorders> datas) {
        // The layout resource passed to ArrayAdapter is -1; rows come from item_recorder, inflated
        // in getView instead.
        super(activity, -1, datas);
        mInflater = LayoutInflater.from(activity);
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.16f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recorder, parent, false);
            holder = new ViewHolder();
            holder.seconds = (TextView) convertView.findViewById(R.id.id_recorder_time);
            holder.length = convertView.findViewById(R.id.id_recorder_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recorders item = getItem(position);
        holder.seconds.setText(Math.round(item.getTime()) + "\"");
        ViewGroup.LayoutParams lp = holder.length.getLayoutParams();
        // 60 秒录音达到最长
        lp.width = (int) (mMinItemWidth + (mMaxItemWidth - mMinItemWidth) / 60f * Math.min(item.getTime(), 60f));
        holder.length.setLayoutParams(lp);
        return convertView;
    }

    private static class ViewHolder {
        TextView seconds;
        View length;
    }
}
