/*
 * Shows and edits the signed-in parent's profile, which arrives as a serialized ParentInfo_SC_2
 * intent extra and fills the views in updateView. Each edit handler compares its new value with
 * the loaded one and calls settingSave(true), which arms the title bar's right button and makes
 * leaving ask for confirmation. When that button fires, a newly picked photo is first sent to
 * Qiniu (token request, then upload, then the returned key is kept). Otherwise saveAndUpload runs
 * directly. saveAndUpload checks relation against sex, sends the assembled profile with
 * updateParentInfo and closes the screen whether or not that request succeeds.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.control.CommonViewHelp;
import com.common.control.pickerutils.CommonDialogUtils;
import com.common.control.pickerutils.CommonPickerUtils;
import com.common.listener.CommonSimpleCallBack;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.dialog.common.BabyRelationshipFragment;
import com.common.view.dialog.common.CenterDialogFragment;
import com.common.view.dialog.common.CommentDialog;
import com.common.view.dialog.picker.addresspick.CommonAddressPickTask;
import com.common.view.dialog.picker.datepicker.entity.City;
import com.common.view.dialog.picker.datepicker.entity.County;
import com.common.view.dialog.picker.datepicker.entity.Province;
import com.common.view.dialog.picker.datepicker.picker.DatePicker;
import com.common.view.widget.TextCountWatcher;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.ViewUtils;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PersonalDetailActivity extends BaseWhiteStatusActivity implements BabyRelationshipFragment.OnDialogClickListener {

    @BindView(R.id.titlebar_title)
    TextView mTitleTv;
    @BindView(R.id.titlebar_right_btn)
    TextView mTitleRightTv;
    @BindView(R.id.icon)
    ImageView mIconIv;
    @BindView(R.id.name_tv)
    EditText mNameEt;
    @BindView(R.id.birthday)
    TextView mBirthdayTv;
    @BindView(R.id.relation_tv)
    TextView mRelationTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.location)
    TextView mLocationTv;
    @BindView(R.id.introduction)
    TextView mIntroductionTv;
    @BindView(R.id.checkbox_male)
    CheckBox mMaleCb;
    @BindView(R.id.checkbox_female)
    CheckBox mFemaleCb;
    

    /**
     * Sent as the type of the Qiniu upload-token request in submit.
     */
    String urlType = "0";
    private ParentInfo_SC_2 parentInfo_sc_2;
    private String TAG = getClass().getSimpleName() + "返回：";
    private String sessionId;
    /**
     * Photo URL from the loaded profile; getPersonalInfo sends only its last path segment when no
     * new upload key exists.
     */
    private String mImgUrl;
    /**
     * Local path returned by UpdatePhotoActivity; once non-null, saving goes through the Qiniu
     * upload instead of straight to saveAndUpload.
     */
    private String mSelectUrl;
    /**
     * Key reported by the Qiniu upload callback; getPersonalInfo prefers it over mImgUrl as the
     * photo value.
     */
    private String qiniuKey;
    /**
     * Location as loaded, kept unchanged so the address picker can tell whether the new choice
     * differs.
     */
    private String initProvince, initCity, initCounty;
    /**
     * Location currently chosen; starts as the loaded values and is replaced by the address
     * picker.
     */
    private String province1, city1, county1;
    private SpannableString mIntroduction;
    private Context context;
    /**
     * Loaded sex as a display word, set only when the profile sex is "0" or "1"; while null,
     * selectSex never flags a change.
     */
    private String sex;
    /**
     * Local codes 1 and 2 for selectSex, separate from the server codes "0" (male) and "1"
     * (female) used in updateView and getPersonalInfo.
     */
    private int SEX_MALE = 1;
    private int SEX_FEMALE = 2;
    /**
     * Set once any field differs from the loaded profile; setFinish reads it to decide whether to
     * ask before closing.
     */
    private boolean mIsShowSave;
    /**
     * Relation text captured when the relation dialog opens, compared with the picked name in
     * onCheckListener.
     */
    private String mRelation;

    /**
     * Blank strings rather than null so the equals comparisons in the address picker and the
     * emptiness checks in getPersonalInfo work even without a loaded profile.
     */
    public PersonalDetailActivity() {
        initProvince = initCity = initCounty = "";
        province1 = city1 = county1 = "";
    }

    @Override
    protected void initOnCreate() {
        // Views must be bound first. Checkbox listeners are attached before updateView sets the
        // loaded sex, so those setChecked calls run the listeners while sex is still null and
        // raise no save flag.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("编辑资料").setRightBtnText("保存")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFinish();
                    }
                });
    }

    private void initView() {
        initCheckBox();
    }

    private void initData() {
        // Assigned before updateView because showPhoto and the emoji parsing read it.
        context = this;
        sessionId = UserInfoHelper.getInstance().getSessionId();
        parentInfo_sc_2 = (ParentInfo_SC_2) getIntent().getSerializableExtra("parentInfo_sc_2");
        updateView();
    }

    /**
     * 性别单选监听
     */
    private void initCheckBox() {
        // Keeps the two boxes exclusive and never both empty: checking one clears the other, and
        // unchecking the only checked box checks it again. Example: male checked, the user taps
        // male, isChecked is false and female is unchecked, so male is rechecked.
        mMaleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFemaleCb.setChecked(false);
                    selectSex(SEX_MALE);
                } else {
                    if (!mFemaleCb.isChecked()) {
                        mMaleCb.setChecked(true);
                        selectSex(SEX_MALE);
                    }
                }
            }
        });
        mFemaleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMaleCb.setChecked(false);
                    selectSex(SEX_FEMALE);
                } else {
                    if (!mMaleCb.isChecked()) {
                        mFemaleCb.setChecked(true);
                        selectSex(SEX_FEMALE);
                    }
                }
            }
        });

    }

    /**
     * 赋值
     */
    private void updateView() {
        if (parentInfo_sc_2 != null) {
            MyUtils.SystemOut(TAG + "图片的Url:" + parentInfo_sc_2.getPhotoUrl());
            mImgUrl = parentInfo_sc_2.getPhotoUrl();
            showPhoto(mImgUrl);
            mNameEt.setText(parentInfo_sc_2.getName());
            //设置光标移动到最后
            mNameEt.setSelection(parentInfo_sc_2.getName().length());
            // Any text that differs from the loaded name flags the form; typing it back to the
            // original does not clear the flag.
            mNameEt.addTextChangedListener(new TextCountWatcher(this, mNameEt, 10) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (!s.toString().equals(parentInfo_sc_2.getName())) {
                        settingSave(true);
                    }
                }
            });
            // Server sex "0" checks male and "1" checks female; any other value leaves the boxes
            // and sex untouched.
            if ("0".equals(parentInfo_sc_2.getSex())) {
                ((CheckBox) findViewById(R.id.checkbox_male)).setChecked(true);
                ((CheckBox) findViewById(R.id.checkbox_female)).setChecked(false);
                sex = "男";
            } else if ("1".equals(parentInfo_sc_2.getSex())) {
                ((CheckBox) findViewById(R.id.checkbox_male)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkbox_female)).setChecked(true);
                sex = "女";
            }
            mRelationTv.setText(parentInfo_sc_2.getRoleName());
            ViewUtils.setTextByEmptyStr(mBirthdayTv, parentInfo_sc_2.getBirthday(), "请选择出生日期");
            mPhoneTv.setText(parentInfo_sc_2.getPhone());


            // Null location parts become "", and each is copied to both the initial and the
            // current set, so no change is flagged until the picker returns something different.
            String pro, ci, cou;
            pro = parentInfo_sc_2.getProvince() == null ? "" : parentInfo_sc_2.getProvince();
            initProvince = pro;
            province1 = pro;
            ci = parentInfo_sc_2.getCity() == null ? "" : parentInfo_sc_2.getCity();
            initCity = ci;
            city1 = ci;
            cou = parentInfo_sc_2.getCounty() == null ? "" : parentInfo_sc_2.getCounty();
            initCounty = cou;
            county1 = cou;
            // Parts are joined without separators; when all are blank the placeholder prompt is
            // used.
            ViewUtils.setTextByEmptyStr(mLocationTv, province1 + city1 + county1, "请选择所在地");

            // Parsed into a SpannableString so emoji codes in the stored introduction display as
            // images; getPersonalInfo and showInputDialog rely on this being non-null.
            mIntroduction = ParseEmojiMsgUtil.getExpression(context, parentInfo_sc_2.getIntroduction());
            mIntroductionTv.setText(mIntroduction);
        }

    }

    /**
     * Forces the pair into the requested state, then flags a change only when the loaded sex is
     * known and differs. Example: loaded "0" gives sex "男"; picking female yields "女", so
     * settingSave(true). Going back to male later does not clear the flag.
     */
    private void selectSex(int type) {
        String sex1 = (type == SEX_MALE) ? "男" : "女";
        if (type == SEX_MALE) {
            mMaleCb.setChecked(true);
            mFemaleCb.setChecked(false);
        } else if (type == SEX_FEMALE) {
            mMaleCb.setChecked(false);
            mFemaleCb.setChecked(true);
        }
        if (sex != null && !sex1.equals(sex)) {
            settingSave(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 matches modifyPhoto; only result code 4 carries a "path" extra, which is
        // shown at once and flags a change if it differs from the loaded URL.
        if (requestCode == 3 && resultCode == 4) {
            mSelectUrl = data.getStringExtra("path");
            showPhoto(mSelectUrl);
            if (!mSelectUrl.equals(parentInfo_sc_2.getPhotoUrl())) {
                settingSave(true);
            }

        }
    }

    public void showPhoto(String ImgPath) {
        // Loads into the avatar view with the default head icon as placeholder and a rounded
        // transformation of 6.
        MyGlide.getInstance().load(context, ImgPath, mIconIv, R.mipmap.icon_default_myhead, new RoundTransformation(context, 6));
    }

    /**
     * 保存按钮提示
     */
    private void settingSave(boolean isShowSave) {
        // Every caller passes true, so the flag only ever turns on. The callback picks the save
        // path: no picked photo goes straight to saveAndUpload, a picked photo goes through token
        // fetch and upload first.
        this.mIsShowSave = isShowSave;
        CommonViewHelp.checkRightBtnStatus(this, isShowSave, new CommonSimpleCallBack() {
            @Override
            public void onCallBack() {
                if (mSelectUrl == null) {
                    saveAndUpload();
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * 保存个人资料
     */
    private void saveAndUpload() {
        // The profile is assembled before validation; a relation mismatch simply drops it and
        // keeps the user on the screen.
        ParentInfo_SC_2 personalInfo = getPersonalInfo();
        String relat = mRelationTv.getText().toString().trim();
        //选择男时，关系不能是 ：妈妈 奶奶 外婆 阿姨；选择女时，关系不能是 ：爸爸 爷爷 外公 叔叔
        if ((mMaleCb.isChecked() && ("妈妈".equals(relat) || "奶奶".equals(relat)
                        || "外婆".equals(relat) || "阿姨".equals(relat))) ||
                (mFemaleCb.isChecked() && ("爸爸".equals(relat) || "爷爷".equals(relat)
                        || "外公".equals(relat) || "叔叔".equals(relat)))) {
            ToastUtils.show("您设置的关系与性别不匹配");
            return;
        }
        // On success the shared callBacker is told with code 0 before closing; on failure the
        // screen also closes, so unsaved edits are discarded.
        Api.getDefault().updateParentInfo(personalInfo).compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtils.show("资料修改成功");
                        MyInstance.getInstance().callBacker.onCallBack(0);
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show("保存失败");
                        finish();
                    }
                });
    }

    /**
     * 上传七牛 获取token
     */
    private void submit() {
        // Needs the session id from initData; a successful response passes its token to upLoad,
        // and a failure leaves the screen open so the user can retry.
        GetAddUpToken_CS cs = new GetAddUpToken_CS();
        cs.setSessionId(sessionId);
        cs.setType(urlType);
        Api.getDefault().getQiniuToken(cs)
                .compose(RxHelper.<GetAddUpToken_SC.ObjectBean>handleResult())
                .subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(this) {
                    @Override
                    protected void onSuccess(GetAddUpToken_SC.ObjectBean bean) {
                        upLoad(bean.getToken());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show("网络有误，请稍后再试!");
                    }
                });

    }

    @NonNull
    private ParentInfo_SC_2 getPersonalInfo() {
        ParentInfo_SC_2 personalInfo = new ParentInfo_SC_2();
        personalInfo.setSessionId(sessionId);
        // Photo value priority: the new upload key, else the last path segment of the old URL
        // (".../a/b/x.jpg" gives "x.jpg"; with no slash, lastIndexOf is -1 and the whole string is
        // kept), else "".
        if (!TextUtils.isEmpty(qiniuKey)) {
            personalInfo.setPhotoUrl(qiniuKey);
        } else if (!TextUtils.isEmpty(mImgUrl)) {
            int index = mImgUrl.lastIndexOf("/");
            String result = mImgUrl.substring(index + 1);
            personalInfo.setPhotoUrl(result);
        } else {
            personalInfo.setPhotoUrl("");
        }
        personalInfo.setName(mNameEt.getText().toString().trim());
        // Sex is written only when exactly one box is checked; otherwise the field is left unset.
        if (mMaleCb.isChecked() && !mFemaleCb.isChecked()) {
            personalInfo.setSex("0");
        } else if (!mMaleCb.isChecked() && mFemaleCb.isChecked()) {
            personalInfo.setSex("1");
        }
        personalInfo.setRoleName(mRelationTv.getText().toString().trim());
        personalInfo.setBirthday(mBirthdayTv.getText().toString().trim());
        personalInfo.setPhone(mPhoneTv.getText().toString().trim());
        // With no current location at all, falls back to the loaded profile values, turning a null
        // county into "" but passing province and city through as they are.
        if (MyUtils.isEmpty(province1) && MyUtils.isEmpty(city1) && MyUtils.isEmpty(county1)) {
            if (parentInfo_sc_2 != null) {
                if (parentInfo_sc_2.getCounty() == null) {
                    MyUtils.SystemOut(TAG + "======getCounty(=NULL=======" + parentInfo_sc_2.getCounty());
                    personalInfo.setCounty("");
                } else {
                    personalInfo.setCounty(parentInfo_sc_2.getCounty());
                }
                personalInfo.setProvince(parentInfo_sc_2.getProvince());
                personalInfo.setCity(parentInfo_sc_2.getCity());
            }
        } else {
            personalInfo.setCounty(county1);
            personalInfo.setProvince(province1);
            personalInfo.setCity(city1);
        }

        // Sends the introduction's plain text; mIntroduction must already be set by updateView.
        personalInfo.setIntroduction(mIntroduction.toString());
        return personalInfo;
    }

    private void upLoad(String token) {
        //实例化上传对象
        UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
        // Object key is "user_" + a 14-digit local timestamp + "_456789_" + width + "*" + height,
        // using the picked image's dimensions as read by MyUtils.getOptions.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        BitmapFactory.Options optionsIcon = MyUtils.getOptions(mSelectUrl);
        // 上传七牛图片命名
        String keys = "user_" + format + "_456789_" + optionsIcon.outWidth + "*" + optionsIcon.outHeight;

        uploadManager.put(mSelectUrl, keys, token,
                new UpCompletionHandler() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // info.error中包含了错误信息，可打印调试
                        // 上传成功后将key值上传到自己的服务器
                        qiniuKey = key;
                        MyUtils.SystemOut("qiniu===" + key + ",\r\n== " + info + ",\r\n== "
                                + res);
                        if (info.statusCode == 200) {
                            saveAndUpload();
                        } else {
                            ToastUtils.show("图片上传失败~！");
                        }
                    }
                }, null);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same discard check as the title bar's left button.
        setFinish();
    }

    private void setFinish() {
        if (mIsShowSave) {
            // Confirming discards the edits and closes; cancelling leaves the screen as it is.
            CommonDialogUtils.showCenterDialog(this, "是否放弃保存?", null,
                    new CenterDialogFragment.OnChoiceClickListener() {
                @Override
                public void onConfirmBack() {
                    finish();
                }

                @Override
                public void onCancelBack() {

                }
            });
        } else {
            finish();
        }
    }

    /**
     * A click on a checkbox also runs selectSex here, after its change listener has already
     * adjusted the pair.
     */
    @OnClick({R.id.brithday_rly, R.id.btnChooseAddr, R.id.checkbox_female, R.id.checkbox_male,
    R.id.introduction, R.id.phoneNum_rly, R.id.relation_rly, R.id.setting_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brithday_rly:
                showYearMonthDayPicker();
                break;
            case R.id.btnChooseAddr:
                showAddressPicker();
                break;
            case R.id.checkbox_female:
                selectSex(SEX_FEMALE);
                break;
            case R.id.checkbox_male:
                selectSex(SEX_MALE);
                break;
            case R.id.introduction:
                showInputDialog();
                break;
            case R.id.phoneNum_rly:
                modifyPhone();
                break;
            case R.id.relation_rly:
                modifyRelation();
                break;
            case R.id.setting_img:
                modifyPhoto();
                break;
            default:

                break;
        }
    }

    /**
     * 修改头像
     */
    private void modifyPhoto() {
        // Requires a loaded profile; the result comes back to onActivityResult under request code
        // 3.
        if (parentInfo_sc_2 != null) {
            Intent intent = new Intent(PersonalDetailActivity.this,
                    UpdatePhotoActivity.class);
            intent.putExtra("url", mImgUrl);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 设置关系
     */
    private void modifyRelation() {
        // Captured before showing the dialog so onCheckListener can compare against it; the
        // listener is set right after show.
        mRelation = mRelationTv.getText().toString().trim();
        BabyRelationshipFragment relationshipFragment = BabyRelationshipFragment.getIntance(mRelation);
        relationshipFragment.show(getSupportFragmentManager(), null);
        relationshipFragment.setListener(this);
    }

    /**
     * 选择出生日期
     */
    public void showYearMonthDayPicker() {
        // Zeros are passed when there is no stored birthday; otherwise the stored string is split
        // into year, month and day.
        Integer[] ymd = {0, 0, 0};
        if (parentInfo_sc_2 != null) {
            if (!TextUtils.isEmpty(parentInfo_sc_2.getBirthday())) {
                ymd = MyDateUtils.getAloneYmdByString(parentInfo_sc_2.getBirthday());
            }
        }
        CommonPickerUtils.showYearMonthDayPicker(this, ymd[0], ymd[1], ymd[2],
                new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                StringBuilder sb = new StringBuilder();
                // Builds "year-month-day" from the picker strings; MyUtils.getCurrentTime1 decides
                // whether the date is accepted or rejected with a toast.
                sb.append(year).append("-").append(month).append("-").append(day);
                String time = sb.toString();
                if (MyUtils.getCurrentTime1(time)) {
                    ViewUtils.setTextByEmptyStr(mBirthdayTv, time, "请选择出生日期");
                    // Compares with the loaded birthday, so this assumes parentInfo_sc_2 is
                    // non-null.
                    if (!time.equals(parentInfo_sc_2.getBirthday())) {
                        settingSave(true);
                    }
                } else {
                    Toast.makeText(context, "选择的日期不符哦~请您重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 修改手机号
     */
    private void modifyPhone() {
        // Opens the account screen with no result handled, so the phone shown here is not
        // refreshed by this call.
        startActivity(new Intent(this, ActivityAccountPsw.class));
    }

    /**
     * 选择所在地
     */
    public void showAddressPicker() {
        // The picker is seeded with the current selection, so reopening starts where the last pick
        // left off.
        CommonPickerUtils.showAddressPicker(this,
                province1, city1, county1,
                new CommonAddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        ToastUtils.show("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        String data;
                        // Only a full province, city and county pick is accepted; a change is
                        // flagged when any part differs from the loaded location.
                        if (county != null) {
                            data = province.getName() + city.getName() + county.getName();
                            ViewUtils.setTextByEmptyStr(mLocationTv, data, "请选择所在地");
                            province1 = province.getName();
                            city1 = city.getName();
                            county1 = county.getName();
                            if (!initProvince.equals(province1) || !initCity.equals(city1) || !initCounty.equals(county1)) {
                                settingSave(true);
                            }
                        } else {
                            Toast.makeText(context, "选择时间格式错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 弹出输入个人介绍框
     */
    private void showInputDialog() {
        // Pre-filled with the displayed introduction text, or "" when none was parsed.
        CommonDialogUtils.showCommentDialog(this,
                mIntroduction == null ? "" : mIntroductionTv.getText().toString(),
                "请输入个人介绍"
                , 100
                , true
                , new CommentDialog.OnBackTextListener() {
                    @Override
                    public void onDialogConfimClick(String text) {
                        SpannableString expression = ParseEmojiMsgUtil.getExpression(context, text);
                        // Compared with the previous introduction before replacing it, so
                        // confirming unchanged text raises no save flag.
                        if (!mIntroduction.equals(expression)) {
                            settingSave(true);
                        }
                        mIntroduction = expression;
                        mIntroductionTv.setText(mIntroduction);
                    }
                });
    }

    @Override
    public void onCheckListener(String name) {
        mRelationTv.setText(name);
        if (!mRelation.equals(name)) {
            settingSave(true);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_detail;
    }
}
