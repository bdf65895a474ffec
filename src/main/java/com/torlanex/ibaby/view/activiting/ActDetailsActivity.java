/*
 * Shows the details of one activity or announcement and lets the parent sign a child up for it.
 * The page loads the activity's HTML page in a WebView. At the same time it asks the server for
 * the activity details and for the current sign-up status, each on its own background thread. Each
 * thread posts a JSON request through MyOkHttp, stores the raw reply in a field, and sends a
 * numbered message to mHandler, which parses the reply on the main thread (Tag for sign-up, 200
 * for details, 300 for the parent list, 400 for status). The sign-up button is set up only once
 * both the details reply and the status reply have filled their fields. Tapping it opens either a
 * parent picker or a confirmation dialog, and both lead to requestSingup.
 */
package com.torlanex.ibaby.view.activiting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.ActParentInfo_CS;
import com.torlanex.ibaby.model.requestVO.ActivityApplyP_CS;
import com.torlanex.ibaby.model.requestVO.ActivityApplyP_CS_2;
import com.torlanex.ibaby.model.requestVO.ActivityDetail_CS;
import com.torlanex.ibaby.model.requestVO.ApplyStatusP_CS;
import com.torlanex.ibaby.model.responseVO.ActParentInfo_SC;
import com.torlanex.ibaby.model.responseVO.ActParentInfo_SC_2;
import com.torlanex.ibaby.model.responseVO.ActivityDetail_SC;
import com.torlanex.ibaby.model.responseVO.ActivityDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.ActivitySingUp_SC;
import com.torlanex.ibaby.model.responseVO.ApplyStatusP_SC;
import com.torlanex.ibaby.model.responseVO.ApplyStatusP_SC_2;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门用来展示某条活动或公告的详情
 */
