package com.torlanex.ibaby.view.notice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通知列表各种行 (文字行、图片行、详情图片) 的公共 ViewHolder 基类,
 * 让 NoticeFeedListAdapter 可以用同一个类型持有它们.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
