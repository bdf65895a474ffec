/*
 * Shows a bottom-anchored dialog where the user picks their relationship to a baby from a
 * three-column grid of preset labels, or types one under the "其他" entry, and reports the choice to
 * a listener. getIntance stores the previous relationship in the arguments. onCreateDialog then
 * shows the dialog and calls initParam, initView and initListener in that order, and initView
 * reads that relationship before getData preselects it. Item taps and text edits both write
 * mChangeRelationShip and switch Confirm between enabled and greyed out. Confirm passes that value
 * to OnDialogClickListener.
 */
package com.common.view.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.view.hardware.BabyRelationshipAdapter;
import com.torlanex.ibaby.model.responseVO.BabyRelationshipBean;
import com.common.view.widget.TextCountWatcher;
import com.example.common_libs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部和宝宝的关系Dialog
 */

public class BabyRelationshipFragment extends DialogFragment implements View.OnClickListener {

    private View mView;
    private Dialog mDialog;
    private OnDialogClickListener listener;
    /**
     * Read once in initView, so it must be set before the dialog is created; when null or empty,
     * getData appends the nine presets to it, or to a new list when null.
     */
    private List<BabyRelationshipBean> mShipBeanList;
    private BabyRelationshipAdapter mAdapter;
    /**
     * Last tapped grid item; it stays null until the first tap, which onClick checks before
     * reading it.
     */
    private BabyRelationshipBean mBean;
    /**
     * Previous relationship; it stays null when the argument is empty, and the enable checks below
     * treat that as having no previous value.
     */
    private String mRelationship;
    /**
     * Pending choice that Confirm sends; null until a tap or an edit writes it.
     */
    private String mChangeRelationShip;

    RecyclerView recyclerView;
    TextView tvCancel;
    TextView tvCheck;
    LinearLayout llEtContainer;
    EditText etRelationship;

