/*
 * Extends the shared title bar builder with setters for the bar itself, its bottom line, the title
 * color and a scrolling media-name label. The constructor looks up those views once from the given
 * layout. Each setter then changes one of them and returns this for chaining, so the views must
 * exist in that layout before any setter runs.
 */
package com.torlanex.ibaby.common.utils;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibaby.R;

/**
 * 自定义标题 (音视频、文章详情页用): 在公共标题栏
 * {@link com.common.utils.TitleBarBuilderUtils} 的基础上, 增加标题栏底线、标题颜色、
 * 整个标题栏的显示隐藏, 以及显示正在播放的音视频名称 (跑马灯).
 */
public class TitleBarBuilderUtils extends com.common.utils.TitleBarBuilderUtils {

    private View titlebar;
    private TextView titlebarTv;
    private TextView titlebarAudioTv;
    private View titlebarLine;

    public TitleBarBuilderUtils(View customView) {
        super(customView);
        // With a null view no lookups happen, and the fields stay null.
        if (customView != null) {
            titlebar = customView.findViewById(R.id.titlebar);
            titlebarTv = (TextView) customView.findViewById(R.id.titlebar_title);
            titlebarAudioTv = (TextView) customView.findViewById(R.id.titlebar_audio_tv);
            titlebarLine = customView.findViewById(R.id.titlebar_line);
        }
    }

    /**
     * 标题栏底线的显示状态
     *
     * @param visibility View.VISIBLE 或 View.GONE
     */
    public TitleBarBuilderUtils setTitleBarLineVisibility(int visibility) {
        titlebarLine.setVisibility(visibility);
        return this;
    }

    /**
     * 标题文字颜色 (同时用于音视频名称)
     */
    public TitleBarBuilderUtils setTitleTextColor(@ColorInt int color) {
        titlebarTv.setTextColor(color);
        titlebarAudioTv.setTextColor(color);
        return this;
    }

    /**
     * 正在播放的音视频名称, 过长时跑马灯滚动; 为空时隐藏
     */
    public TitleBarBuilderUtils setAudioText(String audioText) {
        titlebarAudioTv.setVisibility(TextUtils.isEmpty(audioText) ? View.GONE : View.VISIBLE);
        titlebarAudioTv.setText(audioText);
        // TextView marquee scrolling only runs while the view is selected, so this is set on every
        // call, even when the label is hidden.
        titlebarAudioTv.setSelected(true);
        return this;
    }

    /**
     * 整个标题栏的显示状态 (视频播放时随控制栏一起显示隐藏)
     */
    public TitleBarBuilderUtils setTitleVisibility(int visibility) {
        titlebar.setVisibility(visibility);
        return this;
    }
}
