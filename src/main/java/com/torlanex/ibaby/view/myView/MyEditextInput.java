/*
 * Manages one reusable comment input bar at the bottom of a page. addView attaches the bar to a
 * parent, with layout params that pin it to the bottom, sets the hint, points the send button at
 * the caller's callback and shows the keyboard. A TextWatcher saves the text into inputData under
 * the current mapKey after every change, so callers must set mapKey before restoring a draft or
 * letting the user type. setText restores a draft without saving it. removeView drops the current
 * key's draft and detaches the bar, while releaseListener detaches it but keeps the drafts.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlanex.ibaby.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述： 页面底部弹出的评论输入框 <br>
 * addView 把输入框加到页面的容器里并弹出键盘，点“发送”把输入内容交给回调；
 * 没发出去的草稿按 mapKey（"0" 为评论，其它为被回复的评论id）存在 inputData 里；
 * 发送成功后页面调用 removeView 收起输入框并清掉这条草稿。
 */
public class MyEditextInput {

    /** 未发送的草稿：key 为 mapKey */
    public Map<String, String> inputData = new HashMap<>();
    /** 当前编辑的草稿key */
    public String mapKey = "0";

    private Context mContext;
    private View mInputView;
    private EditText mEditText;
    private Button mSendBtn;
    private String mHint = "";
    private TextWatcher mTextWatcher;

    public MyEditextInput(Context context) {
        this.mContext = context;
        // Inflated without a parent; the bar is attached only when addView is called.
        mInputView = LayoutInflater.from(context).inflate(R.layout.view_my_edit_input, null);
        mEditText = (EditText) mInputView.findViewById(R.id.my_edit_input_edt);
        mSendBtn = (Button) mInputView.findViewById(R.id.my_edit_input_send);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Stores the whole text on each change. Clearing the field by hand leaves a "" entry;
            // it does not remove the key.
            @Override
            public void afterTextChanged(Editable s) {
                // 随时保存草稿
                inputData.put(mapKey, s.toString());
            }
        };
        mEditText.addTextChangedListener(mTextWatcher);
    }

    public void setText(String text) {
        // 恢复草稿时不触发保存（此时 mapKey 还是上一条的）
        mEditText.removeTextChangedListener(mTextWatcher);
        mEditText.setText(text);
        // Puts the cursor after the restored text.
        mEditText.setSelection(mEditText.getText().length());
        mEditText.addTextChangedListener(mTextWatcher);
    }

    public void setHint(String hint) {
        this.mHint = hint;
    }

    /**
     * 显示输入框
     *
     * @param parent   放输入框的容器（页面底部）
     * @param name     被回复人的名字，为空表示直接评论
     * @param callBack 点击发送的回调，参数为输入内容
     */
    public void addView(ViewGroup parent, String name, final MyEditInputCallBack<String> callBack) {
        // Hint priority: the reply-to name first, then a custom hint from setHint, then the
        // default.
        if (!TextUtils.isEmpty(name)) {
            mEditText.setHint("回复" + name);
        } else if (!TextUtils.isEmpty(mHint)) {
            mEditText.setHint(mHint);
        } else {
            mEditText.setHint("写评论...");
        }
        // Replaced on every addView, so only the latest callback receives sends.
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The text is trimmed, so "  hi " is sent as "hi"; an empty string still
                    // reaches the callback.
                    callBack.onCallBack(mEditText.getText().toString().trim());
                }
            }
        });
        // A View can have only one parent, so the bar is detached from any old one before being
        // added to a new parent. If the parent is the same, it is left in place.
        if (mInputView.getParent() != parent) {
            detach();
            parent.addView(mInputView, layoutParamsFor(parent));
        }
        mInputView.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 发送成功后收起输入框，清掉这条草稿
     */
    public void removeView() {
        // The draft is removed before the field is cleared, and the watcher is off during clearing
        // so "" is not stored again under this key.
        inputData.remove(mapKey);
        mEditText.removeTextChangedListener(mTextWatcher);
        mEditText.setText("");
        mEditText.addTextChangedListener(mTextWatcher);
        // Runs before detach, while the EditText is still attached and its window token is still
        // valid.
        hideSoftInput();
        detach();
    }

    /**
     * 页面销毁时释放监听
     */
    public void releaseListener() {
        hideSoftInput();
        mEditText.removeTextChangedListener(mTextWatcher);
        // Dropping the click listener also drops the reference to the caller's callback.
        mSendBtn.setOnClickListener(null);
        detach();
    }

    private void detach() {
        if (mInputView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInputView.getParent()).removeView(mInputView);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * The layout params type must match the parent class. FrameLayout gets bottom gravity and
     * RelativeLayout gets ALIGN_PARENT_BOTTOM. Any other parent gets LinearLayout params, so the
     * bar simply goes after the existing children.
     */
    private static ViewGroup.LayoutParams layoutParamsFor(ViewGroup parent) {
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            return params;
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface MyEditInputCallBack<T> {
        void onCallBack(T object);
    }
}