public class ActDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance of this screen; it is set from the details
     * reply and used to build the confirmation text in showDialog.
     */
    public static String act_title;
    public static String act_type_title;//活动标题
    /**
     * Activity scope from the details reply: "0" is shown as a class activity, and any other value
     * as a school-level activity.
     */
    public static String act_type;
    private String TAG = this.getClass().getSimpleName() + "返回：";
    private Context mContext;
    private ImageView mBack;
    private WebView mWebView;
    private Button mSing_up;
    private Dialog dialog;
    private String act_id;
    /**
     * Stays null until the status reply (message 400) succeeds; "0" means not signed up yet, and
     * any other value is treated as already signed up.
     */
    private String status;//是否报名字段
    /**
     * "1" means the activity is still open; any other value hides the sign-up button.
     */
    private String status_act;//活动是否有效的字段
    /**
     * Each request/response pair is written by one background thread and read by the handler after
     * that thread sends its message: no suffix is details (200), 1 is the parent list (300), 2 is
     * sign-up (Tag), 3 is sign-up status (400).
     */
    private String mReq_data;
    private String mRes_data;
    private String mReq_data1;
    private String mRes_data1;
    private String mReq_data2;
    private String mRes_data2;
    private String mReq_data3;
    private String mRes_data3;
    private Gson mGson;
    /**
     * Message code the sign-up thread sends and the handler checks for the sign-up result.
     */
    private final int Tag = 1;

    private ActivityDetail_SC activityDetail_sc = null;
    private ActivityDetail_SC_2 activityDetail_sc_2 = null;
    private List<ActParentInfo_SC_2> parentInfo_sc_2s = null;
    private ActivitySingUp_SC activityList_sc_2s;
    private ActivityApplyP_CS_2 activityApplyP_cs_2s2 = null;
    /**
     * Accompanying parents sent with the sign-up request; only the parent picker fills it, so a
     * sign-up through showDialog sends it empty.
     */
    private List<ActivityApplyP_CS_2> activityApplyP_cs_2s1 = new ArrayList<>();
    private ApplyStatusP_SC applyStatusP_sc = null;
    private ApplyStatusP_SC_2 applyStatusP_sc_2 = null;
    private String parentName;//家长的姓名
    private String parentId;//家长的id
    private String studentId;
    private String sessionId;
    private String permiss;
    private ActParentInfo_SC actParentInfo_sc;
    /**
     * Only set when the details reply succeeds; onClick reads it to choose between the parent
     * picker and the plain confirmation.
     */
    private String needParent;//是否强制要求家长需要参与的标志
    private LinearLayout singup_lly;
    private MyProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initData, because initData loads the page into mWebView, which init
        // looks up.
        setContentView(R.layout.activity_act_details);
        mGson = new Gson();
        init();
        initData();
    }

    /**
     * Looks up the views and routes back and sign-up taps to onClick.
     */
    private void init() {
        mContext = this;
        pd = new MyProgressDialog(this);
        mWebView = (WebView) findViewById(R.id.act_webView);
        mBack = (ImageView) findViewById(R.id.back);
        mSing_up = (Button) findViewById(R.id.sign_up);
        singup_lly = (LinearLayout) findViewById(R.id.singup_lly);

        mBack.setOnClickListener(this);
        mSing_up.setOnClickListener(this);
    }

    /**
     * Reads the activity id and the "permiss" mode from the launching Intent. It picks the child
     * by using LoveBabyConfig.Baby_ID as an index into the stored child list.
     */
    private void initData() {

        Intent intent = getIntent();
        act_id = intent.getStringExtra("act_id");
        permiss = intent.getStringExtra("permiss");
        int bbIndex = LoveBabyConfig.Baby_ID;
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(bbIndex);//获取对应的宝宝的UserId，不是绑定id
        studentId = babyInfo.getStudentId();

        // Concatenating with "" gives a non-null string even when the stored value is null, in
        // which case the text is "null".
        parentName = "" + UserInfoHelper.getInstance().getUserBean().getUserName();
        parentId = "" + UserInfoHelper.getInstance().getUserId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The page load and the two requests all start here; the two replies can reach the handler
        // in either order.
        readHtmlFromAssets();
        requestData();//请求网络获取活动的详细信息
        requestApplyStatus();//请求网络判断该活动当前家长是否已经报名（后台提供的）
    }

    /**
     * 设置报名活动的按钮是否可用状态
     */
    private void settingSingupStatus() {
        // In "read" mode it returns early, so singup_lly keeps its layout visibility and the
        // button is never set up.
        if (!TextUtils.isEmpty(permiss) && permiss.equals("read")) {
            return;//当前登录如果是 浏览模式的时候，不显示报名的按钮
        } else {
            // Example: status_act "1" with status "0" shows an active "报名" button. status_act "1"
            // with status "1" shows a grey, disabled "已报名" button. Any other status_act hides only
            // the button.
            if (status_act.equals("1")) {//活动有效
                if (status.equals("0")) {//0代表未报名
                    singup_lly.setVisibility(View.VISIBLE);
                    mSing_up.setText("报名");
                    mSing_up.setOnClickListener(this);
                } else {
                    mSing_up.setText("已报名");
                    mSing_up.setEnabled(false);
                    mSing_up.setBackgroundResource(R.drawable.corners_grey);
                    singup_lly.setVisibility(View.VISIBLE);
                }
            } else {//活动已经过期
                mSing_up.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign_up:
                // needParent "1" routes to the parent picker, and any other value goes to the
                // plain confirmation dialog.
                if (needParent.equals("1")) {//标志==需要家长参与
                    MyUtils.LogTrace("需要家长参与");
                    showParentDialog();
                } else {
                    MyUtils.LogTrace("不需要家长参与");
                    showDialog();
                }
                break;
            case R.id.enter:
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }


    /**
     * 向服务器请求验证宝爸宝妈是否已经报名
     */
    private void requestApplyStatus() {
        // Asks whether this child is already signed up for act_id. On success it sends message
        // 400. On IOException only the stack trace is printed, so status stays null and the button
        // is never configured.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplyStatusP_CS applyStatusP_cs = new ApplyStatusP_CS();
                applyStatusP_cs.setId(act_id);
                applyStatusP_cs.setSessionId(sessionId);
                applyStatusP_cs.setStudentId(studentId);

                mReq_data3 = mGson.toJson(applyStatusP_cs);
                MyUtils.LogTrace(TAG + "====返回获取活动报名的参数==");
                String activity_applyStatusP_url = LoveBabyConfig.activity_applyStatusP_url;
                try {
                    mRes_data3 = MyOkHttp.getInstance().post(activity_applyStatusP_url, mReq_data3);
                    Message msg = new Message();
                    msg.what = 400;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取与当前报名宝宝同班的所有家长列表
     */
    private void rquestParentInfo() {
        // Fetches the parents linked to studentId for the picker. It is started only by the
        // details handler when needParent is "1", and sends message 300 when the reply arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActParentInfo_CS actParentInfo_cs = new ActParentInfo_CS();
                actParentInfo_cs.setStudentId(studentId);//将请求的宝宝ID传到服务器，确定是哪个宝宝的
                actParentInfo_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(actParentInfo_cs);
                MyUtils.LogTrace(TAG + "====返回获取家长的信参数==");
                String activity_applyParentInfo_url = LoveBabyConfig.activity_applyParentInfo_url;
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(activity_applyParentInfo_url, mReq_data1);
                    MyUtils.LogTrace(TAG + "====返回获取家长的信息结果==" + mRes_data1);
                    Message msg = new Message();
                    msg.what = 300;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /* Handler 相关 */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mHandler is created while the activity is constructed on the main thread, so these
            // branches run on that thread and may touch views.
            if (msg.what == Tag) {
                activityList_sc_2s = mGson.fromJson(mRes_data2, ActivitySingUp_SC.class);
                // Code "1" means the sign-up was accepted, and the screen closes; any other code
                // only shows a failure toast.
                if (activityList_sc_2s.getCode().equals("1")) {
                    ToastUtils.show("报名成功");
                    finish();
                } else {
                    ToastUtils.show("网络连接有误，报名失败！请稍后再试！");
                }
            } else if (msg.what == 200) {//活动详情请求返回
                activityDetail_sc = mGson.fromJson(mRes_data, ActivityDetail_SC.class);
                MyUtils.LogTrace(TAG + "====返回活动详情信息" + mRes_data);
                // Code "1" fills the detail fields, code 10002 shows the server's message and
                // closes the screen, and any other code is ignored.
                if (activityDetail_sc.getCode().equals("1")) {
                    activityDetail_sc_2 = activityDetail_sc.getObject();
                    /*得到是否需要家长参与的字段*/
                    needParent = activityDetail_sc_2.getNeedParent();
                    if (needParent.equals("1")) {
                        rquestParentInfo();//获取与当前报名宝宝同班的所有家长列表
                    }
                    act_title = activityDetail_sc_2.getTitle();
                    status_act = activityDetail_sc_2.getStatus();
                    act_type = activityDetail_sc_2.getType();
                    MyUtils.LogTrace("==222==返回==status" + status + "====返回==status_act" + status_act);
                    // Both checks are needed because message 400 may already have set status or
                    // may still be pending; whichever of 200 and 400 arrives second configures the
                    // button.
                    if (status != null && status_act != null) {
                        settingSingupStatus();//设置活动是否已经报名，以及是否过期的显示
                    }
                } else if (String.valueOf(10002).equals(activityDetail_sc.getCode())) {
                    Toast.makeText(mContext, activityDetail_sc.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (msg.what == 300) {//获取家长的信息
                actParentInfo_sc = mGson.fromJson(mRes_data1, ActParentInfo_SC.class);
                MyUtils.LogTrace(TAG + "====返回获取家长的结果==" + mRes_data1);
                // If the request fails, parentInfo_sc_2s stays null, and the picker is then given
                // no list.
                if (actParentInfo_sc.getCode() != null) {
                    if (actParentInfo_sc.getCode().equals("1")) {
                        parentInfo_sc_2s = actParentInfo_sc.getObject();
                    }
                }
            } else if (msg.what == 400) {//获取活动报名状态
                applyStatusP_sc = mGson.fromJson(mRes_data3, ApplyStatusP_SC.class);
                MyUtils.LogTrace(TAG + "====返回获取活动报名的结果=1=" + mRes_data3);
                if (applyStatusP_sc.getCode() != null) {
                    if (applyStatusP_sc.getCode().equals("1")) {
                        applyStatusP_sc_2 = applyStatusP_sc.getObject();
                        status = applyStatusP_sc_2.getFlag();//返回判断当前家长是否已经报名过的标志
                    }
                }
                // The same gate as in the details branch, so the button is configured exactly when
                // the second of the two replies arrives.
                if (status != null && status_act != null) {
                    settingSingupStatus();//设置活动是否已经报名，以及是否过期的显示
                }
            }
        }
    };

    /**
     * 弹出Dialog,供家长选择是哪个家长参加亲子活动
     */
    private void showParentDialog() {
        // Opens a multi-select list of parents. On confirm, it turns each selected entry into an
        // ActivityApplyP_CS_2 with name and id, then signs up. An empty selection, or one whose
        // first entry has no name, shows a hint and reopens the picker. Cancel does nothing.
        pd.showList(true, parentInfo_sc_2s, true, new MyProgressDialog.DialogItemListener() {
            @Override
            public void onDialogDataAddListener(Object listener) {

            }

            @Override
            public void onDialogClickListener(boolean isConfirm, Object selectdata) {
                if (isConfirm) {
                    MyUtils.LogTrace("======点击确定返回的数据====" + selectdata);
                    List<ActParentInfo_SC_2> seleteDatas = (List<ActParentInfo_SC_2>) selectdata;
                    if (seleteDatas.size() > 0) {
                        if (seleteDatas.get(0).getName() != null) {//因为点击取消的时候，返回的也是一个空对象，所以在此处判断是否选择了内容
                            // Clearing first means that if the picker is confirmed again, the list
                            // is replaced rather than appended to.
                            activityApplyP_cs_2s1.clear();
                            for (int i = 0; i < seleteDatas.size(); i++) {
                                activityApplyP_cs_2s2 = new ActivityApplyP_CS_2();
                                activityApplyP_cs_2s2.setParentName(seleteDatas.get(i).getName());
                                activityApplyP_cs_2s2.setParentId(seleteDatas.get(i).getId());
                                activityApplyP_cs_2s1.add(activityApplyP_cs_2s2);
                            }

                            //填充结束，向服务器发送请求，报名宝宝活动。
                            requestSingup();
                            return;
                        }
                    }
                    ToastUtils.show("请选择要陪同的家长，谢谢");
                    showParentDialog();
                }
            }
        });
    }

    private void showDialog() {
        // Example: act_type "0" with title "Sports day" gives the prompt "报名【班级活动】Sports day ？";
        // act_type "2" would give "园级活动" instead.
        if (act_type.equals("0")) {//0班级活动，其他为园级活动
            act_type_title = "班级活动";
        } else {
            act_type_title = "园级活动";
        }
        pd.showDialog("报名【" + act_type_title + "】" + act_title + " ？", true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isConfirm, String text) {
                if (isConfirm) {
                    requestSingup();//点击确定之后，向服务器发送请求，报名宝宝活动。
                } else {
                    ToastUtils.show("取消了报名");
                }
            }
        });
    }

    /**
     * //向服务器请求获取活动信息
     */
    private void requestData() {
        // Requests the details for act_id and sends message 200 when the reply arrives; on
        // IOException it shows a network error toast and sends no message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityDetail_CS activityDetail_cs = new ActivityDetail_CS();
                activityDetail_cs.setId(act_id);
                activityDetail_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(activityDetail_cs);
                String activity_activityDetail_url = LoveBabyConfig.activity_activityDetail_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(activity_activityDetail_url, mReq_data);
                    Message msg = new Message();
                    msg.what = 200;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络连接有误，请稍后再试！");
                }
            }
        }).start();
    }

    /**
     * Sends the session, activity id, child id and the accompanying-parent list. A reply leads to
     * message Tag; on IOException only a failure toast is shown.
     */
    private void requestSingup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityApplyP_CS activityList_cs = new ActivityApplyP_CS();
                activityList_cs.setSessionId(sessionId);//添加session 隐私设置里共享需用到的
                activityList_cs.setId(act_id);//活动id
                activityList_cs.setStudentId(studentId);//宝宝id
                if (parentName == null || parentId == null) {
                    return;
                }
                if (activityApplyP_cs_2s1 == null) {
                    MyUtils.LogTrace("=======得到的上传的陪同家长为空=======" + activityApplyP_cs_2s1.size());
                    return;
                }
                // With no parent requirement, this list is still empty from construction, and an
                // empty list is sent.
                activityList_cs.setParentList(activityApplyP_cs_2s1);//报名活动时，会选择是哪个家长参与活动

                mReq_data2 = mGson.toJson(activityList_cs);
                if (mReq_data2 == null) {
                    return;
                }
                MyUtils.LogTrace(TAG + "======报名活动请求的数据===========");
                String activity_activityApplyP_url = LoveBabyConfig.activity_activityApplyP_url;
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(activity_activityApplyP_url, mReq_data2);
                    MyUtils.LogTrace(TAG + "======报名活动请求返回的数据===========" + mRes_data2);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络连接有误，报名失败！请稍后再试！");
                }
            }
        }).start();
    }

    /**
     * 此处用webView读取html界面
     */
    private void readHtmlFromAssets() {
        // Loads the remote page server_url + "sharehtml/activityDetail.html?id=" + act_id.
        // Single-column layout with overview mode and a wide viewport fits the page to the screen
        // width. JavaScript and DOM storage are enabled so the page's scripts can run.
        WebSettings ws = mWebView.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        //开启DOM本地存储
        ws.setDomStorageEnabled(true);
        //启动JS
        ws.setJavaScriptEnabled(true);
        // Mixed-content mode only exists from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Color 0 is fully transparent, so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(0);// 设置背景色
        String url = LoveBabyConfig.server_url + "sharehtml/activityDetail.html?id=" + act_id;
        MyUtils.LogTrace("===活动H5的url是======" + url);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("活动页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this,AnalyConstants.PAGE_ACTIVITY_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("活动页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_ACTIVITY_DETAILS);
    }
}
