package com.common.view.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 控制字符数量显示，实时更新数字文本；逻辑见 {@link com.torlanex.ibaby.view.hardware.TextCountWatcher}。
 */
public class TextCountWatcher extends com.torlanex.ibaby.view.hardware.TextCountWatcher {

    public TextCountWatcher(Context context, EditText editText, int count) {
        super(context, editText, count);
    }

    public TextCountWatcher(Context context, EditText editText, int maxCount, TextView numTv) {
        super(context, editText, maxCount, numTv);
    }
}
