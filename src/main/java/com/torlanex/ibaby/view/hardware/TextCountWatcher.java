/*
 * Watches an EditText and caps its length at maxCount, optionally showing "current/max" in a
 * second TextView. beforeTextChanged stores the text, onTextChanged logs it after emoji parsing,
 * and afterTextChanged updates the counter and cuts off the excess. The stored text and selection
 * are static fields, so every instance shares them.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyUtils;

/**
 * <p>
 * description：控制字符数量显示,实时更新数字文本功能
 * </p>
 */

public class TextCountWatcher implements TextWatcher {
    private EditText editText;
    private TextView numTv;
    private Context context;
    private static int editStart, editEnd;
    private static CharSequence temp;

    /**
     * The count passed to either constructor replaces 2000.
     */
    private int maxCount = 2000; // 默认最大输入字数

    public TextCountWatcher(Context context, EditText editText, int count) {
        this.context = context;
        this.editText = editText;
        this.maxCount = count;
    }

    public TextCountWatcher(Context context, EditText editText, int maxCount, TextView numTv) {
        this.context = context;
        this.editText = editText;
        this.maxCount = maxCount;
        this.numTv = numTv;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int fromStart, int fromLength, int toLength) {
        // Stored for afterTextChanged, which measures its length against maxCount.
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int f, int s, int count) {
        // Only logs the text; the field's contents are not changed here.
        strConvert(charSequence.toString());
    }


    @Override
    public void afterTextChanged(Editable editable) {
        editStart = editText.getSelectionStart();
        editEnd = editText.getSelectionEnd();

        /** 每次输入数字后刷新显示统计字数 */
        if (numTv != null) {
            numTv.setText(temp.length() + "/" + maxCount);
        }

        /** 超过限定数量的文字数自动去掉掉后面的 */
        if (temp.length() > maxCount) {
            // Over the limit, every extra character before the cursor is removed, e.g. with a limit
            // of 10 and the cursor at 12, range [10, 12) is deleted.
            int excess = temp.length() - maxCount;
            editable.delete(editStart - excess, editEnd);
            // Writing the trimmed text back and placing the cursor at maxCount leaves the caret at
            // the end of the allowed text.
            editText.setText(editable);
            editText.setSelection(maxCount);
        }

    }

    //表情处理转化为正常文字
    private void strConvert(String etText) {
        String resultStr = EmojiParser.getInstance(context).parseEmoji(etText);
        MyUtils.LogTrace( "输入文本内容==>" + ParseEmojiMsgUtil.getExpression(context, resultStr).toString());
    }

}
