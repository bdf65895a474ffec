/*
 * Shows a bottom dialog for choosing whether a leave date covers the whole day, the morning or the
 * afternoon. getIntance packs the date and the current type into the arguments; onCreateDialog
 * inflates the layout, builds the dialog, then sizes the window and wires the views from those
 * arguments. Tapping a type recolours the three options and reports date, label and id to the
 * listener, while cancel dismisses. With no listener set, a pick just closes the dialog.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlanex.ibaby.R;

/**
 * 选择请假日期的时间类型：全天、上午、下午。
 * The chosen type goes to the listener together with the date; the caller closes the dialog.
 */
public class BabyAtteLeaveTypeFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys shared by getIntance and initView; both must use the same string for the
     * values to be found.
     */
    private static String Select_time = "select_time";
    private static String Select_type = "select_type";

    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated and has to be set
     * again.
     */
    private BabyAtteLeaveTypeListener listener;
    private String mTime;
    private String mType;
    private View mView;
    private Dialog mDialog;
    private TextView tvAllDay;
    private TextView tvMorning;
    private TextView tvAfternoon;

    public BabyAtteLeaveTypeListener getListener() {
        return listener;
    }

    public void setListener(BabyAtteLeaveTypeListener listener) {
        this.listener = listener;
    }

    /**
     * @param time 选中的日期，原样回传给监听
     * @param type 当前的时间类型（全天/上午/下午），用来标出已选项
     */
    public static BabyAtteLeaveTypeFragment getIntance(String time, String type) {
        // Values go through the arguments rather than fields so they survive the fragment being
        // recreated.
        BabyAtteLeaveTypeFragment fragment = new BabyAtteLeaveTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Select_time, time);
        bundle.putString(Select_type, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null root is passed because the dialog, not a parent view, hosts this layout.
        mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_baby_atte_leave_type, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        // initParam needs mDialog and initView needs mView, so both run only after those two
        // exist.
        initParam();
        initView();
        return mDialog;
    }

    private void initParam() {
        // 底部弹出，铺满屏幕宽度
        Window win = mDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding lets the MATCH_PARENT width reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initView() {
        mTime = getArguments().getString(Select_time);
        mType = getArguments().getString(Select_type);
        TextView tvDate = (TextView) mView.findViewById(R.id.tv_date);
        tvAllDay = (TextView) mView.findViewById(R.id.tv_all_day);
        tvMorning = (TextView) mView.findViewById(R.id.tv_morning);
        tvAfternoon = (TextView) mView.findViewById(R.id.tv_afternoon);
        tvDate.setText(mTime);
        tvAllDay.setOnClickListener(this);
        tvMorning.setOnClickListener(this);
        tvAfternoon.setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // 标出当前已选的类型，没有类型时按全天
        markSelected("上午".equals(mType) ? tvMorning : "下午".equals(mType) ? tvAfternoon : tvAllDay);
    }

    /**
     * Gives the chosen option the highlight colour and the other two the plain one; for example
     * mType "下午" highlights tvAfternoon and greys tvAllDay and tvMorning.
     */
    private void markSelected(TextView selected) {
        TextView[] all = {tvAllDay, tvMorning, tvAfternoon};
        for (TextView tv : all) {
            tv.setTextColor(ContextCompat.getColor(getActivity(),
                    tv == selected ? R.color.tabtitle : R.color.text_color3));
        }
    }

    @Override
    public void onClick(View v) {
        // Ids outside these four cases fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_all_day:
                // Each option sends its label and id; "0", "1" and "2" match the ids the listener
                // interface documents.
                pick(tvAllDay, "全天", "0");
                break;
            case R.id.tv_morning:
                pick(tvMorning, "上午", "1");
                break;
            case R.id.tv_afternoon:
                pick(tvAfternoon, "下午", "2");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Recolouring comes before the callback, so the choice shows even while the caller keeps the
     * dialog open.
     */
    private void pick(TextView view, String title, String id) {
        markSelected(view);
        // With a listener, closing is left to the caller; without one, the pick closes the dialog
        // so it is not left open with no effect.
        if (listener != null) {
            listener.onLeaveTypeListener(mTime, title, id);
        } else {
            dismiss();
        }
    }
}