    /**
     * A null relationship is stored as "", so initView's isEmpty check treats null and empty
     * alike.
     */
    public static BabyRelationshipFragment getIntance(String relationship) {
        BabyRelationshipFragment fragment = new BabyRelationshipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("relationship",relationship==null?"":relationship);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public BabyRelationshipFragment setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public List<BabyRelationshipBean> getShipBeanList() {
        return mShipBeanList;
    }

    public void setShipBeanList(List<BabyRelationshipBean> mShipBeanList) {
        this.mShipBeanList = mShipBeanList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = getActivity().getLayoutInflater().inflate(R.layout.common_dialog_baby_relationship, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window is sized and its views are bound.
        mDialog.show();
        // The order matters: initView creates mAdapter and binds tvCheck, which initListener and
        // getData both use.
        initParam();
        initView();
        initListener();
        return mDialog;
    }

    private void initParam() {
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void initView() {
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvCheck = (TextView) mView.findViewById(R.id.tv_check);
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        etRelationship = (EditText) mView.findViewById(R.id.et_relationship);
        llEtContainer = (LinearLayout) mView.findViewById(R.id.ll_et_container);
        tvCancel.setOnClickListener(this);
        tvCheck.setOnClickListener(this);
        // Read here, before getData runs, because getData uses mRelationship to preselect an
        // entry.
        if(!TextUtils.isEmpty(getArguments().getString("relationship"))){
            mRelationship = getArguments().getString("relationship");
        }else {
            etRelationship.setHint("必填");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new BabyRelationshipAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // A caller-supplied list is shown as is, with no preselection; only the built-in presets
        // get the previous relationship checked.
        if (mShipBeanList == null || mShipBeanList.size() == 0) {
            mAdapter.setNewData(getData());
        } else {
            mAdapter.setNewData(mShipBeanList);
        }
        // The box holds text here only if getData has just put in a previous relationship that
        // matched no preset; the box then takes focus and the keyboard opens.
        if(!TextUtils.isEmpty(etRelationship.getText().toString().trim())){
            etRelationship.setFocusable(true);
            etRelationship.setFocusableInTouchMode(true);
            etRelationship.requestFocus();
            showSoftKeyBoard();
        }
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mBean = mAdapter.getItem(position);
                // Tapping an item that is already checked skips the adapter refresh.
                if (!mBean.isCheck()) {
                    mAdapter.refresh(position);
                }
                // "其他" opens the text box and greys Confirm out; the choice becomes the box's
                // current text, with the cursor at its end.
                if (mBean.getRelationship().equals("其他")) {
                    llEtContainer.setVisibility(View.VISIBLE);
                    etRelationship.setFocusable(true);
                    etRelationship.setFocusableInTouchMode(true);
                    etRelationship.requestFocus();
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_cc));
                    tvCheck.setClickable(false);
                    mChangeRelationShip = etRelationship.getText().toString().trim();
                    etRelationship.setSelection(mChangeRelationShip.length());
                    showSoftKeyBoard();
                } else {
                    // A preset hides the box and the keyboard, and the label itself becomes the
                    // choice.
                    llEtContainer.setVisibility(View.GONE);
                    hideSoftKeyboard();
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.common_main_style));
                    tvCheck.setClickable(true);
                    mChangeRelationShip = mBean.getRelationship();
                }
                // This overrides the state set above. For a preset entry, Confirm is enabled when
                // the choice differs from the previous relationship, or none exists. For "其他",
                // a previous relationship must exist, and the choice is whatever text the box held
                // at tap time.
                if(!mChangeRelationShip.equals(mRelationship) && !mBean.getRelationship().equals("其他")){
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.common_main_style));
                    tvCheck.setClickable(true);
                }else if(!TextUtils.isEmpty(mRelationship) && mBean.getRelationship().equals("其他") && !mRelationship.equals(mChangeRelationShip)){
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.common_main_style));
                    tvCheck.setClickable(true);
                }else{
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_cc));
                    tvCheck.setClickable(false);
                }
            }
        });
        // Added after initView, so the setText that getData makes on the box does not reach this
        // watcher.
        TextCountWatcher watcher = new TextCountWatcher(getActivity(), etRelationship, 5) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String content = etRelationship.getText().toString().trim();
                // Confirm is enabled for non-blank text that differs from the previous
                // relationship, e.g. previous "阿姨" and typing "阿姨" keeps it greyed out; each edit
                // overwrites the pending choice.
                if(!TextUtils.isEmpty(content) && !content.equals(mRelationship)){
                    tvCheck.setTextColor(ContextCompat.getColor(BabyRelationshipFragment.this.getContext(),R.color.common_main_style));
                    tvCheck.setClickable(true);
                }else{
                    tvCheck.setTextColor(ContextCompat.getColor(BabyRelationshipFragment.this.getContext(),R.color.text_color_cc));
                    tvCheck.setClickable(false);
                }
                mChangeRelationShip = content;
            }
        };
        etRelationship.addTextChangedListener(watcher);
    }

    /**
     * Appends the nine presets, with "其他" last, then checks the entry equal to the previous
     * relationship and greys out Confirm until something changes. When no preset matches, e.g.
     * previous "舅舅", the loop reaches the last index, checks "其他" and puts "舅舅" in the now visible
     * box. If the previous value is "其他" itself, it matches at the last index and the box stays
     * hidden.
     */
    private List<BabyRelationshipBean> getData() {
        if (mShipBeanList == null) {
            mShipBeanList = new ArrayList<>();
        }
        mShipBeanList.add(new BabyRelationshipBean("爸爸", false));
        mShipBeanList.add(new BabyRelationshipBean("妈妈", false));
        mShipBeanList.add(new BabyRelationshipBean("爷爷", false));
        mShipBeanList.add(new BabyRelationshipBean("奶奶", false));
        mShipBeanList.add(new BabyRelationshipBean("外公", false));
        mShipBeanList.add(new BabyRelationshipBean("外婆", false));
        mShipBeanList.add(new BabyRelationshipBean("叔叔", false));
        mShipBeanList.add(new BabyRelationshipBean("阿姨", false));
        mShipBeanList.add(new BabyRelationshipBean("其他", false));
        if(!TextUtils.isEmpty(mRelationship)){
            // tvCheck is already bound, because initView calls this only after findViewById.
            tvCheck.setTextColor(ContextCompat.getColor(getContext(),R.color.text_color_cc));
            tvCheck.setClickable(false);
            for(int i=0;i<mShipBeanList.size();i++){
                if(mRelationship.equals(mShipBeanList.get(i).getRelationship())){
                    mShipBeanList.get(i).setCheck(true);
                    break;
                }else{
                    // Only the last entry is the fallback; earlier entries that do not match are
                    // unchecked.
                    if(i == mShipBeanList.size()-1){
                        mShipBeanList.get(i).setCheck(true);
                        llEtContainer.setVisibility(View.VISIBLE);
                        etRelationship.setText(mRelationship);
                        etRelationship.setSelection(mRelationship.trim().length());
                    }else{
                        mShipBeanList.get(i).setCheck(false);
                    }
                }
            }
        }
        return mShipBeanList;
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is made only while the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etRelationship.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etRelationship, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            hideSoftKeyboard();
            dismiss();
        } else if (v.getId() == R.id.tv_check) {
            // For "其他" the box is read again at click time, so the text sent is the text shown
            // when Confirm is pressed.
            if (mBean != null && mBean.getRelationship().equals("其他") ) {
                mChangeRelationShip = etRelationship.getText().toString().trim();
            }
            // No choice yet, or blank text, shows a toast and leaves the dialog open.
            if(TextUtils.isEmpty(mChangeRelationShip)){
                Toast.makeText(getContext(),"请先选择关系",Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener the dialog still closes, and the choice is not reported.
            if (listener != null) {
                listener.onCheckListener(mChangeRelationShip);
            }
            hideSoftKeyboard();
            dismiss();
        }
    }

    /**
     * Receives the trimmed text of the chosen relationship.
     */
    public interface OnDialogClickListener {
        void onCheckListener(String str);
    }
}
