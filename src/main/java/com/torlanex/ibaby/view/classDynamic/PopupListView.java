/*
 * Shows a row of text buttons in a PopupWindow next to a given view. bind first lets the
 * PopupListListener veto the popup, then builds one TextView per item. It measures the row and
 * places it centered over the view, or under the view when there is no room above. Clicks report
 * the item index and dismiss the popup, and every dismissal calls onPopupDismiss. Each bind
 * replaces mPopupWindow, so dismiss closes only the latest popup.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按评论时弹出的横向菜单 (删除/屏蔽...), 显示在被长按的条目上方.
 * 由 PopupListListener 决定是否弹出, 并接收点击和消失的回调.
 */
public class PopupListView {

    private final Activity mActivity;
    private PopupWindow mPopupWindow;

    public PopupListView(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 在 contextView 上方弹出菜单
     *
     * @param contextView 被长按的条目
     * @param items       菜单文字
     * @param listener    回调
     */
    public void bind(final View contextView, final List<String> items, final PopupListListener listener) {
        // Returns without showing anything or calling the listener when the view is null, the menu
        // is empty or the activity is finishing.
        if (contextView == null || items == null || items.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        // contextPosition is always 0 and the view is passed as both adapterView and contextView,
        // so a listener cannot use these arguments to tell list positions apart.
        final int contextPosition = 0;
        // A null listener means the popup always shows; otherwise false from showPopupList cancels
        // it.
        if (listener != null && !listener.showPopupList(contextView, contextView, contextPosition)) {
            return;
        }
        LinearLayout container = new LinearLayout(mActivity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(4));
        container.setBackground(bg);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(mActivity);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(14), dp(8), dp(14), dp(8));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPopupListClick(contextView, contextPosition, position);
                    }
                    dismiss();
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The final true makes the popup focusable, so it takes touches and the back key while
        // shown.
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismiss();
                }
            }
        });
        // Measuring with UNSPECIFIED gives the row's natural size, which the position calculation
        // needs before the popup is shown.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        contextView.getLocationOnScreen(location);
        // Centers the row on the view. Example: a view at x=100 with width 300 and a row of width
        // 200 gives 100 + (300-200)/2 = 150. A row wider than the view can make x negative, and it
        // is clamped to 0 when shown.
        int x = location[0] + (contextView.getWidth() - container.getMeasuredWidth()) / 2;
        // Puts the row's bottom at the view's top. For a view at y=40 and a row 60 px high, y is
        // -20, so the branch below moves the row under the view.
        int y = location[1] - container.getMeasuredHeight();
        if (y < 0) {
            // 上方放不下时显示在条目下方
            y = location[1] + contextView.getHeight();
        }
        mPopupWindow.showAtLocation(contextView, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Converts dp to px with the activity's display density, truncating the result; at density
     * 2.0, dp(14) is 28.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    public interface PopupListListener {
        /**
         * @return 是否弹出菜单
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /**
         * @param position 点击的菜单项
         */
        void onPopupListClick(View contextView, int contextPosition, int position);

        void onPopupDismiss();
    }
}
