/*
 * Text watcher that limits input length, counting the text after emoji conversion. onTextChanged
 * measures the converted text and refreshes an optional n/max counter, turning it red past the
 * limit. afterTextChanged then uses that length to toast once when the limit is crossed and once
 * when the text comes back within it. Both steps need editText and numTv set through a
 * constructor; without them the matching step does nothing.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;

/**
 * Emoji+文字  输入字数限制
 */
public class MyTextWatcher implements TextWatcher {

	protected Context context;

	protected EditText editText;
	protected TextView numTv;

	/**
	 * contentLen is the converted length from the latest change; beforeNum is the length at the
	 * last toast.
	 */
	protected int editStart, editEnd, contentLen, charMaxNum, beforeNum;
	protected boolean tipAble = true;

	protected MyTextWatcherCallBack callBack;

	public MyTextWatcher() {

	}

	public MyTextWatcher(Context context, EditText editText, int charMaxNum) {
		this.context = context;
		this.editText = editText;
		this.charMaxNum = charMaxNum;
	}

	public MyTextWatcher(Context context, EditText editText, TextView numTv, int charMaxNum) {
		this.context = context;
		this.editText = editText;
		this.numTv = numTv;
		this.charMaxNum = charMaxNum;
	}

	public MyTextWatcher(Context context, EditText editText, TextView numTv, int charMaxNum, MyTextWatcherCallBack callBack) {
		this.context = context;
		this.editText = editText;
		this.numTv = numTv;
		this.charMaxNum = charMaxNum;
		this.callBack = callBack;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		strConvert(s.toString());
		if (numTv != null) {
			numTv.setText(String.format("%d/%d", contentLen, charMaxNum));
			if (contentLen > charMaxNum) {
				numTv.setTextColor(ContextCompat.getColor(context, R.color.red));
			} else {
				numTv.setTextColor(ContextCompat.getColor(context, R.color.text_color3));
			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (null != editText) {
			editStart = editText.getSelectionStart();
			editEnd = editText.getSelectionEnd();
			// Trace with limit 10: reaching 11 toasts and sets beforeNum to 11; growing to 12
			// toasts again; deleting back to 11 stays silent; dropping to 10 shows the
			// back-in-range toast.
			if (contentLen > beforeNum) {
				tipAble = true;
			}
			if (contentLen > charMaxNum && tipAble) {
				Toast.makeText(context, "限制输入" + charMaxNum + "个字数", Toast.LENGTH_SHORT).show();
				tipAble = false;
				beforeNum = contentLen;
			} else if (contentLen <= charMaxNum && !tipAble) {
				Toast.makeText(context, "输入的字数正常", Toast.LENGTH_SHORT).show();
				tipAble = true;
				beforeNum = contentLen;
			}

		}
	}

	private void strConvert(String v) {
		v = EmojiParser.getInstance(context).parseEmoji(v);

		SpannableString spannableString = ParseEmojiMsgUtil.getExpression(context, v);
		// The length is taken from the parsed spannable string, so it counts the text as converted
		// rather than the raw characters typed.
		contentLen = spannableString.toString().length();

		MyUtils.LogTrace("输入文本内容==>" + spannableString.toString());
	}

	public interface MyTextWatcherCallBack<T> {
		public void onCallBack(T t);
	}

}
