/*
 * Shows a dialog asking the user to pay for an unfinished order. newInstance packs the product
 * name and amount into the arguments, and onCreateView inflates the layout, binds the views and
 * writes the order line from those arguments. onStart then sizes the window. The go-pay button
 * calls the callback registered through setOnDialogConfimListener and dismisses; cancel only
 * dismisses. The unbinder created in onCreateView is released in onDestroyView.
 */
package com.torlanex.ibaby.view.monitor;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SpannableStringUtils;

/**
 * Description：订单未完成支付询问弹框
 */
public class UnpaidDialogFragment extends DialogFragment {
    /**
     * Argument keys shared by newInstance and initView; both sides must use the same key for each
     * value.
     */
    private static final String AMOUNT    = "amount";
    private static final String GOOD_NAME = "good_name";

    @BindView(R.id.order_info_tv)
    TextView mOrderInfoTv;

    /**
     * Set only through setOnDialogConfimListener, and it must be set before go-pay is tapped
     * because that branch calls it unconditionally.
     */
    CommonSimpleCallBack mSimpleCallBack;

    Unbinder unbinder;

    public static UnpaidDialogFragment newInstance(String goodName, float amount) {
        UnpaidDialogFragment fragment = new UnpaidDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(GOOD_NAME, goodName);
        arguments.putFloat(AMOUNT, amount);
        fragment.setArguments(arguments);
        return fragment;
    }


    public void setOnDialogConfimListener(CommonSimpleCallBack callBack){
        mSimpleCallBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title strip, so the inflated layout fills the dialog, styled by
        // GeneralDialogStyle.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GeneralDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and in that case the
        // resize is skipped.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 76 percent of the screen width, truncated. On a 1080-pixel-wide display,
            // 1080 * 0.76 = 820.8 gives 820, and the height follows the content.
            int width = (int) (dm.widthPixels*0.76);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbind runs twice, so this must stay the only call for each
        // onCreateView.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_unpaid_order, container, false);
        // Binding must come before initView, which writes to mOrderInfoTv.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        Bundle arguments = getArguments();
        // Reads the values newInstance stored, so the fragment relies on being created through
        // newInstance.
        String goodName = arguments.getString(GOOD_NAME);
        float amount = arguments.getFloat(AMOUNT);

        // Puts the name and the price with two decimals after the prefix. For example, goodName
        // "Plan" and 19.9 give "Plan ￥19.90". The text_color3 and yellow colours are applied
        // through the builder chain.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("订单：")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_color3))
                .append(String.format("%s ￥%.2f", goodName, amount))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.yellow))
                .create();
        mOrderInfoTv.setText(builder);
    }

    @OnClick({R.id.go_pay_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.go_pay_tv:
                // The callback runs while the dialog is still showing, and the dialog closes after
                // it returns.
                mSimpleCallBack.onCallBack();
                dismiss();
                break;
        }
    }
}
