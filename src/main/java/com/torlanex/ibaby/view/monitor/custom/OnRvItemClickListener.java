package com.torlanex.ibaby.view.monitor.custom;

import android.view.View;

/**
 * 列表点击回调接口
 */

public interface OnRvItemClickListener {

    /**
     * 列表Item点击
     * @param view 被点击的View
     * @param position 被点击的位置
     */
    void onRvItemClick(View view,int position);
}
