/*
 * Collects a new pick-up person's name, phone, card number, relation to a student, sex and
 * optional photo, and sends them to the server. Four "0"/"1" flags, one per required input, feed
 * settingSave, which enables the save button only when all four are "1". Saving runs in a fixed
 * order: toBind validates, queryPickUpPerson looks up the phone, and then the code either offers
 * an existing person for card binding or adds a new one. When a local photo was picked, submit
 * first fetches an upload token, upLoad sends the file with Qiniu, and only its success leads to
 * saveAndUpdate. A single shared waiting dialog is shown when the query starts and is dismissed on
 * failures, after a successful add, and in onDestroy.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.PickUpAddPerson_CS;
import com.torlanex.ibaby.model.requestVO.PickUpQuery_CS;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.PickUpAddPerson_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @文件描述：新增接送人
 */

public class PickUpAddPersonActivity extends BaseAppCompatActivity implements CenterDialogFragment.OnCheckClickListener, BabyRelationshipFragment.OnDialogClickListener {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_gird)
    RadioButton rbGird;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.ll_baby_relation)
    LinearLayout llBabyRelation;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.iv_sys)
    ImageView ivSys;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;


    /**
     * Request code for the scanner screen; onActivityResult matches it, while the photo picker
     * uses the literal 3 instead.
     */
    private static final int REQUEST_CODE = 10088;
    /**
     * Local path returned by the photo screen, empty until one is chosen; a non-empty value sends
     * saving through the upload path and makes back ask for confirmation.
     */
    private String mImgUrl = "";
    /**
     * Sex code sent to the server: the radio listener sets "0" for rbBoy and "1" for rbGird, and
     * the field starts at "1".
     */
    private String mSex = "1";
    private String mName;
    private String mPhone;
    private String mCode;
    /**
     * Image name actually sent to the server, resolved in saveAndUpdate from either the upload key
     * or the photo path.
     */
    private String mRealImgUrl;
    /**
     * Key reported by the Qiniu completion handler, stored before the status is checked;
     * saveAndUpdate prefers it over mImgUrl.
     */
    private String qiniuKeyBitmap;
    private String mRelation;
    private String mStudentId;
    private String mStudentName;
    /**
     * Mirrors the button state from settingSave; toBind checks it again, so a click cannot save
     * with incomplete input.
     */
    private boolean mIsShowSave = false;
    /**
     * Flag values used by the change fields below; settingSave compares against the literal "1",
     * which must stay equal to One.
     */
    private static String One = "1";
    private static String Zone = "0";
    /**
     * Each change flag is "1" while its input is non-empty; mRelationChange is only ever set to
     * "1", by onCheckListener, and never reset.
     */
    private String mNameChange = Zone;
    private String mPhoneChange = Zone;
    private String mCodeChange = Zone;
    private String mRelationChange = Zone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initListener, because both read the bound
        // view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_add_person);
        ButterKnife.bind(this);

        initView();
        initListener();

    }

    /**
     * The save button starts unclickable, so nothing can be submitted until settingSave enables
     * it.
     */
    private void initView() {
        title.setText("新增接送人");

        tvRight.setText("保存");
        tvRight.setClickable(false);
        // An empty or missing studentId extra leaves mStudentId null, and that null is then passed
        // into both server requests.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
        }
        mStudentName = getIntent().getStringExtra("studentName");
        // An empty URL loads the default head image into the avatar view.
        showPhoto("");

    }

    /**
     * 监听
     */
    private void initListener() {

        // Only the two known radio ids change mSex; any other checked id leaves the previous
        // value.
        rgSex.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            if (checkedId == rbBoy.getId()) {
                mSex = "0";
            } else if (checkedId == rbGird.getId()) {
                mSex = "1";
            }
        });


        // super.afterTextChanged runs first so the base watcher acts before the text is read; a
        // name of only spaces trims to empty and sets the flag back to Zone.
        tvName.addTextChangedListener(new TextCountWatcher(this, tvName, 10) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mName = tvName.getText().toString().trim();
                if (!TextUtils.isEmpty(mName)) {
                    mNameChange = One;
                } else {
                    mNameChange = Zone;
                }

                settingSave();

            }
        });
        // Only non-emptiness is tracked here; the phone format is checked later by
        // MyUtils.isMobileNO in toBind.
        tvPhone.addTextChangedListener(new TextCountWatcher(this, tvPhone, 11) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mPhone = tvPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mPhone)) {
                    mPhoneChange = One;
                } else {
                    mPhoneChange = Zone;
                }

                settingSave();
            }
        });


        // The card field can also be filled by a scan result in onActivityResult, and setText
        // there triggers this watcher too.
        etCardNumber.addTextChangedListener(new TextCountWatcher(this, etCardNumber, 20) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mCode = etCardNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(mCode)) {
                    mCodeChange = One;
                } else {
                    mCodeChange = Zone;
                }
                settingSave();
            }
        });
    }

    /**
     * !保存时显示不同颜色
     */

    private void settingSave() {

        // Example: name, phone and card filled but no relation chosen leaves mRelationChange at
        // "0", so the button turns gray and unclickable.
        if ("1".equals(mNameChange) && "1".equals(mPhoneChange) && "1".equals(mCodeChange) && "1".equals(mRelationChange)) {
            mIsShowSave = true;
        } else {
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

    @OnClick({R.id.back, R.id.tv_right, R.id.ll_head, R.id.ll_baby_relation, R.id.iv_sys})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:

                // Back asks for confirmation if any flag is "1", sex was switched to "0", or a
                // photo was picked; confirming calls onCheckClickListener, which finishes.
                if (mNameChange.equals(One) || mPhoneChange.equals(One)
                        || mRelationChange.equals(One) || mCodeChange.equals(One) || mSex.equals("0") || !TextUtils.isEmpty(mImgUrl)) {
                    CenterDialogFragment exitDialog = new CenterDialogFragment();
                    exitDialog.show(getSupportFragmentManager(), null);
                    exitDialog.setmHint("是否放弃保存?");
                    exitDialog.setListener(this);
                } else {
                    finish();
                }


                break;
            case R.id.tv_right:
                toBind();
                break;
            case R.id.ll_head:
                intent = new Intent(this, UpdatePhotoNewActivity.class);
                intent.putExtra("imgUrl", mImgUrl);
                // Request code 3 is accepted in onActivityResult only together with result code 4.
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_baby_relation:
                // The current relation text is handed to the dialog, and the choice comes back
                // through onCheckListener.
                mRelation = tvRelation.getText().toString();
                BabyRelationshipFragment babyRelationshipFragment = BabyRelationshipFragment.getIntance(mRelation);
                babyRelationshipFragment.show(getSupportFragmentManager(), null);
                babyRelationshipFragment.setListener(this);
                break;
            case R.id.iv_sys:
                startActivityForResult(new Intent(this, CaptureNewActivity.class), REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    private void toBind() {
        // Example: phone "123" passes the non-empty flag but fails isMobileNO, so a toast is shown
        // and no request is sent.
        if (!mIsShowSave) {
            ToastUtils.show("请完善资料后操作");
            return;
        }

        if (!MyUtils.isMobileNO(mPhone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        queryPickUpPerson();


    }

    private void queryPickUpPerson() {
        //加载 dialog
        MyWaitingDialog.getInstance().createDialog(this, "正在保存...", new MyWaitingDialog.MyCallBack() {
            @Override
            public void callBack(Object object) {
                MyWaitingDialog.getInstance().dismiss();
                ToastUtils.show("请求超时");
            }
        }).show();

        // The lookup is keyed on the entered phone and the student id; the third argument is sent
        // empty.
        PickUpQuery_CS model = new PickUpQuery_CS(mPhone, sessionId, "", mStudentId);
        Api.getDefault().queryPickUpPerson(model)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<PickUpAddPerson_SC>(this) {
                    @Override
                    protected void onSuccess(PickUpAddPerson_SC pickUpAddPerson_sc) {

                        // Three outcomes: an id with a card only shows an information dialog and
                        // saves nothing; an id without a card offers binding; no id, or a null
                        // body, adds a new person.
                        if (null != pickUpAddPerson_sc) {
                            //存在该人，并且绑定了考勤卡
                            if (!TextUtils.isEmpty(pickUpAddPerson_sc.getId()) &&
                                    !TextUtils.isEmpty(pickUpAddPerson_sc.getParCardId())) {
                                CenterDialogFragment centerDialogFragment = new CenterDialogFragment();
                                centerDialogFragment.setmHint("接送人存在并已绑定考勤卡");
                                centerDialogFragment.setmIsCheck(false);
                                centerDialogFragment.setmCancel("知道了");
                                centerDialogFragment.show(getSupportFragmentManager(), "");

                            } else if (!TextUtils.isEmpty(pickUpAddPerson_sc.getId()) &&
                                    TextUtils.isEmpty(pickUpAddPerson_sc.getParCardId())) {
                                //存在该人，并且没有绑定考勤卡
                                CenterDialogFragment centerDialogFragment = new CenterDialogFragment();
                                centerDialogFragment.setmHint("接送人已存在，是否使用此接送人继续绑卡？");
                                centerDialogFragment.setmCheck("去绑卡");
                                centerDialogFragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
                                    @Override
                                    public void onCheckClickListener() {
                                        // Opens card binding for the existing person with its id,
                                        // name and role and type "1", then closes this screen.
                                        Intent intent = new Intent(getContext(), PickUpCardBindActivity.class);
                                        intent.putExtra("studentId", studentId);
                                        intent.putExtra("studentName", mStudentName);
                                        intent.putExtra("pickUpId", pickUpAddPerson_sc.getId());
                                        intent.putExtra("pickUpName", pickUpAddPerson_sc.getName());
                                        intent.putExtra("role", pickUpAddPerson_sc.getRole());
                                        intent.putExtra("type", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                centerDialogFragment.show(getSupportFragmentManager(), "");

                            } else if (TextUtils.isEmpty(pickUpAddPerson_sc.getId())) {

                                //我们人员不存在 调用添加人员业务
                                if (!TextUtils.isEmpty(mImgUrl)) {
                                    submit();
                                } else {
                                    saveAndUpdate();
                                }
                            }
                        } else {
                            //我们人员不存在 调用添加人员业务
                            if (!TextUtils.isEmpty(mImgUrl)) {
                                submit();
                            } else {
                                saveAndUpdate();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // The message from RxObserver is shown as is, and the waiting dialog is
                        // closed because the save chain stops here.
                        ToastUtils.show(message);
                        MyWaitingDialog.getInstance().dismiss();
                    }
                });
    }

    /**
     * 提交头像修改
     */
    private void submit() {

        GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
        getAddUpToken_cs.setSessionId(sessionId);
        // Only the token from the response body is used; it goes straight to upLoad.
        getAddUpToken_cs.setType("0"); //接送人上传
        Api.getDefault().getQiniuToken(getAddUpToken_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(PickUpAddPersonActivity.this) {
                    @Override
                    protected void onSuccess(GetAddUpToken_SC.ObjectBean objectBean) {
                        upLoad(objectBean.getToken());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show("网络有误，请稍后再试!");
                        MyWaitingDialog.getInstance().dismiss();
                    }
                });
    }

    /**
     * 获取七牛token上传图片
     */
    private void upLoad(String token) {

        UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        BitmapFactory.Options options = MyUtils.getOptions(mImgUrl);
        // Example: a 640×480 image gives "user_" plus a 14-digit timestamp, then
        // "_456789_640*480"; the size comes from MyUtils.getOptions reading the file.
        String key = "user_" + date + "_456789_" + options.outWidth + "*" + options.outHeight;

        uploadManager.put(mImgUrl, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                qiniuKeyBitmap = key;
                MyUtils.SystemOut("qiniu===" + key + ",\r\n== " + info + ",\r\n== " + response);

                // Only status 200 continues to saveAndUpdate; any other status shows a toast and
                // closes the dialog.
                if (info.statusCode == 200) {
                    saveAndUpdate();
                } else {
                    ToastUtils.show("图片上传失败~！");
                    MyWaitingDialog.getInstance().dismiss();
                }

            }
        }, null);
    }

    /**
     * 新增接送人
     */
    private void saveAndUpdate() {
        String name = StringUtil.stringToEmojiStr(this, mName);
        // Name resolution example: with no upload key and path "/sdcard/pics/a.jpg",
        // lastIndexOf("/") gives "a.jpg"; with no photo it sends "".
        if (!TextUtils.isEmpty(qiniuKeyBitmap)) {
            mRealImgUrl = qiniuKeyBitmap;
        } else {
            if (!TextUtils.isEmpty(mImgUrl)) {
                int index = mImgUrl.lastIndexOf("/");
                mRealImgUrl = mImgUrl.substring(index + 1);
            } else {
                mRealImgUrl = "";
            }
        }
        // The relation is read again from the label, so the value sent is whatever onCheckListener
        // last displayed.
        mRelation = tvRelation.getText().toString();
        PickUpAddPerson_CS addPerson_cs = new PickUpAddPerson_CS(name, mCode, mRealImgUrl, mRelation, UserInfoHelper.getInstance().getSessionId(), mSex, mStudentId, mPhone);
        Api.getDefault().addPickUpPerson(addPerson_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(PickUpAddPersonActivity.this) {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show("新增接送人成功");
                        // Result code 200 tells the calling screen a person was added; finish
                        // comes before the dialog is dismissed.
                        PickUpAddPersonActivity.this.setResult(200);
                        hideSoftKeyboard();
                        finish();
                        MyWaitingDialog.getInstance().dismiss();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                        MyWaitingDialog.getInstance().dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {
            mImgUrl = data.getStringExtra("path");
            showPhoto(mImgUrl);
        }
        // Both the data and its extras bundle may be absent, and either case returns without
        // changes.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            // result_type: 1 = scan succeeded, 2 = scan failed
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (!TextUtils.isEmpty(result)) {
                    // With "[0-9]*" and matches(), the whole result must be digits: "00123" is
                    // accepted and "12a" rejected.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(result);
                    if (isNum.matches()) {
                        mCode = result;
                        etCardNumber.setText(result);
                        // Moves the cursor to the end of the scanned number.
                        etCardNumber.setSelection(etCardNumber.getText().toString().length());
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

    /**
     * 加载头像
     *
     * @param avatarUrl
     */
    private void showPhoto(String avatarUrl) {
        // R.mipmap.head is passed as the fallback image, and the round transformation is given 5.
        MyGlide.getInstance().load(this, avatarUrl, ivHead, R.mipmap.head, new RoundTransformation(this, 5));
    }

    @Override
    public void onCheckClickListener() {
        // Reached from the exit confirmation dialog; closes the screen without saving.
        this.finish();
    }

    @Override
    public void onCheckListener(String type) {
        // The chosen relation is shown in the label, which saveAndUpdate later reads back as the
        // value to send.
        tvRelation.setText(type);
        mRelationChange = "1";
        settingSave();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waiting dialog is a shared singleton, so it is closed here to keep it from staying
        // open after this screen is gone.
        MyWaitingDialog.getInstance().dismiss();

    }
}
