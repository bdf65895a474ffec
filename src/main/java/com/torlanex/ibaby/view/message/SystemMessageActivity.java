/*
 * Fetches one system message on a background thread and shows its title, time and content, or a
 * retry container when anything fails. onCreate creates the Gson instance and the main-thread
 * Handler before initData. The worker thread then posts its reply through mHandler as a Tag1
 * message whose obj is the raw reply text or null. handleMessage parses that text, fills the views
 * when the reply has code 1 and an object, and posts MessageChangeReadEvent. The retry button
 * calls initData again.
 */
package com.torlanex.ibaby.view.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.SystemMessage_CS;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 系统消息详情
 * 进入时带 "stuLeaveId"（消息id）；取到详情即标记为已读。
 */
public class SystemMessageActivity extends BaseAppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Message what code shared by the worker thread and the handler; other codes are ignored.
     */
    private final int Tag1 = 1;//代表获取数据
    private String mMsgId;
    private Gson mGson;
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        mGson = new Gson();
        mMsgId = getIntent().getStringExtra("stuLeaveId");
        title.setText("系统消息");
        // Must come before initData so mHandler exists when the worker thread sends its result.
        getHandlerMessage();
        initData();
    }

    /**
     * 子线程请求消息详情，结果放在 Tag1 消息的 obj 里发出
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                String babyId = null;
                // Without a baby list the request is sent with a null babyId; otherwise the entry
                // at LoveBabyConfig.Baby_ID supplies it.
                if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
                    BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
                    babyId = babyInfo.getStudentId();
                }
                // 用户类型 "0"、"1" 的客户端类型为 "1"，其它为 "0"（与消息列表一致）
                String typeId = UserInfoHelper.getInstance().getUserBean().getTypeId();
                String clientType = ("0".equals(typeId) || "1".equals(typeId)) ? "1" : "0";
                SystemMessage_CS data = new SystemMessage_CS(babyId, clientType, mMsgId, UserInfoHelper.getInstance().getSessionId(), "1");
                String params = mGson.toJson(data);
                MyUtils.LogTrace("系统消息详情请求：" + params);
                String res_data;
                try {
                    // An IOException leaves res_data null, which the handler treats like a failed
                    // reply.
                    res_data = MyOkHttp.getInstance().post(LoveBabyConfig.Message_detail, params);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data = null;
                }
                // Success and IOException both end here, handing the text or null to the
                // main-thread handler, where the views may be touched.
                mHandler.obtainMessage(Tag1, res_data).sendToTarget();
            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Skips work for other message codes or once the activity is finishing, since the
                // reply can arrive after the user has left.
                if (msg.what != Tag1 || isFinishing()) {
                    return;
                }
                SystemMessageDetail_SC detail = null;
                String res_data = (String) msg.obj;
                if (!TextUtils.isEmpty(res_data)) {
                    try {
                        // Malformed JSON is caught and leaves detail null, which falls through to
                        // the failure view.
                        detail = mGson.fromJson(res_data, SystemMessageDetail_SC.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Content is shown only for code 1 with a non-null object; any other code or a
                // missing object shows the retry container.
                if (detail != null && detail.getCode() == 1 && detail.getObject() != null) {
                    tvTitle.setText(detail.getObject().getMessageTitle());
                    // 发送时间为毫秒数
                    try {
                        // If the value isn't a number, parseLong throws and the raw string is
                        // shown instead, so for example "abc" appears unchanged.
                        tvTime.setText(MyUtils.setTimeDisplay(Long.parseLong(detail.getObject().getMsgBusiTime())));
                    } catch (Exception e) {
                        tvTime.setText(detail.getObject().getMsgBusiTime());
                    }
                    tvContent.setText(detail.getObject().getMessageContent());
                    sv.setVisibility(View.VISIBLE);
                    rlContainer.setVisibility(View.GONE);
                    // 消息列表里标记为已读
                    EventBus.getDefault().post(new MessageChangeReadEvent(true));
                } else {
                    sv.setVisibility(View.GONE);
                    rlContainer.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @OnClick({R.id.back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // Retry starts a new worker thread; the layout is left as it is until that
                // thread's reply arrives.
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("系统消息详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("系统消息详情");
        MobclickAgent.onPause(this);
    }
}
