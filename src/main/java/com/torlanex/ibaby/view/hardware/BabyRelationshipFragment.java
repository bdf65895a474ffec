/*
 * Shows a dialog docked to the bottom of the screen where the user picks a relationship from a
 * three-column grid or types a custom one, then passes the choice to OnDialogClickListener.
 * onCreateDialog inflates and binds the layout, then runs initParam, initView and initListener in
 * that order: initView reads the bound views, and initListener needs the adapter that initView
 * creates. The starting relationship comes from the "relationship" argument and is kept in
 * mRelationship. The current choice is kept in mChangeRelationShip, and isSaveCheck enables or
 * disables the confirm button tv_check as that choice changes.
 */
package com.torlanex.ibaby.view.hardware;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.model.responseVO.BabyRelationshipBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BabyRelationshipFragment extends DialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_relationship)
    EditText etRelationship;
    @BindView(R.id.ll_et_container)
    LinearLayout llEtContainer;

    /**
     * Dialog built in onCreateDialog; initParam adjusts its window.
     */
    private Dialog mDialog;
    private View mView;
    private BabyRelationshipAdapter mAdapter;
    /**
     * Last grid item tapped; null until the first tap, so onViewClicked checks it before reading
     * its label.
     */
    private BabyRelationshipBean mBean;
    /**
     * Relationship that confirm will deliver: the tapped item's label, or the trimmed field text
     * when 其他 is picked or text is typed.
     */
    private String mChangeRelationShip;

    private OnDialogClickListener listener;

    /**
     * Initial relationship from the arguments; stays null when the argument is empty, so then any
     * non-empty choice counts as a change.
     */
    private String mRelationship;

    /**
     * Items supplied by the caller; if null or empty when initView runs, getData fills it with
     * nine default entries.
     */
    private List<BabyRelationshipBean> mShipBeanList;

    public BabyRelationshipFragment() {
    }

    /**
     * Use this factory rather than the bare constructor, because initView reads getArguments()
     * without a null check and expects the "relationship" key stored here.
     */
    public static BabyRelationshipFragment getIntance(String relationship) {
        BabyRelationshipFragment fragment = new BabyRelationshipFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("relationship", relationship);
        fragment.setArguments(mBundle);
        return fragment;
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public List<BabyRelationshipBean> getShipBeanList() {
        return mShipBeanList;
    }

    /**
     * Only takes effect if called before the dialog is created, since initView hands the list to
     * the adapter once; a non-empty list is shown as given, without the preselection that getData
     * applies.
     */
    public void setShipBeanList(List<BabyRelationshipBean> mShipBeanList) {
        this.mShipBeanList = mShipBeanList;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Binding must follow inflation because initParam, initView and initListener all use the
        // bound views.
        mView = getActivity().getLayoutInflater().inflate(R.layout.layout_baby_relationship, null);
        ButterKnife.bind(this, mView);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        initParam();
        initView();
        initListener();
        return mDialog;
    }

    /**
     * Docks the dialog to the bottom edge at full width with wrapped height; clearing the decor
     * view padding lets the content reach both screen edges.
     */
    private void initParam() {
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        // An empty or missing argument leaves mRelationship null and marks the field as required
        // through its hint.
        if (!TextUtils.isEmpty(getArguments().getString("relationship"))) {
            mRelationship = getArguments().getString("relationship");
        }else {
            etRelationship.setHint("必填");
        }

        // Confirm starts disabled and is enabled only by the listeners set in initListener.
        tvCheck.setClickable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new BabyRelationshipAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // getData applies the preselection from mRelationship, so it must run after mRelationship
        // is set above.
        if (mShipBeanList == null || mShipBeanList.size() == 0) {
            mAdapter.setNewData(getData());
        }else {
            mAdapter.setNewData(mShipBeanList);
        }

        // getData fills the field when mRelationship matches no default label, so in that case the
        // field is focused and the keyboard opened at start.
        if (!TextUtils.isEmpty(etRelationship.getText().toString().trim())) {
            etRelationship.setFocusable(true);
            etRelationship.setFocusableInTouchMode(true);
            etRelationship.requestFocus();
            showSoftKeyBoard();
        }
        // setFilters replaces the whole filter array, so the emoji filter is the only filter left
        // on the field.
        etRelationship.setFilters(new InputFilter[]{emojiFilter});
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an unchecked item asks the adapter to refresh; tapping the already checked
                // item skips that call.
                mBean = mAdapter.getItem(position);
                if (!mBean.isCheck())
                    mAdapter.refresh(position);
                // Picking 其他 shows the text field and disables confirm; the choice becomes
                // whatever the field already holds, and the cursor goes to its end.
                if (mBean.getRelationship().equals("其他")) {
                    llEtContainer.setVisibility(View.VISIBLE);
                    etRelationship.setFocusable(true);
                    etRelationship.setFocusableInTouchMode(true);
                    etRelationship.requestFocus();
                    tvCheck.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_cc));
                    tvCheck.setClickable(false);
                    mChangeRelationShip = etRelationship.getText().toString().trim();
                    etRelationship.setSelection(mChangeRelationShip.length());
                    showSoftKeyBoard();
                }else {
                    // Any other item hides the field and the keyboard, and takes the item's label
                    // as the choice.
                    llEtContainer.setVisibility(View.GONE);
                    hideSoftKeyboard();
                    isSaveCheck(true);
                    mChangeRelationShip = mBean.getRelationship();
                }

                // With an initial relationship, confirm is enabled only for a non-empty choice
                // that differs from it; e.g. starting at 妈妈 and tapping 妈妈 again disables confirm.
                if (!TextUtils.isEmpty(mRelationship)) {
                    if (!TextUtils.isEmpty(mChangeRelationShip) && !mRelationship.equals(mChangeRelationShip))
                        isSaveCheck(true);
                    else
                        isSaveCheck(false);
                }else {
                    // With no initial relationship, a non-empty choice enables confirm; an empty
                    // one leaves confirm as it was set just above.
                    if (!TextUtils.isEmpty(mChangeRelationShip))
                        isSaveCheck(true);
                }

            }
        });

        // Typed text enables confirm only if it is non-empty after trimming and differs from the
        // initial relationship; e.g. an initial "abc" retyped as " abc " trims to an equal string,
        // so confirm stays disabled.
        etRelationship.addTextChangedListener(new TextCountWatcher(getContext(),etRelationship,5) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String rs = etRelationship.getText().toString().trim();
                if (!TextUtils.isEmpty(rs) && !rs.equals(mRelationship))
                    isSaveCheck(true);
                else
                    isSaveCheck(false);
                // Stored after the check, so mChangeRelationShip follows the field even while
                // confirm is disabled.
                mChangeRelationShip = rs;
            }
        });
    }

    /**
     * True turns confirm to the active color and makes it clickable; false greys it out and blocks
     * clicks.
     */
    private void isSaveCheck(boolean isCheck) {
        if (isCheck) {
            tvCheck.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_title_color));
            tvCheck.setClickable(true);
        }else {
            tvCheck.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_cc));
            tvCheck.setClickable(false);
        }
    }

    /**
     * Appends the default labels to mShipBeanList, creating the list when it is null, then checks
     * the item that matches the trimmed mRelationship. The loop stops at the first match and
     * clears the earlier items as it passes them. If no label matches, the last item, 其他, is
     * checked, the field is shown, and the field is filled with the initial relationship with the
     * cursor at its end. E.g. 外公 checks the fifth item, while an unlisted value falls through to
     * 其他.
     */
    private List<BabyRelationshipBean> getData() {
        if (mShipBeanList == null)
            mShipBeanList = new ArrayList<>();
        mShipBeanList.add(new BabyRelationshipBean("爸爸", false));
        mShipBeanList.add(new BabyRelationshipBean("妈妈", false));
        mShipBeanList.add(new BabyRelationshipBean("爷爷", false));
        mShipBeanList.add(new BabyRelationshipBean("奶奶", false));
        mShipBeanList.add(new BabyRelationshipBean("外公", false));
        mShipBeanList.add(new BabyRelationshipBean("外婆", false));
        mShipBeanList.add(new BabyRelationshipBean("叔叔", false));
        mShipBeanList.add(new BabyRelationshipBean("阿姨", false));
        mShipBeanList.add(new BabyRelationshipBean("其他", false));

        // With an initial relationship, confirm stays disabled until the user changes the choice.
        if (!TextUtils.isEmpty(mRelationship)) {
            tvCheck.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_cc));
            tvCheck.setClickable(false);
            for (int i = 0; i < mShipBeanList.size(); i++) {
                if (mRelationship.trim().equals(mShipBeanList.get(i).getRelationship())) {
                    mShipBeanList.get(i).setCheck(true);
                    break;
                }else if (i == mShipBeanList.size() - 1){
                    mShipBeanList.get(i).setCheck(true);
                    llEtContainer.setVisibility(View.VISIBLE);
                    etRelationship.setText(mRelationship.trim());
                    etRelationship.setSelection(mRelationship.trim().length());
                }else {
                    mShipBeanList.get(i).setCheck(false);
                }
            }
        }
        return mShipBeanList;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                hideSoftKeyboard();
                dismiss();
                break;
            case R.id.tv_check:
                // For 其他 the field text is read again at confirm time, so the delivered value
                // matches what is on screen.
                if (mBean != null && mBean.getRelationship().equals("其他"))
                    mChangeRelationShip = etRelationship.getText().toString().trim();
                // With no choice, a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(mChangeRelationShip)) {
                    ToastUtils.show("请先选择关系");
                    return;
                }
                // The listener is optional; without one, confirm only closes the dialog.
                if (listener != null) {
                    listener.onCheckListener(mChangeRelationShip);
                }
                hideSoftKeyboard();
                dismiss();
                break;
        }
    }

    /**
     * Checks each insertion: if any character of source matches the pattern, it shows a toast and
     * returns an empty string, which drops the whole inserted chunk. Returning null keeps the
     * input unchanged.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (emoji.matcher(source).find()) {
                ToastUtils.show("不支持输入表情");
                return "";
            }
            return null;
        }
    };
    /**
     * Hides the keyboard only while the input method service reports it is active, using the
     * field's window token, so the bound view must exist.
     */
    protected void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(etRelationship.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks for the keyboard for the field with no flags; callers request focus first.
     */
    protected void showSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etRelationship, 0);
    }
    /**
     * Receives the chosen relationship: a fixed label, or the trimmed text from the field.
     */
    interface OnDialogClickListener{
        void onCheckListener(String relationship);
    }
}
