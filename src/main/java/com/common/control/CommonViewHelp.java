package com.common.control;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.listener.CommonCallBack;
import com.common.listener.CommonSimpleCallBack;
import com.common.view.imagechoice.ImageChooserHelper;
import com.example.common_libs.R;

/**
 * 公共的界面辅助方法
 */
public class CommonViewHelp {

    /**
     * 标题栏右侧按钮（保存/发送）是否可点。
     * 可点时按钮为主题色，点击回调 callBack；不可点时按钮置灰，点击无反应。
     */
    public static void checkRightBtnStatus(Activity activity, final boolean isEnable, final CommonSimpleCallBack callBack) {
        TextView rightBtn = (TextView) activity.findViewById(R.id.titlebar_right_btn);
        if (rightBtn == null) {
            return;
        }
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setEnabled(isEnable);
        rightBtn.setTextColor(ContextCompat.getColor(activity, isEnable ? R.color.common_main_style : R.color.gray));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnable && callBack != null) {
                    callBack.onCallBack();
                }
            }
        });
    }

    /**
     * 选择图片，结果在 onActivityResult 中以 CommonRequestCode.REQUESTCODE_CHOICE_IMAGE 返回，
     * 图片路径列表的 key 为 ImageChooserHelper.EXTRA_CHOOSE_IMAGES。
     *
     * @param maxCount 最多可选张数（单选时为 1）
     */
    public static void choiceImage(Activity activity, ImageChooserHelper.ChoiceType choiceType, int maxCount) {
        ImageChooserHelper.choice(activity, choiceType, maxCount);
    }

    /**
     * 初始化输入框：限制字数、填入原内容并把光标放到末尾；
     * 之后每次修改都回调内容是否与原内容不同（不同才需要保存）。
     */
    public static void initEditText(Activity activity, EditText editText, int maxLength, String text,
                                    final CommonCallBack<Boolean> callBack) {
        final String initText = text == null ? "" : text;
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setText(initText);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callBack != null) {
                    callBack.onCallBack(!initText.equals(s.toString()));
                }
            }
        });
    }
}
