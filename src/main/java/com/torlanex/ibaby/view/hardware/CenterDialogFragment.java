/*
 * Shows a centred confirmation dialog whose title, warning, button labels and button visibility
 * come from setters, and calls OnCheckClickListener when confirm is pressed. The setters must be
 * called before the dialog is created, because initView reads the fields once during
 * onCreateDialog. onStart then sizes the window to a share of the screen width. The warning line
 * depends only on whether mWarn is empty.
 */
package com.torlanex.ibaby.view.hardware;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;

public class CenterDialogFragment extends DialogFragment {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_warm)
    TextView tvWarm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view)
    View line;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    private Dialog dialog;
    private View view;
    /**
     * These defaults apply when no setter is called before the dialog is created.
     */
    private String mHint = "删除此接送人";
    private String mWarn = "";
    private String mCheck = "确定";
    private String mCancel = "取消";
    private boolean mIsWarn = true;//是否显示提示文案，由mWarn是否为空决定
    private boolean mIsCancel = true;//是否显示取消，默认显示
    private boolean mIsCheck = true;//是否显示确定，默认显示

    private OnCheckClickListener listener;

    public CenterDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.layout_center_dialog, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        initView();
        return dialog;
    }

    private void initView() {
        // mIsWarn is overwritten here, so setting it has no effect; only mWarn decides the warning
        // line.
        mIsWarn = !TextUtils.isEmpty(mWarn);
        tvWarm.setVisibility(mIsWarn ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(mIsCancel ? View.VISIBLE : View.GONE);
        tvCheck.setVisibility(mIsCheck ? View.VISIBLE : View.GONE);
        // The divider shows only when both buttons do. With both buttons, cancel gets the left
        // rounded corner and confirm the right; a single button gets both bottom corners; with
        // neither, no background changes.
        line.setVisibility((mIsCheck && mIsCancel) ? View.VISIBLE : View.GONE);
        if (mIsCancel && mIsCheck) {
            tvCancel.setBackgroundResource(R.drawable.btn_write_bottom_left_corners_big);
            tvCheck.setBackgroundResource(R.drawable.btn_write_bottom_right_corners_big);
        } else if (mIsCancel && !mIsCheck) {
            tvCancel.setBackgroundResource(R.drawable.btn_write_bottom_corners_big);
        } else if (!mIsCancel && mIsCheck) {
            tvCheck.setBackgroundResource(R.drawable.btn_write_bottom_corners_big);
        }

        tvCancel.setText(mCancel);
        tvCheck.setText(mCheck);
        tvWarm.setText(mWarn);
        tvHint.setText(mHint);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns the dialog from onCreateDialog; the null check covers a fragment
        // that has no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();
            // Width is 76% of the screen, truncated by the cast; e.g. a 1080-pixel-wide screen
            // gives 820.8, so 820 pixels.
            dialogWindow.setLayout((int) (dm.widthPixels * 0.76), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_check:
                // The dialog closes before the callback runs, so the listener acts after dismissal
                // has started.
                dismiss();
                if (listener != null) {
                    listener.onCheckClickListener();
                }
                break;
        }
    }

    public void setmHint(String mHint) {
        this.mHint = mHint;
    }

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    public void setmIsCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

    public void setmWarn(String mWarn) {
        this.mWarn = mWarn;
    }

    public void setmCheck(String mCheck) {
        this.mCheck = mCheck;
    }

    /**
     * Toggles whether cancel is shown; setmCancel changes its label instead.
     */
    public void setCancel(boolean mIsCancel) {
        this.mIsCancel = mIsCancel;
    }

    public void setmCancel(String mCancel) {
        this.mCancel = mCancel;
    }

    public OnCheckClickListener getListener() {
        return listener;
    }

    public void setListener(OnCheckClickListener listener) {
        this.listener = listener;
    }

    public interface OnCheckClickListener {
        void onCheckClickListener();
    }
}
