/*
 * Shows how far one homework has been completed: header fields come from the WorkDetail_SC passed
 * in the intent, and the per-baby completion list is fetched from the server. onCreate reads the
 * extra and views, then a worker thread posts the homework id and class id, stores the response in
 * req_data and messages mHandler, which parses it and calls updateUI. Tapping a baby who submitted
 * opens BabyWorkCommitDetailsActivity with the same detail object and that finishedId; a
 * finishedId of "0" shows a toast instead.
 */
package com.torlanex.ibaby.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.WorkCompletionDetailsAdapter;
import com.torlanex.ibaby.model.requestVO.WorkCompletion_CS;
import com.torlanex.ibaby.model.responseVO.WorkCompletion_SC;
import com.torlanex.ibaby.model.responseVO.WorkCompletion_SC_2;
import com.torlanex.ibaby.model.responseVO.WorkDetail_SC;
import com.torlanex.ibaby.model.responseVO.WorkDetail_SC_2;

import java.io.IOException;
import java.util.List;

/**
 * 作业完成情况页面
 */
public class WorkCompletionDetailsActivity extends Activity implements View.OnClickListener{

    private TextView title_tv = null;
    private TextView classname_tv = null;
    private TextView time_tv = null;
    private TextView worktype_tv = null;
    private ImageView back = null;
    private TextView completion_tv = null;
    private TextView sum_tv = null;
    private GridView completion_gv = null;

    private Context mContext = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Filled only when the completion response arrives; read by the grid adapter and the item
     * click listener.
     */
    private List<WorkCompletion_SC_2> workCompletion_SC_2;
    private WorkCompletion_SC workCompletion_SC;
    /**
     * Comes from the intent extra and is needed for the request id, the header texts and the next
     * screen.
     */
    private WorkDetail_SC workDetail_SC;
    private WorkDetail_SC_2 workDetail_SC_2;
    /**
     * Value of msg.what that marks a finished completion request.
     */
    private final int Tag = 1;//请求数据成功的消息标识
    private Handler mHandler = null;
    private BaseAdapter mAdapter = null;
    /**
     * Class sent with the completion request, resolved once in init.
     */
    private String classId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_completion_details);
        // init must run first because getData's thread reads workDetail_SC_2 for the homework id;
        // the handler must exist before that thread posts.
        init();
        initEvent();
        getHandlerMessage();
        getData();
    }

    private void getHandlerMessage() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==Tag){
                    // The fetched list replaces workCompletion_SC_2 before updateUI builds a new
                    // adapter from it.
                    workCompletion_SC = gson.fromJson(req_data, WorkCompletion_SC.class);
                    workCompletion_SC_2 = workCompletion_SC.getObject();
                    updateUI();
                }
            }
        };
    }


    /**
     * Counts and texts come from the intent's detail object, not from this response; only the grid
     * uses the fetched list.
     */
    private void updateUI(){
        sum_tv.setText("/"+workDetail_SC_2.getTotalNum());
        completion_tv.setText(workDetail_SC_2.getSubNum());

        title_tv.setText(workDetail_SC.getObject().getTitle());
        classname_tv.setText(workDetail_SC.getObject().getClassName());
        time_tv.setText("完成时间："+workDetail_SC.getObject().getFinishTime());
        worktype_tv.setText("作业类型："+workDetail_SC.getObject().getTypeName());
        // Each call creates a new adapter and click listener over the current list.
        mAdapter = new WorkCompletionDetailsAdapter(mContext,workCompletion_SC_2);

        completion_gv.setAdapter(mAdapter);
        completion_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A finishedId of "0" marks a baby with no submission and only shows a toast; any
                // other value opens that submission.
                if((workCompletion_SC_2.get(position).getFinishedId()).equals("0")){//不可点击
                    if("0".equals(workCompletion_SC_2.get(position).getFinishedId())){
                        Toast.makeText(mContext,"该宝贝未提交作业",Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Intent intent = new Intent(mContext,BabyWorkCommitDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole detail object travels as a Serializable, so the next screen has
                    // the homework fields without another request.
                    bundle.putSerializable("workDetail_SC",workDetail_SC);
                    intent.putExtras(bundle);
                    intent.putExtra("finishedId",workCompletion_SC_2.get(position).getFinishedId());
                    startActivity(intent);
                }

            }
        });
    }


    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void init() {
        mContext = WorkCompletionDetailsActivity.this;
        gson = new Gson();
        // The caller must supply this extra; its object is read right away.
        workDetail_SC = (WorkDetail_SC) getIntent().getSerializableExtra("workDetail_SC");
        workDetail_SC_2 = workDetail_SC.getObject();
        completion_tv = (TextView) findViewById(R.id.completion_tv);
        sum_tv = (TextView) findViewById(R.id.sum_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        classname_tv = (TextView) findViewById(R.id.classname_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        worktype_tv = (TextView) findViewById(R.id.worktype_tv);
        back = (ImageView) findViewById(R.id.back);

        completion_gv = (GridView) findViewById(R.id.completion_gv);
        //获取班级id
        classId = String.valueOf(SPUtils.get(mContext, "ClassID", ""));
        if (TextUtils.isEmpty(classId)){
            classId = LoveBabyConfig.ClassPageInfos.get(0).getClassId();
        }
    }

    //获取数据
    private void getData(){
        // Runs the request off the main thread; on IOException only the trace is printed and no
        // message is sent, so updateUI never runs and the texts and grid stay unfilled.
        new Thread(){
            @Override
            public void run() {
                WorkCompletion_CS workCompletion_CS = new WorkCompletion_CS();
                workCompletion_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                workCompletion_CS.setId(workDetail_SC_2.getId());
                workCompletion_CS.setClassId(classId);
                String json = gson.toJson(workCompletion_CS);
                String url = LoveBabyConfig.homework_workCompletion_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url,json);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
}
