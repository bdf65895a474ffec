/*
 * Loads the current parent's babies and lists them. `getData` shows a progress dialog and starts
 * `ChildThread`, which posts JSON with the session and user ids. The thread passes the outcome to
 * a main-thread `Handler` as message code `Tag` or `mTag_1`. On `Tag` the response in `res_data`
 * is parsed with Gson and copied into `mDadas`, the list backing the adapter. `initView` must run
 * before `getData` because the thread reads the ids it sets. Tapping a baby opens its details, and
 * a return with result 200 triggers a fresh load.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.PersonalcenterMyBabyAdappter;
import com.torlanex.ibaby.model.requestVO.SessionId_CS;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyBabyActivity extends BaseWhiteStatusActivity {

    private ListView mListView;
    private PersonalcenterMyBabyAdappter mAdapter;
    private String isLocationEnter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_baby;
    }

    private TitleBarBuilderUtils titleBarBuilderUtils;
    private MyProgressDialog pd;
    private Gson gson = null;
    /**
     * Message codes shared by the worker thread and the handler: `Tag` carries success and
     * `mTag_1` carries failure.
     */
    private final int Tag = 1;
    /**
     * Written by the worker thread before it sends `Tag`, and read by the handler only after that
     * message arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private String sessionId;
    private String userId;
    private Handler mHandler = null;
    private MyBaby_SC myBaby_SC;
    /**
     * The same list object is given to the adapter. Loads clear and refill it rather than
     * replacing it, so `notifyDataSetChanged` is enough to refresh.
     */
    private List<MyBaby_SC_2> mDadas = new ArrayList<>();
    private final int mTag_1 = 2;
    private String mReq_m_data;
    private String mRes_m_data;

    @Override
    protected void initOnCreate() {
        // `showListView` runs after `getData` has started the thread. The handler still sees a
        // built adapter, because its messages are handled on the main thread only after
        // `initOnCreate` returns.
        initTitleBar();
        pd = new MyProgressDialog(this);
        gson = new Gson();
        initView();
        getData();
        showListView();
    }

    private void initTitleBar() {
        titleBarBuilderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("我的宝贝").setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void getData() {
        pd.showProgressDialog("拼命加载数据中...");
        // A new handler is made on each load, on the calling main thread, so `handleMessage` may
        // touch the views and the adapter.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Tag is sent on success, mTag_1 when the request fails.
                if (msg.what == Tag) {
                    pd.closeProgressDialog();
                    // The whole response is parsed again on every load, and the baby list under
                    // `getObject` replaces the previous contents.
                    myBaby_SC = gson.fromJson(res_data, MyBaby_SC.class);
                    MyUtils.SystemOut("====我的宝贝的数据+————" + myBaby_SC.getObject());
                    mDadas.clear();
                    mDadas.addAll(myBaby_SC.getObject());
                    mAdapter.notifyDataSetChanged();

                } else if (msg.what == mTag_1) {
                    pd.closeProgressDialog();
                    Toast.makeText(MyBabyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }

            }
        };
        new ChildThread().start();

    }

    private void showListView() {
        // The list view, adapter and click listener are set up only once, however often this is
        // called.
        if (null == mAdapter) {
            mListView = (ListView) findViewById(R.id.myBaby_ListView);
            mAdapter = new PersonalcenterMyBabyAdappter(this, mDadas);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(MyBabyActivity.this, MyBabyDetailsActivity.class);
                    // The position indexes `mDadas`, the same list the adapter shows.
                    intent.putExtra("id", mDadas.get(position).getId());
                    if (!TextUtils.isEmpty(isLocationEnter)) {
                        intent.putExtra("isLocationEnter", isLocationEnter);
                    }
                    // Request code 100 is matched in `onActivityResult` to reload after the
                    // details screen returns.
                    MyBabyActivity.this.startActivityForResult(intent, 100);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the details screen with result code 200 reloads the list; other
        // results leave it as is.
        if (requestCode == 100 && resultCode == 200) {
            getData();
        }
    }

    /**
     * The post runs off the main thread, and its result is handed back only through `mHandler`
     * messages.
     */
    class ChildThread extends Thread {

        @Override
        public void run() {
            SessionId_CS sessionId_cs = new SessionId_CS();
            sessionId_cs.setSessionId(sessionId);
            sessionId_cs.setUserId(userId);
            // The request body is the session and user ids serialized to JSON by the shared Gson
            // instance.
            req_data = gson.toJson(sessionId_cs);
            MyUtils.SystemOut("req_data======" + req_data);
            String url = LoveBabyConfig.parent_listBaby_url;
            try {
                // A successful post sends Tag. On IOException mTag_1 is sent to the
                // handler.
                res_data = MyOkHttp.getInstance().post(url, req_data);
                MyUtils.SystemOut("res_data======" + res_data);
                Message msg = new Message();
                msg.what = Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = mTag_1;
                mHandler.sendMessage(msg);
            }

        }
    }

    private void initView() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        // An optional extra that is forwarded unchanged to the details screen when it is
        // non-empty.
        isLocationEnter = getIntent().getStringExtra("isLocationEnter");
    }

}
