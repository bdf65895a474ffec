/*
 * Shows who received one notice, identified by the "id" intent extra, in an expandable list.
 * onCreate builds the views and adapter, wires the back button and creates the handler before
 * starting getData. getData posts the session and id on a worker thread and stores the raw reply
 * in req_data. The handler parses that reply on the main thread: code "1" hands the receiver list
 * to the adapter, and any other code shows a toast.
 */
package com.torlanex.ibaby.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.LookNoticeExpertsListViewAdapter;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.responseVO.NoticeListReceiver_SC;
import com.torlanex.ibaby.model.responseVO.NoticeListReceiver_SC_2;

import java.io.IOException;
import java.util.List;

public class LookNoticeObjectActivity extends Activity implements View.OnClickListener {

    private Context mContext = null;
    /**
     * Written by the worker thread and read by the handler only after the message is sent.
     */
    private String req_data = null;
    private Gson gson = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    private String id = null;
    private NoticeListReceiver_SC noticeListReceiver_SC = null;
    private List<NoticeListReceiver_SC_2> noticeListReceiver_SC_2 = null;

    private ImageView back = null;
    private ExpandableListView mListView = null;
    private LookNoticeExpertsListViewAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_notice_object);

        initView();

        initEvent();

        // The handler must exist before getData starts, because the worker thread sends to it.
        getHandlerMesage();

        getData();
    }

    private void getHandlerMesage() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what==Tag) { // 判断发送的消息
                    noticeListReceiver_SC = gson.fromJson(req_data, NoticeListReceiver_SC.class);
                    noticeListReceiver_SC_2 = noticeListReceiver_SC.getObject();
                    // Only code "1" refreshes the list; any other code leaves the adapter's
                    // existing contents untouched.
                    if(noticeListReceiver_SC.getCode().equals("1")){ // 成功
                        updateView();
                    }else{ // 失败
                        Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private void updateView() {
        // The adapter's data is swapped by assigning its public list1 field, and
        // notifyDataSetChanged then redraws the list.
        adapter.list1 = noticeListReceiver_SC_2;
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        new Thread(){
            public void run() {
                Id_CS require_info = new Id_CS();
                require_info.setSessionId(UserInfoHelper.getInstance().getSessionId());
                require_info.setId(id);
                String require_json = gson.toJson(require_info); // 上传给服务器的json
                MyUtils.SystemOut("查看通知对象++++" + require_json);
                String notice_listReceiver_url = LoveBabyConfig.notice_listReceiver_url;
                try {
                    req_data = MyOkHttp.getInstance().post(notice_listReceiver_url, require_json);
                    MyUtils.SystemOut("查看通知对象返回++++" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure no Tag message is sent, so the list stays as it was. The toast is
                    // posted through mHandler so that it runs on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        gson = new Gson();
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // id.
        id = intent.getStringExtra("id");
        back = (ImageView)findViewById(R.id.back);
        mListView = (ExpandableListView)findViewById(R.id.listView);
        adapter = new LookNoticeExpertsListViewAdapter(mContext, 20);
        // The adapter is attached while still empty and is filled later in updateView.
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
