/*
 * Shows a kindergarten's activities as a paged list grouped under date headers. On creation it
 * reads the session, school and class ids of the baby at LoveBabyConfig.Baby_ID. It then posts a
 * JSON request on a worker thread, and a main-thread Handler parses the reply and rebuilds the
 * list. Pull-down and pull-up go through MyPullRefreshScrollview: doInBackground builds the URL
 * and request body, and onPostExecute either rebuilds the list or appends a page. A load-more
 * reuses the offset and time fixed by the last full refresh, kept in insert_start and lastTime.
 */
package com.torlanex.ibaby.view.activiting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.requestVO.ActivityList_CS;
import com.torlanex.ibaby.model.responseVO.ActivityList_SC;
import com.torlanex.ibaby.model.responseVO.ActivityList_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 园级活动列表
 **/

public class FragmentCampus extends Fragment implements MyPullRefreshScrollviewInterface {
    private Context mContext = null;
    private View view = null;
    private View mItem_head;
    private View mItem_list_item = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private MyDefaultView mdv;
    private MyGlide myGlide;
    private LinearLayout mLayout_Container = null;
    private LayoutInflater mInflater = null;
    /**
     * Last request JSON and raw reply; mRes_data is written on the worker thread and read by the
     * handler after the message is sent.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;

    /**
     * Message code the worker thread sends when the first reply arrives; the handler acts on no
     * other value.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    public String permiss;
    private String sessionId;
    private String schoolId;
    private String classId;


    /**
     * startRefreshTime is the time sent with the latest full load; lastTime copies it once that
     * load is drawn, so later pages are asked for against the same time point.
     */
    private String startRefreshTime = null;
    private String lastTime = null;
    private int pageSize = 5;           //每页显示数目
    private int startIndex = 0;         //加载的起始位置
    /**
     * Set to pageSize after each full refresh, then raised by each appended page's size, e.g. 5
     * after a refresh, 8 after a page of 3, so the next request starts at offset 8.
     */
    private int insert_start = 0;       //上拉加载的起始位置
    /**
     * These view fields are reassigned for every row built, so they only ever point into the most
     * recently added row.
     */
    private TextView startSign;         //开始时间
    private TextView endSign;           //结束时间
    private ImageView img_act;          //活动图片
    private ImageView img_actStatus;    //活动状态图片
    private TextView status_tv;         //状态文字
    private TextView tv_title;          //活动标题

