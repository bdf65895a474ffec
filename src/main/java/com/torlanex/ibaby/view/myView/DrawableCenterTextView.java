/*
 * Centres the left drawable together with the text by moving the canvas before the normal TextView
 * drawing. The shift is half the space left after subtracting padding, text width, icon width and
 * drawable padding. If nothing is left over, the view draws as usual.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能描述： 左侧图标和文字一起居中的TextView <br>
 * 普通TextView的 drawableLeft 总是贴在最左边，这里把“图标+文字”作为整体水平居中。
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Example: width 300, paddings 10 + 10, text 100, icon 24, drawable padding 6 gives a
            // body of 130 and an offset of (280 - 130) / 2 = 75.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // When the content fills or overflows the space, the offset is 0 or less, and the view
            // draws unshifted below.
            if (offset > 0) {
                // save/restore limits the translation to this draw pass, so it does not affect
                // later drawing on the canvas.
                canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
