package com.torlanex.ibaby.view.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.MessageList_CS;
import com.torlanex.ibaby.model.responseVO.MessageList_SC;
import com.torlanex.ibaby.model.responseVO.Message_SC;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//消息

public class MessageActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Back arrow icon; clicks are handled on the enclosing back layout, not on this view.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;  //返回按钮
    @BindView(R.id.back)
    RelativeLayout back; //返回按钮
    @BindView(R.id.title)
    TextView title;  //标题
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;  //列表
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout; //下拉刷新
    private Gson mGson;
    private List<Message_SC> messageBeanList;  //消息集合
    private BabyInfo babyInfo;  //宝贝对象信息
    private Handler mHandler;
    private MessageAdapter mAdapter;
    /**
     * The "what" value of the single message the worker thread posts; the handler acts only on
     * this value.
     */
    private final int Tag1 = 1;
    private String clientType = "0";
    private List<String> mClassList;
    private List<String> babyClassList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();   //初始化组件
        getHandlerMessage();   //接收消息
        initData();  //加载数据
    }

    /**
     * 方法：初始化组件
     *
     * @return void
     */
    private void initView() {
        title.setText("消息");
        mGson = new Gson();
        babyInfo = new BabyInfo();
        babyClassList = new ArrayList<>();
        mGson = new Gson();
        // With no babies, babyInfo stays an empty BabyInfo and babyClassList stays empty, and the
        // request is still sent with those values.
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
            // LoveBabyConfig.Baby_ID is used as an index into the baby list and must be below its
            // size.
            babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            // The class id of every baby is sent, not only the selected one's.
            for (int i = 0; i < UserInfoHelper.getInstance().getBabyInfoList().size(); i++) {
                babyClassList.add(UserInfoHelper.getInstance().getBabyInfoList().get(i).getClassId());
            }
        }
        clientType = "0";
        mClassList = new ArrayList<>();
        mAdapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        swipeLayout.setColorSchemeColors(
                Color.parseColor("#4cd489")
        );
        swipeLayout.setOnRefreshListener(MessageActivity.this);
        // Shows the spinner for the first load; the handler turns it off when the result message
        // arrives.
        swipeLayout.setRefreshing(true);
    }

    /**
     * 方法：加载网络数据
     *
     * @return void
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                MessageList_CS messageList_cs = new MessageList_CS(babyInfo.getStudentId(), babyClassList, clientType, babyInfo.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), "1");
                String url = LoveBabyConfig.Mmessage_list;
                String reqData = mGson.toJson(messageList_cs);
                try {
                    // The response travels in the message; the handler reads it on the main
                    // thread.
                    String resData = MyOkHttp.getInstance().post(url, reqData);
                    Message msg = new Message();
                    msg.what = Tag1;
                    msg.obj = resData;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 方法：接收消息
     *
     * @return void
     */
    private void getHandlerMessage() {
        // Created on the main thread, so handleMessage runs there and may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        String resData = (String) msg.obj;
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (TextUtils.isEmpty(resData)) {
                            updateView(null, false);
                        } else {
                            MessageList_SC messageList_sc = mGson.fromJson(resData, MessageList_SC.class);
                            MyUtils.LogTrace("====消息列表数据======" + resData);
                            // Only code "1" counts as success; any other code, or a body that
                            // parses to null, draws the default rows.
                            if (messageList_sc != null && messageList_sc.getCode().equals("1")) {
                                if (messageList_sc.getObject() != null) {
                                    updateView(messageList_sc.getObject(), true);
                                } else {
                                    updateView(null, false);
                                }
                            } else {
                                updateView(null, false);
                            }
                        }
                        break;
                }
            }
        };
    }


    /**
     * 方法：消息
     *
     * @param objectBean     返回数据对象
     * @param isCheck        是否获取到数据
     * @return void
     */
    private void updateView(MessageList_SC.ObjectBean objectBean, boolean isCheck) {
        // Null is replaced by an empty bean so the getters below need no null checks.
        if (objectBean == null) {
            objectBean = new MessageList_SC.ObjectBean();
        }
        // Rows are rebuilt on every call in this order: health check, leave, handover matters,
        // each only if its show flag is set, then the 爱宝贝365 row, which is always added.
        messageBeanList = new ArrayList<>();
        // With back_garden set, nothing is added and the adapter is not updated.
        if (!LoveBabyConfig.back_garden) {
            if (objectBean.isIllnessShow()) {
                // The menu ids passed here are the ones MessageBabyLeaveAdapter compares against:
                // 1120, 118 and 1231 select its leave, handover and message layouts.
                messageBeanList.add(new Message_SC(R.mipmap.icon_tiwen,"健康检查",objectBean.getIllnessUnread(), "", objectBean.getIllnessLastTime(), false, objectBean.getSchoolId(), Integer.parseInt("1130"), false, false, true,false));
            }
            if (objectBean.isStudentLeavingShow()) {
                messageBeanList.add(new Message_SC(R.mipmap.icon_leave, "宝贝请假", objectBean.getStudentLeavingUnread(), "", objectBean.getStudentLeavingLastTime(), true, objectBean.getSchoolId(), Integer.parseInt("1120"), false, false,false,true));
            }

            if (objectBean.isConfessShow()) {
                messageBeanList.add(new Message_SC(R.mipmap.icon_message_thing, "交待事宜", objectBean.getConfessUnread(), "", objectBean.getConfessLastTime(), true, objectBean.getSchoolId(), Integer.parseInt("118"), false, true,false,false));
            }
            messageBeanList.add(new Message_SC(R.mipmap.iocn_baby, "爱宝贝365", objectBean.getMessageUnread(), "", objectBean.getMessageLastTime(), false, objectBean.getSchoolId(), Integer.parseInt("1231"), false, true,false,false));
            mAdapter.setNewData(messageBeanList);
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Message_SC messageBean = mAdapter.getItem(position);
                    // Routing depends on the row's type label matching the text used when the row
                    // was built.
                    if (messageBean.getType().equals("健康检查")) {
                        startActivity(HealthInspectDetailActivity.class);
                    } else {
                        Intent intent = new Intent(getContext(), MessageClassifyActivity.class);
                        // MessageClassifyActivity gets the menu id and the label as extras named
                        // menuID and type.
                        intent.putExtra("menuID", messageBean.getMenuId());
                        intent.putExtra("type", messageBean.getType());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 返回
     *
     * @return void
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared before reloading; the spinner is already showing because the swipe
        // started this call.
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state clears the list and fetches it again.
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
        initData();

    }
}
