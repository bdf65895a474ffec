/*
 * Lists the pick-up cards linked to the id passed in the launching intent's "id" extra. It also
 * lets the user add a card or report a long-pressed active card as lost. Each server call runs off
 * the main thread through the pool proxy or a new Thread. It posts Gson-built JSON through
 * MyOkHttp, stores the raw reply in a field, and sends a message whose what code picks a branch in
 * mHandler, which parses the reply on the main thread. Adding is a status check followed, on code
 * "1", by a bind request; a successful bind sets RESULT_OK with the card number and reloads the
 * list. init() must run before initDatas(), because the first request needs the proxy and
 * parCardId.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.PickupCardAdapter;
import com.torlanex.ibaby.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibaby.model.requestVO.BindingCard_CS;
import com.torlanex.ibaby.model.requestVO.CarSavedManger_CS;
import com.torlanex.ibaby.model.requestVO.CheckCardStutus_CS;
import com.torlanex.ibaby.model.responseVO.BindCard_SC;
import com.torlanex.ibaby.model.responseVO.CardDetails_SC;
import com.torlanex.ibaby.model.responseVO.CardList_2;
import com.torlanex.ibaby.model.responseVO.CardList_SC;
import com.torlanex.ibaby.model.responseVO.CardManger_SC;
import com.torlanex.ibaby.model.responseVO.ReportTheLoss_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.IOException;
import java.util.List;

/**
 * 刷卡接送管理
 */
