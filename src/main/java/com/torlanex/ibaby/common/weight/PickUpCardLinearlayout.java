/*
 * Vertical list of pick-up people, built directly as child views rather than through an adapter.
 * Setting the data clears and rebuilds every row. Each row is inflated from one item layout and
 * shows name and role, the card number when there is one, and a status badge. Taps on a row's
 * container are passed, with the bean and its index, to the listener held in onItemClick.
 */
package com.torlanex.ibaby.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.PickUpCardShuttlesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送卡列表
 */

public class PickUpCardLinearlayout extends LinearLayout {

    private List<PickUpCardShuttlesBean> mDatas;
    private LayoutInflater layoutInflater;
    public OnBindItemChildClickListener onItemClick;

    public PickUpCardLinearlayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PickUpCardLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PickUpCardLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public List<PickUpCardShuttlesBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<PickUpCardShuttlesBean> mDatas) {
        // A null list is replaced by an empty one, so mDatas is non-null after this call and an
        // empty list produces no rows.
        this.mDatas = (mDatas == null ? new ArrayList<PickUpCardShuttlesBean>() : mDatas);
        notifyDataSetChange();
    }

    private void notifyDataSetChange(){
        // Removes the old rows first, so each call rebuilds the whole list from mDatas instead of
        // updating rows in place.
        removeAllViews();

        if (mDatas == null && mDatas.size() == 0){
            return;
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int childCount = mDatas.size();

        for (int i = 0; i < childCount; i++) {
            View view = getView(i);
            if (view == null){
                throw  new NullPointerException("view item layout is null, please check getView()...");
            }
            // Adding at index i keeps children in the same order as mDatas, each row full width
            // and as tall as its content.
            addView(view, i, layoutParams);
        }
    }

    /**
     * Inflates a fresh row on every call, with no recycling. The inflater is created on first use
     * and then reused.
     */
    private View getView(final int position){
        if (layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }

        // Inflated with no parent, so the params passed to addView decide the row's size.
        View view = layoutInflater.inflate(R.layout.item_pick_up_card_child, null);
        TextView textView1 = view.findViewById(R.id.tv_name);
        TextView textView2 = view.findViewById(R.id.tv_bind);
        LinearLayout linearLayout = view.findViewById(R.id.ll_out_container);

        final PickUpCardShuttlesBean bean = mDatas.get(position);

        // A null entry still yields a row from the layout, but with no text set and no click
        // listener.
        if (bean == null){
            return view;
        }

        if (!TextUtils.isEmpty(bean.getParCardId())){
            textView1.setText("接送人：" + bean.getName() + " (" + bean.getRole() + ")\n接送卡号：" + bean.getParCardId());
            // Only a status of exactly "0" shows the grey 已停用 badge. An empty status or any other
            // value, such as "1", hides the badge.
            if (TextUtils.isEmpty(bean.getStatus()) || !bean.getStatus().equals("0")){
                textView2.setVisibility(GONE);
            }else {
                textView2.setVisibility(VISIBLE);
                textView2.setText("已停用");
                textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_cc));
            }
        }else {
            textView1.setText("接送人：" + bean.getName() + " (" + bean.getRole() + ")");
            textView2.setVisibility(VISIBLE);
            textView2.setText("未绑卡");
        }

        // bean and position are captured per row, so each listener reports its own entry.
        // onItemClick is read at click time, so a listener set after the rows were built still
        // receives taps.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null){
                    onItemClick.onBindItemClickListener(bean, position);
                }
            }
        });

        return view;
    }

    public OnBindItemChildClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnBindItemChildClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the tapped row's bean and its index in mDatas.
     */
    public interface OnBindItemChildClickListener{
        void onBindItemClickListener(PickUpCardShuttlesBean bean, int position);
    }
}
