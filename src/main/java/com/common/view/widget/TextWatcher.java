package com.common.view.widget;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibaby.common.utils.MyTextWatcher;

/**
 * Emoji+文字 输入字数限制；计数逻辑见 {@link MyTextWatcher}。
 * After each change the callback, if given, receives the current text.
 */
public class TextWatcher extends MyTextWatcher {

    public TextWatcher(Context context, EditText editText, TextView numTv, int charMaxNum) {
        super(context, editText, numTv, charMaxNum);
    }

    public TextWatcher(Context context, EditText editText, TextView numTv, int charMaxNum, MyTextWatcherCallBack<String> callBack) {
        super(context, editText, numTv, charMaxNum, callBack);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (callBack != null) {
            callBack.onCallBack(s.toString());
        }
    }
}