    private ActivityList_SC activityList_sc = null;
    /**
     * Rows currently shown, in display order; the indexes passed to addheadView and addItemView
     * index into this list.
     */
    private List<ActivityList_SC_2> activityList_sc_2s = null;
    /**
     * Sent as the type of every list request from this fragment.
     */
    private String content_type = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_kindergarten, null);
        // initView must run first: the handler and updateView reached from initData use mdv,
        // mInflater and the container it sets up.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        myGlide = new MyGlide(mContext);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        //下拉刷新 --注册下拉刷新的接口
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Wraps the pull-to-refresh view and registers this fragment, so its doInBackground and
        // onPostExecute serve pull-down and pull-up.
        MyPullRefreshScrollview<FragmentCampus> fk = new MyPullRefreshScrollview<FragmentCampus>(mContext, pullToRefreshScrollView);
        fk.registerInterface(this);

    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // School and class both come from the same baby entry, selected by LoveBabyConfig.Baby_ID.
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
        // The handler is created before the request thread starts, because that thread posts to
        // mHandler.
        messageHandler();
        requestData();
    }

    private void messageHandler() {
        // A Handler built without a Looper binds to the creating thread's looper, here the main
        // thread, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag: {
                            // Exceptions while parsing or refreshing are caught below and printed,
                            // leaving the screen as it was.
                            activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
                            activityList_sc_2s = activityList_sc.getObject();
                            // mdv decides from the reply code and row count whether the list is
                            // drawn; when it returns false the container is emptied.
                            Boolean isRefresh = mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
                            if (isRefresh) {
                                //更新列表数据
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 更新列表数据
     */
    private void updateView() {
        // Assumes the first page held pageSize rows, so the next pull-up starts right after it.
        insert_start = pageSize;//刷新列表起始加入位置
        lastTime = startRefreshTime;//定义刷新的时间点
        this.mLayout_Container.removeAllViews();
        String head_date = null;
        // A header is added before the first row and whenever the text before the first space of
        // createTime changes, e.g. rows from days A, A, B give header A, row, row, header B, row.
        for (int i = 0; i < activityList_sc_2s.size(); i++) {
            if (i == 0) {
                head_date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
                addheadView(i);
            }
            String time = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (head_date.equals(time)) {
                //标识不变添加item
                addItemView(i);
            } else {
                //标识变化-->添加头部
                head_date = time;
                addheadView(i);
                addItemView(i);
            }
        }

    }

    /**
     * 请求数据
     */
    private void requestData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String df = simpleDateFormat.format(date);
                // The same time string goes into the request as currentTime, tying later pages to
                // this moment.
                startRefreshTime = df;
                ActivityList_CS act = new ActivityList_CS();
                act.setSessionId(sessionId);
                act.setSchoolId(schoolId);
                act.setClassId(classId);
                act.setType(content_type);
                act.setStartIndex(startIndex);
                act.setPageSize(pageSize);
                act.setCurrentTime(df);
                mReq_data = mGson.toJson(act);
                MyUtils.LogTrace("园级活动请求的数据:" + mReq_data);
                String weiXin_babylist_url = LoveBabyConfig.activity_activityList_url;
                try {
                    // Blocking post on the worker thread; on IOException no message is sent and
                    // the list is not touched.
                    mRes_data = MyOkHttp.getInstance().post(weiXin_babylist_url, mReq_data);
                    MyUtils.LogTrace("园级活动请求返回的数据:" + mRes_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }


    /**
     * 构建下拉刷新/上拉加载的请求地址和请求数据
     */
    @Override
    public List doInBackground(int i) {
        ActivityList_CS act = new ActivityList_CS();
        act.setSessionId(sessionId);
        act.setSchoolId(schoolId);
        act.setClassId(classId);
        act.setType(content_type);//当前页面的类型
        act.setPageSize(pageSize);
        if (i == 1) {//i==1刷新时间为当前时间
            // Pull-down takes a fresh time and restarts from startIndex, which stays 0 in this
            // class.
            startRefreshTime = MyDateUtils.getCurrentTime();
            act.setStartIndex(startIndex);
            act.setCurrentTime(startRefreshTime);
        } else {//上拉加载时间为上次刷新的时间 ;加载的起始位置为上次加入的位置(insert_start)
            // Pull-up asks for the next offset against lastTime, e.g. with insert_start 5 and
            // pageSize 5 it requests rows 5 to 9 as of the last refresh.
            act.setStartIndex(insert_start);
            act.setCurrentTime(lastTime);
        }
        mReq_data = mGson.toJson(act);
        MyUtils.LogTrace("刷新园级请求====" + mReq_data);
        String activity_activityList_url = LoveBabyConfig.activity_activityList_url;
        List list = new ArrayList();
        list.add(activity_activityList_url);//0:URL
        list.add(mReq_data);//1：网络请求数据
        return list;
    }

    /**
     * 处理下拉刷新/上拉加载返回的数据
     */
    @Override
    public void onPostExecute(String data, int type) {
        ActivityList_SC activityList_sc = mGson.fromJson(data, ActivityList_SC.class);
        activityList_sc.getObject();
        MyUtils.LogTrace("刷新园级返回:" + data);
        // Code 1 counts as success; any other code is only logged.
        if (activityList_sc.getCode() == 1) {
            if (type == 1) {//下拉:
                if (activityList_sc.getObject().size() < 0) {  //数据判空
                    MyUtils.LogTrace("园级活动：" + activityList_sc.getMessage());
                    return;
                }
                // Pull-down replaces the whole list and redraws it from scratch, which also resets
                // insert_start and lastTime.
                this.activityList_sc_2s = activityList_sc.getObject();//更新数据
                mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
                updateView();//更新界面
            } else {//上拉：
                // Raised before the empty check, so an empty page adds 0 and leaves the offset
                // unchanged.
                insert_start += activityList_sc.getObject().size();//累加加载位置
                int insert_size = activityList_sc.getObject().size();//取出将要加载数据的长度
                if (insert_size > 0) {//判断是否有新数据加载
                    // The list is still null if the first load never produced data.
                    if (this.activityList_sc_2s == null) {
                        this.activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
                    }
                    // The old size is the index of the first new row, so insertView draws only the
                    // appended range.
                    int actListSize = this.activityList_sc_2s.size();//取出已有数据的长度，起始插入索引
                    for (int i = 0; i < activityList_sc.getObject().size(); i++) {
                        this.activityList_sc_2s.add(activityList_sc.getObject().get(i));
                    }
                    insertView(actListSize, this.activityList_sc_2s.size());//插入完成更新界面
                } else {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            MyUtils.LogTrace("园级活动：" + activityList_sc.getMessage());
        }
    }


    /**
     * 插入数据
     */
    private void insertView(int start_index, int end_index) {
        String head_date = null;
        // Grouping carries on from the date of the last item already shown, so a new page starting
        // on that date gets no duplicate header. With a start_index of 0 the first new item gets a
        // header.
        head_date = start_index > 0 ? activityList_sc_2s.get(start_index - 1).getCreateTime().split(" ")[0] : null;
        // New rows are appended after the views already in the container, e.g. old size 5 and a
        // page of 3 draws rows 5, 6 and 7.
        for (int i = start_index; i < end_index; i++) {
            String time = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (time.equals(head_date)) {
                addItemView(i);
            } else {
                head_date = time;
                addheadView(i);
                addItemView(i);
            }
        }

    }


    /**
     * 添加头数据
     */
    private void addheadView(final int i) {
        // Inflated without a parent and appended at the end, so headers and rows appear in the
        // order these methods are called.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        this.mLayout_Container.addView(mItem_head);
        //添加头布局数据
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        // Only the text before the first space of the formatted time is shown as the header.
        String create_time = MyDateUtils.formatDateTime(activityList_sc_2s.get(i).getCreateTime());
        date.setText(create_time.split(" ")[0]);
    }

    /**
     * 添加Item数据
     */
    private void addItemView(final int i) {
        mItem_list_item = mInflater.inflate(R.layout.activity_campus_item, null);
        this.mLayout_Container.addView(mItem_list_item);
        startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
        endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
        img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);
        status_tv = (TextView) mItem_list_item.findViewById(R.id.status_tv);
        img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);
        tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);
        tv_title.setText(activityList_sc_2s.get(i).getTitle());
        startSign.setText(activityList_sc_2s.get(i).getStartSign());
        endSign.setText(activityList_sc_2s.get(i).getEndSign());

        final String status = activityList_sc_2s.get(i).getStatus();
        // "0" or empty shows not started, "1" registration open, "2" in progress; any other value
        // leaves the layout's own image and text.
        if (status.equals("0") || status.equals("")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_2_2x);
            status_tv.setText("未开始");
        } else if (status.equals("1")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_3_2x);
            status_tv.setText("报名中");
        } else if (status.equals("2")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_4_2x);
            status_tv.setText("进行中");
        }

        //加载活动图片
        myGlide.load(activityList_sc_2s.get(i).getPhotoUrl(), img_act, R.mipmap.pic_default);
        // The id and status are captured per row, so each click opens the details of that row's
        // activity.
        final String act_id = activityList_sc_2s.get(i).getId();
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item的点击事件
                Intent intent = new Intent(mContext, ActDetailsActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause pair with the page start and resume in onResume, using the same page
        // name.
        MobclickAgent.onPageEnd("园级活动列表页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("园级活动列表页");
        MobclickAgent.onResume(getContext());

    }
}
