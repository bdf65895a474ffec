/*
 * Lets the user edit an existing pick-up person's name, phone, sex and head photo, then save the
 * changes to the server. The record arrives as a PickUpCheck_SC intent extra. Each editor compares
 * its current value with that record and sets a "0"/"1" change flag, and settingSave turns the
 * Save button on only when some flag is "1" and name and phone are non-empty. Saving runs as a
 * chain: validate the input, query the server for a pick-up person with the same phone, then, if
 * the photo changed, fetch an upload token and push the image to Qiniu before sending the
 * modification request. A single waiting dialog spans the chain, and each failure branch dismisses
 * it.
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
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.PickUpModification_CS;
import com.torlanex.ibaby.model.requestVO.PickUpQuery_CS;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.PickUpAddPerson_SC;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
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

import org.json.JSONObject;

/**
 * 接送人编辑
 */

public class PickUpModificationAcitivity extends BaseAppCompatActivity implements CenterDialogFragment.OnCheckClickListener {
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
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    /**
     * Record being edited. It is null when no extra was passed; then every field counts as changed
     * once it is filled, and saving stops after validation.
     */
    private PickUpCheck_SC mCheckSc;
    private String mStudentId;
    /**
     * Head photo location: the record's photo URL at first, then the path returned by the photo
     * screen. It is used both for display and as the upload source.
     */
    private String mImgUrl;
    /**
     * Sex code: "0" for rbBoy and "1" for rbGird; defaults to "1".
     */
    private String mSex = "1";
    private String mName = "";
    private String mPhone = "";
    /**
     * Once set, saveAndUpload sends this key as the photo instead of a file name taken from
     * mImgUrl.
     */
    private String qiniuKeyBitmap;  // 七牛上传后返回的 key
    private String mImgRealUrl; // 上传或者未上传头像
    // 是否显示保存
    private boolean mIsShowSave = false;

