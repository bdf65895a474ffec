package com.common.view.dialog.picker.basepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：选中项居中，上下各显示 offset 项，选中项上下各有一条分割线。
 * Dragging moves the selection one item per item height.
 */
public class WheelView extends View {

    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final List<String> items = new ArrayList<String>();
    private int selectedIndex;
    private int offset = 2;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF333333;
    private int dividerColor = 0xFFEEEEEE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float downY;
    private float dragOffset;
    private OnWheelListener listener;

    public WheelView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.5f);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOffset(int offset) {
        this.offset = Math.max(1, offset);
        requestLayout();
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        int width = resolveSize((int) maxWidth + itemHeight, widthMeasureSpec);
        setMeasuredDimension(width, itemHeight * (offset * 2 + 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerTop = itemHeight * offset;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(i == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), centerX, centerTop + i * itemHeight + dragOffset + baseline, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                int old = selectedIndex;
                while (dragOffset > itemHeight / 2f && selectedIndex > 0) {
                    selectedIndex--;
                    dragOffset -= itemHeight;
                    downY += itemHeight;
                }
                while (dragOffset < -itemHeight / 2f && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    dragOffset += itemHeight;
                    downY -= itemHeight;
                }
                if (old != selectedIndex && listener != null) {
                    listener.onWheeled(selectedIndex, getSelectedItem());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
