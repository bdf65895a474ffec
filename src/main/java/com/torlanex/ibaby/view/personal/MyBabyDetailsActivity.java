/*
 * Loads one child's profile from the server, shows it for editing and saves the edits back,
 * uploading a newly picked photo first when there is one. Worker threads store each raw JSON reply
 * in a field and send a message code to the main-thread handler, which parses the reply and
 * updates the screen. An edit that differs from the loaded value calls settingSave, which enables
 * the title-bar save action. Saving goes straight to saveAndUpload, or, after a photo pick,
 * through submit, the handler's token case, upLoad and then saveAndUpload. A successful save
 * updates the cached baby info, posts a refresh event, sets result 200 and finishes; back asks for
 * confirmation once an edit enabled saving.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.common.control.CommonViewHelp;
import com.common.control.pickerutils.CommonDialogUtils;
import com.common.control.pickerutils.CommonPickerUtils;
import com.common.listener.CommonCallBack;
import com.common.listener.CommonSimpleCallBack;
import com.common.utils.CommonTextUtils;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.dialog.common.CenterDialogFragment;
import com.common.view.dialog.common.CommentDialog;
import com.common.view.dialog.picker.datepicker.picker.DatePicker;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.MyBabyDetails_CS;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.MyBabyDetails_SC;
import com.torlanex.ibaby.model.responseVO.MyBabyDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.ParentInfoUpload_SC;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.location.LocationMangerActivity;
import com.torlanex.ibaby.view.main.RefleshMainStudentEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 类描述：我的宝贝的个人信息
 */
public class MyBabyDetailsActivity extends BaseWhiteStatusActivity implements View.OnClickListener {
    /**
     * Prefix for the log lines written through MyUtils.SystemOut.
     */
    private String TAG = getClass().getSimpleName() + "返回：";

