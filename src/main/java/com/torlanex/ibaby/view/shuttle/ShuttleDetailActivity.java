/*
 * Shows the details of one shuttle request. onCreate binds the views and reads the request id from
 * the launching intent. getShuttleDetail sends that id with the current session id, and a
 * successful response goes to updateView, which fills in the photo, status icon, names, times and
 * description. The back button closes the screen, and onResume/onPause open and close a page visit
 * in two analytics services.
 */
package com.torlanex.ibaby.view.shuttle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.shuttle.request.ShuttleDetail_CS;
import com.torlanex.ibaby.view.shuttle.response.ShuttleDetail_SC;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 待接送详情
 */
public class ShuttleDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.shuttle_photo_iv)
    ImageView mShuttlePhotoIv;
    @BindView(R.id.shuttle_status_iv)
    ImageView mShuttleStatusIv;
    @BindView(R.id.publisher_name_tv)
    TextView mPublisherNameTv;
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.class_name_tv)
    TextView mClassNameTv;
    @BindView(R.id.shuttle_time_tv)
    TextView mShuttleTimeTv;
    @BindView(R.id.shuttle_describe_tv)
    TextView mShuttleDescribeTv;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.confim_username_tv)
    TextView mConfimUsernameTv;
    @BindView(R.id.confirm_time_tv)
    TextView mConfirmTimeTv;
    @BindView(R.id.already_confim_ll)
    LinearLayout mAlreadyConfimLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuttle_detail);
        // Binding must come after setContentView so the ids resolve, and before initData because
        // updateView writes to the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // If the intent carries no such extra, this is null and is sent to the request unchanged.
        String shuttleAgencyId = getIntent().getStringExtra("SHUTTLE_AGENCY_ID");
        getShuttleDetail(shuttleAgencyId);
    }

    /**
     * 代接送详情
     * @param shuttleAgencyId
     */
    private void getShuttleDetail(String shuttleAgencyId) {
        ShuttleDetail_CS cs = new ShuttleDetail_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        cs.setShuttleAgencyId(shuttleAgencyId);
        // handleResult is applied before subscribing, so onSuccess receives a ShuttleDetail_SC and
        // a failure reaches onFail as a message. A failure only shows a toast and leaves the views
        // as the layout defines them.
        Api.getDefault().getShuttleDetail(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ShuttleDetail_SC>(this) {
                    @Override
                    protected void onSuccess(ShuttleDetail_SC sc) {
                        updateView(sc);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private void updateView(ShuttleDetail_SC sc) {
        MyGlide.getInstance().load(this,sc.getImageKeyUrl(),mShuttlePhotoIv,
                R.mipmap.shuttle_photo_default, new RoundTransformation(this, 5));
        // 2：确认 3：拒绝 5：过期
        switch (sc.getStatus()) {
            // Agreed and refused reveal the divider and the confirmation row. Revoked and expired
            // only swap the icon, leaving those views as the layout defines them. A status that
            // matches no case changes nothing here.
            case LoveBabyConstants.SHUTTLE_HAVE_AGREED:
                mDivider.setVisibility(View.VISIBLE);
                mAlreadyConfimLl.setVisibility(View.VISIBLE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_agree);
                break;
            case LoveBabyConstants.SHUTTLE_HAVE_REFUSED:
                mDivider.setVisibility(View.VISIBLE);
                mAlreadyConfimLl.setVisibility(View.VISIBLE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_disa);
                break;
            case LoveBabyConstants.SHUTTLE_HAVE_REVOKED:
                mShuttleStatusIv.setImageResource(R.mipmap.icon_uodo);
                break;
            case LoveBabyConstants.SHUTTLE_HAVE_EXPIRED:
                mShuttleStatusIv.setImageResource(R.mipmap.icon_overdue);
                break;
        }
        mPublisherNameTv.setText(sc.getSendUserName());
        mBabyNameTv.setText(sc.getStudentName());
        mClassNameTv.setText(sc.getStudentClassName());
        // The creation time is formatted with a fixed Chinese year-month-day hour:minute pattern.
        mShuttleTimeTv.setText(MyDateUtils.formatTime("yyyy年MM月dd日 HH:mm",sc.getCreateTime()));
        SpannableString expression = ParseEmojiMsgUtil.getExpression(this, sc.getDescription());
        // TextUtils.isEmpty treats null and zero-length text alike, so a missing description shows
        // the fixed label alone. Otherwise concat joins the label and the parsed text and keeps
        // its emoji spans; for example, "hi" becomes "描述：hi".
        mShuttleDescribeTv.setText(TextUtils.isEmpty(expression) ? "描述：暂无描述" : TextUtils.concat("描述：", expression));
        // The confirmer's name and time are set for every status, though only agreed and refused
        // make their row visible.
        mConfimUsernameTv.setText(sc.getConfirmUserName());
        mConfirmTimeTv.setText(MyUtils.setTimeDisplay(sc.getUpdateTime()));

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Only the back id is bound to this handler, so the switch has a single case.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here is matched by an end call with the same page name in onPause, so
        // every visit opens and closes a page record in both services.
        MobclickAgent.onPageStart("代接送详情页面");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_SHUTTLE_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代接送详情页面");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_SHUTTLE_DETAILS);
    }
}
