/*
 * Shows the signed-in user's collected class-circle posts as a scrolling list, grouped under day
 * headers, with pull-down refresh and load-more. The first load runs a worker thread that posts a
 * JSON request and passes the raw reply to a Handler, which parses it and rebuilds the list
 * through updateView. Later refreshes and page loads go through doInBackground and onPostExecute,
 * the pull-to-refresh callbacks. Every path shares classDailyList_SC_2, insert_start, lastTime and
 * startRefreshTime, and initData must run before any request so that the Gson, the session ids and
 * the Handler exist. Each post row shows its class name, emoji-parsed text and an image or video
 * grid.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.gradeSpace.GradeSpceDetailsActivity;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @function:我的收藏中的班级圈列表
 */
public class MyCollectGradeSpceFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {
    private String TAG = "MyCollectGradeSpceFragment====班级圈======返回：";

    private Context mContext = null;
    /**
     * Root inflated in onCreateView. initView looks up children through it, and the empty-result
     * path inserts the placeholder layout into it.
     */
    private View view = null;              //设置缓存view

    private PullToRefreshScrollView pullToRefreshScrollView = null;//刷新
    private LinearLayout mLayout_Container = null;
    private View mItem_head;
    /**
     * Holds only the most recently inflated post row, because each addItemView call overwrites it.
     */
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    /**
     * Image area of the row being built. addItemView sets it just before layoutImage fills it, so
     * tiles always land in the newest row.
     */
    private RelativeLayout mImage_layout = null;

    /**
     * Written by the worker thread or by doInBackground. mRes_data is then read by the Handler
     * after the message has been sent.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;

    private final int Tag = 1;
    private Handler mHandler = null;

    private String sessionId = null;
    private String userId = null;
    /**
     * Sent as the request type on every request and never changed in this class.
     */
    private String content_type = "0";              //请求类型

    /**
     * Offset for the first load and for pull-down refresh. It stays 0, so those requests always
     * fetch the first page.
     */
    private int startIndex = 0;                          //刷新条数时的位置
    private int pageSize = 10;                            //每次查询的条数
    /**
     * Request time reused for every load-more page, so that paging stays anchored to the moment of
     * the last full load.
     */
    private String lastTime = null;                        //加载时的时间
    private String startRefreshTime = null;                //第一次加载时的时间

    /**
     * Offset for the next load-more request. It is set to pageSize after a full load and raised by
     * the size of each page that comes back.
     */
    private int insert_start = 0;                              //更新view时起始位置

    /**
     * Set once the views exist. lazyLoad loads data only when this flag and the inherited
     * isVisible are both true.
     */
    private boolean isPrepared;


    /**
     * Lets the host activity trigger a fresh first-page load. It needs initData to have run,
     * because the worker uses mGson and mHandler.
     */
    public void onCallForActivity() {
        requestData();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord, null);