    private Intent intent;
    private Context mContext;
    //头像
    private ImageView icon_iv;
    //名字
    private EditText name_tv;
    private TextView birthday_tv;
    private TextView schoolName_tv;
    private TextView className_tv;
    private TextView number_tv;
    private TextView tv_babycardnum;
    //性别的勾
    private CheckBox checkBox_Male;
    private CheckBox checkBox_FeMale;
    private Dialog dialog;
    private MyProgressDialog pd;
    //外层的layout
    private RelativeLayout name_lly, brithday_lly, sex_lly, setting_Icon;
    //简介
    private TextView tvIntroduction;
    //接收返回数据
    private String req_data2 = null, mRes_data2 = null;
    //上传凭证的类型
    private String urlType = "0";
    /**
     * Request and reply JSON of the detail load; res_data is written on the worker thread and read
     * by the handler under code Tag.
     */
    private String req_data = null;
    private String res_data = null;
    /**
     * Request and reply JSON of the save call; res_data1 is read by the handler under code 200.
     */
    private String req_data1 = null;
    private String res_data1 = null;
    /**
     * Read once in initData and sent with the detail, save and upload-token requests.
     */
    private String sessionId = null;
    private Gson mGson = null;
    /**
     * Taken from the "id" extra; sent as the student id when loading and as the id when saving,
     * and passed on as "ID" to the card screens.
     */
    private String badyId = null;
    private int width;
    private int height;
    /**
     * Stays null until the detail reply sets it from server code "0" or "1"; while it is null,
     * selectSex does not touch the save button, so checkbox changes made while filling the form
     * are not counted as edits.
     */
    private String sex = null;
    /**
     * Message code for the detail reply.
     */
    private final int Tag = 1;
    private String token = null;
    /**
     * Starts as the server photo URL and becomes the local file path after a new photo is picked;
     * upLoad sends that path and saveAndUpload splits a URL into prefix and name.
     */
    private String img_url = "";
    private String name_upda = "姓名";
    /**
     * Domain prefix added back to a stored photo name, taken from the token reply or split off the
     * old URL in saveAndUpload.
     */
    private String imgUrlBefore = "";
    private LayoutInflater mInflater;
    /**
     * True from initOnCreate until onDestroy; save progress dialogs are dismissed only while it is
     * true.
     */
    private boolean isActive = false;
    private LinearLayout mCardMangerLl;
    /**
     * Screen-side sex constants, separate from the server codes "0" (male) and "1" (female).
     */
    private int SEX_MALE = 1;
    private int SEX_FEMALE = 2;
    private TimePickerView pvTime;
    private ProgressDialog progressDialog;
    /**
     * Null until the photo screen returns a path; once set, saving goes through the token request
     * and upload.
     */
    private String img_select_url;
    /**
     * Key of the uploaded photo; when it is not empty, saveAndUpload sends it in place of the old
     * photo name.
     */
    private String qiniuKeyBitmap;
    /**
     * Only ever set to true, so once any edit has enabled saving, leaving the screen asks for
     * confirmation.
     */
    private boolean mIsShowSave;
    /**
     * Passed through unchanged to the location card screen.
     */
    private String isLocationEnter;
    // 1：详情返回，200：保存返回，300：上传凭证返回
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading or upload dialog is closed for every message code before the code is
            // checked.
            pd.closeProgressDialog();
            if (msg.what == Tag) {
                myBabyDetails_SC = mGson.fromJson(res_data, MyBabyDetails_SC.class);
                MyUtils.SystemOut("详情详情数据数据=====" + res_data);
                myBaby_sc_2 = myBabyDetails_SC.getObject();
                pd.closeProgressDialog();
                // With no object in the reply the form keeps its layout defaults and the name
                // editor is not set up.
                if (myBaby_sc_2 == null) {
                    return;
                }
                //设置姓名
                name_tv.setText(myBaby_sc_2.getName());
                //设置性别
                if ("0".equals(myBaby_sc_2.getSex())) {
                    CheckBox male = (CheckBox) findViewById(R.id.checkbox_male);
                    male.setChecked(true);
                    CheckBox FeMale = (CheckBox) findViewById(R.id.checkbox_female);
                    FeMale.setChecked(false);
                    sex = "男";
                } else if ("1".equals(myBaby_sc_2.getSex())) {
                    CheckBox male = (CheckBox) findViewById(R.id.checkbox_male);
                    male.setChecked(false);
                    CheckBox FeMale = (CheckBox) findViewById(R.id.checkbox_female);
                    FeMale.setChecked(true);
                    sex = "女";
                }
                birthday_tv.setText(myBaby_sc_2.getBirthday());
                //解析表情
                String parseEmoji = EmojiParser.getInstance(mContext).parseEmoji(myBaby_sc_2.getIntroduction());
                //显示表情
                SpannableString expressionString = ParseEmojiMsgUtil.getExpression(mContext, parseEmoji);
                tvIntroduction.setText(expressionString);

                schoolName_tv.setText(myBaby_sc_2.getSchoolName());
                className_tv.setText(myBaby_sc_2.getClassName());
                number_tv.setText(myBaby_sc_2.getNumber());

                // Kept so the photo screen gets the current URL and saveAndUpload can split it.
                img_url = myBaby_sc_2.getPhotoUrl();
                MyGlide.getInstance().load(mContext, myBaby_sc_2.getPhotoUrl(), icon_iv, R.mipmap.icon_default_head_child, new RoundTransformation(mContext, 5));

                // Runs after the name is filled in, so the editor gets the loaded name as its
                // starting value.
                initEditText();
            } else if (msg.what == 200) {
                //解析数据
                ParentInfoUpload_SC sc = mGson.fromJson(res_data1, ParentInfoUpload_SC.class);
                if ("1".equals(sc.getCode())) {
                    ToastUtils.show("修改宝贝信息成功了哟~");
                    MyUtils.SystemOut(TAG + "==========修改成功========");
                    if (msg.obj != null) {
                        // The BabyInfo built in saveAndUpload; it is null when no cached entry
                        // exists for this id, and then the cache is left alone.
                        BabyInfo babyInfo = (BabyInfo) msg.obj;
                        // A non-empty img_url is stored as it is when no photo was uploaded.
                        // Otherwise the stored name gets the domain prefix from the token reply,
                        // or the prefix split off in saveAndUpload.
                        if (!TextUtils.isEmpty(img_url) && TextUtils.isEmpty(qiniuKeyBitmap)) {
                            babyInfo.setPhotoUrl(img_url);
                        } else if (!TextUtils.isEmpty(imgUrlBefore)) {
                            // Example: the token reply gives prefix P and the upload stored key K,
                            // so babyInfo held K and is now saved as P + K.
                            babyInfo.setPhotoUrl(imgUrlBefore + babyInfo.getPhotoUrl());
                        }
                        UserInfoHelper.getInstance().setBabyInfoByID(babyInfo, true);
                    }
                    // Closes the save dialog before finishing; the load dialog was already closed
                    // at the top.
                    if (isActive && progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    EventBus.getDefault().post(new RefleshMainStudentEvent());
                    // Only a reply code of "1" sets the result and closes the screen; any other
                    // code leaves the user on the form.
                    setResult(200);
                    finish();
                } else {
                    // The server message is shown when present, otherwise a generic failure text.
                    String msMsg = sc.getMessage();
                    dismissSaveDialogs();
                    ToastUtils.show(TextUtils.isEmpty(msMsg) ? "宝贝信息修改失败！" : msMsg);
                }
            } else if (msg.what == 300) {
                GetAddUpToken_SC mGet_addUp_token_sc = mGson.fromJson(mRes_data2, GetAddUpToken_SC.class);
                if ("1".equals(mGet_addUp_token_sc.getCode())) {
                    MyUtils.SystemOut(TAG + "==获取图片的ToKen信息");
                    // The token authorises the upload of the picked file.
                    token = mGet_addUp_token_sc.getObject().getToken();
                    //上传图片
                    upLoad(mGet_addUp_token_sc, token);
                    // Set after upLoad returns; upLoad only starts the upload, and this prefix is
                    // read later, when the save reply is handled.
                    imgUrlBefore = mGet_addUp_token_sc.getObject().getDomainUrl();
                } else {
                    dismissSaveDialogs();
                    ToastUtils.show("图片上传失败，请稍后再试哦");
                }
            }
        }
    };
    /**
     * Formats a time as fourteen digits from year down to seconds, as used in upload keys.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    private Date curDate = new Date(System.currentTimeMillis());
    /**
     * Fixed when the activity object is created.
     */
    private String str1 = formatter.format(curDate);
    /**
     * Initial value, built when the activity is constructed. upLoad rebuilds it with the
     * current time before each upload.
     */
    private String key = "user_" + str1 + "_456789_" + width + "*" + height;
    /**
     * Last parsed detail reply; myBaby_sc_2 stays null until a load succeeds and is the baseline
     * for the birthday and photo comparisons and the guard on the avatar click.
     */
    private MyBabyDetails_SC myBabyDetails_SC;
    private MyBabyDetails_SC_2 myBaby_sc_2;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_baby_details;
    }

    /**
     * The id is read before initData because requestData sends it, and initView runs first because
     * requestData shows pd and the handler fills the views.
     */
    @Override
    protected void initOnCreate() {
        isActive = true;
        badyId = getIntent().getStringExtra("id");
        MyUtils.SystemOut("宝贝id=====" + badyId);
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("编辑宝贝资料")
                .setRightBtnText("保存")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBackFinish();
                    }
                });
    }

    /**
     * 初始化名字的输入框
     */
    private void initEditText() {
        CommonViewHelp.initEditText(this, name_tv, 10, myBaby_sc_2 == null ? "" : myBaby_sc_2.getName(), new CommonCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean isSave) {
                settingSave(isSave);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        isActive = false;
    }

    /**
     * Also creates pd, which requestData shows straight away, so this must run before initData.
     */
    private void initView() {
        mContext = this;
        pd = new MyProgressDialog(mContext);
        isLocationEnter = getIntent().getStringExtra("isLocationEnter");
        icon_iv = (ImageView) findViewById(R.id.icon_iv);
        name_tv = (EditText) findViewById(R.id.name_tv);
        birthday_tv = (TextView) findViewById(R.id.birthday_tv);
        //点击编辑监听
        name_lly = (RelativeLayout) findViewById(R.id.name_lly);
        brithday_lly = (RelativeLayout) findViewById(R.id.brithday_lly);
        brithday_lly.setOnClickListener(this);
        sex_lly = (RelativeLayout) findViewById(R.id.sex_lly);
        sex_lly.setOnClickListener(this);
        tvIntroduction = (TextView) findViewById(R.id.introduction_et);
        tvIntroduction.setOnClickListener(this);
        //学校信息
        schoolName_tv = (TextView) findViewById(R.id.schoolName_tv);
        className_tv = (TextView) findViewById(R.id.className_tv);
        number_tv = (TextView) findViewById(R.id.number_tv);
        //编辑头像跳转的layout
        setting_Icon = (RelativeLayout) findViewById(R.id.setting_Icon);
        setting_Icon.setOnClickListener(this);
        sex_lly.setOnClickListener(this);
        //小镇卡的信息
        tv_babycardnum = (TextView) findViewById(R.id.tv_babycardnum);
        mCardMangerLl = (LinearLayout) findViewById(R.id.card_manger_ll);
        mCardMangerLl.setOnClickListener(this);

        LinearLayout locationCardMangerLl = (LinearLayout) findViewById(R.id.location_card_manger_ll);
        locationCardMangerLl.setOnClickListener(this);

        initCheckBox();
    }

    /**
     * The two boxes act as a pair: checking one unchecks the other, and unchecking the only
     * checked box checks it again. Example: tapping a checked male box gives isChecked false,
     * female is unchecked, so male is checked again and the listener runs once more with true.
     */
    private void initCheckBox() {
        checkBox_Male = (CheckBox) findViewById(R.id.checkbox_male);
        checkBox_FeMale = (CheckBox) findViewById(R.id.checkbox_female);
        checkBox_Male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox_FeMale.setChecked(false);
                    selectSex(SEX_MALE);
                } else {
                    if (!checkBox_FeMale.isChecked()) {
                        checkBox_Male.setChecked(true);
                        selectSex(SEX_MALE);
                    }
                }

            }
        });

        checkBox_FeMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    checkBox_Male.setChecked(false);
                    selectSex(SEX_FEMALE);
                } else {
                    if (!checkBox_Male.isChecked()) {
                        checkBox_FeMale.setChecked(true);
                        selectSex(SEX_FEMALE);
                    }
                }
            }
        });
    }

    /**
     * The pick is compared with sex as loaded, which is never updated afterwards; example: loaded
     * "女", then picking male gives "男", which differs, so saving is enabled. Picking the loaded
     * value back passes false, which settingSave ignores.
     */
    private void selectSex(int male) {
        String sexText = male == SEX_MALE ? "男" : "女";
        if (male == SEX_MALE) {
            checkBox_Male.setChecked(true);
            checkBox_FeMale.setChecked(false);
        } else if (male == SEX_FEMALE) {
            checkBox_Male.setChecked(false);
            checkBox_FeMale.setChecked(true);
        }
        if (sex != null) {
            if (!sexText.equals(sex))
                settingSave(true);
            else
                settingSave(false);
        }
    }

    /**
     * mGson and sessionId must be set before requestData, because its worker thread uses both.
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        intent = new Intent();
        mInflater = LayoutInflater.from(this);
        requestData();
    }

    /**
     * On IOException no message is sent; the load dialog is closed and a toast shown on the main
     * thread through handler.post.
     */
    private void requestData() {
        pd.showProgressDialog("正在努力加载数据中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyBabyDetails_CS cs = new MyBabyDetails_CS();
                cs.setStudentId(badyId);
                cs.setSessionId(sessionId);
                req_data = mGson.toJson(cs);
                String url = LoveBabyConfig.parent_babyDetail_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "=================" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.closeProgressDialog();
                            ToastUtils.show("数据加载失败，请稍后再试");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Runs the save request on a worker thread. The photo field is chosen in order: an uploaded
     * key, else the last path part of img_url, else an empty string. Example: img_url "a/b/c.png"
     * sends "c.png" and keeps "a/b/" in imgUrlBefore.
     */
    private void saveAndUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParentInfo_SC_2 sc = new ParentInfo_SC_2();
                sc.setSessionId(sessionId);
                if (!TextUtils.isEmpty(qiniuKeyBitmap))
                    sc.setPhotoUrl(qiniuKeyBitmap);
                else if (!TextUtils.isEmpty(img_url)) {
                    int index = img_url.lastIndexOf("/");
                    sc.setPhotoUrl(img_url.substring(index + 1));
                    imgUrlBefore = img_url.substring(0, index + 1);
                } else
                    sc.setPhotoUrl("");//不能为null 肯定要赋值一次
                sc.setId(badyId);
                sc.setName(name_tv.getText().toString().trim());
                // Sex is set only when exactly one box is checked; the box pair normally keeps one
                // of them checked.
                if (checkBox_Male.isChecked() && !checkBox_FeMale.isChecked()) {
                    sc.setSex("0");
                } else if (!checkBox_Male.isChecked() && checkBox_FeMale.isChecked()) {
                    sc.setSex("1");
                }
                sc.setBirthday(birthday_tv.getText().toString().trim());
                /**
                 * 存入表情
                 */
                String introductionStr = tvIntroduction.getText().toString().trim();
                introductionStr = StringUtil.stringToEmojiStr(mContext, introductionStr);
                sc.setIntroduction(introductionStr);
                // The cached entry is changed in place before the request; on success the handler
                // fixes its photo URL and stores it.
                BabyInfo babyInfo = MyUtils.getBabyInfoById(badyId);
                if (babyInfo != null) {
                    babyInfo.setPhotoUrl(sc.getPhotoUrl());
                    babyInfo.setStudentId(sc.getId());
                    babyInfo.setStudentName(sc.getName());
                    babyInfo.setSex(sc.getSex());
                    babyInfo.setPhotoUrl(sc.getPhotoUrl());
                }
                req_data1 = mGson.toJson(sc);
                String url = LoveBabyConfig.parent_updateBaby_url;
                // On IOException no message is sent; the progress dialogs are closed and a
                // failure toast is shown.
                try {
                    res_data1 = MyOkHttp.getInstance().post(url, req_data1);
                    MyUtils.SystemOut(TAG + "保存上传的的状态：" + res_data1);
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = babyInfo;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissSaveDialogs();
                            ToastUtils.show("宝贝信息修改失败！");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //生日
            case R.id.brithday_lly:
                showYearMonthDayPicker();
                break;
            //简介
            case R.id.introduction_et:
                showInputDialog();
                break;
            //男
            case R.id.ll_btn_male:
                selectSex(SEX_MALE);
                break;
            //女
            case R.id.ll_btn_female:
                selectSex(SEX_FEMALE);
                break;
            //小镇卡
            case R.id.card_manger_ll:
                // A shown card number means a card is bound, so the card screen is not opened.
                if (!"".equals(tv_babycardnum.getText().toString()))//如果有小镇卡，还是显示绑定的卡号
                    break;
                intent.setClass(MyBabyDetailsActivity.this, IntelligenceCardMangerActivty.class);
                intent.putExtra("ID", badyId);
                startActivity(intent);
                break;
            case R.id.location_card_manger_ll:
                intent.setClass(MyBabyDetailsActivity.this, LocationMangerActivity.class);
                intent.putExtra("ID", badyId);
                intent.putExtra("isLocationEnter", isLocationEnter);
                startActivity(intent);
                break;
            //编辑头像跳转
            case R.id.setting_Icon:
                // The photo screen needs the loaded detail; request code 3 is the one
                // onActivityResult checks.
                if (myBaby_sc_2 == null)
                    return;
                intent.setClass(this, UpdatePhotoActivity.class);
                intent.putExtra("url", img_url);
                startActivityForResult(intent, 3);
                break;
        }

    }

    /**
     * Starts the picker at the loaded birthday split into year, month and day, or at {0, 0, 0}
     * when none is known. A picked date is kept only when MyUtils.getCurrentTime1 accepts it, and
     * saving is enabled when it differs from the loaded birthday or no detail was loaded.
     */
    public void showYearMonthDayPicker() {
        Integer[] defaultBitrh = {0, 0, 0};
        if (myBaby_sc_2 != null && CommonTextUtils.isNotEmpty(myBaby_sc_2.getBirthday())) {
            defaultBitrh = MyDateUtils.getAloneYmdByString(myBaby_sc_2.getBirthday());
        }
        CommonPickerUtils.showYearMonthDayPicker(this, defaultBitrh[0], defaultBitrh[1], defaultBitrh[2],
                new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String birthday = year + "-" + month + "-" + day;
                        if (MyUtils.getCurrentTime1(birthday)) {
                            birthday_tv.setText(birthday);
                            if (myBaby_sc_2 == null || !birthday.equals(myBaby_sc_2.getBirthday()))
                                settingSave(true);
                            else settingSave(false);
                        } else {
                            Toast.makeText(MyBabyDetailsActivity.this, "选择的日期不符哦~请您重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * 显示输入框
     */
    private void showInputDialog() {
        CommonDialogUtils.showCommentDialog(this,
                tvIntroduction == null ? "" : tvIntroduction.getText().toString(), "请输入宝贝介绍...",
                100, true, new CommentDialog.OnBackTextListener() {
                    @Override
                    public void onDialogConfimClick(String contentText) {
                        settingSave(!(contentText != null && contentText.equals(tvIntroduction.getText().toString())));
                        tvIntroduction.setText(contentText);
                    }
                });
    }

    /**
     * Only true has an effect: it marks the screen as edited and enables the save action. On click
     * an empty name stops the save with a toast; otherwise the save dialog opens and the route
     * depends on whether a new photo was picked.
     */
    private void settingSave(boolean isShow) {
        if (isShow) {
            mIsShowSave = isShow;
            CommonViewHelp.checkRightBtnStatus(this, isShow, new CommonSimpleCallBack() {
                @Override
                public void onCallBack() {
                    //非空判断
                    if (CommonTextUtils.isEmpty(name_tv.getText().toString())) {
                        showToast("请填写姓名");
                        return;
                    }
                    progressDialog = ProgressDialog.show(MyBabyDetailsActivity.this, null, "正在保存个人信息...");
                    if (img_select_url == null) {
                        saveAndUpload();
                    } else {
                        submit();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {
            img_select_url = data.getStringExtra("path");
            MyGlide.getInstance().load(mContext, img_select_url, icon_iv, R.mipmap.icon_default_head_child, new RoundTransformation(mContext, 5));
            img_url = img_select_url;
            if ((img_select_url + "").equals(myBaby_sc_2.getPhotoUrl()))
                settingSave(false);
            else
                settingSave(true);
        }
    }

    /**
     * Asks for an upload token of type urlType on a worker thread; the reply goes to the handler
     * under code 300, and a network failure closes both dialogs and shows a toast.
     */
    private void submit() {
        pd.showProgressDialog("上传图片中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAddUpToken_CS mGet_addUp_token = new GetAddUpToken_CS();
                mGet_addUp_token.setSessionId(sessionId);
                mGet_addUp_token.setType(urlType);
                req_data2 = mGson.toJson(mGet_addUp_token);
                String addUp_token_url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(addUp_token_url, req_data2);
                    Message message = new Message();
                    message.what = 300;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissSaveDialogs();
                            ToastUtils.show("图片上传失败，请稍后再试哦");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 上传图片
     */
    private void upLoad(GetAddUpToken_SC mGet_addUp_token_sc, String token) {
        if ("1".equals(mGet_addUp_token_sc.getCode())) {
            UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
            key = "user_" + formatter.format(new Date()) + "_456789_" + width + "*" + height;
            uploadManager.put(img_url, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    pd.closeProgressDialog();
                    qiniuKeyBitmap = key;
                    if (info.statusCode == 200) {
                        ToastUtils.show("图片上传成功!");
                        saveAndUpload();
                    } else {
                        dismissSaveDialogs();
                        ToastUtils.show("图片上传失败,请稍后在试!");
                    }
                }

            }, null);
        } else {
            Log.e("msg", "获取Token失败");
        }
    }


    /**
     * Closes the loading or upload dialog and, while the activity is alive, the save dialog; used
     * on every failure path of a save.
     */
    private void dismissSaveDialogs() {
        pd.closeProgressDialog();
        if (isActive && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Without any edit it finishes at once; otherwise a dialog asks first, and cancelling keeps
     * the screen open.
     */
    private void setBackFinish() {
        if (mIsShowSave) {
            CommonDialogUtils.showCenterDialog(this, "是否放弃保存?", null, new CenterDialogFragment.OnChoiceClickListener() {
                @Override
                public void onConfirmBack() {
                    finish();
                }

                @Override
                public void onCancelBack() {

                }
            });

        } else finish();
    }

    @Override
    public void onBackPressed() {
        setBackFinish();
    }

}
