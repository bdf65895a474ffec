/*
 * Shows a paged list of tasks for the selected baby's class, grouped under date headers and
 * fetched from the server as JSON. onCreate loads the first page on a worker thread, which stores
 * the response in req_data and posts a message to mHandler; the handler parses it on the main
 * thread and rebuilds the list. Pull gestures go through doInBackground, which only builds the URL
 * and JSON body, and onPostExecute, which either rebuilds the list or appends a page.
 * startRefreshTime, lastTime and insert_start tie later pages to the last full reload. Tapping an
 * item opens HomeWorkDetailsActivity with that item's id.
 */
package com.torlanex.ibaby.view.homework;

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
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.WorkList_CS;
import com.torlanex.ibaby.model.responseVO.WorkList_SC;
import com.torlanex.ibaby.model.responseVO.WorkList_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 亲子任务页面
 */
public class HomeWorkActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {

    /**
     * Last serialized request body, overwritten by both getData and doInBackground.
     */
    private String res_data = null;//上传json串
    /**
     * Written by the worker thread in getData just before the message is posted, then parsed by
     * the handler.
     */
    private String req_data = null;//得到json串
    private Gson gson = null;
    /**
     * Every item currently on screen, in display order; views and click listeners refer to items
     * by their index in this list.
     */
    private List<WorkList_SC_2> workList_SC_2;   //集合
    /**
     * Value of msg.what that the handler accepts as a finished first-page request.
     */
    private final int Tag = 0X01;   //线程通讯标识
    private Handler mHandler = null;
    private Context mContext = null;

    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    /**
     * Temporary holders for the last inflated row and header; each add method overwrites them.
     */
    private View mItem_list_item = null;
    private View mItem_head = null;
    private LayoutInflater mInflater = null;


    private ImageView mBack = null;

    private FrameLayout containerView;
    private MyDefaultView mdv;

    //控制刷新
    private int startIndex = 0;
    /**
     * Page size for every request; after a full rebuild insert_start is set to this, so the first
     * load-more asks from offset 10.
     */
    private int pageSize = 10;
    /**
     * Request time of the list currently shown; load-more requests send it as currentTime instead
     * of the current time.
     */
    private String lastTime = null;
    /**
     * Set each time a full request is built, but copied to lastTime only when uptedaView runs, so
     * a rejected response leaves lastTime as it was.
     */
    private String startRefreshTime = null; //刷新开始时间
    /**
     * Offset for the next load-more request: reset to pageSize on each rebuild, then advanced by
     * each page's returned size.
     */
    private int insert_start = 0;

