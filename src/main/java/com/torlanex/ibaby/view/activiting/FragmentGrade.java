/*
 * Shows a class's activities as a scrolling list grouped under day headers, built by hand as child
 * views of one LinearLayout rather than through an adapter. The first load runs when
 * onCallForActivity calls requestData: a worker thread posts the JSON request, stores the reply in
 * mRes_data and messages mHandler, which parses it on the main thread and rebuilds every row with
 * updateView. Pull gestures go through MyPullRefreshScrollview, which asks doInBackground for the
 * url and body and hands the reply to onPostExecute. A refresh there replaces the list and
 * rebuilds it, while a load-more appends the next page and inflates only the new rows through
 * insertView. activityList_sc_2s is the list the row builders index into, and insert_start with
 * lastTime carry the offset and timestamp for the next page.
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
 * 班级活动的fragment
 */

public class FragmentGrade extends Fragment implements MyPullRefreshScrollviewInterface {
    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private Handler mHandler = null;
    /**
     * Message code the worker thread sends to mHandler when a reply has arrived.
     */
    private final int Tag = 1;
    private Gson mGson = null;
    private String mReq_data;
    private String mRes_data;
    private String mReq_data1;
    private String sessionId = null;
    private String schoolId = null;
    private String classId = null;
    private String lastTime = null;
    /**
     * Timestamp of the latest first-page request; it becomes lastTime only once a reply has been
     * shown by updateView.
     */
    private String startRefreshTime = null;
    private int pageSize = 5;
    private int startIndex = 0;
    /**
     * Server offset for the next load-more. updateView resets it to pageSize and each appended
     * page adds its own size, so with pageSize 5, a refresh and then a load-more returning 5 rows
     * leaves it at 10.
     */
    private int insert_start = 0;
    private ActivityList_SC activityList_sc = null;
    private List<ActivityList_SC_2> activityList_sc_2s = null;
    private TextView tv_title;
    private TextView startSign;
    private TextView endSign;
    private ImageView img_act;
    private ImageView img_actStatus;
    private TextView status_tv;
    private MyDefaultView mdv;
    private MyGlide myGlide;
    private boolean isFirstCall = true;
    /**
     * Sent as the request's type field on both the first load and pull requests.
     */
    private String content_type = "0";


