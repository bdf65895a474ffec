/*
 * Shows a bottom-anchored comment input dialog with a live character counter; the chained setters
 * take effect only before the first show, because onCreate reads them then. show(content, hint)
 * fills the box and opens the keyboard. Send trims the text, checks the empty rule and the length
 * limit, clears the box, converts the text with EmojiParser and ParseEmojiMsgUtil and hands it to
 * the listener. Every close goes through dismiss, which hides the keyboard first.
 */
package com.common.view.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.emoji.EmojiParser;
import com.common.utils.emoji.ParseEmojiMsgUtil;
import com.common.view.widget.TextWatcher;
import com.example.common_libs.R;

public class CommentDialog extends Dialog{

    private EditText contentEt;
    private TextView numTv;
    private TextView sendTv;
    private TextView cancelTv;
    private OnBackTextListener listener;
    private int maxCount;//输入字数
    /**
     * Defaults to false, so blank text cannot be sent unless setAllowNull(true) is called.
     */
    private boolean isAllowNull;//输入为空是否可提交

    public CommentDialog setDialogListener(OnBackTextListener listener) {
        this.listener = listener;
        return this;
    }

    public CommentDialog setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public CommentDialog setAllowNull(boolean allowNull) {
        isAllowNull = allowNull;
        return this;
    }

    /**
     * 0, the default, leaves the input type from the layout.
     */
    private int inputType;

    public CommentDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public CommentDialog(@NonNull Context context) {
        // Uses the GeneralDialogStyle theme; the window is sized in initParam.
        super(context, R.style.GeneralDialogStyle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_comment);
        initParam();
        initView();
    }

    private void initParam() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, height set by the content, anchored to the bottom with no decor padding.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window closes, while contentEt still has a window
        // token; Cancel and Send both close through here.
        hideSoftKeyboard();
        super.dismiss();
    }

    private void initView() {
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        sendTv = (TextView) findViewById(R.id.send_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        numTv = (TextView) findViewById(R.id.wordNum_tv);
        if(inputType != 0) contentEt.setInputType(inputType);
        // maxCount 0, the default, means 100, for the watcher and for send alike.
        final int limit = maxCount == 0 ? 100 : maxCount;
        // The watcher receives the box, the counter view and the same limit that send checks.
        TextWatcher watcher = new TextWatcher(getContext(),contentEt,numTv,limit){
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // When blank text is not allowed, Send is enabled only for text that is not blank,
                // e.g. "   " greys it out; when it is allowed, every change enables it.
                if(!CommentDialog.this.isAllowNull){
                    if(s.toString().trim().length()>0){
                        CommentDialog.this.sendTv.setTextColor(ContextCompat.getColor(CommentDialog.this.getContext(),R.color.common_main_style));
                        CommentDialog.this.sendTv.setClickable(true);
                    }else{
                        CommentDialog.this.sendTv.setTextColor(ContextCompat.getColor(CommentDialog.this.getContext(),R.color.common_content_second));
                        CommentDialog.this.sendTv.setClickable(false);
                    }
                }else{
                    CommentDialog.this.sendTv.setTextColor(ContextCompat.getColor(CommentDialog.this.getContext(),R.color.common_main_style));
                    CommentDialog.this.sendTv.setClickable(true);
                }
            }
        };
        contentEt.addTextChangedListener(watcher);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setOnClickListener also makes Send clickable, so before any text change the empty check
        // below is what blocks a blank send.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEt.getText().toString().trim();
                // Blank text, when not allowed, is ignored with no message and the dialog stays
                // open.
                if(!isAllowNull && TextUtils.isEmpty(content)){
                    return;
                }
                // Trimmed text over limit chars is rejected, the same limit the watcher counts to.
                if(content.length()>limit){
                    Toast.makeText(getContext(),"内容限制字数为"+limit,Toast.LENGTH_SHORT).show();
                    return;
                }
                // The box is cleared only when a listener exists; the clearing fires the watcher
                // and greys Send out again when blank text is not allowed.
                if (listener != null) {
                    contentEt.setText("");
                    listener.onDialogConfimClick(convertStr(content));
                }
                dismiss();
            }
        });
    }

    public void show(String content,String hint) {
        // show() runs onCreate first, which binds contentEt; the setText after it also fires the
        // watcher.
        show();
        contentEt.setText(content);
        contentEt.setSelection(contentEt.getText().length());
        if(!TextUtils.isEmpty(hint)){
            contentEt.setHint(hint);
        }else{
            contentEt.setHint("说点什么吧...");
        }
        // Posted to the view's queue, so the keyboard request runs after the show and the text
        // setup have been handled.
        contentEt.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEt, 0);
            }
        });
    }

    /**
     * Runs EmojiParser's parseEmoji on the text first, then ParseEmojiMsgUtil.getExpression on
     * that result.
     */
    public String convertStr(String reStr){
       return ParseEmojiMsgUtil.getExpression(EmojiParser.getInstance(getContext()).parseEmoji(reStr));
    }


    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is made only while the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(contentEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    public interface OnBackTextListener {
        /**
         * Receives the trimmed text after convertStr.
         */
        void onDialogConfimClick(String string);
    }
}
