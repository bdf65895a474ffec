/*
 * Shows one record, identified by the "stuLeaveId" intent extra. It fetches the record over HTTP
 * on a background thread and renders it through a main-thread Handler. The "status" extra, "0" by
 * default, chooses the status icon and checker row in initView, and later decides whether the
 * revoke/modify bar appears. onCreate must create mHandler in getHandlerMessage before initData
 * starts the thread that sends to it. affairsDetail, set once a response renders, feeds both the
 * modify screen and the cancel request; an OK edit result reloads the record, and a successful
 * cancel finishes the screen with RESULT_OK.
 */
package com.torlanex.ibaby.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.control.pickerutils.CommonDialogUtils;
import com.common.view.dialog.common.CenterDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.CancelOrderAffairs_CS;
import com.torlanex.ibaby.model.requestVO.ExplainStatementDetail_CS;
import com.torlanex.ibaby.model.responseVO.CancelOrderAffairs_SC;
import com.torlanex.ibaby.model.responseVO.ExplainStatementDetail_SC;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.affaris.AddOrderAffairsActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 交代事宜详情
 */
public class ExplainStatementDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;
    @BindView(R.id.ll_check_person)
    LinearLayout llCheckPerson;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_cause)
    TextView tvLeaveCause;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.btn_revoke)
    TextView btn_revoke;
    @BindView(R.id.btn_modify)
    TextView btn_modify;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Shared by the fetch thread, the handler and the cancel thread to build request JSON and
     * parse responses.
     */
    private Gson mGson;
    /**
     * Stays null if the extra is missing or empty, and is then put into the request as it is.
     */
    private String mStuLeaveId;
    /**
     * Created on the main thread in getHandlerMessage, so handleMessage and the runnable posted
     * after a cancel both run there, where views may be changed.
     */
    private Handler mHandler;
    /**
     * Status from the caller: "1" and "0" hide the checker row, and only "0" shows the bottom bar
     * after a load; any other value shows the checker row and keeps the bar hidden.
     */
    private String mStatus="0";
    /**
     * The only message what mHandler handles. It is sent on success and on IOException, so the
     * handler always runs and decides by msg.obj.
     */
    private final int Tag1 = 1;//代表获取数据
    /**
     * Null until the first successful load; the modify click checks it, so modify does nothing
     * before data arrives.
     */
    private ExplainStatementDetail_SC.ObjectBean affairsDetail;
    /**
     * Matched in onActivityResult so that only results from the edit screen trigger a reload.
     */
    private static final int REQUEST_CODE_EDIT = 111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_statement_detail);
        ButterKnife.bind(this);
        initView();
        getHandlerMessage();
        initData();
    }

    private void initView() {
        // Only non-empty extras replace the defaults, so mStatus keeps "0" rather than becoming
        // null for the equals calls below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mStuLeaveId = getIntent().getStringExtra("stuLeaveId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            mStatus = getIntent().getStringExtra("status");
        }
        title.setText("交待事宜详情");
        mGson = new Gson();

        // For example, status "2" falls to the last branch, which shows the confirmed icon and the
        // checker name row.
        if(mStatus.equals("1")) {
            ivStatus.setImageResource(R.mipmap.msg_undo);
            llCheckPerson.setVisibility(View.GONE);
        }else if(mStatus.equals("0")){
            ivStatus.setImageResource(R.mipmap.icon_wait);
            llCheckPerson.setVisibility(View.GONE);
        }else {
            ivStatus.setImageResource(R.mipmap.msg_con);
            llCheckPerson.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the detail on a background thread and sends the body with Tag1 in msg.obj, which the
     * handler reads.
     * Also used for retry and after a successful edit.
     */
    private void initData() {
        //发送请求，获取数据
        new Thread() {
            @Override
            public void run() {
                // Built on the worker thread, so the session id is read when the request is sent.
                ExplainStatementDetail_CS explainStatementDetail_cs = new ExplainStatementDetail_CS(UserInfoHelper.getInstance().getSessionId(), mStuLeaveId);
                String params = mGson.toJson(explainStatementDetail_cs);
                String url = LoveBabyConfig.Eexplain_statement;
                MyUtils.LogTrace("j交代事宜详情======="+params);
                try {
                    // A blocking call, which is why it runs off the main thread; on IOException
                    // the message is sent with no obj.
                    String resData = MyOkHttp.getInstance().post(url, params);
                    Message message = new Message();
                    message.what = Tag1;
                    message.obj = resData;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag1) {
                    String resData = (String) msg.obj;
                    // A null or empty body, which includes the IOException case, shows rlContainer
                    // and hides the scroll content and the bottom bar; btn_send then fetches again
                    // through initData.
                    if(TextUtils.isEmpty(resData)){
                        rlContainer.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                        layout_bottom.setVisibility(View.GONE);
                        return;
                    }
                    ExplainStatementDetail_SC explainStatementDetail_sc = null;
                    try {
                        // A malformed body leaves the response null, which sends it to the else
                        // branch below.
                        explainStatementDetail_sc = mGson.fromJson(resData, ExplainStatementDetail_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Success needs all three: a parsed response, an integer code of 1 and a
                    // non-null object.
                    if (explainStatementDetail_sc != null && explainStatementDetail_sc.getCode() == 1 && explainStatementDetail_sc.getObject() != null) {
                        updateDetailsView(explainStatementDetail_sc.getObject());
                        // Posted on each successful load, including reloads after a retry or an
                        // edit.
                        EventBus.getDefault().post(new MessageChangeReadEvent(true));
                        rlContainer.setVisibility(View.GONE);
                        // The same status rule as in initView: only "0" shows the revoke/modify
                        // bar.
                        if(mStatus.equals("1")) {
                            layout_bottom.setVisibility(View.GONE);
                        }else if(mStatus.equals("0")){
                            layout_bottom.setVisibility(View.VISIBLE);
                        }else {
                            layout_bottom.setVisibility(View.GONE);
                        }
                        scrollView.setVisibility(View.VISIBLE);
                    }else{
                        // On failure only the bar is hidden; scrollView and rlContainer keep
                        // whatever visibility they already had.
                        layout_bottom.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    private void updateDetailsView(ExplainStatementDetail_SC.ObjectBean mObjectBean) {
        // Kept for the modify and revoke actions, which read its id and fields.
        affairsDetail =mObjectBean;
        // An empty photo URL falls back to a local image; otherwise the photo loads with a default
        // head placeholder and a RoundTransformation built with 5.
        if(!TextUtils.isEmpty(mObjectBean.getStudentPhotoUrl()))
        {
            MyGlide.getInstance().load(getContext(),mObjectBean.getStudentPhotoUrl(),ivHead,R.mipmap.icon_default_head_child,new RoundTransformation(getContext(),5));
        }else{
            ivHead.setImageResource(R.mipmap.pic_default);
        }
        tvName.setText(mObjectBean.getStudentName());
        tvClass.setText(mObjectBean.getClassName());
        tvCheckName.setText(mObjectBean.getCompletePerson());
        // Joins the matter names with "/", so names A, B and C give "A/B/C"; a null or empty list
        // leaves tvLeaveType unchanged.
        if(null != mObjectBean.getMatterList() && mObjectBean.getMatterList().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<mObjectBean.getMatterList().size();i++){
                if(0==i){
                    stringBuilder.append(mObjectBean.getMatterList().get(i).getName());
                }else{
                    stringBuilder.append("/"+mObjectBean.getMatterList().get(i).getName());
                }
            }
            tvLeaveType.setText(stringBuilder.toString());
        }
        if (TextUtils.isEmpty(mObjectBean.getContent())) {
            tvLeaveCause.setVisibility(View.GONE);
        } else {
            // The content is parsed into emoji spans before it is shown; empty content hides the
            // view instead.
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(getContext(), mObjectBean.getContent());
            tvLeaveCause.setText(spannableString, TextView.BufferType.SPANNABLE);
            tvLeaveCause.setVisibility(View.VISIBLE);
        }
        // A person X with role Y is shown as "X (Y)".
        tvApplyName.setText(mObjectBean.getPersonName()+" ("+mObjectBean.getPersonRoleName()+")");
        tvApplyTime.setText(mObjectBean.getPublishTime());
    }

    @OnClick({R.id.back, R.id.btn_send, R.id.btn_revoke, R.id.btn_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // The retry reuses the normal fetch, and the handler then resets which containers
                // are visible.
                initData();
                break;
            case R.id.btn_modify:
                if (affairsDetail != null) {
                    Intent mIntent = new Intent(this, AddOrderAffairsActivity.class);
                    mIntent.putExtra("from", "edit");
                    mIntent.putExtra("id", affairsDetail.getId());
                    mIntent.putExtra("content", affairsDetail.getContent());
                    mIntent.putExtra("student_id", affairsDetail.getStudentId());
                    // Each matter bean is turned into an OrderOption of its id and name; with no
                    // matters an empty list is still passed.
                    List<ExplainStatementDetail_SC.ObjectBean.MatterListBean> matterList = affairsDetail.getMatterList();
                    List<OrderOption> options = new ArrayList<>();
                    if (matterList != null && matterList.size() > 0) {
                        for (ExplainStatementDetail_SC.ObjectBean.MatterListBean bean : matterList) {
                            OrderOption orderOption = new OrderOption(bean.getId(), bean.getName());
                            options.add(orderOption);
                        }
                    }
                    // The cast selects the Serializable overload of putExtra, which ArrayList
                    // satisfies.
                    mIntent.putExtra("option_order", (Serializable) options);
                    startActivityForResult(mIntent, REQUEST_CODE_EDIT);
                }
                break;
            case R.id.btn_revoke:
                // The cancel request is sent only after the user confirms; choosing cancel in the
                // dialog does nothing.
                CommonDialogUtils.showCenterDialog(ExplainStatementDetailActivity.this, "是否撤销本次交代事宜？", null, new CenterDialogFragment.OnChoiceClickListener() {
                    @Override
                    public void onConfirmBack() {
                        requsetCancelDatas();
                    }

                    @Override
                    public void onCancelBack() {
                    }
                });
                break;
        }
    }

    private void requsetCancelDatas() {
        new Thread() {
            @Override
            public void run() {
                // Reads affairsDetail on the worker thread; revoke is reached from the bottom bar,
                // which is shown only after a successful load with status "0".
                CancelOrderAffairs_CS data = new CancelOrderAffairs_CS();
                data.setConfessId(affairsDetail.getId());
                data.setSessionId(sessionId);

                String params = mGson.toJson(data);
                MyUtils.LogTrace("请假请求的数据：" + params);
                String url = LoveBabyConfig.cancelAffairsUrl;
                try {
                    // On IOException the stack trace is printed and the activity stays open.
                    final String mCancelRes_data = MyOkHttp.getInstance().post(url, params);
                    MyUtils.LogTrace("请假返回的数据：" + mCancelRes_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the UI work if the activity is already closing when the
                            // response arrives.
                            if (isFinishing()) {
                                return;
                            }
                            CancelOrderAffairs_SC cancelLeave_sc = mGson.fromJson(mCancelRes_data, CancelOrderAffairs_SC.class);
                            // Here the code is compared as the string "1", unlike the integer code
                            // in the detail response; any other code leaves the screen open.
                            if (cancelLeave_sc != null && "1".equals(cancelLeave_sc.getCode())) {
                                // RESULT_OK tells the calling screen that the record was cancelled
                                // before this one closes.
                                setResult(RESULT_OK);
                                ExplainStatementDetailActivity.this.finish();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen reloads; backing out of the edit keeps the data
        // already shown.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            //正确回调   刷新数据
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to two analytics agents under the same page key, and
        // onPause closes each page opened here.
        MobclickAgent.onPageStart(AnalyConstants.PAGE_EXPLAIN_STATEMENT_DETAIL);
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_DETAIL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyConstants.PAGE_EXPLAIN_STATEMENT_DETAIL);
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_DETAIL);
    }

}
