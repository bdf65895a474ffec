/*
 * Loads one leave request by its id and shows its student, type, dates, length and reason; for a
 * pending request it also offers revoke and modify buttons. initView reads the intent extras, sets
 * the status icon and subscribes to the RxBus event that closes the page. initData then fetches
 * the detail, and updateView or showFailView switches between the content and the failure
 * container, whose button retries initData. Modify opens BabyAtteLeaveActivity with the loaded
 * bean, and revoke asks for confirmation before calling cancelLeave. A successful load or revoke
 * posts MessageChangeReadEvent on EventBus.
 */
package com.torlanex.ibaby.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.control.pickerutils.CommonDialogUtils;
import com.common.utils.EventType;
import com.common.view.dialog.common.CenterDialogFragment;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.VacateDetails_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAtteLeaveActivity;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveGsonBean;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 宝贝请假详情
 * 进入时带 "stuLeaveId"（请假id）和 "status"（"0" 待确认，"1" 已撤销，其它 已确认）；
 * 待确认的请假可以撤销或修改，修改提交后（EventType 10）本页关闭。
 */
public class BabyLeaveDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_leave_days)
    TextView tvLeaveDays;
    @BindView(R.id.tv_leave_cause)
    TextView tvLeaveCause;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Stays null if the "stuLeaveId" extra is missing or empty; the detail and cancel requests are
     * then sent with a null id.
     */
    private String mStuLeaveId;
    /**
     * "0" 待确认（可撤销、修改），"1" 已撤销，其它 已确认
     */
    private String mStatus = "0";
    /**
     * Set only by a successful load; modify does nothing while it is null.
     */
    private BabyAtteLeaveGsonBean mLeaveDetail;
    /**
     * RxBus subscription made in initView and disposed in onDestroy.
     */
    private Disposable mEventDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_leave_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Empty extras are ignored, so mStatus keeps its default "0" and the pending-state buttons
        // show unless a status is passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mStuLeaveId = getIntent().getStringExtra("stuLeaveId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            mStatus = getIntent().getStringExtra("status");
        }
        title.setText("请假详情");
        if (mStatus.equals("1")) {
            ivStatus.setImageResource(R.mipmap.msg_undo);
        } else if (mStatus.equals("0")) {
            ivStatus.setImageResource(R.mipmap.icon_wait);
        } else {
            ivStatus.setImageResource(R.mipmap.msg_con);
        }
        // 修改请假提交成功后关闭本页
        mEventDisposable = RxBusHelper.doOnMainThread(EventType.class, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType mObject) {
                // Only CODE_CLOSEACTIVITY closes the page; other event codes are ignored.
                if (mObject.getEventTypeCode() == EventType.CODE_CLOSEACTIVITY) {
                    BabyLeaveDetailActivity.this.finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                MyUtils.LogTrace(e.getMessage());
            }
        });
    }

    /**
     * 获取请假详情
     */
    private void initData() {
        VacateDetails_CS cs = new VacateDetails_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        cs.setStuleaveId(mStuLeaveId);
        Api.getDefault().babyAtteDetail(cs)
                .compose(RxHelper.<BabyAtteLeaveGsonBean>handleResult())
                .subscribe(new RxObserver<BabyAtteLeaveGsonBean>(this) {
                    @Override
                    protected void onSuccess(BabyAtteLeaveGsonBean bean) {
                        // A null bean is treated like a failure, showing the retry container
                        // instead of empty fields.
                        if (bean == null) {
                            showFailView();
                            return;
                        }
                        updateView(bean);
                        // 消息列表里标记为已读
                        EventBus.getDefault().post(new MessageChangeReadEvent(true));
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show(msg);
                        // On failure the message is toasted and the retry container shown, whose
                        // btn_send button calls initData again.
                        showFailView();
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    private void showFailView() {
        // Hides the bottom bar too, so revoke and modify can't act on a detail that never loaded.
        rlContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
    }

    private void updateView(BabyAtteLeaveGsonBean bean) {
        mLeaveDetail = bean;
        rlContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        // 只有待确认的请假能撤销、修改
        layoutBottom.setVisibility(mStatus.equals("0") ? View.VISIBLE : View.GONE);
        tvName.setText(bean.getStudentName());
        // 请假类型 10：事假 0：病假
        tvLeaveType.setText("请假类型：" + ("0".equals(bean.getTypeId()) ? "病假" : "事假"));
        // nonNull turns missing parts into empty strings, so a null date shows as a blank instead
        // of the text "null".
        tvLeaveTime.setText("请假时间：" + nonNull(bean.getStartDate()) + " " + nonNull(bean.getStartDateType())
                + " 至 " + nonNull(bean.getEndDate()) + " " + nonNull(bean.getEndDateType()));
        tvLeaveDays.setText("请假时长：" + nonNull(bean.getDays()) + "天");
        // An empty or null reason hides the row entirely.
        if (TextUtils.isEmpty(bean.getContent())) {
            tvLeaveCause.setVisibility(View.GONE);
        } else {
            // The label and content pass through ParseEmojiMsgUtil.getExpression, and the result
            // is set with the SPANNABLE buffer type so any spans in it are kept.
            tvLeaveCause.setText(ParseEmojiMsgUtil.getExpression(getContext(), "请假事由：" + bean.getContent()), TextView.BufferType.SPANNABLE);
            tvLeaveCause.setVisibility(View.VISIBLE);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @OnClick({R.id.back, R.id.btn_send, R.id.btn_revoke, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // The retry button of the failure container reloads the detail.
                initData();
                break;
            case R.id.btn_modify:
                // Ignored until a detail has loaded, since the edit screen is given the whole
                // bean.
                if (mLeaveDetail != null) {
                    Intent intent = new Intent(this, BabyAtteLeaveActivity.class);
                    intent.putExtra("BabyAtteLeaveGsonBean", mLeaveDetail);
                    // This page stays open; the RxBus listener set in initView closes it on a
                    // CODE_CLOSEACTIVITY event.
                    startActivity(intent);
                }
                break;
            case R.id.btn_revoke:
                // Revoking needs confirmation; only the confirm callback calls cancelLeave, and
                // cancel does nothing.
                CommonDialogUtils.showCenterDialog(BabyLeaveDetailActivity.this, "是否撤销本次请假？", null, new CenterDialogFragment.OnChoiceClickListener() {
                    @Override
                    public void onConfirmBack() {
                        cancelLeave();
                    }

                    @Override
                    public void onCancelBack() {
                    }
                });
                break;
        }
    }

    /**
     * 撤销请假，成功后关闭本页
     */
    private void cancelLeave() {
        // Sends the current session id with mStuLeaveId from the intent.
        BabyLeaveCancelBody body = new BabyLeaveCancelBody(UserInfoHelper.getInstance().getSessionId(), mStuLeaveId);
        Api.getDefault().babyCancelLeave(body)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String result) {
                        ToastUtils.show("撤销成功");
                        // Posts the same event as a successful load, then sets RESULT_OK for a
                        // caller that started this page for a result, and closes.
                        EventBus.getDefault().post(new MessageChangeReadEvent(true));
                        setResult(RESULT_OK);
                        BabyLeaveDetailActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure only the message is shown and the page stays open, so the
                        // user can try again.
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("请假详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("请假详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the RxBus subscription so the listener no longer holds this activity once it is
        // gone.
        if (mEventDisposable != null && !mEventDisposable.isDisposed()) {
            mEventDisposable.dispose();
        }
    }
}
