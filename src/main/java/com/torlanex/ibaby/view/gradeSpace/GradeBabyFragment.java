/*
 * Shows the class's babies as a grid of photos and names fetched from the server.
 * onActivityCreated wires the views and a main-thread Handler, marks the fragment prepared and
 * tries lazyLoad. lazyLoad, or onCallForActivity from the host, starts getData only while
 * isPrepared is set, then clears it so the request runs once. getData posts on a background
 * thread, stores the raw reply in req_data and signals the Handler with Tag. The Handler parses
 * the reply, lets MyDefaultView choose between the grid and a placeholder, refills the name and
 * photo lists and makes each cell open the baby's details.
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
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.ClassStarListBaby_CS;
import com.torlanex.ibaby.model.responseVO.ClassStarListBaby_SC;
import com.torlanex.ibaby.model.responseVO.ClassStarListBaby_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradeBabyFragment extends BaseFragment1 implements View.OnClickListener {

    /**
     * Raw JSON reply, written by the worker thread in getData and read by the Handler; null stands
     * for a failed request.
     */
    private String req_data = null;
    private Gson gson = null;
    /**
     * The only message code sent to and handled by mHandler.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private View mview = null;
    /**
     * 班级之星宝贝
     */
    private List<String> mPics = new ArrayList<String>();
    /**
     * mPics and mNames are parallel lists: entry i of each comes from the same baby in the reply,
     * in reply order.
     */
    private List<String> mNames = new ArrayList<String>();
    /**
     * Item layout and child view ids handed to MyBabyWorksAdapter together with the two lists.
     */
    private int mLinearLayoutId = R.layout.item_classdaily_header_childcare;
    private int[] mChildWidget = new int[]{R.id.class_icon, R.id.class_name};
    private MyBabyWorksAdapter sim_adapter;
    /**
     * GridView
     */
    private MyListGridView mBabyGradeGv;
    /**
     * 班级之星宝贝返回
     */
    private ClassStarListBaby_SC classStarListBaby_SC = null;
    /**
     * classId
     */
    private String classId = null;
    /**
     * Fragment的viewpager是否请求加载
     */
    public boolean isPrepared;
    private MyDefaultView mdv;
    private FrameLayout containerView;

    public void onCallForActivity() {
        // Unlike lazyLoad this skips the visibility check, so the host can force the first load;
        // it still does nothing once the data was requested.
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mview so initView can look up child views.
        mview = View.inflate(getActivity(), R.layout.fragment_grade_baby_gridview, null);
        return mview;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getHandlerMessage();
        // isPrepared is set only after the views and Handler exist, because getData and the
        // Handler use both.
        isPrepared = true;
        lazyLoad();
    }

    //**********************************当Fragment被加载到缓存中时：加载数据************************************************
    @Override
    protected void lazyLoad() {
        // Loading needs both ready views and a visible page; otherwise it waits for a later call.
        // Clearing isPrepared after getData stops the request from repeating on later visibility
        // changes.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    private void getHandlerMessage() {
        // Created here on the main thread, so handleMessage runs there and may touch views, while
        // getData sends from a worker thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                try {
                    switch (msg.what) {
                        case Tag: //1
                            // The progress dialog is dismissed first so it closes on success and
                            // failure alike.
                            pd.dismiss();
                            //班级之星宝贝
                            classStarListBaby_SC = gson.fromJson(req_data, ClassStarListBaby_SC.class);
                            // No answer (the request failed) shows the network-error placeholder.
                            boolean hasData = classStarListBaby_SC == null ? mdv.refresh(containerView, MyDefaultView.CODE_NET_ERROR, 0)
                                    : mdv.refresh(containerView, classStarListBaby_SC.getCode(),classStarListBaby_SC.getObject().size());
                            // hasData is what mdv.refresh returns for the reply code and list
                            // size; false keeps the placeholder in containerView shown instead of
                            // the grid.
                            if (hasData) {
                                containerView.setVisibility(View.GONE);
                                mBabyGradeGv.setVisibility(View.VISIBLE);
                                // The lists are cleared and refilled in place, because the adapter
                                // was built over these same list objects in initView.
                                mPics.clear();
                                mNames.clear();
                                for (int i = 0; i < classStarListBaby_SC.getObject().size(); i++) {
                                    mPics.add(classStarListBaby_SC.getObject().get(i).getPhotoUrl());
                                    mNames.add(classStarListBaby_SC.getObject().get(i).getName());
                                }
                                sim_adapter.notifyDataSetChanged();
                                // Item clicks are bound only once data has arrived, and they use
                                // this reply.
                                updateView(classStarListBaby_SC);
                            }else{
                                containerView.setVisibility(View.VISIBLE);
                                mBabyGradeGv.setVisibility(View.GONE);
                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    //**********************************点击宝贝跳转到宝贝详情************************************************
    private void updateView(final ClassStarListBaby_SC classStarListBaby_SC) {
        mBabyGradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                // position indexes the reply list directly, which matches the grid because mNames
                // and mPics were filled in the same order.
                intent.putExtra("Id", classStarListBaby_SC.getObject().get(position).getId());//宝贝id
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    //**********************************initView************************************************
    private void initView() {
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout)mview.findViewById(R.id.container);
        gson = new Gson();
        mBabyGradeGv = (MyListGridView) mview.findViewById(R.id.grade_bay_gv);
        // The adapter gets the shared lists that the Handler later refills.
        sim_adapter = new MyBabyWorksAdapter(mContext, mNames, mPics, mLinearLayoutId, mChildWidget);
        mBabyGradeGv.setAdapter(sim_adapter);
    }

    private void getData() {
        new Thread() {
            @Override
            public void run() {
                //班级之星宝贝列表
                ClassStarListBaby_CS classStarListBaby_CS = new ClassStarListBaby_CS();
                classStarListBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The class id comes from the user's baby at index LoveBabyConfig.Baby_ID and is
                // also kept in the classId field.
                classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
                classStarListBaby_CS.setClassId(classId);//classId
                String gsonStr = gson.toJson(classStarListBaby_CS);
                // 请求体含sessionId，日志中只记录classId
                MyUtils.LogTrace("宝贝列表请求：classId=" + classId);
                String itemUrl = LoveBabyConfig.classStar_listBaby_url;
                try {
                    // A blocking post on this worker thread; req_data is set before the message is
                    // sent, so the Handler reads the finished reply.
                    req_data = MyOkHttp.getInstance().post(itemUrl, gsonStr);
                    MyUtils.LogTrace("宝贝列表返回的数据：" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure req_data is cleared and the same Tag is sent, so the Handler
                    // still dismisses the dialog and, through the null parse result, shows the
                    // network-error placeholder.
                    req_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }
}
