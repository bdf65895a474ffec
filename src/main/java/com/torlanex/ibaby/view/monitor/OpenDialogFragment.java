/*
 * Builds a title-less dialog with two actions. Close only dismisses the dialog. Open calls the
 * callback set through setOnDialogConfimListener and then dismisses. The callback is held in a
 * plain field, so it belongs to this instance only.
 */
package com.torlanex.ibaby.view.monitor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;

/**
 * 未开通：提示开通"宝贝在线"视频服务
 */
public class OpenDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Must be set before the user taps open_tv; the tap calls it without a null check.
     */
    CommonSimpleCallBack mSimpleCallBack;

    /**
     * Replaces any earlier callback; only one is kept.
     */
    public void setOnDialogConfimListener(CommonSimpleCallBack simpleCallBack) {
        mSimpleCallBack = simpleCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.GeneralDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_open_service, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        view.findViewById(R.id.open_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.open_tv:
                // 先回调再关闭
                mSimpleCallBack.onCallBack();
                dismiss();
                break;
        }
    }
}