public class PickupCardActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    /**
     * Written by the status-check worker before it sends its message, and read in the handler's
     * check branch.
     */
    private CardDetails_SC detailsSc;
    /**
     * Taken from the "id" extra. Sent as the id in both the list query and the bind request.
     */
    private String parCardId;
    private String mReq_data1;
    private String mRes_data1;
    private List<CardManger_SC> mCardList;
    private ListView mListView;
    private String attendanceCard;
    /**
     * Message codes for mHandler: TAG 1 is the list reply, Tag2 2 the loss reply, TAG2 3 the check
     * reply and TAG3 4 the bind reply. Several names differ only in case, so each sender and its
     * case must use exactly the same constant.
     */
    public int Tag;
    private final int TAG = 1;
    private final int Tag2 = 2;
    private final int TAG2 = 3;
    private final int TAG3 = 4;
    private String mReq_data2;
    private String mRes_data2;
    private TextView mAdd_attendance;
    private PickupCardActivity context;
    public static String PICK_CARD_ID = "id_card";//卡号
    private ThreadPoolProxy mProxy;
    private MyProgressDialog pd;
    private Gson mGson;
    private String req_data;
    /**
     * Raw list reply. It is assigned before the TAG message is sent, so the handler sees this
     * request's reply.
     */
    private String resp_datas;
    private LayoutInflater mInflater;
    private CommonAdapter<CardManger_SC> mAttendanceAdapter;
    private String sessionId;
    private String resp_check_datas;
    private String req_check_datas;
    private String schoolId;
    private BindCard_SC bindSc;
    /**
     * The launching intent, kept so that the card number added in the check branch is returned
     * through setResult after binding.
     */
    private Intent intent;

    /**
     * Layout first, then view lookups in init(), then initDatas(), which starts the first list
     * request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_card);
        init();
        initDatas();
    }

    private void init() {
        context = this;
        pd = new MyProgressDialog(context);
        mInflater = LayoutInflater.from(context);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdd_attendance = (TextView) findViewById(R.id.add_attendance);
        mAdd_attendance.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        // Null when the caller passes no "id" extra; the requests then send a null id.
        parCardId = getIntent().getStringExtra("id");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The pool that runs the list, check and loss requests.
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    private void initDatas() {
        mGson = new Gson();
        // Session and school ids are read once here and reused by every later request.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        intent = getIntent();
        requestData();
    }

    /**
     * 查询接送班卡
     */
    private void requestData() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                CarSavedManger_CS cs = new CarSavedManger_CS();
                cs.setSessionId(sessionId);
                cs.setId(parCardId);
                // The list query sends type 2 as a number, while the status check sends "2" as a
                // string.
                cs.setType(2);
                req_data = mGson.toJson(cs);//请求数据
                MyUtils.LogTrace("请求列表的数据====" + req_data);
                try {
                    String url = LoveBabyConfig.intelligenceUrl;
                    // A blocking POST, so it has to stay on this worker thread.
                    resp_datas = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    // On IOException no message is sent, so the list stays as it was and a
                    // network error is shown to the user.
                    mHandler.sendEmptyMessage(TAG);
                    Message msg = Message.obtain();
                    msg.what = TAG;
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener. The back arrow has its own
        // listener that finishes the activity.
        switch (v.getId()) {
            case R.id.add_attendance://添加接送卡
                AddAttendanceCard();
                break;
        }
    }

    /**
     * Runs on a plain new Thread rather than the pool. The reply goes to mRes_data1 and is parsed
     * in the TAG3 branch.
     */
    private void requestAddData(final String cardId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BindingCard_CS bindingCs = new BindingCard_CS();
                bindingCs.setSessionId(sessionId);
                // The bind links the entered card number to the holder id from the intent and to
                // the school.
                bindingCs.setId(parCardId);
                bindingCs.setCard(cardId);
                bindingCs.setSchoolId(schoolId);

                mReq_data1 = mGson.toJson(bindingCs);
                String url = LoveBabyConfig.bindAttendanceca;
                MyUtils.SystemOut("1===添加卡请求===" + mReq_data1);
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.SystemOut("1===添加卡返回===" + mRes_data1);
                    Message message = new Message();
                    message.what = TAG3;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常");
                }
            }
        }).start();

    }

    /**
     * 检测卡的状态
     */
    private void requestCheckCardStuts(final String cardId) {
        // Unlike the other requests, this one parses its reply on the worker, into detailsSc. The
        // checked number travels in msg.obj, so the handler binds the same number that was
        // checked.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                CheckCardStutus_CS cs = new CheckCardStutus_CS();
                cs.setId(cardId);
                cs.setSessionId(sessionId);
                cs.setType("2");
                cs.setSchoolId(schoolId);
                req_check_datas = mGson.toJson(cs);
                String url = LoveBabyConfig.checkCardStutsUrl;
                System.out.print("请求参数---" + req_check_datas);
                try {
                    resp_check_datas = MyOkHttp.getInstance().post(url, req_check_datas);
                    detailsSc = mGson.fromJson(resp_check_datas, CardDetails_SC.class);
                    Message message = Message.obtain();
                    message.obj = cardId;
                    message.what = TAG2;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常");
                }
            }
        });
    }


    /**
     * 添加接送卡
     */
    private void AddAttendanceCard() {
        // Builds and shows an input dialog each time it is called.
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dailog_addattendance, null);
            final TextView okButton = (TextView) view.findViewById(R.id.ok);
            TextView msgTextView = (TextView) view.findViewById(R.id.msgText);
            msgTextView.setText("添加接送卡");

            final EditText etText = (EditText) view.findViewById(R.id.et_addattendance);
            etText.setHint("请输入接送卡号");
            etText.setFocusableInTouchMode(true);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Surrounding spaces are trimmed. Blank input shows a hint and leaves the
                    // dialog open. Otherwise the status check starts and the dialog closes.
                    attendanceCard = etText.getText().toString().trim();
                    if (!TextUtils.isEmpty(attendanceCard)) {
                        requestCheckCardStuts(attendanceCard);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show("请输入接送卡号");
                    }

                }
            });

            TextView cancelText = (TextView) view.findViewById(R.id.no);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // A tap outside the dialog closes it without a request, the same as the cancel button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the thread that constructs the activity, so this
     * no-argument Handler binds to that thread's looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        // Replaced with a new adapter on each successful list reply.
        private PickupCardAdapter adapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG:
                    CardList_SC cardList_sc = mGson.fromJson(resp_datas, CardList_SC.class);
                    // Only code "1" changes the list. A null object returns early and keeps the
                    // previous adapter and listener.
                    if (cardList_sc.getCode().equals("1")) {
                        if (cardList_sc.getObject() == null) return;
                        final List<CardList_2> list2s = cardList_sc.getObject();
                        adapter = new PickupCardAdapter(list2s, getApplicationContext(), mAdd_attendance);
                        mListView.setAdapter(adapter);
                        //挂失
                        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                CardList_2 cardList_2 = list2s.get(position);
                                String status = cardList_2.getStatus();
                                // Only cards whose status is "1" can be reported lost; a long
                                // press on any other card does nothing.
                                if (status.equals("1")) {
                                    //挂失
                                    lossCard(cardList_2.getId());
                                    // Reloads right away, whatever the user answers. A confirmed
                                    // loss causes another reload in the Tag2 branch.
                                    requestData();
                                }
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }
                    break;
                case Tag2:
                    ReportTheLoss_SC reportTheLoss_sc = mGson.fromJson(mRes_data2, ReportTheLoss_SC.class);
                    // A reply with any code other than "1" is ignored without a message.
                    if (reportTheLoss_sc.getCode().equals("1")) {
                        ToastUtils.show("挂失成功");
                        requestData();
                    }
                    break;
                case TAG2://检测
                    // Code "1" stores the number in the result intent and starts the bind. Any
                    // other code shows the server's message, and nothing is bound.
                    if (detailsSc.getCode().equals("1")) {
                        ToastUtils.show("检测正常");

                        String idnum = (String) msg.obj;
                        // getExtras() is null when the launching intent has no extras. Here the
                        // caller supplies "id", so a bundle exists. The checked number is stored
                        // under "idCard" and returned with RESULT_OK once binding succeeds.
                        Bundle bundle = intent.getExtras();
                        bundle.putString("idCard", idnum);
                        intent.putExtras(bundle);

                        requestAddData(idnum);
                    } else {
                        ToastUtils.show(detailsSc.getMessage());
                    }
                    break;
                case TAG3://添加
                    bindSc = mGson.fromJson(mRes_data1, BindCard_SC.class);
                    // On success the stored intent, now carrying "idCard", becomes the result for
                    // the caller, and the list reloads.
                    if (bindSc.getCode().equals("1")) {
                        setResult(RESULT_OK, intent);
                        ToastUtils.show("添加成功");
                        requestData();
                    } else {
                        ToastUtils.show(bindSc.getMessage());
                    }
                    break;
            }
        }
    };


    /**
     * 挂失接送卡
     */
    private void lossCard(final String id) {
        // Asks for confirmation. Yes sends the loss request; no only closes the dialog.
        pd.showDialog("确定要挂失您的接送卡?", true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isPositive, String msg) {
                if (isPositive) {
                    requestLossData(id);
                } else {
                    pd.dismiss();
                }
            }
        });
    }


    /**
     * Sends the card's record id, not its printed number. The reply goes to mRes_data2 and is
     * handled under Tag2.
     */
    private void requestLossData(final String numberId) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                AttendanceCard_CS cs = new AttendanceCard_CS();
                cs.setSessionId(sessionId);
                cs.setId(numberId);
                mReq_data2 = mGson.toJson(cs);
                String url = LoveBabyConfig.reportlossAttendanceca;
                MyUtils.SystemOut("1===挂失卡考勤请求===" + mReq_data2);
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url, mReq_data2);
                    MyUtils.SystemOut("1===挂失卡考勤返回===" + mRes_data2);
                    Message message = new Message();
                    message.what = Tag2;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常");
                }
            }
        });
    }
}
