/*
 * Shows a school's activity list for the current baby's class as day-grouped cards, with
 * pull-to-refresh and load-more paging. The first load runs requestData on a worker thread, which
 * posts the JSON request, stores the reply in mRes_data and signals mHandler, whose main-thread
 * code parses it and rebuilds the list with updateView. Later pulls go through doInBackground,
 * which builds the URL and request body, and onPostExecute, which receives the reply JSON: a
 * refresh replaces the list, while a load-more appends only the new rows with insertView.
 * activityList_sc_2s, insert_start and the startRefreshTime/lastTime pair are shared by both
 * paths, and the row and header builders read items from that list by index.
 */
package com.torlanex.ibaby.view.activiting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.requestVO.ActivityList_CS;
import com.torlanex.ibaby.model.responseVO.ActivityList_SC;
import com.torlanex.ibaby.model.responseVO.ActivityList_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompusActActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
    private Context mContext = null;
    private FrameLayout fl_container = null;
    private View mItem_list_item = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private LayoutInflater mInflater = null;
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message code that marks "first-load reply is ready in mRes_data" for mHandler.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private String sessionId;
    private String schoolId;
    private String classId;
    /**
     * startRefreshTime is stamped when each refresh request is built, and updateView copies it
     * into lastTime, so every load-more page is asked for with the same currentTime as the refresh
     * it continues.
     */
    private String startRefreshTime = null;
    private String lastTime = null;

    private TextView startSign;
    private TextView endSign;
    private TextView tv_title;//活动标题


    /**
     * Number of items asked for per request; updateView also uses it as the start index of the
     * first load-more.
     */
    private int pageSize = 5;
    private int startIndex = 0;

    /**
     * Server index where the next load-more page starts; reset to pageSize by updateView and
     * advanced by the count of each appended page.
     */
    private int insert_start = 0;
    private ActivityList_SC activityList_sc = null;
    private List<ActivityList_SC_2> activityList_sc_2s = null;
    /**
     * Sent as the request's type field in every request this class builds.
     */
    private String content_type = "1";

    // 基础控件
    private ImageView mBack;
    private ImageView img_act;
    private TextView status_tv;
    private ImageView img_actStatus;
    private MyGlide myGlide;
    private MyDefaultView mdv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_act);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        // 基础控件初始化
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mBack.setImageResource(R.mipmap.icon_bar_back);

        mdv = new MyDefaultView(mContext);
        myGlide = new MyGlide(mContext);

        mLayout_Container = (LinearLayout) this.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
        fl_container = (FrameLayout) this.findViewById(R.id.fl_container);

        // Registers this activity as the callback, so pull gestures on the scroll view drive
        // doInBackground and onPostExecute.
        MyPullRefreshScrollview mypt = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        mypt.registerInterface(this);
    }


    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // LoveBabyConfig.Baby_ID is used as the index into the stored baby list, so school and
        // class come from that entry.
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
        // The handler must exist before requestData starts, because the worker thread sends its
        // message to mHandler.
        messageHandler();
        requestData();
    }

    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.what == Tag) {
                        // mRes_data is written by the worker thread before it sends this message,
                        // so it holds the reply for this load.
                        activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
                        activityList_sc_2s = activityList_sc.getObject();
                        // Rows are rebuilt only when mdv.refresh returns true; otherwise old rows
                        // are cleared. An exception here, such as a reply with no object list, is
                        // caught below and the screen is left as it was.
                        if (mdv.refresh(fl_container, activityList_sc.getCode(), activityList_sc_2s.size())) {
                            updateView();
                        } else {
                            mLayout_Container.removeAllViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /*更新界面*/
    private void updateView() {
        // After a full rebuild the next load-more starts right after the first page, e.g. pageSize
        // 5 gives startIndex 5.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String lastCreateTime = null;
        for (int i = 0; i < activityList_sc_2s.size(); i++) {
            if (i == 0) {
                // The day key is the createTime text before the first space; the first item always
                // gets a header.
                lastCreateTime = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
                addheadView(i);
            }
            String tempTiem = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            // Items whose day key matches the previous item share its header. For days A, A, B the
            // rows become header A, item 0, item 1, header B, item 2.
            if (lastCreateTime.equals(tempTiem)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                lastCreateTime = tempTiem;
            }
        }
    }

    /*日志中隐藏会话 id*/
    private String maskSession(String data) {
        // The empty check matters because String.replace with an empty target would insert "***"
        // between every character.
        if (data == null || sessionId == null || sessionId.isEmpty()) {
            return data;
        }
        return data.replace(sessionId, "***");
    }

    private void requestData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                {
                    Date nowTime = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String startTime = df.format(nowTime);
                    // Stored so the next updateView copies this time into lastTime for later
                    // load-more requests.
                    startRefreshTime = startTime;

                    ActivityList_CS activityList_cs = new ActivityList_CS();
                    activityList_cs.setSessionId(sessionId);
                    activityList_cs.setSchoolId(schoolId);
                    activityList_cs.setClassId(classId);
                    activityList_cs.setType(content_type);
                    activityList_cs.setStartIndex(startIndex);
                    activityList_cs.setPageSize(pageSize);
                    activityList_cs.setCurrentTime(startTime);
                    mReq_data = mGson.toJson(activityList_cs);
                    MyUtils.LogTrace("园级活动请求的数据:" + maskSession(mReq_data));

                    String URL = LoveBabyConfig.activity_activityList_url;
                    try {
                        // Runs on the worker thread; a failed post goes to the catch below, and no
                        // message is sent to the handler.
                        mRes_data = MyOkHttp.getInstance().post(URL, mReq_data);
                        MyUtils.LogTrace("园级活动请求返回的数据:" + mRes_data);
                        Message msg = new Message();
                        msg.what = Tag;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Posting to mHandler shows the toast on the main thread, since the worker
                        // thread cannot show it directly.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * 继承父类的接口，在子线程中执行，其它的都在主线程执行,返回的是请求的url和请求数据
     *
     * @return
     */
    @Override
    public List doInBackground(int type) {
        ActivityList_CS activityList_cs = new ActivityList_CS();
        activityList_cs.setSessionId(sessionId);
        activityList_cs.setSchoolId(schoolId);
        activityList_cs.setClassId(classId);
        activityList_cs.setType(content_type);
        activityList_cs.setPageSize(pageSize);

        // Type 1 is a refresh from startIndex with a fresh time; startIndex is never reassigned
        // here, so refreshes always restart from the first page.
        if (type == 1) {
            String startTime = MyDateUtils.getCurrentTime();
            startRefreshTime = startTime;
            activityList_cs.setStartIndex(startIndex);
            activityList_cs.setCurrentTime(startTime);
        } else {
            // Load-more continues from insert_start and reuses lastTime, so the server pages
            // against the time of the last refresh.
            activityList_cs.setStartIndex(insert_start);
            activityList_cs.setCurrentTime(lastTime);
        }
        mReq_data = mGson.toJson(activityList_cs);
        MyUtils.LogTrace("刷新园级请求====" + maskSession(mReq_data));
        String URL = LoveBabyConfig.activity_activityList_url;
        // The caller receives the URL at index 0 and the JSON body at index 1.
        List list = new ArrayList();
        list.add(URL);
        list.add(mReq_data);
        return list;
    }

    /**
     * 在主线程中干一些其它的什么操作
     *
     * @param result 返回的json，type：请求类型
     */
    @Override
    public void onPostExecute(String result, int type) {
        ActivityList_SC activityList_sc = mGson.fromJson(result, ActivityList_SC.class);
        MyUtils.LogTrace("刷新园级返回:" + result);
        // A non-1 code only logs the server message and keeps the rows already on screen.
        if (activityList_sc.getCode() != 1) {
            MyUtils.LogTrace("园级活动：" + activityList_sc.getMessage());
            return;
        } else {
            if (type == 1) {
                if (activityList_sc.getObject().size() < 0) {
                    MyUtils.LogTrace("园级活动：" + activityList_sc.getMessage());
                    return;
                }
                // A refresh replaces the whole list, and updateView then rebuilds every row and
                // resets insert_start.
                activityList_sc_2s = activityList_sc.getObject();
                mdv.refresh(fl_container, activityList_sc.getCode(), activityList_sc_2s.size());
                updateView();
            } else {
                // insert_start grows before the empty check, e.g. 5 plus a page of 3 gives 8; an
                // empty page adds 0 and just shows the "no more data" toast.
                insert_start = insert_start + activityList_sc.getObject().size();
                if (activityList_sc.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activityList_sc_2s == null) {
                    activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
                }
                // start and end bound only the newly appended indices, so insertView adds views
                // for the new items and leaves existing rows alone.
                int start = activityList_sc_2s.size();
                for (int i = 0; i < activityList_sc.getObject().size(); i++) {
                    ActivityList_SC_2 activityList_sc_2 = activityList_sc.getObject().get(i);
                    activityList_sc_2s.add(activityList_sc_2);
                }
                int end = activityList_sc_2s.size();
                insertView(start, end);
            }
        }

    }


    private void insertView(int start, int end) {
        // Starts from the date of the last item already shown, so a new page that continues the
        // same day adds no second date header. When nothing was shown before, the first new item
        // gets a header.
        String lastCreateTime = start > 0 ? activityList_sc_2s.get(start - 1).getCreateTime().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String tempTiem = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (tempTiem.equals(lastCreateTime)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                lastCreateTime = tempTiem;

            }

        }
    }

    private View mItem_head = null;

    private void addheadView(int i) {
        // mItem_head only keeps the last header inflated; each header is added to the container as
        // it is made.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows the day part of the formatted createTime, taken as the text before its
        // first space.
        date.setText(MyDateUtils.formatDateTime(activityList_sc_2s.get(i).getCreateTime()).split(" ")[0]);
    }

    private void addItemView(int i) {
        mItem_list_item = mInflater.inflate(R.layout.activity_campus_item, null);
        mLayout_Container.addView(mItem_list_item);

        // These view fields are overwritten for each row, so after a rebuild they refer to the
        // last row only.
        startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
        endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
        img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);// 活动预览图片
        status_tv = (TextView) mItem_list_item.findViewById(R.id.status_tv);// 活动状态
        img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);// 活动状态背景图
        tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);// 活动标题


        tv_title.setText(activityList_sc_2s.get(i).getTitle());

        startSign.setText(activityList_sc_2s.get(i).getStartSign());
        endSign.setText(activityList_sc_2s.get(i).getEndSign());
        // 开启活动状态
        final String status = activityList_sc_2s.get(i).getStatus();
        // "0" or an empty status shows not-started, "1" shows sign-up and "2" shows in-progress;
        // any other value leaves the layout's default status text and background.
        if (status.equals("0") || status.equals("")) {
            // 未开始
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_2_2x);
            status_tv.setText("未开始");

        } else if (status.equals("1")) {
            // 报名中
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_3_2x);
            status_tv.setText("报名中");

        } else if (status.equals("2")) {
            // 进行中
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_4_2x);
            status_tv.setText("进行中");
        }

        // 活动预览图片
        myGlide.load(activityList_sc_2s.get(i).getPhotoUrl(), img_act, R.mipmap.pic_default);

        // act_id and status are final locals captured per row, so each click listener opens the
        // detail page for its own item.
        final String act_id = activityList_sc_2s.get(i).getId();
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActDetailsActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("status", status);
                intent.putExtra("permiss", "read");// 此时进入的活动权限为只读

                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes this screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
