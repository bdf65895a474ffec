/*
 * A TextView that carries public leave-request fields (type, time, selected and saved flags, and
 * an int flag), which other code sets and reads; both constructors only pass through to TextView.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**  
 * 功能描述： 带有请假申请相关标识字段的TextView <br>
 */
public class MyTextView extends TextView {

    /** 取假日申请专用标识  */
    public String vacateType;

    /** 取假日申请专用标识  */
    public String vacateTime;

    /** 取假日申请专用标识  */
    public boolean isSelected = false;

    /** 取假日申请专用标识  */
    public boolean isSave = true;

    /** 取假日申请专用标识  */
    public int flag;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