        return view;
    }

    /**
     * initView runs before isPrepared is set, so lazyLoad never reaches initData before the
     * container and the pull-to-refresh view are wired.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // If the fragment is not visible at this point, nothing is loaded on this call.
        if(isPrepared&&isVisible){
            initData();

        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mContext = getActivity();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        //设置刷新
        pullToRefreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollview);
        // Wraps the pull-to-refresh view and registers this fragment as its callback interface,
        // the source of doInBackground and onPostExecute.
        MyPullRefreshScrollview<PullToRefreshScrollView> my_pullRefreshScrollview =
                new MyPullRefreshScrollview<PullToRefreshScrollView>(mContext,pullToRefreshScrollView);
        my_pullRefreshScrollview.registerInterface(this);
    }

    //初始化数据
    private void initData() {

        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        // The Handler must exist before requestData starts the worker, because the worker sends to
        // it when the reply arrives.
        messageHandler();                    //封装消息机制
        requestData();
    }

    /**
     * 消息机制
     */
    private void messageHandler() {

        // Bound to the looper of the thread that runs initData, so handleMessage runs there and
        // can update views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Tag:
                        try {
                            // A JSON parse failure lands in the catch below, which only prints the
                            // stack trace and leaves the current rows on screen.
                            final ClassDailyList_SC resData = mGson.fromJson(mRes_data, ClassDailyList_SC.class);
                            // The callback receives a layout that may be null. That layout is
                            // shown at the top of the root only when the reply holds no posts.
                            ViewHelper.showError(mContext, (ViewGroup) view, resData.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                                @Override
                                public void onCallBack(LinearLayout layout) {
                                    classDailyList_SC_2 = resData.getObject();
                                    if (classDailyList_SC_2.size() > 0) {
                                        updateView();
                                    } else {
                                        // An empty reply clears old rows before the placeholder is
                                        // shown, so stale posts never sit beside it.
                                        mLayout_Container.removeAllViews();
                                        if (layout != null) {
                                            ((ViewGroup) view).addView(layout, 0);
                                            layout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 加载数据请求
     */
    private void requestData() {
        //开启子线程请求数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                //封装请求参数
                Date date = new Date();
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = dateFormat.format(date);
                // This timestamp later becomes lastTime in updateView, which pins the time used by
                // load-more requests.
                startRefreshTime = time;
                CollectionList_CS collectionList_cs = new CollectionList_CS();
                //必填
                collectionList_cs.setSessionId(sessionId);
                collectionList_cs.setType(content_type);
                collectionList_cs.setUserId(userId);
                // startIndex is always 0 here, so this path always reloads the first page.
                collectionList_cs.setStartIndex(startIndex);
                collectionList_cs.setPageSize(pageSize);
                collectionList_cs.setCurrentTime(time);
                //json化
                mReq_data = mGson.toJson(collectionList_cs);
                MyUtils.SystemOut(TAG +"==班级圈==正常的加载请求的数据======" +mReq_data);

                //发送子线程请求，并更新界面
                String url = LoveBabyConfig.collection_collectionC_url;
                try{
                    // Blocking post on the worker thread. An IOException skips the message, so the
                    // Handler never runs and the list stays unchanged.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG +"==班级圈==正常的加载返回的数据======" +mRes_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                }catch(IOException e){
                    e.printStackTrace();
                    ToastUtils.show("网络请求失败，请下拉刷新重试");
                }
            }
        }).start();
    }

    //第一次加载刷新
    private void updateView() {
        // Set to pageSize no matter how many rows came back. With pageSize 10, the next load-more
        // asks from index 10.
        insert_start = pageSize;//设置得到的返回条数，便于下次刷新带上
        lastTime = startRefreshTime;
        // A full reload rebuilds every row from scratch. Without this clear, the refreshed rows
        // would be appended after the old ones.
        mLayout_Container.removeAllViews();
        //显示daily内容数据
        String preTimeStr = null;
        // Items whose collect dates share the text before the first space share one header. For
        // example, days A, A, B produce header, item, item, header, item.
        for (int i = 0; i < classDailyList_SC_2.size(); i++) {
            //显示时间
            String timeStr = null;
            if (i == 0) {
                preTimeStr = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
                addheadView(i);
            }
            timeStr = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
            if (preTimeStr.equals(timeStr)) {
                addItemView(i);
            }else{
                addheadView(i);
                addItemView(i);
                preTimeStr = timeStr;
            }
        }
    }

    /**
     * 添加并显示view，刷新时刷出的数据如果原班级圈有新的时间，便显示时间
     * */
    private void insertView(int start, int end) {
        // Grouping picks up from the last item already shown; that item's day decides whether the
        // first new item needs its own header. With nothing shown yet, it gets one.
        String preTimeStr = start > 0 ? classDailyList_SC_2.get(start - 1).getCollectDate().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String timeStr = classDailyList_SC_2.get(i).getCollectDate().split(" ")[0];
            // For example, if the last shown day is A and the new days are A and B, this draws
            // item, header, item. A null preTimeStr never equals a day string, so the first item
            // gets a header.
            if (timeStr.equals(preTimeStr)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                preTimeStr = timeStr;
            }
        }
    }

    /**
     * 添加头布局
     * */
    private void addheadView(int item_id) {
        // Headers and rows are appended in call order, so a header must be added before the rows
        // it covers. The text is the full collect date formatted by MyDateUtils.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        String collectDate = MyDateUtils.formatDateTime(classDailyList_SC_2.get(item_id).getCollectDate());
        dateTv.setText(collectDate);
    }

    /**
     * 班级圈数据列表
     * */
    private List<ClassDailyList_SC_2> classDailyList_SC_2;
    /**
     * 当前条目的图片与视频集合
     */
    private List<ClassDynamicFile_SC> classDailyList_SC_3_FileList;

    /**
     * 添加Item布局
     *
     * @param item_id 数据下标
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_grade_dynamic2, null);
        mLayout_Container.addView(mItem_list_item);
        //写的内容
        TextView nameTv = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView contentTv = (TextView) mItem_list_item.findViewById(R.id.content);

        nameTv.setText(classDailyList_SC_2.get(item_id).getClassName());                    //信息
        String strTemp;
        // Empty post text hides the content view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(classDailyList_SC_2.get(item_id).getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            EmojiParser emojiParser = EmojiParser.getInstance(mContext);
            // EmojiParser converts the raw text first, and ParseEmojiMsgUtil then turns that
            // result into styled text for the TextView.
            strTemp = emojiParser.parseEmoji(classDailyList_SC_2.get(item_id).getContent());
            CharSequence charSequence_content = ParseEmojiMsgUtil.getExpression(mContext, strTemp);
            contentTv.setText(charSequence_content);
            contentTv.setVisibility(View.VISIBLE);
        }
        // Shared field overwritten for each row. It is read only by the layoutImage call just
        // below.
        classDailyList_SC_3_FileList = classDailyList_SC_2.get(item_id).getFileList();                             //获取视频或图片集合

        mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
        layoutImage(classDailyList_SC_3_FileList);

        /**
         * 点击item，跳转
         */
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item_id is captured per row, so each tap opens the detail screen for that row's
                // own post. The post is passed as a Serializable extra.
                Intent intent = new Intent(mContext, GradeSpceDetailsActivity.class);
                Bundle bundle = new Bundle();    //创建Bundle对象
                bundle.putSerializable("classDailyList_SC_2", (Serializable) classDailyList_SC_2.get(item_id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    MyImageView img = null;

    /**
     * @param list  布置图片
     */
    private void layoutImage(final List<ClassDynamicFile_SC> list) {
        // A post with no files keeps an empty image area.
        if (list.size() <= 0) {
            return;
        }
        if (list.size() <= 1) {
            RelativeLayout image_layout = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
            MyImageView img = (MyImageView) image_layout.findViewById(R.id.img);
            ImageView masker = (ImageView)image_layout.findViewById(R.id.masker);
            img.url = list.get(0).getUrl();
            mImage_layout.addView(image_layout);
            // urlType "0" is an image drawn at 60% of screen width. "1" is a video shown by its
            // cover image. Any other type adds the layout but loads nothing into it.
            switch (list.get(0).getUrlType()) {
                case "0":
                    int width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                    MyGlide.getInstance().load(mContext, list.get(0).getUrl(), img, R.mipmap.pic_default, width);
                    break;
                case "1":
                    // With no cover URL, a default video background is used and the masker overlay
                    // stays as inflated.
                    if(TextUtils.isEmpty(list.get(0).getUrlImg())){
                        img.setBackgroundResource(R.mipmap.video_default);
                        img.setVisibility(View.VISIBLE);
                    }else{
                        masker.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().load(mContext, list.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                    }
                    break;
            }
        } else {
            int column = 3;
            // Exactly four files get a 2x2 grid. Any other count above one uses three columns.
            if(list.size() == 4){
                column = 2;
            }
            int index = 0;
            int line = 0;
            int sLineLen = column;                 //下一行开始的下标
            // Each square tile is 30% of the display width. For example, a 1080 px display gives
            // lineLen 324.
            double line_width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.30;                   //每张图片的边长
            int lineLen = new Double(line_width).intValue();
            //所有的图片路径集合
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                urlList.add(list.get(i).getUrl());
                RelativeLayout image_layout = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                MyImageView img = (MyImageView) image_layout.findViewById(R.id.img);
                final FrameLayout fl_count = (FrameLayout) image_layout.findViewById(R.id.fl_count);
                final TextView tv_count = (TextView) image_layout.findViewById(R.id.tv_count);

                img.url = list.get(i).getUrl();
                final int j = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, urlList, j);
                    }
                });
                // With ten or more files, the ninth tile (i == 8) carries a count overlay. For
                // example, 12 files show "+ 3".
                if (list.size() >= 10) {
                    if (i==8) {
                        fl_count.setVisibility(View.VISIBLE);
                        tv_count.setText("+ " + (list.size() - 9));
                    }
                }
                MyGlide.getInstance().load(mContext, list.get(i).getUrl(), img,R.mipmap.pic_default, lineLen, lineLen);
                // A new row starts when i reaches sLineLen, which then doubles. With 3 columns,
                // rows start at i = 3 and 6. With 2 columns, a row starts at i = 2, giving 2x2 for
                // four files.
                if (i == sLineLen) {
                    line++;
                    sLineLen *= 2;
                    index = 0;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lineLen,lineLen);
                params.topMargin = line * (lineLen+8);
                params.leftMargin = index * (lineLen+8) +10;
                params.rightMargin = 10;
                index++;
                // At most nine tiles are added to the view. Files beyond the ninth appear only in
                // the overlay count and in the gallery.
                if(i<=8){
                    mImage_layout.addView(image_layout,params);
                }
            }
        }
    }

    /*
    * 组装刷新或加载更多时的请求地址与请求参数
    *
    * @return
    */
    @Override
    public List doInBackground(int stutas) {
        // stutas 1 is a pull-down refresh: it restarts from startIndex with the current time and
        // records that time in startRefreshTime. Any other value is load-more: it asks from
        // insert_start using lastTime, and fills lastTime with now if no full load has set it yet.
        List list = new ArrayList();
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setUserId(userId);
        collectionList_cs.setType(content_type);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setType(content_type);
        Date date = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(date);
        if (stutas == 1) {
            startRefreshTime = time;
            collectionList_cs.setStartIndex(startIndex);
            collectionList_cs.setCurrentTime(time);
        } else {
            if (TextUtils.isEmpty(lastTime)) {
                lastTime = time;
            }
            collectionList_cs.setStartIndex(insert_start);
            collectionList_cs.setCurrentTime(lastTime);
        }
        mReq_data = mGson.toJson(collectionList_cs);
        MyUtils.SystemOut(TAG + "======班级圈刷新时的请求参数=============" + mReq_data);
        String url = LoveBabyConfig.collection_collectionC_url;
        // The returned list holds the URL first and the JSON body second.
        list.add(url);
        list.add(mReq_data);
        return list;
    }

    /*
     * 处理刷新或加载更多返回的数据并更新界面
     */
    @Override
    public void onPostExecute(String result, final int staus) {
        // A reply is used only when its code is "1". Otherwise its message, or a fallback text, is
        // toasted and the list is left as it was.
        final ClassDailyList_SC resData = mGson.fromJson(result, ClassDailyList_SC.class);
        MyUtils.SystemOut(TAG + "======班级圈刷新时的返回参数=============" + resData);
        resData.getObject();
        if (!"1".equals(resData.getCode())) {
            String tip = resData.getMessage();
            if (TextUtils.isEmpty(tip)) tip = "暂无数据";
            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // A refresh replaces the whole list and redraws it. An empty page only shows a toast and
        // keeps the old rows.
        if (staus == 1) {
            if (resData.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            //classDailyList_SC_2更新
            classDailyList_SC_2 = resData.getObject();
            updateView();
        } else {
            // The offset grows before the empty check, which adds zero in that case. For example,
            // after a full load of 10 and a page of 7, the next request starts at 17.
            insert_start += resData.getObject().size();
            if (resData.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // Appends to the list that the last full load installed, then draws only the new
            // range. A full load must therefore have set classDailyList_SC_2 first.
            int start = classDailyList_SC_2.size();
            //classDailyList_SC_2中添加数据
            for (int i = 0; i < resData.getObject().size(); i++) {
                classDailyList_SC_2.add(resData.getObject().get(i));
            }
            insertView(start, classDailyList_SC_2.size());
        }
    }

}
