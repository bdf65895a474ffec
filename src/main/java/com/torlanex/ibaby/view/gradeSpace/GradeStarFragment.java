/*
 * Shows a date-grouped list of class-star entries for the current baby's class inside a
 * pull-to-refresh scroll view. The first load runs in getData on a worker thread. Its result is
 * handed to mHandler on the main thread, which parses it and rebuilds every row through
 * updateView. Pull gestures go through MyPullRefreshScrollviewInterface: doInBackground builds the
 * URL and JSON body, and onPostExecute either replaces the list or appends a page through
 * insertView. Both paths share classStarList_SC_2, insert_start and lastTime, so each page
 * continues from where the previous load ended and uses the time of the last full load.
 */
package com.torlanex.ibaby.view.gradeSpace;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.ClassStarList_CS;
import com.torlanex.ibaby.model.responseVO.ClassStarList_SC;
import com.torlanex.ibaby.model.responseVO.ClassStarList_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GradeStarFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface, View.OnClickListener {
    /**
     * JSON body of the most recent request, built by doInBackground or getData.
     */
    private String res_data = null;
    /**
     * Raw response text written by the worker thread in getData and parsed later by mHandler on
     * the main thread.
     */
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code sent from getData to mHandler; the handler ignores any other code.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    /**
     * Entries currently shown, in display order. Header rows are derived from neighbouring dates,
     * so new pages must be appended after the existing entries.
     */
    private List<ClassStarList_SC_2> classStarList_SC_2 = null;
    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null, mItem_head = null;
    private LayoutInflater mInflater = null;
    private int startIndex = 0;// 开始读取数据的起始地址
    /**
     * Set once the views and handler exist, and cleared after the first load, so lazyLoad and
     * onCallForActivity fetch at most once until it is set again.
     */
    public boolean isPrepared;
    private int pageSize = 10;// 每页加载数据行数
    private String lastTime = null;// 下拉列表的时间
    /**
     * Time sent with the latest full-load request; updateView copies it into lastTime once that
     * load is drawn.
     */
    private String startRefreshTime = null;
    /**
     * Offset for the next appended page. It becomes pageSize after a full render and then grows by
     * the size of each page received.
     */
    private int insert_start = 0;
    private String classId = null;
    private FrameLayout containerView;
    private MyDefaultView mdv;

    /**
     * Builds a request for a pull action and returns the list [url, json body]. With method 1 it
     * is a full refresh: the current time is stamped into startRefreshTime and rows are asked for
     * from startIndex, which stays 0 in this class. Any other value asks for the next page from
     * insert_start using lastTime. For example, after a full load of 10 rows and one more page of
     * 10, insert_start is 20.
     */
    @Override
    public List doInBackground(int method) {
        // 记录初始数据的参数
        ClassStarList_CS classstarlist_cs = new ClassStarList_CS();
        classstarlist_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        classstarlist_cs.setPageSize(pageSize);
        // Looked up on every request, so the class follows whichever baby LoveBabyConfig.Baby_ID
        // selects at that moment.
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
        classstarlist_cs.setClassId(classId);
        if (method == 1) {
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String retStrFormatNowDate = sdFormatter.format(nowTime);
            startRefreshTime = retStrFormatNowDate;
            classstarlist_cs.setStartIndex(startIndex);
            classstarlist_cs.setCurrentTime(retStrFormatNowDate);
        } else {
            classstarlist_cs.setStartIndex(insert_start);
            classstarlist_cs.setCurrentTime(lastTime);
        }
        res_data = gson.toJson(classstarlist_cs);
        MyUtils.LogTrace("=班级之星下拉请求的数据====" + res_data);
        String url = LoveBabyConfig.classStar_list_url;
        List list = new ArrayList<>();
        list.add(url);
        list.add(res_data);
        return list;
    }

    /**
     * Applies the response to a pull action. A null parse result, for example from an empty
     * response, is ignored without a message.
     */
    @Override
    public void onPostExecute(String req_data, int loadType) {
        // 解析数据
        ClassStarList_SC classstarlist_sc = gson.fromJson(req_data, ClassStarList_SC.class);

        if (classstarlist_sc == null) {
            return;
        }
        // loadType 1 replaces the whole list. Any other value appends a page.
        if (loadType == 1) {
            if (classstarlist_sc.getObject() == null) {
                Toast.makeText(mContext, classstarlist_sc.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // 初始化动态数据
            classStarList_SC_2 = classstarlist_sc.getObject();
            // mdv.refresh decides from the code and the entry count whether the list is drawn.
            // When it returns false, the existing list rows are removed instead.
            Boolean isLook = mdv.refresh(containerView, classstarlist_sc.getCode(), classStarList_SC_2.size());
            if (isLook) {
                updateView();
            } else {
                mLayout_Container.removeAllViews();
            }
        } else {
            // 更新开始行数
            insert_start += classstarlist_sc.getObject().size();
            // 没有数据了
            if (classstarlist_sc.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // The old size is the first index of the new rows. For example, 10 shown and 5
            // received gives insertView(10, 15).
            int insert_end = classStarList_SC_2.size();
            for (int i = 0; i < classstarlist_sc.getObject().size(); i++) {
                classStarList_SC_2.add(classstarlist_sc.getObject().get(i));
            }
            insertView(insert_end, classStarList_SC_2.size());
        }
    }

    /**
     * Lets the host activity trigger the first load once the views exist, without the visibility
     * check that lazyLoad makes.
     */
    public void onCallForActivity() {
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_grade_star, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates gson, mdv and mHandler, which both load paths
        // use.
        initView();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }


    /**
     * The handler is created here, during onActivityCreated, so handleMessage runs on the main
     * thread. Any exception while parsing or drawing is caught and reported with a load-failed
     * toast. This includes a null req_data, because then cSc is null.
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        pd.dismiss();
                        ClassStarList_SC cSc = gson.fromJson(req_data, ClassStarList_SC.class);
                        classStarList_SC_2 = cSc.getObject();
                        Boolean isLook = mdv.refresh(containerView, cSc.getCode(), classStarList_SC_2.size());
                        if (isLook) {
                            updateView();
                        } else {
                            mLayout_Container.removeAllViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Rebuilds every row from classStarList_SC_2. A date header is inserted before the first entry
     * and wherever the day part of getDate (the text before the first space) changes. For example,
     * entries dated D1, D1, D2 produce header, item, item, header, item.
     */
    private void updateView() {
        // Resets paging: the next appended page starts after the first pageSize rows and reuses
        // this load's request time.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        containerView.removeAllViews();
        String temp = null;
        for (int i = 0; i < classStarList_SC_2.size(); i++) {
            // For i = 0, temp is set to that entry's own day, so the branch below adds only the
            // item after this header.
            if (i == 0) {
                temp = classStarList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String getTime = classStarList_SC_2.get(i).getDate().split(" ")[0];
            if (temp.equals(getTime)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                temp = getTime;
            }
        }
    }

    /**
     * Appends rows for indexes start to end-1. Each day is compared with the entry just before
     * start, so a page that continues the same day adds no header. When start is 0, temp is null,
     * so the first entry always gets a header.
     */
    private void insertView(int start, int end) {
        String temp = start > 0 ? classStarList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String getTime = classStarList_SC_2.get(i).getDate().split(" ")[0];
            if (getTime.equals(temp)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                temp = getTime;
            }
        }
    }

    private void getData() {
        // Runs the request off the main thread and hands the response over through req_data and a
        // message with what = Tag. On IOException req_data is cleared and the message is still sent.
        new Thread() {
            public void run() {
                ClassStarList_CS classstarlist_cs = new ClassStarList_CS();
                classstarlist_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // startRefreshTime and classId are written on this worker thread and read later on
                // the main thread.
                classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
                classstarlist_cs.setClassId(classId);
                classstarlist_cs.setStartIndex(startIndex);
                classstarlist_cs.setPageSize(pageSize);
                Date nowTime = new Date(System.currentTimeMillis());
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String retStrFormatNowDate = sdFormatter.format(nowTime);
                startRefreshTime = retStrFormatNowDate;
                classstarlist_cs.setCurrentTime(retStrFormatNowDate);
                res_data = gson.toJson(classstarlist_cs);
                MyUtils.LogTrace("班级之星请求：" + res_data);
                String url = LoveBabyConfig.classStar_list_url;
                try {
                    // Blocking network call; it is made here because this code runs off the main
                    // thread.
                    req_data = MyOkHttp.getInstance().post(url, res_data);
                    MyUtils.LogTrace("班级之星返回：" + req_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    req_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }

    /**
     * Expects view to have been inflated already by onCreateView. It creates gson, mdv and
     * mHandler before any load can start.
     */
    private void initView() {
        mContext = getActivity();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);
        gson = new Gson();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview<PullToRefreshScrollView> myPullRefreshScrollview = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        // Passes this fragment, as MyPullRefreshScrollviewInterface, to the wrapper around the
        // pull-to-refresh view.
        myPullRefreshScrollview.registerInterface(this);
        getHandlerMessage();
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Adds a date header showing entry i's full date as formatted by MyDateUtils. mItem_head keeps
     * only the most recently inflated header.
     */
    private void addheadView(int i) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView mtextView = (TextView) mItem_head.findViewById(R.id.date);
        mtextView.setText(MyDateUtils.formatDateTime(classStarList_SC_2.get(i).getDate()));
    }

    /**
     * Adds one row for entry i. Its photo is loaded with MyGlide, passing icon_default_myhead as
     * the default image, and its text reads "title:studentName".
     */
    private void addItemView(int i) {
        mItem_list_item = mInflater.inflate(R.layout.item_grade_star, null);
        mLayout_Container.addView(mItem_list_item);
        TextView mtextView = (TextView) mItem_list_item.findViewById(R.id.food_name);
        ImageView mimageView = (ImageView) mItem_list_item.findViewById(R.id.grade_star_baby_icon);
        MyGlide.getInstance().load(mContext, classStarList_SC_2.get(i).getPhotoUrl(), mimageView, R.mipmap.icon_default_myhead);
        mtextView.setText(classStarList_SC_2.get(i).getTitle() + ":" + classStarList_SC_2.get(i).getStudentName());
    }
}
