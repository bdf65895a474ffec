/*
 * Lists the parents who joined one activity, in a ListView nested inside a pull-to-refresh scroll
 * view. The activity id and class list come from the launching intent and go unchanged into every
 * request. The first page loads in onCreate, and again in onRestart, through requestData: a
 * progress dialog shows, a worker thread posts the request, and mHandler on the main thread closes
 * the dialog and fills the rows. Pull gestures go through doInBackground and onPostExecute, where
 * a refresh replaces the rows and a load-more appends them and moves insert_start forward. The row
 * list is shared with JoinParentInfoAdapter and is only cleared and refilled, so
 * notifyDataSetChanged is what redraws it.
 */
package com.torlanex.ibaby.view.activiting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.JoinParentInfoAdapter;
import com.torlanex.ibaby.model.requestVO.ActJoinParentIfoCS;
import com.torlanex.ibaby.model.requestVO.ActJoinParentIfoCS_2;
import com.torlanex.ibaby.model.responseVO.ActParentInfoList_SC;
import com.torlanex.ibaby.model.responseVO.ActParentInfoList_SC_2;
import com.torlanex.ibaby.model.responseVO.ActParentInfoList_SC_3;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.ListViewForScrollView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 参与家长人数页面
 */

public class JoinParentInfoActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
    private Context context;
    private ListViewForScrollView mListView;
    private ImageView mBack;//返回
    private MyProgressDialog pd;
    private String TAG = this.getClass().getSimpleName() + "返回：";
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private String act_id;//活动的id
    private Gson mGson = null;
    private final int Tag = 1;
    private String sessionId = null;
    private String teacherId = null;
    private ActParentInfoList_SC actParentInfoList_sc = null;
    /**
     * Same list object the adapter holds; it is filled and cleared in place after initView creates
     * it.
     */
    private List<ActParentInfoList_SC_2> actParentInfoList_sc_2s = null;
    private List<ActParentInfoList_SC_3> actParentInfoList_sc_3s = null;
    private List<ActJoinParentIfoCS_2> actJoinParentIfoCS_2s;
    public JoinParentInfoAdapter adapter = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * Paging values are kept as strings for the request object; insert_start is parsed to int only
     * to add a page size.
     */
    private String pageSize = "10";
    private String startIndex = "0";
    private String insert_start = "0";
    private LinearLayout mLayout_Container = null;
    private View mItem_view = null;
    private LayoutInflater mInflater = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_parent_info);
        initView();
        initData();
    }

    private void initView() {
        context = this;
        pd = new MyProgressDialog(context);
        mBack = (ImageView) findViewById(R.id.back2);
        mBack.setOnClickListener(this);
        // Both extras are read from the launching intent; act_id and classList are then sent with
        // each request.
        act_id = (String) getIntent().getExtras().getSerializable("act_id");
        actJoinParentIfoCS_2s = (List<ActJoinParentIfoCS_2>) getIntent().getExtras().getSerializable("classList");
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview<PullToRefreshScrollView> scrollview = new MyPullRefreshScrollview<>(context,
                pullToRefreshScrollView);
        scrollview.registerInterface(this);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(context);
        // The ListView layout is inflated once and placed as the only child of the scroll view's
        // container.
        mItem_view = mInflater.inflate(R.layout.activity_listview, null);
        mLayout_Container.addView(mItem_view);
        mListView = (ListViewForScrollView) mItem_view.findViewById(R.id.listView);
        actParentInfoList_sc_2s = new ArrayList<ActParentInfoList_SC_2>();
        // The adapter gets the list itself, so later changes use clear, addAll or add followed by
        // notifyDataSetChanged.
        adapter = new JoinParentInfoAdapter(this, actParentInfoList_sc_2s);
        mListView.setAdapter(adapter);

    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
        requestData();
    }


    private void requestData() {
        // Shown before the thread starts; mHandler closes it on any message, success or failure.
        pd.showProgressDialog("拼命加载数据中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                startRefreshTime = MyDateUtils.getCurrentTime();
                ActJoinParentIfoCS actJoinParentIfoCS = new ActJoinParentIfoCS();
                actJoinParentIfoCS.setSessionId(sessionId);
                actJoinParentIfoCS.setId(act_id);
                actJoinParentIfoCS.setPageSize(pageSize);
                actJoinParentIfoCS.setStartIndex(startIndex);
                // The request's currentTime comes from getTime, separate from the startRefreshTime
                // value read just before.
                actJoinParentIfoCS.setCurrentTime(getTime());
                actJoinParentIfoCS.setClassList(actJoinParentIfoCS_2s);
                mReq_data = mGson.toJson(actJoinParentIfoCS);
                String url = LoveBabyConfig.activity_enrollmentParentList_url;
                MyUtils.SystemOut(TAG + "===参与家长请求的数据===" + mReq_data);
                try {
                    mRes_data = MyOkHttp.getInstance()
                            .post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "===参与家长请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    // 200 marks a response; any other code reports a failed request.
                    msg.what = 200;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);

                }

            }
        }).start();
    }

    /**
     * Created as a field on the main thread, so its Handler runs handleMessage on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.closeProgressDialog();
            if (msg.what == 200) {
                actParentInfoList_sc = mGson.fromJson(mRes_data, ActParentInfoList_SC.class);
                // The code is compared as the string "1"; any other code returns with the rows
                // unchanged and no message.
                if (!actParentInfoList_sc.getCode().equals("1")) {
                    return;
                }
                // 表示还可以继续加载
                if (actParentInfoList_sc.getObject().size() > 0) {
                    // After a first page, load-more starts at pageSize ("10") against this
                    // request's timestamp. An empty reply leaves both paging values and the rows
                    // untouched.
                    insert_start = pageSize;
                    lastTime = startRefreshTime;
                    // Replaces the current rows rather than appending to them.
                    actParentInfoList_sc_2s.clear();
                    actParentInfoList_sc_2s.addAll(actParentInfoList_sc.getObject());
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前时间
     */
    public String getTime() {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        return format.format(date);
    }

    @Override
    protected void onRestart() {
        // Coming back from a stopped state reloads session data and the first page, replacing the
        // rows in mHandler.
        initData();
        super.onRestart();
    }

    @Override
    public List doInBackground(int refreshtag) {
        ActJoinParentIfoCS actJoinParentIfoCS = new ActJoinParentIfoCS();
        actJoinParentIfoCS.setSessionId(sessionId);
        actJoinParentIfoCS.setId(act_id);
        actJoinParentIfoCS.setStartIndex(startIndex);
        actJoinParentIfoCS.setPageSize(pageSize);
        actJoinParentIfoCS.setClassList(actJoinParentIfoCS_2s);
        // Tag 1 is a refresh: fresh timestamp with startIndex "0". Any other tag pages from
        // insert_start against lastTime, the timestamp of the last successful first page.
        if (refreshtag == 1) {
            String time1 = MyDateUtils.getCurrentTime();
            startRefreshTime = time1;
            actJoinParentIfoCS.setStartIndex(startIndex);
            actJoinParentIfoCS.setCurrentTime(time1);
        } else {
            actJoinParentIfoCS.setStartIndex(insert_start);
            actJoinParentIfoCS.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(actJoinParentIfoCS);
        MyUtils.SystemOut("===参与家长人数请求==" + req_data);
        String url = LoveBabyConfig.activity_enrollmentParentList_url;
        List list = new ArrayList<>();
        list.add(url);
        list.add(req_data);
        return list;
    }

    @Override
    public void onPostExecute(String res_data, int refreshtag) {
        MyUtils.SystemOut("===参与家长人数返回==" + res_data);
        ActParentInfoList_SC actParentInfoList_sc1 = mGson.fromJson(res_data, ActParentInfoList_SC.class);
        List<ActParentInfoList_SC_2> actParentInfoList_sc_2s = actParentInfoList_sc1.getObject();
        if (!actParentInfoList_sc1.getCode().equals("1")) {
            Toast.makeText(context, actParentInfoList_sc1.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (refreshtag == 1) {
            if (actParentInfoList_sc1.getObject().size() < 0) {
                Toast.makeText(context, actParentInfoList_sc1.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty refresh keeps the current rows and paging and only shows a toast.
            if (actParentInfoList_sc1.getObject().size() > 0) {
                // 适配器持有的是同一个列表，只能替换其内容
                this.actParentInfoList_sc_2s.clear();
                this.actParentInfoList_sc_2s.addAll(actParentInfoList_sc1.getObject());
                // Paging restarts one full page in, against the timestamp stored by doInBackground
                // for this refresh.
                insert_start = pageSize;
                lastTime = startRefreshTime;
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The offset grows before the empty check; "10" plus 10 returned rows gives "20", and
            // an empty page adds 0.
            insert_start = String.valueOf(Integer.parseInt(insert_start) + actParentInfoList_sc1.getObject().size());
            if (actParentInfoList_sc1.getObject().size() <= 0) {
                Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            int a = this.actParentInfoList_sc_2s.size();
            for (int i = 0; i < actParentInfoList_sc1.getObject().size(); i++) {
                this.actParentInfoList_sc_2s.add(actParentInfoList_sc1.getObject().get(i));
            }
            int b = this.actParentInfoList_sc_2s.size();
            // The new rows were appended to the adapter's own list, so this redraws the ListView
            // with them.
            adapter.notifyDataSetChanged();
        }
    }


}
