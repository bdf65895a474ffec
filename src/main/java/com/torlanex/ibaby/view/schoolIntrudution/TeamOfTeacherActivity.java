/*
 * Shows the school's teachers in a grid and opens a teacher's detail page on tap. onCreate builds
 * the views and an empty teacher list that the grid adapter shares, then starts one background
 * POST carrying schoolId and sessionId. The worker thread stores the raw reply in mRes_data and
 * posts a message with what equal to Tag. The handler, created during onCreate on the main thread,
 * parses the reply, lets MyDefaultView choose between a placeholder and the grid, and appends rows
 * to the shared list.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.TeacherAdapter;
import com.torlanex.ibaby.model.entity.Teacher;
import com.torlanex.ibaby.model.requestVO.TeacherShow_CS;
import com.torlanex.ibaby.model.responseVO.TeacherShow_SC;
import com.torlanex.ibaby.model.responseVO.TeacherShow_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类： 园内教师团队
 */

public class TeamOfTeacherActivity extends BaseActivity implements View.OnClickListener{

    private GridView grid_teacher;
    private ImageView mBack = null;

    private BaseAdapter mAdapter = null;
    private ArrayList<Teacher> mData = null;
    private String mReq_data = null;
    /**
     * Written by the worker thread in requestData and read by the handler once the message
     * arrives; it stays null when the POST throws before returning.
     */
    private String mRes_data = null;



    private TeacherShow_SC teacherShow_sc = null;
    private MyDefaultView mdv;
    private FrameLayout containerView;
    /**
     * Message code shared by requestData and the handler; both the success path and the failure
     * path send it.
     */
    private final int Tag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        initView();
        setUpView();
    }


    protected void initView() {
        mContext = this;
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        grid_teacher = (GridView) findViewById(R.id.gv_teacher);

        mBack = (ImageView) findViewById(R.id.back);//返回
        mBack.setOnClickListener(this);
        //适配器
        mData = new ArrayList<Teacher>();
        // updateView only appends to mData and then notifies, and the click handler indexes mData
        // by grid position, so both rely on the adapter reading this same list.
        mAdapter = new TeacherAdapter(mData, mContext) {
        };
        grid_teacher.setAdapter(mAdapter);
        grid_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //在这进入老师详情中

                Intent intent = new Intent(TeamOfTeacherActivity.this, TeacherDetailsActivity.class);

                // position is the tapped grid cell, used directly as the index into mData; the
                // detail page receives that teacher's id under "userID", with permiss set to
                // false.
                MyUtils.LogTrace("传入的教师用户ID:"+mData.get(position).getId());

                intent.putExtra("permiss", false);
                intent.putExtra("userID", mData.get(position).getId());
                startActivity(intent);
            }
        });

    }

    protected void setUpView() {
        // Order matters: mHandler must exist before the worker thread started by requestData can
        // post to it.
        messageHandler();
        requestData();
    }

    /**
     * 消息处理器, 处理服务器返回的数据
     */
    private void messageHandler() {
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.what == Tag) {
                        MyUtils.LogTrace("师资力量返回数据:" + mRes_data);

                        // The dialog is closed on every reply, success or failure, before parsing,
                        // so it still closes if the JSON below turns out to be malformed.
                        pd.dismiss();

                        teacherShow_sc = mGson.fromJson(mRes_data, TeacherShow_SC.class);
                        // refresh decides from the result code and row count whether there is
                        // data; only then is the placeholder hidden and the grid filled. No answer
                        // (the request failed) shows the network-error placeholder.
                        Boolean isUpdate = teacherShow_sc == null ? mdv.refresh(containerView, MyDefaultView.CODE_NET_ERROR, 0)
                                : mdv.refresh(containerView, teacherShow_sc.getCode(), teacherShow_sc.getObject().size());

                        // When refresh reports that there is data, the placeholder container is
                        // hidden and the returned rows are appended to the grid.
                        if (isUpdate) {
                            containerView.setVisibility(View.GONE);
                            updateView(teacherShow_sc.getObject());// 根据返回来的数据, 对app进行数据更新

                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a reply without a list ends up here and is only printed;
                    // the dialog is already closed, but the grid and placeholder stay as they
                    // were.
                    e.printStackTrace();
                }
            }
        };
    }

    /*根据返回来的数据, 对app进行数据更新*/
    private void updateView(List<TeacherShow_SC_2> object) {
        // Appends rather than replaces; the request runs once per onCreate, so the list starts out
        // empty.
        for (int i = 0; i < object.size(); i++) {
            String teacherId = object.get(i).getTeacherId();//教师id
            String photoUrl = object.get(i).getPhotoUrl();//照片地址
            String name = object.get(i).getName();//姓名
            String title = object.get(i).getTitle();//教师称号
            mData.add(new Teacher(teacherId, photoUrl, name, title));
        }
        mAdapter.notifyDataSetChanged();

    }


    /**************************************************************************************/
    // 联网相关操作
    /**************************************************************************************/
    /*
     * 向服务器请求数据
     */
    private void requestData() {
        // The POST blocks, so it runs off the main thread; the result comes back only through
        // mRes_data and the handler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TeacherShow_CS teacherShow_cs = new TeacherShow_CS();
                teacherShow_cs.setSchoolId(schoolId);
                teacherShow_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(teacherShow_cs);
                String url = LoveBabyConfig.school_teacherShow_url;
                try {
                    MyUtils.LogTrace("师资力量初始请求参数:" + mReq_data);
                    // On an IOException this assignment is skipped, so the handler parses whatever
                    // mRes_data held (null on the first call) and shows the network-error
                    // placeholder.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message message = new Message();
                    message.what = Tag;

                    // Tag is the only value handleMessage acts on.
                    mHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure path still wakes the handler, so the progress dialog closes and
                    // the placeholder appears.
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }).start();
    }


    /*单击事件监听*/
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
