/*
 * While its content can scroll up or down, this EditText asks its parents not to intercept the
 * current gesture and lifts that request on ACTION_UP or ACTION_CANCEL. An outer ScrollView
 * therefore takes the drag only when the text fits the box.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 功能描述： 放在ScrollView里、内容可以自己上下滚动的EditText <br>
 * 内容超过可见高度时，手指在输入框里滑动滚动的是输入框，而不是外层的ScrollView。
 */
public class ScrollEditText extends EditText {

    public ScrollEditText(Context context) {
        super(context);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // 能滚动时让父控件不要拦截
            getParent().requestDisallowInterceptTouchEvent(true);
            // Lifting the request on up or cancel keeps it from lasting past the gesture that set
            // it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
