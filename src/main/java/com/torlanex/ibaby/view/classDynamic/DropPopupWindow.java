/*
 * Shows a full-window popup listing ClassDynamicType entries through a DropPopAdapter. The caller
 * fills it with setDatas and registers an OnItemClickListener. Tapping a row reports that row's
 * adapter position and closes the popup. Tapping the content view outside the list closes it
 * without a callback.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.classDynamic.adapter.DropPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级动态标题下拉的分类菜单; 点击一项回调其位置后关闭, 点击阴影处直接关闭
 */
public class DropPopupWindow extends PopupWindow {

    private DropPopAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public DropPopupWindow(Activity activity) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_class_dynamic_type, null);
        setContentView(contentView);
        // MATCH_PARENT in both directions lets the inflated root fill the window. The area around
        // the list therefore belongs to the content view, whose click listener dismisses the
        // popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, even a fully transparent one, is needed for outside touches to
        // dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.type_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with an empty list, so no rows show until setDatas is called.
        mAdapter = new DropPopAdapter(R.layout.item_class_dynamic_type, new ArrayList<ClassDynamicType>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional; the popup is dismissed whether or not one is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                dismiss();
            }
        });
        // 点击列表以外的阴影处关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDatas(List<ClassDynamicType> datas) {
        // Replaces the adapter's whole list; positions reported to the listener index into this
        // list.
        mAdapter.setNewData(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
