/*
 * A TextView subclass with only the standard constructors, so it adds no behaviour but can be
 * named by its own type in layouts.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能描述： 标题文字（班级动态的类型标题），点击可展开类型选择 <br>
 */
public class RedTipTextView extends TextView {

    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