    // 修改标志
    private String mHeadChange = "0";  //头像
    /**
     * Each flag is "0" while its field matches the loaded record and "1" once it differs;
     * settingSave reads all four.
     */
    private String mNameChange = "0";
    private String mPhoneChange = "0";
    private String mSexChange = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_modification);
        ButterKnife.bind(this);
        // initView runs before initListener, so filling the fields from the record does not fire
        // the watchers or the sex listener and mark anything as changed.
        initView();
        initListener();
    }

    private void initView() {
        title.setText("修改接送人");
        tvRight.setText("保存");
        // Save starts disabled; settingSave enables it after the first real change.
        tvRight.setClickable(false);
        if (getIntent().getParcelableExtra("PickUpCheck_SC")!=null)
            mCheckSc = getIntent().getParcelableExtra("PickUpCheck_SC");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId")))
            mStudentId = getIntent().getStringExtra("studentId");
        if (mCheckSc != null) {
            // The name is shown after emoji parsing, but mName keeps the raw record value until
            // the first edit replaces it with the field's trimmed text.
            tvName.setText(convertStr(mCheckSc.getName()));
            mName = mCheckSc.getName();
            if (!TextUtils.isEmpty(mName)) tvName.setSelection(mName.length());
            mPhone = mCheckSc.getPhone();
            tvPhone.setText(mCheckSc.getPhone());
            if (!TextUtils.isEmpty(mPhone)) tvPhone.setSelection(mPhone.length());
            // Only an explicit "0" selects rbBoy; null, empty or any other code falls through to
            // rbGird with mSex "1".
            if (!TextUtils.isEmpty(mCheckSc.getSex()) && "0".equals(mCheckSc.getSex())) {
                rbBoy.setChecked(true);
                mSex = "0";
            } else {
                mSex = "1";
                rbGird.setChecked(true);
            }
            mImgUrl = mCheckSc.getPhoto();
            showPhoto(mImgUrl);
        } else {  //默认加载
            showPhoto("");
        }
    }

    /**
     * 表情处理
     */
    public String convertStr(String etText) {
        // Parses emoji codes in the text, then converts the result into a display sequence, and
        // returns its string form.
        String resultStr = EmojiParser.getInstance(getContext()).parseEmoji(etText);
        return ParseEmojiMsgUtil.getExpression(getContext(), resultStr).toString();
    }

    private void initListener() {
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves mSex unchanged.
                if (checkedId == rbBoy.getId()) {
                    mSex = "0";
                } else if (checkedId == rbGird.getId()) {
                    mSex = "1";
                }
                // Sex counts as changed whenever it differs from the record or there is no record.
                // For example, record sex "1" with rbBoy checked gives mSex "0" and a flag of "1".
                if (mCheckSc != null && !TextUtils.isEmpty(mSex) && mSex.equals(mCheckSc.getSex())) {
                    mSexChange = "0";
                } else {
                    mSexChange = "1";
                }
                settingSave();

            }
        });
        // The base watcher trims text beyond 10 characters before this override reads the field.
        tvName.addTextChangedListener(new TextCountWatcher(getContext(), tvName, 10) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mName = tvName.getText().toString().trim();
                // An empty name is treated as unchanged; settingSave separately keeps Save off
                // while the name is empty.
                if (TextUtils.isEmpty(mName) || (mCheckSc != null && mName.equals(mCheckSc.getName()))) {
                    mNameChange = "0";
                } else {
                    mNameChange = "1";
                }
                settingSave();
            }
        });
        // Same pattern as the name watcher, with an 11-character limit.
        tvPhone.addTextChangedListener(new TextCountWatcher(getContext(), tvPhone, 11) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mPhone = tvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone) ||
                        (mCheckSc != null && mPhone.equals(mCheckSc.getPhone()))) {
                    mPhoneChange = "0";
                } else {
                    mPhoneChange = "1";
                }
                settingSave();
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_right, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With unsaved changes, back opens a confirm dialog; its confirm callback,
                // onCheckClickListener, finishes the activity.
                if (mIsShowSave) {
                    CenterDialogFragment dialogFragment = new CenterDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), null);
                    dialogFragment.setmHint("是否放弃保存?");
                    dialogFragment.setListener(PickUpModificationAcitivity.this);
                } else {
                    hideSoftKeyboard();
                    finish();
                }
                break;
            case R.id.tv_right:
                // Save runs only while changes are pending, matching the button state that
                // settingSave sets.
                if (mIsShowSave) modificationPickUp();
                break;
            case R.id.ll_head:
                Intent intent = new Intent(getContext(), UpdatePhotoNewActivity.class);
                intent.putExtra("imgUrl", mImgUrl);
                // Request code 3 is the one matched in onActivityResult.
                startActivityForResult(intent, 3);
                break;
        }
    }

    //封装修改参数
    private void modificationPickUp() {
        // mName and mPhone are the trimmed values kept current by the text watchers.
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone)) {
            ToastUtils.show("请完善资料后操作");
            return;
        }
        if (!MyUtils.isMobileNO(mPhone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }

        // Without a loaded record, the method ends here and nothing is sent.
        if (mCheckSc != null) {  //判断是否存在相同的接送人
            queryPickUpPerson();
        }

    }

    /**
     * 查询接送人
     */
    private void queryPickUpPerson() {
        // The dialog's callback dismisses it and shows a timeout toast. Otherwise the dialog stays
        // open across the query, upload and save steps until one of them dismisses it.
        MyWaitingDialog.getInstance().createDialog(this, "正在保存...", new MyWaitingDialog.MyCallBack() {
            @Override
            public void callBack(Object obj) {
                MyWaitingDialog.getInstance().dismiss();
                ToastUtils.show("请求超时");
            }
        }).show();
        // Looks up a pick-up person by the entered phone for this student.
        PickUpQuery_CS pickUpQuery = new PickUpQuery_CS(mPhone, sessionId, "", mStudentId);
        Api.getDefault().queryPickUpPerson(pickUpQuery)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<PickUpAddPerson_SC>(this) {
                    @Override
                    protected void onSuccess(PickUpAddPerson_SC result) {
                        if (null != result) {     //查询到接送人
                            // A hit with a different id means another person already uses this
                            // phone. A hit with the record's own id, or with no id, is treated as
                            // no conflict.
                            if (!TextUtils.isEmpty(result.getId()) && !mCheckSc.getId().equals(result.getId())) {
                                ToastUtils.show("接送人已存在");
                                MyWaitingDialog.getInstance().dismiss();
                            } else {
                                // A changed photo goes through the token fetch and upload first;
                                // otherwise the modification is sent directly with the current
                                // photo name.
                                if ("1".equals(mHeadChange)) {
                                    submit();
                                } else {
                                    saveAndUpload();
                                }
                            }
                        } else {  //如果不存在直接上传服务器
                            if ("1".equals(mHeadChange)) {
                                submit();
                            } else {
                                saveAndUpload();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.show(errorMsg);
                        MyWaitingDialog.getInstance().dismiss();
                    }
                });
    }


    private void submit() {
        GetAddUpToken_CS getAidUpToken = new GetAddUpToken_CS();
        getAidUpToken.setSessionId(sessionId);
        getAidUpToken.setType("0");
        Api.getDefault().getQiniuToken(getAidUpToken)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(this) {
                    @Override
                    protected void onSuccess(GetAddUpToken_SC.ObjectBean result) {
                        // The returned token authorizes the Qiniu upload of mImgUrl.
                        upLoad(result.getToken());
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.show("网络有误，请稍后再试!");
                        MyWaitingDialog.getInstance().dismiss();
                    }
                });
    }

    private void upLoad(String token) {
        UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        BitmapFactory.Options options = MyUtils.getOptions(mImgUrl);
        // The image's width and height from the options are built into the object key; for a
        // 640x480 image the key ends in "_640*480", after a timestamp to the second.
        String style = options.outWidth + "*" + options.outHeight;
        String key = "user" + "_" + date + "_" + "456789" +
                "_" + style;
        // The final null means no extra upload options are passed to the upload manager.
        uploadManager.put(mImgUrl, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The key reported by Qiniu becomes the photo value that saveAndUpload sends.
                qiniuKeyBitmap = key;
                MyUtils.SystemOut("qiniu===" + key + ",\r\n== " + info + ",\r\n== " + response);
                // Only HTTP status 200 continues to the save; any other status ends the chain with
                // a toast.
                if (info.statusCode == 200) {//上传头像成功
                    saveAndUpload();
                } else {
                    ToastUtils.show("图片上传失败~！");
                    MyWaitingDialog.getInstance().dismiss();
                }
            }
        }, null);
    }


    /**
     * 保存修改接送人
     */
    private void saveAndUpload() {
        // Converts the name's emoji into their stored text form before sending.
        String realName = StringUtil.stringToEmojiStr(this, mName);
        //保存上传的图片地址和文件名称
        if (!TextUtils.isEmpty(qiniuKeyBitmap)) {
            mImgRealUrl = qiniuKeyBitmap;
        } else {
            if (!TextUtils.isEmpty(mImgUrl)) {
                int index = mImgUrl.lastIndexOf("/");
                mImgRealUrl = mImgUrl.substring(index + 1);
            } else {
                mImgRealUrl = "";
            }
        }

        // The update needs the record id; without one, no request is made.
        if (mCheckSc != null && !TextUtils.isEmpty(mCheckSc.getId())) {
            PickUpModification_CS pickUpModificationCS = new PickUpModification_CS(realName, mPhone, mImgRealUrl, UserInfoHelper.getInstance().getSessionId(), mSex, mCheckSc.getId());
            Api.getDefault().modificationPickUp(pickUpModificationCS)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxObserver<String>(this) {
                        @Override
                        protected void onSuccess(String result) {
                            ToastUtils.show("修改成功");
                            // The caller receives result code 200 as the signal that a change was
                            // saved.
                            setResult(200);
                            hideSoftKeyboard();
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
        // Only result code 4 with a "path" extra from the photo screen is handled.
        if (requestCode == 3 && resultCode == 4) {
            mImgUrl = data.getStringExtra("path");
            showPhoto(mImgUrl);
            // The photo counts as changed unless the returned path equals the record's photo;
            // picking a new local file sets mHeadChange to "1".
            if (mCheckSc != null && mImgUrl.equals(mCheckSc.getPhoto())) {
                mHeadChange = "0";
            } else {
                mHeadChange = "1";
            }
            settingSave();
        }
    }

    /**
     * 显示图片
     */
    private void showPhoto(String imgUrl) {
        MyGlide.getInstance().load(this, imgUrl, ivHead, R.mipmap.head, new RoundTransformation(getContext(), 5));
    }

    /**
     * 设置保存
     */
    private void settingSave() {
        // Save is enabled when any flag is "1" and both name and phone are non-empty. The button's
        // background and clickability follow mIsShowSave, which the back and Save clicks also
        // read.
        if ("1".equals(mHeadChange) || "1".equals(mNameChange) || "1".equals(mPhoneChange) || "1".equals(mSexChange)) {
            mIsShowSave = true;
        } else {
            mIsShowSave = false;
        }
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone)) {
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

    @Override
    public void onCheckClickListener() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waiting dialog is a shared singleton, so it is dismissed here in case a request is
        // still pending.
        MyWaitingDialog.getInstance().dismiss();
    }
}
