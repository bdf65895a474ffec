/*
 * Form for binding a card number to one pickup person of a student. The student, the pickup person
 * and their relation come from intent extras. The card number is typed in or scanned with
 * CaptureNewActivity, and the relation can be changed with BabyRelationshipFragment. Two string
 * flags, mRelationChange and mCodeChange, decide through settingSave whether the Bind button is
 * clickable. toBind sends PickUpCardBind_CS and closes the screen once the server succeeds.
 * Pressing back while the form is complete first asks for confirmation in CenterDialogFragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.model.requestVO.PickUpCardBind_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;

import java.util.regex.Pattern;

/**
 * Desc  绑定接送人考勤卡
 */
public class PickUpCardBindActivity extends BaseAppCompatActivity implements CenterDialogFragment.OnCheckClickListener,BabyRelationshipFragment.OnDialogClickListener {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_baby_name)
    TextView tvBabyName;
    @BindView(R.id.tv_pickName)
    TextView tvPickName;
    @BindView(R.id.ll_baby_relation)
    LinearLayout llBabyRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.iv_sys)
    ImageView ivSys;
    /**
     * Request code for the scanner, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE = 10087;

    /**
     * Default to empty strings so the text views and the request never get null from a missing
     * extra.
     */
    private String mStudentId = "", mStudentName = "", mShuttleId = "", mPickUpName = "", mRole = "";
    private String mCode;
    /**
     * Stays "0" unless the "type" extra is given; "1" makes a successful bind post a
     * close-activity event.
     */
    private String mType = "0";
    /**
     * Mirrors whether the Bind button is enabled; back uses it to decide whether to ask before
     * leaving.
     */
    private boolean mIsShowSave = false;
    /**
     * String flags, where "1" means the relation or card number is filled; both must be "1" to
     * enable saving.
     */
    private String mCodeChange = "0",mRelationChange = "0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_card_bind);
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    private void initView() {
        title.setText("绑定考勤卡");
        tvRight.setText("绑定");
        // Disabled at start, because the card number is always empty at that point.
        tvRight.setClickable(false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) mStudentId = getIntent().getStringExtra("studentId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentName"))) mStudentName = getIntent().getStringExtra("studentName");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pickUpId"))) mShuttleId = getIntent().getStringExtra("pickUpId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pickUpName"))) mPickUpName = getIntent().getStringExtra("pickUpName");
        // A role passed in counts as an already chosen relation. PickUpCardActivity passes
        // bean.getRole(), so the flag is "0" only when that role is empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("role"))) { mRole = getIntent().getStringExtra("role"); mRelationChange = "1"; } else { mRelationChange = "0"; }
        // PickUpCardActivity never sends "type", so from that screen mType stays "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) mType = getIntent().getStringExtra("type");

        tvPickName.setText(mPickUpName);
        tvBabyName.setText(mStudentName);
        tvRelation.setText(mRole);
    }

    private void initListener() {
        etCardNumber.addTextChangedListener(new TextCountWatcher(getContext(), etCardNumber, 20) {
            @Override
            public void afterTextChanged(Editable s) {
                // Lets TextCountWatcher handle the text first, before the flag is recomputed.
                super.afterTextChanged(s);
                mCode = etCardNumber.getText().toString().trim();
                // Uses the trimmed text, so input of only spaces leaves the flag at "0".
                if(!TextUtils.isEmpty(mCode)){mCodeChange = "1";}else{mCodeChange = "0";}
                settingSave();
            }
        });

    }

    private void settingSave() {
        // Example: the role arrives as a non-empty value, so mRelationChange is "1". Typing "123"
        // sets mCodeChange to "1" and enables the button; deleting the text sets it back to "0"
        // and disables the button again.
        if("1".equals(mRelationChange) && "1".equals(mCodeChange)){
            mIsShowSave = true;
        }else{
            mIsShowSave = false;
        }
        if (mIsShowSave) {
            tvRight.setBackgroundResource(R.drawable.btn_green_coner);
            tvRight.setClickable(true);
        } else {
            tvRight.setBackgroundResource(R.drawable.common_bg_gray_3);
            tvRight.setClickable(false);
        }
    }

    @OnClick({R.id.back, R.id.tv_right, R.id.ll_baby_relation, R.id.iv_sys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Asks only when the form is complete; confirming calls onCheckClickListener,
                // which finishes the activity.
                if (mIsShowSave) {
                    CenterDialogFragment dialogFragment = new CenterDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), null);
                    dialogFragment.setmHint("是否放弃保存?");
                    dialogFragment.setListener(this);
                } else {
                    hideSoftKeyboard();
                    finish();
                }
                break;
            case R.id.tv_right:
                // The click-throttle check is keyed to tv_right, so quick repeated taps send only
                // one bind request.
                if (AntiShake.noQuickClick(R.id.tv_right)) {
                    toBind();
                }
                break;
            case R.id.ll_baby_relation:
                // Passes the relation currently shown, so the dialog can start from it.
                mRole = tvRelation.getText().toString();
                BabyRelationshipFragment referenceDialogFragment = BabyRelationshipFragment.getIntance(mRole);
                referenceDialogFragment.show(getSupportFragmentManager(), null);
                referenceDialogFragment.setListener(this);
                break;
            case R.id.iv_sys: startActivityForResult(new Intent(getContext(), CaptureNewActivity.class), REQUEST_CODE); break;
        }
    }

    private void toBind() {
        mCode = etCardNumber.getText().toString().trim();
        // The relation is checked before the card number; with an empty card number no request is
        // sent.
        if (TextUtils.isEmpty(mRole)) {
            ToastUtils.show("请选择与宝贝关系");
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
        } else {
            // The dialog's callback dismisses the dialog and shows a timeout message.
            MyWaitingDialog.getInstance().createDialog(this, "绑定中...", new MyWaitingDialog.MyCallBack() {
                @Override
                public void callBack(Object o) {
                    MyWaitingDialog.getInstance().dismiss();
                    ToastUtils.show("请求超时");
                }
            }).show();
            PickUpCardBind_CS pickUpCardBind_cs = new PickUpCardBind_CS(mCode, mRole, sessionId, mShuttleId,mStudentId);
            Api.getDefault().bindCard(pickUpCardBind_cs).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
                @Override
                protected void onSuccess(String s) {
                    ToastUtils.show("绑卡成功");
                    // Sets result code 200 before finishing, so a caller that started this screen
                    // for a result can tell the bind succeeded.
                    setResult(200);
                    hideSoftKeyboard();
                    // With mType "1", posts EventType.CODE_CLOSEACTIVITY on RxBusHelper for any
                    // subscriber to act on.
                    if("1".equals(mType)){RxBusHelper.post(new EventType(EventType.CODE_CLOSEACTIVITY));}
                    finish();
                    MyWaitingDialog.getInstance().dismiss();
                }

                @Override
                protected void onFail(String errorMsg) {
                    ToastUtils.show(errorMsg);
                    MyWaitingDialog.getInstance().dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries a decoded string and 2 means decoding failed; any other
                // value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (!TextUtils.isEmpty(result)) {
                        //判断条形码是否是数字组成
                        Pattern pattern = Pattern.compile("[0-9]*");
                        if (pattern.matcher(result).matches()) {
                            mCode = result;
                            etCardNumber.setText(result);
                            // Puts the cursor after the scanned number.
                            etCardNumber.setSelection(etCardNumber.getText().toString().length());
                            // setText has already run the watcher, which sets this same flag; it
                            // is set again here before settingSave updates the button.
                            mCodeChange = "1";
                            settingSave();
                        } else {
                            ToastUtils.show("请扫描正确的二维码/条码");
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.show("解析二维码失败");
                }
            }
        }
    }


    @Override
    public void onCheckClickListener() {
        finish();
    }
    @Override
    public void onCheckListener(String name) {
        tvRelation.setText(name);
        mRole = name;
        // Picking a relation sets its flag, so the button enables as soon as a card number is also
        // present.
        mRelationChange = "1";
        settingSave();
    }

}
