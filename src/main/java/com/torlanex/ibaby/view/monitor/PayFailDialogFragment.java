/*
 * Dialog shown after a failed payment that lists two fixed reasons and offers a pay-again button.
 * The caller registers a callback with setOnDialogConfimListener; the button click runs that
 * callback and then dismisses the dialog. Views are bound in onCreateView, and the unbinder from
 * that call is released in onDestroyView.
 */
package com.torlanex.ibaby.view.monitor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;

public class PayFailDialogFragment extends DialogFragment {

    private static final String TAG = "PayFailDialogFragment";
    @BindView(R.id.reason_one_tv)
    TextView mReasonOneTv;
    @BindView(R.id.reason_two_tv)
    TextView mReasonTwoTv;
    Unbinder unbinder;
    /**
     * Must be set before the pay-again button is clicked, because onViewClicked calls it directly.
     */
    CommonSimpleCallBack mSimpleCallBack;

    public void setOnDialogConfimListener(CommonSimpleCallBack simpleCallBack) {
        mSimpleCallBack = simpleCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title bar removed and GeneralDialogStyle applied before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GeneralDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pay_fail, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The embedded line breaks fix where each reason wraps.
        mReasonOneTv.setText("1. 您所选择的支付平台余额不足，无\n法支付。");
        mReasonTwoTv.setText("2. 由于网络环境影响导致暂时无法支\n付，请重试或稍后支付。");
    }

    @OnClick(R.id.pay_again_tv)
    public void onViewClicked() {
        mSimpleCallBack.onCallBack();
        // The state-loss variant keeps dismissal from throwing if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (Build.VERSION.SDK_INT > 16) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception", e);
        }
    }
}
