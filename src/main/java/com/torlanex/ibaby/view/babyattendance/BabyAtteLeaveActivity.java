/*
 * Runs a screen for applying for a child's leave, or for editing a leave record passed in as the
 * "BabyAtteLeaveGsonBean" intent extra. Whether mGsonBean is null picks the mode, and the mode
 * sets the title, the rules for when submit turns on, and which request is sent. Picking a start
 * or end opens a calendar dialog and then a half-day type dialog. The choice then goes through
 * calculateDays, which checks the order and asks the server for the day count, and then
 * settingSave, which recolours the submit button. The screen's state lives in string flags of "0"
 * and "1", and a close event on the RxBus finishes the screen.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.common.utils.emoji.EmojiParser;
import com.common.view.widget.TextCountWatcher;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveDayGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveGsonBean;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveDaysBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveNotificationSubmitBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveSubmitBody;
import com.torlanex.ibaby.view.hardware.CenterDialogFragment;
import com.torlanex.ibaby.view.message.MessageClassifyActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName BabyAtteLeaveActivity
 * @Description 请假申请
 */
public class BabyAtteLeaveActivity extends BaseWhiteStatusActivity implements TimeSettingLinearLayout.OnCheckListener {

    @BindView(R.id.titlebar_left_btn)
    RelativeLayout titlebarLeftBtn;
    @BindView(R.id.titlebar_right_tv)
    TextView titlebarRightTv;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.ll_baby)
    TimeSettingLinearLayout llBaby;
    @BindView(R.id.ll_time_start)
    TimeSettingLinearLayout llTimeStart;
    @BindView(R.id.ll_time_end)
    TimeSettingLinearLayout llTimeEnd;
    @BindView(R.id.ll_time_long)
    TimeSettingLinearLayout llTimeLong;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_type_illness)
    TextView tvTypeIllness;
    @BindView(R.id.tv_type_leave)
    TextView tvTypeLeave;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_et_count)
    TextView tvEtCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Day count sent on submit, without the "天" suffix: taken from the edited record or from the
     * server's reply in requestDays.
     */
    private String mDays;//天数
    private String mStartTime;//开始时间
    private String mEndTime;//结束时间
    private CalendarDateWithoutOldDialogFragment mCalendarFragment;
    /**
     * Leave type id sent to the server: "10" is the leave button and "0" the illness button, as
     * set in onViewClicked.
     */
    private String mType = "10";//请假类型
    private String mStartType = "全天";//开始时间类型
    /**
     * Half-day id sent with the start date: "0" full day, "1" morning, "2" afternoon, mapped from
     * the type titles in initView.
     */
    private String mStartTypeId = "0";
    private String mEndType = "全天";//结束时间类型
    private String mEndTypeId = "0";
    private String mContent;//请假事由
    /**
     * The four change flags below hold "0" or "1". settingSave and the back button read them to
     * decide whether submit is live and whether leaving needs confirming.
     */
    private String mEtChange = "0";
    private String mStartChange = "0";
    private String mEndChange = "0";
    private String mLeaveTypeChange = "0";
    /**
     * False while the picked start lies after the picked end; submit stays gray until then.
     */
    private boolean mRangeValid = true;
    /**
     * Filled only in new mode with babies whose status id is "1". Its size decides whether the
     * baby row is clickable.
     */
    private List<BabyInfo> mBabyInfoList;
    /**
     * Child the request is made for; its school and student ids go into every request body, and
     * the baby picker replaces it.
     */
    private BabyInfo mUserBean;

    /**
     * The record being edited, or null for a new leave; this null check is the mode switch used
     * all through the class.
     */
    private BabyAtteLeaveGsonBean mGsonBean;
    /**
     * Start and end labels as shown right after loading the record, so a later pick can be
     * compared in the same text format.
     */
    private String mGsonStartTime;
    private String mGsonEndTime;
    /**
     * Id of the edited record, sent only with the modification request; it stays empty for a new
     * leave.
     */
    private String mGsonId = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_baby_atte_leave;
    }

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        mBabyInfoList = new ArrayList<BabyInfo>();
        // LoveBabyConfig.Baby_ID is used as an index into the cached baby list, so it must lie
        // within that list's range.
        mUserBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        if (getIntent().getParcelableExtra("BabyAtteLeaveGsonBean") != null) {
            //修改请假
            mGsonBean = getIntent().getParcelableExtra("BabyAtteLeaveGsonBean");
            mStartType = mGsonBean.getStartDateType();
            mEndType = mGsonBean.getEndDateType();
            // Dates from the record are normalised by getData6 so they match the format the
            // pickers later write into mStartTime and mEndTime.
            mStartTime = MyDateUtils.getData6(mGsonBean.getStartDate(), "", "-", true);
            mEndTime = MyDateUtils.getData6(mGsonBean.getEndDate(), "", "-", true);
            llTimeStart.setTvRightText(mStartTime + " " + mGsonBean.getStartDateType());
            llTimeEnd.setTvRightText(mEndTime + " " + mGsonBean.getEndDateType());
            // Captured from the labels after setTvRightText, so the comparison in onCheckListener
            // uses exactly the text the label shows.
            mGsonStartTime = llTimeStart.getTvRightText().toString();
            mGsonEndTime = llTimeEnd.getTvRightText().toString();
            llTimeLong.setTvRightText(mGsonBean.getDays() + "天");
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(getContext(), mGsonBean.getContent());
            etReason.setText(spannableString, TextView.BufferType.SPANNABLE);
            // mType must be set before changeType runs below. Since it then equals the record's
            // type id, mLeaveTypeChange stays "0".
            mType = mGsonBean.getTypeId();
            mContent = mGsonBean.getContent();
            mGsonId = mGsonBean.getId();
            // Maps the start title back to its id. An empty or unknown title falls back to "0",
            // full day.
            if (!TextUtils.isEmpty(mStartType)) {
                if (mStartType.equals("上午")) {//上午
                    mStartTypeId = "1";
                } else if (mStartType.equals("下午")) {//下午
                    mStartTypeId = "2";
                } else {
                    mStartTypeId = "0";//全天
                }
            } else {
                mStartTypeId = "0";//全天
            }
            if (!TextUtils.isEmpty(mEndType)) {
                if (mEndType.equals("上午")) {//上午
                    mEndTypeId = "1";
                } else if (mEndType.equals("下午")) {//下午
                    mEndTypeId = "2";
                } else {
                    mEndTypeId = "0";//全天
                }
            } else {
                mEndTypeId = "0";//全天
            }
            // Strips the unit, so a stored "1.5天" becomes "1.5" for resubmission.
            mDays = mGsonBean.getDays().replace("天", "");
            changeType();
            llBaby.setTvRightText(mGsonBean.getStudentName());
            // In edit mode no listener is set on the baby row, so the child of an existing record
            // cannot be switched.
            llBaby.setIvShow(false);
            titlebarTitle.setText("修改请假");
        } else {
            //新建请假
            List<BabyInfo> list = UserInfoHelper.getInstance().getBabyInfoList();
            // Marks only the current child as checked and collects the children whose status id is
            // "1".
            for (BabyInfo object : list) {
                if (object.getStudentId().equals(mUserBean.getStudentId())) {
                    object.setCheck(true);
                } else {
                    object.setCheck(false);
                }
                if (object.getStatusId().equals("1")) {
                    mBabyInfoList.add(object);
                }
            }
            // With exactly one such child the picker is pointless and is disabled. With zero or
            // several, the row stays clickable.
            if (mBabyInfoList.size() == 1) {
                llBaby.setIvShow(false);
                llBaby.setClickable(false);
            } else {
                llBaby.setIvShow(true);
                llBaby.setClickable(true);
                llBaby.setOnCheckListener(this);
            }
            llBaby.setTvRightText(mUserBean.getStudentName());
            titlebarTitle.setText("请假申请");
            titlebarRightTv.setText("请假记录");
            titlebarRightTv.setVisibility(View.VISIBLE);
        }
        // Sets the starting button state. In both modes every flag is "0" at this point, so submit
        // starts gray.
        settingSave();
        // Finishes this screen on a close event, including the one posted after a successful edit.
        RxBusHelper.doOnMainThread(EventType.class, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType mObject) {
                if (mObject.getEventTypeCode() == EventType.CODE_CLOSEACTIVITY) {
                    BabyAtteLeaveActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                MyUtils.LogTrace(e.getMessage());
            }
        });
    }

    private void initListener() {
        llTimeStart.setOnCheckListener(this);
        llTimeEnd.setOnCheckListener(this);
        // The watcher is given the field, a limit of 100 and the counter view; calling super keeps
        // that counting behaviour.
        etReason.addTextChangedListener(new TextCountWatcher(this, etReason, 100, tvEtCount) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The text is trimmed, so trailing spaces alone never count as a change.
                mContent = etReason.getText().toString().trim();
                // A new leave counts any non-empty reason. An edit counts only text that differs
                // from the stored content, so typing back the original clears the flag.
                if (mGsonBean == null) {
                    if (!TextUtils.isEmpty(mContent)) {
                        mEtChange = "1";
                    } else {
                        mEtChange = "0";
                    }
                } else {
                    if (mContent.equals(mGsonBean.getContent())) {
                        mEtChange = "0";
                    } else {
                        mEtChange = "1";
                    }
                }
                // Runs on every keystroke so the button follows the text at once.
                settingSave();
            }
        });
    }

    /**
     * Submit is switched on by background and clickability rather than setEnabled. A new leave
     * needs all three of start, end and reason set to "1". An edit needs any one flag set to "1",
     * so an unchanged edit stays gray. Either way an invalid range keeps it gray.
     */
    private void settingSave() {
        // For example, in new mode with the start and reason picked but no end, only two of the
        // three flags are "1", so the button stays gray.
        boolean isChange = false;
        if (mGsonBean == null) {
            if (mStartChange.equals("1") && mEndChange.equals("1")
                    && mEtChange.equals("1")) {
                isChange = true;
            }
        } else {
            if (mStartChange.equals("1") || mEtChange.equals("1")
                    || mEndChange.equals("1") || mLeaveTypeChange.equals("1")) {
                isChange = true;
            }
        }
        // Checked last so that a bad range overrides either mode's result.
        if (!mRangeValid) {
            isChange = false;
        }
        if (isChange) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_green);
            btnSubmit.setClickable(true);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
            btnSubmit.setClickable(false);
        }
    }

    @OnClick({R.id.btn_submit, R.id.titlebar_left_btn, R.id.tv_type_illness, R.id.tv_type_leave, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn://返回或保存弹窗
                // Unsaved changes, meaning any flag at "1", get a confirm dialog first, and only
                // its confirm callback closes the screen.
                if (mStartChange.equals("1") || mEtChange.equals("1")
                        || mEndChange.equals("1") || mLeaveTypeChange.equals("1")) {
                    final CenterDialogFragment fragment = new CenterDialogFragment();
                    fragment.show(getSupportFragmentManager(), null);
                    fragment.setmHint("是否放弃保存?");
                    fragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
                        @Override
                        public void onCheckClickListener() {
                            hideSoftKeyboard();
                            BabyAtteLeaveActivity.this.finish();
                        }
                    });
                } else {
                    hideSoftKeyboard();
                    finish();
                }
                break;
            case R.id.tv_type_illness://疾病类型
                mType = "0";
                changeType();
                break;
            case R.id.tv_type_leave://请假类型
                mType = "10";
                changeType();
                break;
            case R.id.btn_submit://提交
                // Reached only when settingSave made the button clickable, so the required flags
                // are set and the range is valid.
                if (mGsonBean == null) {
                    submitNewLeave();
                } else {
                    submitModificationLeave();
                }
                break;
            case R.id.titlebar_right_tv://请假记录
                Intent intent = new Intent(this, MessageClassifyActivity.class);
                // Starts the record list screen with menu id 1120 and the "请假记录" type label.
                intent.putExtra("menuID", Integer.parseInt("1120"));
                intent.putExtra("type", "请假记录");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void changeType() {
        // The leave type counts as a change only in edit mode. A new leave needs no type flag,
        // because "10" is already a valid default.
        if (mGsonBean != null) {
            mLeaveTypeChange = mType.equals(mGsonBean.getTypeId()) ? "0" : "1";
            settingSave();
        }
        // The selected button gets white text on green, and the other gets gray text on an
        // outlined background.
        if (mType.equals("10")) {
            tvTypeIllness.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
            tvTypeIllness.setBackgroundResource(R.drawable.bg_corner_cc_line);
            tvTypeLeave.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvTypeLeave.setBackgroundResource(R.drawable.bg_btn_green);
        } else {
            tvTypeIllness.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvTypeIllness.setBackgroundResource(R.drawable.bg_btn_green);
            tvTypeLeave.setTextColor(ContextCompat.getColor(this, R.color.text_color3));
            tvTypeLeave.setBackgroundResource(R.drawable.bg_corner_cc_line);
        }
    }

    //修改请假
    private void submitModificationLeave() {
        // Start and end pair each date with its half-day id, in the same shape requestDays uses.
        BabyAtteLeaveNotificationSubmitBody.BabyAtteLeaveDayBody startDayProperty = new BabyAtteLeaveNotificationSubmitBody.BabyAtteLeaveDayBody(mStartTime, mStartTypeId);
        BabyAtteLeaveNotificationSubmitBody.BabyAtteLeaveDayBody endDayProperty = new BabyAtteLeaveNotificationSubmitBody.BabyAtteLeaveDayBody(mEndTime, mEndTypeId);
        // The reason goes through EmojiParser, then ParseEmojiMsgUtil, and toString drops the
        // spans, so a plain string is sent.
        String unicodeEmojiContent = EmojiParser.getInstance(mContext).parseEmoji(etReason.getText().toString().trim());
        SpannableString content = ParseEmojiMsgUtil.getExpression(mContext, unicodeEmojiContent);
        // Unlike the new request, this body carries mGsonId so the server knows which record to
        // update.
        BabyAtteLeaveNotificationSubmitBody infoProperty = new BabyAtteLeaveNotificationSubmitBody(content.toString(),
                mDays, mType, mUserBean.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), mGsonId,
                mUserBean.getStudentId(), startDayProperty, endDayProperty);
        Api.getDefault().teacherAtteLeaveSubmitModification(infoProperty)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtils.show("提交成功");
                        // The close event reaches every subscriber of CODE_CLOSEACTIVITY, this
                        // screen's own subscription among them.
                        RxBusHelper.post(new EventType(EventType.CODE_CLOSEACTIVITY));
                        BabyAtteLeaveActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    //提交新请假
    private void submitNewLeave() {
        // Same body as the edit path but with no record id; success only closes this screen and
        // posts no event.
        BabyAtteLeaveSubmitBody.BabyAtteLeaveDayBody startDayProperty = new BabyAtteLeaveSubmitBody.BabyAtteLeaveDayBody(mStartTime, mStartTypeId);
        BabyAtteLeaveSubmitBody.BabyAtteLeaveDayBody endDayProperty = new BabyAtteLeaveSubmitBody.BabyAtteLeaveDayBody(mEndTime, mEndTypeId);
        String unicodeEmojiContent = EmojiParser.getInstance(mContext).parseEmoji(etReason.getText().toString().trim());
        SpannableString content = ParseEmojiMsgUtil.getExpression(mContext, unicodeEmojiContent);
        BabyAtteLeaveSubmitBody infoProperty = new BabyAtteLeaveSubmitBody(content.toString(),
                mDays, mType, mUserBean.getSchoolId(), UserInfoHelper.getInstance().getSessionId(),
                mUserBean.getStudentId(), startDayProperty, endDayProperty);
        Api.getDefault().teacherAtteLeaveSubmitNew(infoProperty)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtils.show("提交成功");
                        BabyAtteLeaveActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }


    @Override
    public void onCheckListener(View view, String s, String id) {
        switch (view.getId()) {
            case R.id.ll_baby:
                // The dialog opens with the current child. A pick changes the label and mUserBean
                // only; days and flags are not recomputed.
                BabyLeaveDialogFragment fragment = BabyLeaveDialogFragment.getIntance(mUserBean);
                fragment.show(getSupportFragmentManager(), null);
                fragment.setListener(new OnLeaveItemClickListener() {
                    @Override
                    public void onItemClickListener(BabyInfo object) {
                        llBaby.setTvRightText(object.getStudentName());
                        mUserBean = object;
                    }
                });
                break;
            case R.id.ll_time_start:
                // The calendar opens on the current start if one is set, otherwise on today's date
                // from MyDateUtils.
                mCalendarFragment = CalendarDateWithoutOldDialogFragment
                        .getIntance(!TextUtils.isEmpty(mStartTime) ? mStartTime :
                                        MyDateUtils.getCurrentTimeYMD(),
                                false);
                mCalendarFragment.show(getSupportFragmentManager(), null);
                mCalendarFragment.setListener(new OnMonthCheckListener() {
                    @Override
                    public void onMonthChackListener(int year, int month, int day) {
                        // Stored for now as year-month-day without zero padding; the type dialog's
                        // reply replaces it below.
                        mStartTime = year + "-" + month + "-" + day;
                        final BabyAtteLeaveTypeFragment typeFragment = BabyAtteLeaveTypeFragment
                                .getIntance(mStartTime, mStartType);
                        typeFragment.show(getSupportFragmentManager(), null);
                        typeFragment.setListener(new BabyAtteLeaveTypeListener() {
                            @Override
                            public void onLeaveTypeListener(String time, String title, String id) {
                                // The time from the type dialog is normalised by getData6, so
                                // mStartTime matches the format used in initView.
                                mStartTime = MyDateUtils.getData6(time, "", "-", true);
                                mStartType = title;
                                mStartTypeId = id;
                                llTimeStart.setTvRightText(mStartTime + " " + title);
                                // Both dialogs are closed here, once the half-day type is chosen,
                                // so backing out of the type dialog leaves the calendar open.
                                typeFragment.dismiss();
                                mCalendarFragment.dismiss();
                                // A new leave counts any pick. An edit compares the new label with
                                // the one loaded, so choosing the original value again clears the
                                // flag.
                                if (mGsonBean == null) {
                                    mStartChange = "1";
                                } else {
                                    if (!llTimeStart.getTvRightText().toString().equals(mGsonStartTime)) {
                                        mStartChange = "1";
                                    } else {
                                        mStartChange = "0";
                                    }
                                }
                                // calculateDays must run before settingSave, since it sets
                                // mRangeValid, which settingSave reads.
                                calculateDays("开始");
                                settingSave();
                            }
                        });
                    }
                });
                break;
            case R.id.ll_time_end:
                // Mirrors the start branch, writing the end fields, mEndChange and the end label
                // instead.
                mCalendarFragment = CalendarDateWithoutOldDialogFragment
                        .getIntance(!TextUtils.isEmpty(mEndTime) ? mEndTime : MyDateUtils.getCurrentTimeYMD(),
                                false);
                mCalendarFragment.show(getSupportFragmentManager(), null);
                mCalendarFragment.setListener(new OnMonthCheckListener() {
                    @Override
                    public void onMonthChackListener(int year, int month, int day) {
                        mEndTime = year + "-" + month + "-" + day;
                        final BabyAtteLeaveTypeFragment typeFragment = BabyAtteLeaveTypeFragment
                                .getIntance(mEndTime, mEndType);
                        typeFragment.show(getSupportFragmentManager(), null);
                        typeFragment.setListener(new BabyAtteLeaveTypeListener() {
                            @Override
                            public void onLeaveTypeListener(String time, String title, String id) {
                                mEndTime = MyDateUtils.getData6(time, "", "-", true);
                                mEndType = title;
                                mEndTypeId = id;
                                llTimeEnd.setTvRightText(mEndTime + " " + title);
                                typeFragment.dismiss();
                                mCalendarFragment.dismiss();
                                if (mGsonBean == null) {
                                    mEndChange = "1";
                                } else {
                                    if (!llTimeEnd.getTvRightText().toString().equals(mGsonEndTime)) {
                                        mEndChange = "1";
                                    } else {
                                        mEndChange = "0";
                                    }
                                }
                                calculateDays("结束");
                                settingSave();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    //计算总时间
    private void calculateDays(String type) {
        // Does nothing until both dates are set, so the first of the two picks leaves mRangeValid
        // and the day count as they were.
        if (!TextUtils.isEmpty(mStartTime)) {
            if (!TextUtils.isEmpty(mEndTime)) {
                // Only the date part is parsed, so the two values compare whole days. chaTime
                // above zero means the start falls on a later day than the end.
                long start = MyDateUtils.stringToLong(mStartTime, "yyyy-MM-dd");
                long end = MyDateUtils.stringToLong(mEndTime, "yyyy-MM-dd");
                long chaTime = start - end;
                // Reset before the checks, so a range that was bad before becomes valid again once
                // it is corrected.
                mRangeValid = true;
                if (chaTime > 0) {//相隔时间开始-结束  >0  开始日期大于结束日期
                    ToastUtils.show("开始日期不能大于结束日期");
                    // After a rejected range, mDays and the duration label keep their last values,
                    // because no request is made.
                    mRangeValid = false;
                } else if (chaTime < 0) {//相隔时间开始-结束  <0  结束日期大于开始日期
                    requestDays();
                } else {//同一天 需要判断上下午的状态
                    if (mStartType.equals("全天")) {//开始是全天
                        if (mEndType.equals("全天")) {
                            requestDays();
                        } else {
                            ToastUtils.show("开始日期不能大于结束日期,结束日期只能选全天");
                            mRangeValid = false;
                        }
                    } else if (mStartType.equals("下午")) {//开始是下午
                        if (mEndType.equals("上午") || mEndType.equals("全天")) {
                            ToastUtils.show("开始日期不能大于结束日期,结束日期只能选下午咯");
                            mRangeValid = false;
                        } else {
                            requestDays();
                        }
                    } else {//开始是上午
                        requestDays();
                    }
                }
            }
        }
    }

    private void requestDays() {
        // The constructor receives the school id, the session, then the end pair, then the start
        // pair.
        BabyAtteLeaveDaysBody.BabyAtteLeaveTypeBody date = new BabyAtteLeaveDaysBody.BabyAtteLeaveTypeBody(mStartTime, mStartTypeId);
        BabyAtteLeaveDaysBody.BabyAtteLeaveTypeBody dateType = new BabyAtteLeaveDaysBody.BabyAtteLeaveTypeBody(mEndTime, mEndTypeId);
        BabyAtteLeaveDaysBody mBody = new BabyAtteLeaveDaysBody(mUserBean.getSchoolId(),
                UserInfoHelper.getInstance().getSessionId(), dateType, date);
        Api.getDefault().teacherLeaveDay(mBody)
                .compose(RxHelper.<BabyAtteLeaveDayGsonBean>handleResult())
                .subscribe(new RxObserver<BabyAtteLeaveDayGsonBean>(this) {
                    @Override
                    protected void onSuccess(BabyAtteLeaveDayGsonBean data) {
                        // The label updates only when the reply arrives. A null reply leaves the
                        // previous count in mDays and on screen.
                        if (data != null) {
                            mDays = data.getDayNum();
                            llTimeLong.setTvRightText(data.getDayNum() + "天");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page names here match onResume, so each visit is reported to both analytics services
        // as a start and end pair.
        MobclickAgent.onPageEnd("宝贝考勤请假申请");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_APPLY_FOR_LEAVE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("宝贝考勤请假申请");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_APPLY_FOR_LEAVE);
    }
}
