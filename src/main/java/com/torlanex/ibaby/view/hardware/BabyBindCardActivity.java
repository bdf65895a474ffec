/*
 * Binds an attendance card to a student, whose id and name arrive as intent extras. The card
 * number is either typed in, with the trimmed text deciding whether the bind button is enabled, or
 * scanned through CaptureNewActivity, which accepts only digits. mIsShowSave tracks non-empty
 * input, and the back button uses it to ask for confirmation through CenterDialogFragment. Binding
 * shows a waiting dialog and sends the session id, card code and student id to the API; success
 * toasts and closes the screen, and failure shows the server message.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.BabyBindCard_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;

import java.util.regex.Pattern;

/**
 * 文件描述:宝贝绑定考勤卡
 */
public class BabyBindCardActivity extends BaseAppCompatActivity implements CenterDialogFragment.OnCheckClickListener {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.iv_sys)
    ImageView ivSys;

    /**
     * Card number to send; taken from the field when bind is clicked, or from a valid scan result.
     */
    private String mCode;
    private String mStudentId;
    private String studentName;

    /**
     * Matches the scanner request in onViewClicked with its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 10088;
    /**
     * True whenever the card field holds non-blank text; on back, true means ask before discarding
     * the input.
     */
    private boolean mIsShowSave = false;//是否显示保存

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_bind_card);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        title.setText("绑定考勤卡");
        tvRight.setText("绑定");

        // mStudentId stays null when the extra is missing or empty; bindCard then dismisses its
        // dialog without sending a request.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
        }

        studentName = getIntent().getStringExtra("studentName");
        tvName.setText(studentName);//宝贝姓名

        // The bind button starts disabled and is enabled only by non-blank input or a valid scan.
        tvRight.setClickable(false);
    }

    private void initListener() {
        etCardNumber.addTextChangedListener(new TextCountWatcher(getContext(), etCardNumber, 20) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Input is trimmed, so text made only of spaces counts as empty and keeps the
                // button disabled.
                String trim = etCardNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {//不为空
                    mIsShowSave = true;//显示保存
                    tvRight.setBackgroundResource(R.drawable.btn_green_coner);
                    tvRight.setClickable(true);

                } else {
                    mIsShowSave = false;//不显示保存
                    tvRight.setBackgroundResource(R.drawable.common_bg_gray_3);
                    tvRight.setClickable(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.iv_sys, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                if (mIsShowSave) {//显示保存
                    // The dialog is shown before its hint and listener are set; confirming it
                    // calls onCheckClickListener, which closes the screen.
                    CenterDialogFragment centerDialogFragment = new CenterDialogFragment();
                    centerDialogFragment.show(getSupportFragmentManager(), null);
                    centerDialogFragment.setmHint("是否放弃保存?");
                    centerDialogFragment.setListener(this);

                } else {//不显示保存
                    hideSoftKeyboard();
                    finish();
                }
                break;

            case R.id.iv_sys://扫一扫
                startActivityForResult(new Intent(getContext(), CaptureNewActivity.class), REQUEST_CODE);
                break;

            case R.id.tv_right://绑定
                mCode = etCardNumber.getText().toString().trim();
                // The field is re-read and trimmed at click time; if it is blank, a toast is shown
                // and no request is made.
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.show("卡号不能为空");
                    return;
                }
                bindCard();
                break;
        }
    }

    /**
     * 宝贝绑定考勤卡
     */
    private void bindCard() {
        // The waiting dialog is shown before the request. Its callback dismisses it and shows a
        // timeout toast, so the request handlers below and that callback can each dismiss it.
        MyWaitingDialog.getInstance().createDialog(BabyBindCardActivity.this, "绑定中...", new MyWaitingDialog.MyCallBack() {
            @Override
            public void callBack(Object obj) {
                MyWaitingDialog.getInstance().dismiss();
                ToastUtils.show("请求超时");
            }
        }).show();

        // A request needs both a student id and a session id. Without either, the waiting dialog
        // is closed with no message.
        if (!TextUtils.isEmpty(mStudentId) && !TextUtils.isEmpty(UserInfoHelper.getInstance().getSessionId())) {
            BabyBindCard_CS babyBindCard_CS = new BabyBindCard_CS(UserInfoHelper.getInstance().getSessionId(),
                    mCode, mStudentId);
            MyUtils.LogTrace("宝贝绑卡请求参数 = code:" + mCode + ", studentId:" + mStudentId);

            Api.getDefault().babyBindCard(babyBindCard_CS)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxObserver<String>(this) {
                        @Override
                        protected void onSuccess(String s) {
                            // Close the keyboard and the screen on success, then dismiss the
                            // shared waiting dialog.
                            ToastUtils.show("绑定成功");
                            hideSoftKeyboard();
                            finish();
                            MyWaitingDialog.getInstance().dismiss();
                        }

                        @Override
                        protected void onFail(String failMessage) {
                            ToastUtils.show(failMessage);
                            MyWaitingDialog.getInstance().dismiss();
                        }
                    });
        } else {
            MyWaitingDialog.getInstance().dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 means the code was decoded and 2 means decoding failed; any other
            // value is ignored.
            if (bundle.getInt("result_type") == 1) {//解析二维码/条形码成功
                String code = bundle.getString("result_string");

                if (!TextUtils.isEmpty(code)) {
                    //只接受纯数字卡号
                    if (Pattern.compile("[0-9]*").matcher(code).matches()) {
                        mCode = code;
                        etCardNumber.setText(code);
                        etCardNumber.setSelection(etCardNumber.getText().toString().length());
                        // Sets the same enabled state the text watcher would set for non-blank
                        // input, so a scanned number can be bound at once.
                        tvRight.setBackgroundResource(R.drawable.btn_green_coner);
                        tvRight.setClickable(true);
                        mIsShowSave = true;
                    } else {
                        ToastUtils.show("请扫描正确的二维码/条码");
                    }
                }

            } else if (bundle.getInt("result_type") == 2) {//2.解析二维码/条码失败
                ToastUtils.show("解析二维码失败");
            }
        }

    }

    /**
     * 是否放弃保存监听
     */
    @Override
    public void onCheckClickListener() {
        //放弃保存，返回上一页
        hideSoftKeyboard();
        // Called when the user confirms discarding the entered card number from the back dialog.
        finish();
    }

}
