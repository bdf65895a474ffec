/*
 * Shows one page of the find screen's category icons in a grid. Each adapter instance sees the
 * full tag list but exposes only the slice starting at pageIndex times pageSize. Positions are
 * translated to absolute list indices for items and ids, and a tap on a cell hands that cell's tag
 * to an optional listener.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.FindTag_SC;

import java.util.List;

/**
 * 发现页顶部分类图标的一页 (GridView): 从完整列表里取第 pageIndex 页的 pageSize 个
 */
public class FindHeadAdpater extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * The full list is shared across pages rather than copied; it is read on every call, so
     * changes show after notifyDataSetChanged.
     */
    private final List<FindTag_SC.ObjectBean> mDatas;
    private final int mPageIndex;//第几页
    private final int mPageSize;//每页个数
    /**
     * May be set after the cells are built, because it is read at click time.
     */
    private OnIconClickListener onIconClickListener;

    public FindHeadAdpater(Context context, List<FindTag_SC.ObjectBean> datas, int pageIndex, int pageSize) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.mPageIndex = pageIndex;
        this.mPageSize = pageSize;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * 本页个数: 最后一页可能不满 pageSize
     */
    @Override
    public int getCount() {
        if (mDatas == null) {
            return 0;
        }
        // Example with 10 tags and pageSize 8: page 0 gives min(10, 8) = 8, page 1 gives 2, and
        // page 2 gives rest -6, clamped to 0.
        int rest = mDatas.size() - mPageIndex * mPageSize;
        return Math.max(0, Math.min(rest, mPageSize));
    }

    @Override
    public FindTag_SC.ObjectBean getItem(int position) {
        // Adds the page offset: on page 1 with pageSize 8, position 0 is list index 8.
        return mDatas.get(position + mPageIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute index, so ids stay distinct across pages.
        return position + mPageIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is offered; a reused cell keeps its layout but
            // gets new text and a new listener below.
            convertView = mInflater.inflate(R.layout.item_find_head_icon, parent, false);
        }
        final FindTag_SC.ObjectBean item = getItem(position);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        nameTv.setText(item.getName());
        // A fresh listener on each call captures this position's item, so a recycled cell never
        // reports the tag it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIconClickListener != null) {
                    onIconClickListener.onIconClick(item);
                }
            }
        });
        return convertView;
    }

    public interface OnIconClickListener {
        void onIconClick(FindTag_SC.ObjectBean iconInfo);
    }
}
