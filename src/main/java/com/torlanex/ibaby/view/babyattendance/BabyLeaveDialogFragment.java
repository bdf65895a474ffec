/*
 * Shows a centred dialog listing babies whose status id is "1", with the one passed in, or a
 * stored default, pre-checked. getIntance packs that baby into the arguments. onCreateDialog
 * builds the dialog, binds the views, then fills the list and wires the click handler, and onStart
 * sizes the window. A tap marks the row, hands the chosen BabyInfo to the listener if one is set,
 * and dismisses the dialog.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;

import java.util.ArrayList;
import java.util.List;

public class BabyLeaveDialogFragment extends DialogFragment {

    /**
     * Optional: when it is null, a pick still closes the dialog but nothing is notified.
     */
    private OnLeaveItemClickListener listener;


    public OnLeaveItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnLeaveItemClickListener listener) {
        this.listener = listener;
    }

    public static BabyLeaveDialogFragment getIntance(BabyInfo info) {
        BabyLeaveDialogFragment fragment = new BabyLeaveDialogFragment();
        Bundle bundle = new Bundle();
        // A null info is allowed; initView then falls back to a stored entry.
        bundle.putSerializable("BabyInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_leave_order, null);
        // Binding must precede initView, which uses the bound recyclerView.
        ButterKnife.bind(this, mView);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        initView();
        initListener();
        return mDialog;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View mView;
    private Dialog mDialog;
    private BabyLeaveDialogAdapter mAdpater;
    private List<BabyInfo> mBabyInfoList;
    private BabyInfo mBabyInfo;

    private void initView() {
        mBabyInfoList = new ArrayList<>();
        // The fallback reads the stored baby list at index LoveBabyConfig.Baby_ID, so that value
        // must be a valid position in the list.
        mBabyInfo = (BabyInfo) (getArguments().getSerializable("BabyInfo") == null ? UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID) : getArguments().get("BabyInfo"));
        mAdpater = new BabyLeaveDialogAdapter();
        // Check flags are set on every stored baby, including ones filtered out below. A baby is
        // listed only when its status id equals "1"; a null status id or student id throws here.
        for (BabyInfo info : UserInfoHelper.getInstance().getBabyInfoList()) {
            if (info.getStudentId().equals(mBabyInfo.getStudentId())) {
                info.setCheck(true);
            } else {
                info.setCheck(false);
            }
            if (info.getStatusId().equals("1")) {
                mBabyInfoList.add(info);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdpater);
        mAdpater.setNewData(mBabyInfoList);
    }

    private void initListener() {
        mAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is fetched before setCheck so the listener gets the tapped baby;
                // setCheck then flags only that row.
                BabyInfo info = mAdpater.getItem(position);
                mAdpater.setCheck(position);
                if (listener != null) listener.onItemClickListener(info);
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 76% of the screen width truncated to an int, so 1080 px gives 820; height
            // wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
