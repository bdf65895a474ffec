/*
 * Shows the teachers of the current baby's class in a grid and opens TeacherDetailsActivity when a
 * teacher is tapped. getData posts the request on a worker thread, stores the response in req_data
 * and signals mHandler. The handler parses the response on the main thread and refills mPics and
 * mNames, the lists shared with the adapter. It then binds the click handler to the parsed list.
 * When mdv.refresh rejects the result, or handling throws, the grid is hidden and containerView is
 * shown instead.
 */
package com.torlanex.ibaby.view.gradeSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyBabyWorksAdapter;
import com.torlanex.ibaby.model.requestVO.ClassDailyHeader_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyHeader_SC;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradeTeacherFragment extends BaseFragment1 implements View.OnClickListener {
    private Context mContext = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    private View mview = null;
    private String classId = null;
    private MyListGridView mTeacherGradeGv;
    private MyBabyWorksAdapter sim_adapter;
    private String req_data = null;
    private Gson gson = null;
    /**
     * These same list objects are passed to sim_adapter in initView; the handler clears and
     * refills them before calling notifyDataSetChanged.
     */
    private List<String> mPics = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    /**
     * Row layout and child view ids passed to MyBabyWorksAdapter for each grid cell.
     */
    private int mLinearLayoutId = R.layout.item_classdaily_header_childcare;
    private int[] mChildWidget = {R.id.class_icon, R.id.class_name};
    /**
     * Set once the views and handler exist, and cleared after a load starts, so each trigger below
     * fetches at most once.
     */
    public boolean isPrepared;
    private ClassDailyHeader_SC classDailyHeader_SC = null;
    private FrameLayout containerView;
    private MyDefaultView mdv;

    public void onCallForActivity() {
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mview = View.inflate(getActivity(), R.layout.fragment_grade_baby_gridview, null);
        return mview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The handler must exist before lazyLoad can start getData, because the worker thread
        // posts to it.
        getHandlerMessage();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment1; loading waits until the fragment is both prepared
        // and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        pd.dismiss();
                        classDailyHeader_SC = gson.fromJson(req_data, ClassDailyHeader_SC.class);
                        // A null response or a null teacher list throws here, and the catch below
                        // switches to the failure view.
                        Boolean isLook = mdv.refresh(containerView, classDailyHeader_SC.getCode(), classDailyHeader_SC.getObject().size());
                        if (isLook) {
                            containerView.setVisibility(View.GONE);
                            mTeacherGradeGv.setVisibility(View.VISIBLE);
                            mPics.clear();
                            mNames.clear();
                            for (int i = 0; i < classDailyHeader_SC.getObject().size(); i++) {
                                mPics.add(classDailyHeader_SC.getObject().get(i).getPhotoUrl());
                                mNames.add(classDailyHeader_SC.getObject().get(i).getName());
                            }
                            sim_adapter.notifyDataSetChanged();
                            // Rebinds the click listener to this response, so tapped positions
                            // index the same list the grid was built from.
                            updateView(classDailyHeader_SC);
                        } else {
                            containerView.setVisibility(View.VISIBLE);
                            mTeacherGradeGv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows the "load failed" default page; refresh also makes containerView visible.
                    mdv.refresh(containerView, -1, 0);
                    mTeacherGradeGv.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * position indexes the parsed list directly. This matches the grid because mPics and mNames
     * were filled from that list in the same order.
     */
    private void updateView(final ClassDailyHeader_SC classDailyHeader_SC) {
        mTeacherGradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                MyUtils.LogTrace("传入到教师个人详情的教师用户ID:" + classDailyHeader_SC.getObject().get(position).getId());
                Intent mToTeacherDetailsIntent = new Intent(mContext, TeacherDetailsActivity.class);
                Bundle mBundle = new Bundle();
                mToTeacherDetailsIntent.putExtra("permiss", true);//不用判断权限
                // TeacherDetailsActivity receives the teacher id under the key "userID".
                mBundle.putString("userID", classDailyHeader_SC.getObject().get(position).getId());
                mToTeacherDetailsIntent.putExtras(mBundle);
                startActivity(mToTeacherDetailsIntent);
            }
        });
    }

    private void initView() {
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        gson = new Gson();
        mTeacherGradeGv = (MyListGridView) mview.findViewById(R.id.grade_bay_gv);
        sim_adapter = new MyBabyWorksAdapter(mContext, mNames, mPics, mLinearLayoutId, mChildWidget);
        mTeacherGradeGv.setAdapter(sim_adapter);
        // classId is read once, when the views are built, and reused by every later getData call.
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
    }

    /**
     * Posts sessionId and classId on a worker thread. On success the body is stored in req_data
     * and Tag is sent to mHandler. On IOException only the stack trace is printed and no message
     * is sent, so the handler does not run for that load.
     */
    private void getData() {
        new Thread() {
            public void run() {
                ClassDailyHeader_CS classdailyheader_cs = new ClassDailyHeader_CS();
                classdailyheader_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classdailyheader_cs.setClassId(classId);
                String result = gson.toJson(classdailyheader_cs);
                MyUtils.LogTrace("班级圈老师列表请求信息:" + result);
                String url = LoveBabyConfig.classDaily_header_url;
                try {
                    req_data = MyOkHttp.getInstance().post(url, result);
                    MyUtils.LogTrace("班级圈老师列表返回:" + req_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
    }
}