    /**
     * Loads the list only on the first call. Later calls do nothing, unless that request failed
     * with a network error, and further loads go through the pull gestures.
     */
    public void onCallForActivity() {
        if (isFirstCall) {
            isFirstCall = false;
            requestData();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; this view is also what mdv.refresh receives as the ViewGroup
        // to update.
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        this.mContext = getActivity();
        init();
        return view;
    }

    private void init() {
        mdv = new MyDefaultView(mContext);
        myGlide = new MyGlide(mContext);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview<PullToRefreshScrollView> scrollview = new MyPullRefreshScrollview<>(mContext,
                pullToRefreshScrollView);
        scrollview.registerInterface(this);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // With no school id for the selected baby, init stops here, so messageHandler never runs
        // and mHandler stays null; requestData then skips sending its message and nothing is
        // drawn.
        if (UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId() == null) {
            return;
        }
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
        messageHandler();

    }


    private void messageHandler() {
        // Built from onCreateView on the main thread, so the no-argument Handler binds to the main
        // looper and handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag:
                            activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
                            activityList_sc_2s = activityList_sc.getObject();
                            // mdv.refresh gets the reply code and row count and returns whether
                            // the list should be shown; when it returns false the old rows are
                            // removed.
                            boolean hasData = mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
                            if (hasData) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void requestData() {
        // The post blocks, so it runs on its own thread and hands the result back through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String d = sdf.format(date);
                // Kept in startRefreshTime so updateView can copy the same value into lastTime for
                // later pages.
                startRefreshTime = d;
                ActivityList_CS activityList_cs = new ActivityList_CS();
                activityList_cs.setSessionId(sessionId);
                activityList_cs.setSchoolId(schoolId);
                activityList_cs.setClassId(classId);
                activityList_cs.setType(content_type);
                activityList_cs.setStartIndex(startIndex);
                activityList_cs.setPageSize(pageSize);
                activityList_cs.setCurrentTime(d);
                mReq_data = mGson.toJson(activityList_cs);
                String url = LoveBabyConfig.activity_activityList_url;
                try {
                    mRes_data = MyOkHttp.getInstance()
                            .post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Lets the next onCallForActivity try the first load again.
                    isFirstCall = true;
                }
            }
        }).start();
    }

    private void updateView() {
        String time = null;
        String time2;
        // The next page starts right after one full page, whatever the row count of this reply,
        // and is asked against this request's timestamp.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        // Rows are compared by the date part of createTime, the text before the first space; a
        // header goes in whenever it differs from the previous row. For days D1, D1, D2 this gives
        // header, row 0, row 1, header, row 2.
        for (int i = 0; i < activityList_sc_2s.size(); i++) {
            // Row 0 always gets a header and seeds time, so the check below matches and adds only
            // its item.
            if (i == 0) {
                time = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
                addheadView(i);
            }
            time2 = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (time.equals(time2)) {
                addItemView(i);
                time = time2;
            } else {
                addheadView(i);
                addItemView(i);
                time = time2;
            }
        }
    }

    /**
     * Adds views only for rows start to end-1. Grouping continues from row start-1, so a page that continues
     * the same day adds no repeated header.
     */
    private void insertView(int start, int end) {
        // 列表原本为空时没有上一条的日期，第一条必定加日期标题
        String time = start > 0 ? activityList_sc_2s.get(start - 1).getCreateTime().split(" ")[0] : null;
        // Same grouping as updateView, but views are appended after the rows already shown instead
        // of rebuilding the container.
        for (int i = start; i < end; i++) {
            String time2 = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (time2.equals(time)) {
                addItemView(i);
                time = time2;
            } else {
                addheadView(i);
                addItemView(i);
                time = time2;
            }
        }
    }


    @Override
    public List doInBackground(int refreshtag) {
        ActivityList_CS activityList_cs = new ActivityList_CS();
        activityList_cs.setSessionId(sessionId);
        activityList_cs.setSchoolId(schoolId);
        activityList_cs.setClassId(classId);
        activityList_cs.setType(content_type);
        activityList_cs.setPageSize(pageSize);
        // Tag 1 is a pull-down refresh: a fresh timestamp with startIndex, which stays 0 in this
        // class. Any other tag loads more from insert_start against lastTime, so every later page
        // uses the timestamp of the first page now on screen.
        if (refreshtag == 1) {
            String time = MyDateUtils.getCurrentTime();
            // Stored now but copied to lastTime only by updateView, so a failed refresh leaves
            // paging on the previous timestamp.
            startRefreshTime = time;
            activityList_cs.setStartIndex(startIndex);
            activityList_cs.setCurrentTime(time);
        } else {
            activityList_cs.setStartIndex(insert_start);
            activityList_cs.setCurrentTime(lastTime);
        }
        mReq_data1 = mGson.toJson(activityList_cs);
        String url = LoveBabyConfig.activity_activityList_url;
        List list = new ArrayList<>();
        list.add(url);
        list.add(mReq_data1);
        return list;
    }

    @Override
    public void onPostExecute(String res_data, int refreshtag) {
        ActivityList_SC activityList_sc1 = mGson.fromJson(res_data, ActivityList_SC.class);
        List<ActivityList_SC_2> activityList_sc_2s = activityList_sc1.getObject();
        if (activityList_sc1.getCode() != 1) {
            MyUtils.LogTrace("班级活动：" + activityList_sc1.getMessage());
            return;
        }
        if (refreshtag == 1) {
            if (activityList_sc1.getObject().size() < 0) {
                MyUtils.LogTrace("班级活动：" + activityList_sc1.getMessage());
                return;
            }
            // A refresh swaps in the reply's list and rebuilds everything; unlike the first load
            // it calls updateView whatever mdv.refresh returns.
            this.activityList_sc_2s = activityList_sc1.getObject();
            mdv.refresh((ViewGroup) view, activityList_sc1.getCode(), activityList_sc_2s.size());
            updateView();
        } else {
            // The offset grows before the empty check, so an empty page adds 0; with insert_start
            // 5 and 3 new rows it becomes 8.
            insert_start = insert_start + activityList_sc1.getObject().size();
            if (activityList_sc1.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // Old size, so insertView inflates only the rows just appended. The list is still
            // null when the first load failed.
            if (this.activityList_sc_2s == null) {
                this.activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
            }
            int oldSize = this.activityList_sc_2s.size();
            for (int i = 0; i < activityList_sc1.getObject().size(); i++) {
                this.activityList_sc_2s.add(activityList_sc1.getObject().get(i));
            }
            int newSize = this.activityList_sc_2s.size();
            insertView(oldSize, newSize);
        }
    }

    /**
     * 日期标题
     *
     * @param i
     */
    private void addheadView(int i) {
        // Inflated without a parent and added at the end of the container, so the call order alone
        // fixes where the header appears.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        // Shows the date part, before the first space, of the formatted createTime.
        date.setText(MyDateUtils.formatDateTime(activityList_sc_2s.get(i).getCreateTime()).split(" ")[0]);
    }

    /**
     * 内容
     *
     * @param i
     */
    private void addItemView(int i) {
        // Each item view is added at the end of the container right after any header for its day.
        mItem_list_item = mInflater.inflate(R.layout.activity_campus_item, null);
        mLayout_Container.addView(mItem_list_item);
        startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
        endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
        img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);
        status_tv = (TextView) mItem_list_item.findViewById(R.id.status_tv);
        img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);
        tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);
        tv_title.setText(activityList_sc_2s.get(i).getTitle());//活动标题
        startSign.setText(activityList_sc_2s.get(i).getStartSign());//活动报名时间
        endSign.setText(activityList_sc_2s.get(i).getEndSign());//活动结束时间
        final String status = activityList_sc_2s.get(i).getStatus();//活动开始、报名状态
        // Status "0" or empty shows not started, "1" enrolling and "2" in progress; any other
        // value keeps the layout's default background and text.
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

        // 异步加载图片
        myGlide.load(activityList_sc_2s.get(i).getPhotoUrl(),
                img_act, R.mipmap.pic_default);
        //详情里面所需要的数据
        final String act_id = activityList_sc_2s.get(i).getId();//活动id
        // The view's id becomes its row index in activityList_sc_2s.
        mItem_list_item.setId(i);
        // act_id and status are captured per row, so each click opens the details screen for that
        // row's activity.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActDetailsActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume under the same page name.
        MobclickAgent.onPageEnd("班级活动列表页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for this list; onPause ends it.
        MobclickAgent.onPageStart("班级活动列表页");
        MobclickAgent.onResume(getContext());
    }


}