    /**
     * onCreate already calls getData, so the first onResume skips it; later resumes, such as
     * returning from a detail page, reload the list.
     */
    private boolean isFirst = true;//第一次进入时不刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental);
        // Must exist before getData starts, since the worker thread serializes the request with
        // it.
        gson = new Gson();
        init();
        // The handler is created before getData so mHandler is set when the worker thread posts to
        // it.
        getHandlerMessage();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst){
            getData();
        }
        isFirst = false;
        // Page tracking started here is ended in onPause with the same page names.
        MobclickAgent.onPageStart("亲子任务列表页");//统计页面
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this,AnalyConstants.PAGE_PARENTING_TASK_LIST);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("亲子任务列表页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_PARENTING_TASK_LIST);
    }


    /**
     * Created from onCreate on the main thread, so handleMessage runs there and can touch views.
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception, such as a response that fails to parse, is only printed and no
                // views are changed.
                try {
                    if (msg.what == Tag) {
                        WorkList_SC workList_SC = gson.fromJson(req_data, WorkList_SC.class);
                        // This path always replaces the whole list with the first page.
                        workList_SC_2 = workList_SC.getObject();
                        //根据网络请求返回的数据准备显示相应的视图
                        //  如果不是缺省状态就重新绘制列表
                        //  如果是缺省状态就移除之前的所有子View
                        // The returned Boolean decides whether the list is rebuilt or cleared.
                        if (mdv.refresh(containerView,workList_SC.getCode(),workList_SC_2.size())) {
                            uptedaView();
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


    //重新绘制整个列表
    private void uptedaView(){
        // A rebuild shows the first page, so the next load-more starts after it and uses this
        // request's time.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        //第一组数据
        String tag = null;
        // Items are grouped by the text before the first space in getDate: a header goes before
        // item 0 and before every item whose day differs from the previous one, so days X, X, Y
        // give header, item, item, header, item; a day that reappears later gets another header.
        for (int i = 0; i < workList_SC_2.size(); i++) {
            // At index 0 tag equals s, so the branch below adds only the item and the first header
            // is not duplicated.
            if (i == 0) {
                tag = workList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String s = workList_SC_2.get(i).getDate().split(" ")[0];
            if (tag.equals(s)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tag = s;
            }
        }
    }

    //追加新加载的数据
    private void insertView(int start,int end) {
        // Seeds the tag with the day of the last item already shown, so a page continuing that day
        // adds no header; with start 0 the tag is null and the first new item always gets one.
        String tag = start > 0 ? workList_SC_2.get(start-1).getDate().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String s = workList_SC_2.get(i).getDate().split(" ")[0];
            if (s.equals(tag)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tag = s;
            }
        }
    }


    //获取网络数据
    private void getData() {
        // Blocking network work runs off the main thread; results reach the views only through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                WorkList_CS workList_CS = new WorkList_CS();
                workList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Besides skipping the request, no message is posted, so the screen keeps what it
                // showed before.
                if (UserInfoHelper.getInstance().getBabyInfoList()!=null&&UserInfoHelper.getInstance().getBabyInfoList().size() > 0) {  //没有宝贝信息时不请求
                    // LoveBabyConfig.Baby_ID is used as the index into the baby list to choose
                    // whose class is loaded.
                    workList_CS.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
                    workList_CS.setStartIndex(startIndex);
                    workList_CS.setPageSize(pageSize);
                    String currentTime = null;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
                    currentTime = formatter.format(curDate);
                    // Saved so uptedaView can copy it into lastTime once this response is shown.
                    startRefreshTime = currentTime;
                    workList_CS.setCurrentTime(currentTime);
                    res_data = gson.toJson(workList_CS);
                    String url = LoveBabyConfig.homework_workList_url;

                    try {
                        // post returns the response body directly; on IOException no message is
                        // sent and the list stays unchanged.
                        req_data = MyOkHttp.getInstance().post(url, res_data);
                        Message msg = new Message();
                        msg.what = Tag;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    //初始化数据
    private void init() {
        mContext = HomeWorkActivity.this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(HomeWorkActivity.this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Registers this activity as the callback, supplying doInBackground and onPostExecute for
        // pull gestures.
        MyPullRefreshScrollview myPullRefreshScrollview = new MyPullRefreshScrollview(mContext,pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);
    }

    //动态添加头部布局
    private void addheadView(int head_id) {
        // Inflated without a parent and appended to the end of the container; the header shows the
        // formatted full date of the item at head_id.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);//头部日期布局
        date.setText(MyDateUtils.formatDateTime((workList_SC_2.get(head_id)).getDate()));
    }

    //动态填加Item布局
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_list_item_parental, null);
        mLayout_Container.addView(mItem_list_item);

        TextView title_tv = (TextView) mItem_list_item.findViewById(R.id.title_tv);
        TextView finishTime_tv = (TextView) mItem_list_item.findViewById(R.id.finishTime_tv);
        title_tv.setText(workList_SC_2.get(item_id).getTitle());
        finishTime_tv.setText("完成时间：" + workList_SC_2.get(item_id).getFinishTime());
        // item_id is captured, so a click opens whatever item sits at that index in workList_SC_2
        // at click time.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomeWorkDetailsActivity.class);
                intent.putExtra("id", workList_SC_2.get(item_id).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public List doInBackground(int pullType) {
        WorkList_CS cs = new WorkList_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        // Unlike getData, missing baby info does not stop the request; the class id is just left
        // unset.
        if (UserInfoHelper.getInstance().getBabyInfoList()!=null&&UserInfoHelper.getInstance().getBabyInfoList().size() > 0) {
            cs.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        }
        cs.setPageSize(pageSize);
        cs.setStartIndex(startIndex);
        if(pullType==1){
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            cs.setStartIndex(startIndex);
            cs.setCurrentTime(currentTime);
        }else{
            cs.setStartIndex(insert_start);
            cs.setCurrentTime(lastTime);
        }

        res_data = gson.toJson(cs);
        String url = LoveBabyConfig.homework_workList_url;
        List request = new ArrayList();
        request.add(url);
        request.add(res_data);
        return request;
    }

    @Override
    public void onPostExecute(String result, int pullType) {
        //解析数据
        WorkList_SC mWorkList_SC = gson.fromJson(result, WorkList_SC.class);
        int code = mWorkList_SC.getCode();
        if (code != 1) {
            MyUtils.LogTrace(mWorkList_SC.getMessage() + "");
            return;
        }
        if (pullType == 1) {    //下拉刷新
            int length = mWorkList_SC.getObject().size();
            if (length < 0) {
                MyUtils.LogTrace(mWorkList_SC.getMessage() + "");
                return;
            }
            workList_SC_2 = mWorkList_SC.getObject();
            //根据网络请求返回的数据准备显示相应的视图
            mdv.refresh(containerView, mWorkList_SC.getCode(), workList_SC_2.size());
            uptedaView();

        } else {                //加载更多
            // Advances by the count actually returned, e.g. from 10 by a page of 4 to 14; an empty
            // page leaves it unchanged.
            insert_start = insert_start+ mWorkList_SC.getObject().size();

            int size = mWorkList_SC.getObject().size();
            if (size>0) {
                // Covers a load-more that arrives before any first page was stored.
                if (workList_SC_2 == null) {
                    workList_SC_2 = new ArrayList<WorkList_SC_2>();
                }
                // New items are appended and views are added only from the old size on, so
                // existing rows keep valid indices.
                int start = workList_SC_2.size();
                for(int i=0;i<mWorkList_SC.getObject().size();i++){
                    workList_SC_2.add(mWorkList_SC.getObject().get(i));
                }
                insertView(start,workList_SC_2.size());
            } else {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
