/*
 * Shows a centered message dialog with an optional warning line and Cancel and Confirm buttons,
 * and reports the button pressed to an OnChoiceClickListener. Chained setters set texts and button
 * visibility before the dialog is created. Arguments from getIntance(String, String) fill only the
 * texts that the setters left empty. initView applies all of this once, onStart sets the width to
 * 76% of the screen, and each button click calls back and then dismisses.
 */
package com.common.view.dialog.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common_libs.R;

public class CenterDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private View view;
    private OnChoiceClickListener listener;

    TextView tvContent;
    TextView tvWarm;
    TextView tvCancel;
    View line;
    TextView tvCheck;
    private String contentText;
    private String warnText;
    /**
     * Both default to "", so a text that is never set, or set to null, counts as absent in
     * initView's isEmpty checks.
     */
    private String mContent = "";
    private String mWarn = "";
    private String mCheck = "确定";
    private String mCancel = "取消";
    /**
     * With both true, both buttons and the divider show; with mIsCheck false only Cancel shows.
     */
    private boolean mIsCancel = true;
    private boolean mIsCheck = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.common_center_dialog, null);
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.setContentView(view);
        // Touching outside cancels the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        initView();
        return dialog;
    }

    private void initView() {
        // The argument texts are shown when setContentText or setWarnText was not called. The
        // warning row is visible only when a warning text is present.
        if (null != getArguments()) {
            contentText = getArguments().getString("contentText");
            warnText = getArguments().getString("warnText");
            if (TextUtils.isEmpty(mContent) && !TextUtils.isEmpty(contentText)) {
                mContent = contentText;
            }
            if (TextUtils.isEmpty(mWarn) && !TextUtils.isEmpty(warnText)) {
                mWarn = warnText;
            }
        }
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvWarm = (TextView) view.findViewById(R.id.tv_warm);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        line = view.findViewById(R.id.view);
        tvCheck = (TextView) view.findViewById(R.id.tv_check);
        tvCancel.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
        tvWarm.setVisibility(TextUtils.isEmpty(mWarn) ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
        tvCheck.setVisibility(mIsCheck ? View.VISIBLE : View.GONE);
        // The divider appears only when both buttons are visible.
        line.setVisibility(mIsCheck && mIsCancel ? View.VISIBLE : View.GONE);
        // Two buttons get one rounded bottom corner each; a lone button gets the background with
        // both bottom corners rounded; with neither shown, no background is changed.
        if (mIsCancel && mIsCheck) {
            tvCancel.setBackgroundResource(R.drawable.common_circlecorner_lb_white);
            tvCheck.setBackgroundResource(R.drawable.common_circlecorner_rb_white);
        } else if (mIsCancel && !mIsCheck) {
            tvCancel.setBackgroundResource(R.drawable.common_circlecorner_lb_rb_white);
        } else if (!mIsCancel && mIsCheck) {
            tvCheck.setBackgroundResource(R.drawable.common_circlecorner_lb_rb_white);
        }
        tvCancel.setText(mCancel);
        tvCheck.setText(mCheck);
        tvWarm.setText(mWarn);
        tvContent.setText(mContent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is truncated to an int, e.g. a 1080 px screen gives 1080 × 0.76 = 820.8, so
            // 820 px; the height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Takes precedence over the argument text; like the other setters, it only works when called
     * before the dialog is created.
     */
    public CenterDialogFragment setContentText(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    /**
     * Passing false hides Confirm and the divider.
     */
    public void setmIsCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

    public CenterDialogFragment setWarnText(String mWarn) {
        this.mWarn = mWarn;
        return this;
    }

    public void setmCheck(String mCheck) {
        this.mCheck = mCheck;
    }

    public void setmCancel(String mCancel) {
        this.mCancel = mCancel;
    }

    public OnChoiceClickListener getListener() {
        return listener;
    }

    public CenterDialogFragment setConfirmListener(OnChoiceClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss; with no listener the click only dismisses.
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancelBack();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_check) {
            if (listener != null) {
                listener.onConfirmBack();
            }
            dismiss();
        }
    }

    /**
     * 确定和取消监听接口
     */
    public interface OnChoiceClickListener {
        /**
         * 取消监听
         */
        void onCancelBack();

        /**
         * 确定监听
         */
        void onConfirmBack();
    }

    /**
     * Has no arguments, so initView uses only the setter values.
     */
    public static CenterDialogFragment getIntance() {
        return new CenterDialogFragment();
    }

    /**
     * A null or empty string is ignored by initView and falls back to the setter value.
     */
    public static CenterDialogFragment getIntance(String contentText, String wornText) {
        CenterDialogFragment fragment = new CenterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentText", contentText);
        bundle.putString("warnText", wornText);
        fragment.setArguments(bundle);
        return fragment;
    }
}
