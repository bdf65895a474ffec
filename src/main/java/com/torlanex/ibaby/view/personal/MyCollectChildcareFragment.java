/*
 * Shows the user's collected childcare-knowledge articles as a list grouped under date headers,
 * inside a pull-to-refresh scroll view. The first load is lazy: onActivityCreated builds the views
 * and marks the fragment prepared, and lazyLoad continues only once the fragment is also visible.
 * initData then sets up Gson, the session and user ids, and the main-thread handler before
 * requestData posts the query on a worker thread and passes the reply back through that handler.
 * The pull-to-refresh helper calls doInBackground for the request URL and body and later
 * onPostExecute with the reply: page id 1 rebuilds the whole list, any other id appends the next
 * page. These paths share the item list, insert_start, lastTime and startRefreshTime.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibaby.model.responseVO.CollectionList_ChlidCare_SC;
import com.torlanex.ibaby.model.responseVO.CollectionList_ChlidCare_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.myView.DrawableCenterTextView;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectChildcareFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {

    private String TAG = "MyCollectChildcareFragment========返回：";

    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;

    private RelativeLayout mImage_layout = null;

    private String mReq_data = null;
    private String mRes_data = null;

    private Gson mGson = null;
    /**
     * Message code the worker thread sends when a requestData reply is ready.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private String sessionId = null;
    private String userId = null;
    /**
     * Sent as the collection type in both the initial request and the pull-to-refresh requests.
     */
    private String content_type = "2";
    private int startIndex = 0;
    private int pageSize = 10;
    private String lastTime = null;
    private String startRefreshTime = null;//刷新时间

    private int pageID = 2;
    private boolean isPrepared;

    private CollectionList_ChlidCare_SC collectionList_chlidCare_sc = null;
    private List<CollectionList_ChlidCare_SC_2> collectionList_chlidCare_sc_2s = null;

    /**
     * Reloads the first page. This relies on mGson and mHandler from initData, so it must run only
     * after the first lazy load.
     */
    public void onCallForActivity() {
        requestData();
    }

    @Override
    public void onDestroyView() {
        LoveBabyCache.ll = true;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The first load needs both the built view (isPrepared) and visibility, so a fragment that
        // is created but off screen issues no request.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initData();
        }
    }

    private void initView() {

        mContext = getActivity();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        //下拉刷新
        MyPullRefreshScrollview myPullRefreshScrollview = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);
    }

    private void initData() {

        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        messageHandler();
        requestData();
    }

    private void messageHandler() {

        // The handler is created on the thread that runs initData, so handleMessage runs there and
        // can change views, which the worker thread cannot.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == Tag) {
                    try {
                        // mRes_data is written by the worker before it sends the message, so it
                        // holds the reply that matches this message.
                        final CollectionList_ChlidCare_SC resData = mGson.fromJson(mRes_data, CollectionList_ChlidCare_SC.class);
                        ViewHelper.showError(mContext, (ViewGroup) view, resData.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                            @Override
                            public void onCallBack(LinearLayout viewGroup) {
                                collectionList_chlidCare_sc_2s = resData.getObject();
                                // With items, the list is rebuilt. With none, the old rows are
                                // cleared and the view handed to the callback is inserted at the
                                // top of the root so the empty state shows.
                                if (collectionList_chlidCare_sc_2s.size() > 0) {
                                    updateView();
                                } else {
                                    mLayout_Container.removeAllViews();
                                    if (viewGroup != null) {
                                        ((ViewGroup) view).addView(viewGroup, 0);
                                        viewGroup.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        // A parse or view error is only printed; the screen keeps whatever it
                        // showed before.
                        e.printStackTrace();
                    }

                }
            }
        };
    }


    /**
     * Start index for the next load-more request. It is reset to pageSize by each full rebuild and
     * grown by the number of items each appended page returns.
     */
    private int insert_start = 0;

    private void updateView() {

        // With pageSize 10, the next page starts at 10; if that page returns 7 items, the one
        // after starts at 17.
        insert_start = pageSize;

        // Fixes the reference time to the moment of the load that produced this list, so later
        // pages are queried against that same moment.
        lastTime = startRefreshTime;

        mLayout_Container.removeAllViews();

        String CollectionDate_sss = null;

        // Groups by the part of getCollectDate before the first space. Days A, A, B give header A,
        // item, item, header B, item.
        for (int i = 0; i < collectionList_chlidCare_sc_2s.size(); i++) {

            // The first item sets the current day and gets a header. The equality check just below
            // is then true, so it is added as an item once.
            if (i == 0) {
                CollectionDate_sss = collectionList_chlidCare_sc_2s.get(i).getCollectDate();
                CollectionDate_sss = CollectionDate_sss.split(" ")[0];
                addheadView(i);
            }
            String CollectionDate_sss1 = collectionList_chlidCare_sc_2s.get(i).getCollectDate();
            CollectionDate_sss1 = CollectionDate_sss1.split(" ")[0];
            if (CollectionDate_sss.equals(CollectionDate_sss1)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                CollectionDate_sss = CollectionDate_sss1;
            }

        }
    }


    //封装请求参数
    private void requestData() {

        // Network I/O runs off the main thread. startRefreshTime records when this request was
        // built, in "yyyy-MM-dd HH:mm:ss" form.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(currentTime);
                startRefreshTime = dateString;

                CollectionList_CS collectionList_cs = new CollectionList_CS();
                collectionList_cs.setSessionId(sessionId);
                collectionList_cs.setType(content_type);
                collectionList_cs.setUserId(userId);
                // startIndex is 0 in this file, so this path always asks for the first page.
                collectionList_cs.setStartIndex(startIndex);
                collectionList_cs.setPageSize(pageSize);

                collectionList_cs.setCurrentTime(dateString);


                mReq_data = mGson.toJson(collectionList_cs);
                MyUtils.SystemOut(TAG + "==育儿知识==正常的加载请求的数据======" + mReq_data);

                String url = LoveBabyConfig.collection_collectionK_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "==育儿知识==正常的加载返回的数据======" + mRes_data);
                    Message message = new Message();
                    message.what = Tag;//----获取数据-----
                    // A message goes out only after a successful post. On IOException the user is
                    // told to pull down to retry, and the list is left untouched.
                    mHandler.sendMessage(message);

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络请求失败，请下拉刷新重试");
                }

            }
        }).start();
    }

    /**
     * Grouping continues from the item at start - 1, so a header is added only when an appended
     * item's day differs from the one before it. With nothing shown yet, the first item gets one.
     */
    private void insertView(int start, int end) {

        String CollectionDate_sss = null;

        if (start > 0) {
            CollectionDate_sss = collectionList_chlidCare_sc_2s.get(start - 1).getCollectDate().split(" ")[0];
        }
        for (int i = start; i < end; i++) {

            String CollectionDate_sss1 = collectionList_chlidCare_sc_2s.get(i).getCollectDate().split(" ")[0];
            // Calling equals on the new day means a null previous day counts as different, so the
            // first appended item gets a header when nothing precedes it.
            if (CollectionDate_sss1.equals(CollectionDate_sss)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                CollectionDate_sss = CollectionDate_sss1;
            }
        }
    }

    private void addheadView(int indext) {

        // Header text is the date formatted by MyDateUtils, cut at the first space to keep the day
        // only.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView tv_time = (TextView) mItem_head.findViewById(R.id.date);
        //-----赋值-----
        String formatDateTime = MyDateUtils.formatDateTime(collectionList_chlidCare_sc_2s.get(indext).getCollectDate());
        tv_time.setText(formatDateTime.split(" ")[0]);
    }

    private void addItemView(int position) {
        mItem_list_item = mInflater.inflate(R.layout.childcare_list_item, null);
        mLayout_Container.addView(mItem_list_item);
        ImageView img = (ImageView) mItem_list_item.findViewById(R.id.img);
        TextView title = (TextView) mItem_list_item.findViewById(R.id.title);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        TextView category = (TextView) mItem_list_item.findViewById(R.id.category);
        DrawableCenterTextView author = (DrawableCenterTextView) mItem_list_item.findViewById(R.id.author);
        title.setText(collectionList_chlidCare_sc_2s.get(position).getTitle());
        content.setText(collectionList_chlidCare_sc_2s.get(position).getSummary());
        // The category gets a trailing comma and the author gets a suffix, so the two read as one
        // line in the item layout.
        category.setText(collectionList_chlidCare_sc_2s.get(position).getCategoryName() + ",");
        author.setText(collectionList_chlidCare_sc_2s.get(position).getAuthor() + "发布");

        String frontCoverUrl = collectionList_chlidCare_sc_2s.get(position).getFrontCoverUrl();


        MyGlide.getInstance().load(mContext, frontCoverUrl, img, R.mipmap.pic_default);

        // The id is captured per row so a tap opens the detail screen for that article under the
        // "KNOWLEDGE_ID" extra.
        final String id = collectionList_chlidCare_sc_2s.get(position).getId();


        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, FindChildcareKnowledgeDetailActivity.class);
                intent.putExtra("KNOWLEDGE_ID", id);
                startActivity(intent);
            }
        });
    }


    MyImageView img = null;

    /**
     * 生成图片列表
     *
     */
    private void layoutImage(List<ClassDailyList_SC_3_FileList> fileList) {
        //如果没有图片就直接跳过
        if (fileList.size() <= 0) {
            return;
        }
        //如果只有一个，就直接显示在左边
        if (fileList.size() <= 1) {

            RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);

            MyImageView img = (MyImageView) relativeLayout.findViewById(R.id.img);

            ImageView masker = (ImageView) relativeLayout.findViewById(R.id.masker);
            img.url = fileList.get(0).getUrl();

            mImage_layout.addView(relativeLayout);

            int urlType = -1;
            // Only the strings "0" (image) and "1" (video) are mapped. Any other value leaves
            // urlType at -1, and neither case below loads anything.
            switch (fileList.get(0).getUrlType()) {

                case "0":
                    urlType = 0;
                    break;
                case "1":
                    urlType = 1;
                    break;
            }

            switch (urlType) {

                //图片
                case 0:
                    MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default);
                    break;
                //视频
                case 1:
                    String urlImg = fileList.get(0).getUrlImg();
                    // A video with no cover shows the default video background. Otherwise the
                    // masker overlay is shown and the cover image is loaded.
                    if (TextUtils.isEmpty(urlImg)) {
                        img.setBackgroundResource(R.mipmap.video_default);
                        img.setVisibility(View.VISIBLE);
                    } else {
                        masker.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                    }
                    break;

            }

        } else {

            //布局（3个的完整布局、2个的布局,单个的布局）

            int itemSize, perRow;
            // Four files use 2 per row at 30% of the screen width, two files use 30%, and three or
            // more other counts use 20% with 3 per row.
            if (fileList.size() == 4) {

                itemSize = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                perRow = 2;

            } else {
                perRow = 3;
                if (fileList.size() <= 2) {
                    itemSize = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                } else {
                    itemSize = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.2).intValue();
                }

            }
            //循环添加图片
            int row = 0;
            int col = 0;
            final List<String> ingUrl = new ArrayList<>();
            for (int i = 0; i < fileList.size(); i++) {
                img = new MyImageView(mContext);
                img.url = fileList.get(i).getUrl();
                ingUrl.add(fileList.get(i).getUrl());
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl, finalI);
                    }
                });
                MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default);
                //----进行换行判断-----
                if (i == perRow) {
                    row++;
                    col = 0;
                    perRow *= 2;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (itemSize, itemSize);
                int space = 8;
                // Each cell is offset by its size plus an 8 px gap, with a 10 px left inset. With
                // itemSize 100, row 1 has top 108 and column 2 has left 226.
                params.topMargin = (itemSize + space) * row;
                params.leftMargin = (itemSize + space) * col + 10;
                params.rightMargin = 10;

                mImage_layout.addView(img, params);
                col++;
            }

        }
    }


    @Override
    public List doInBackground(int pageID) {
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setUserId(userId);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setType(content_type);


        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);

        if (pageID == 1) {

            startRefreshTime = dateString;
            collectionList_cs.setStartIndex(startIndex);
            collectionList_cs.setCurrentTime(dateString);

        } else {

            // isEmpty is also true for null, so a load-more before any full load uses the current
            // time.
            if (TextUtils.isEmpty(lastTime)) {
                lastTime = dateString;
            }

            collectionList_cs.setStartIndex(insert_start);
            collectionList_cs.setCurrentTime(lastTime);
        }

        mReq_data = mGson.toJson(collectionList_cs);

        MyUtils.SystemOut(TAG + "======刷新时的请求参数=============" + mReq_data);

        String url = LoveBabyConfig.collection_collectionK_url;

        List<String> list = new ArrayList<>();
        list.add(url);
        list.add(mReq_data);

        return list;
    }

    @Override
    public void onPostExecute(String s, int pageID) {

        CollectionList_ChlidCare_SC collectionList_chlidCare_sc = mGson.fromJson(s, CollectionList_ChlidCare_SC.class);

        MyUtils.SystemOut(TAG + "======刷新时的回调结果=============" + s);

        List<CollectionList_ChlidCare_SC_2> collectionList_sc_2_object = collectionList_chlidCare_sc.getObject();

        // Any code other than 1 shows the server's message and changes nothing else.
        if (collectionList_chlidCare_sc.getCode() != 1) {
            Toast.makeText(mContext, collectionList_chlidCare_sc.getMessage(), Toast.LENGTH_SHORT).show();
        } else {

            if (pageID == 1) {

                // An empty refresh only shows a toast, so rows already on screen stay.
                if (collectionList_chlidCare_sc.getObject().size() <= 0) {
                    Toast.makeText(mContext, collectionList_chlidCare_sc.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    collectionList_chlidCare_sc_2s = collectionList_chlidCare_sc.getObject();
                    updateView();
                }
            } else {
                // insert_start grows by the number of items received, so an empty page leaves it
                // unchanged.
                insert_start = insert_start + (collectionList_chlidCare_sc.getObject().size());
                if (collectionList_chlidCare_sc.getObject().size() <= 0) {

                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {

                    //插入
                    if (collectionList_chlidCare_sc_2s == null) {
                        // The list can still be null if a load-more finishes before any full load
                        // has set it.
                        collectionList_chlidCare_sc_2s = new ArrayList<>();
                    }
                    // Only the new range is drawn. With 10 items shown and 5 received,
                    // insertView(10, 15) appends them and continues the date grouping from item 9.
                    int laseSize = collectionList_chlidCare_sc_2s.size();
                    for (int i = 0; i < collectionList_chlidCare_sc.getObject().size(); i++) {
                        collectionList_chlidCare_sc_2s.add(collectionList_chlidCare_sc.getObject().get(i));
                    }

                    int listID = collectionList_chlidCare_sc_2s.size();

                    insertView(laseSize, listID);

                }
            }

        }
    }

}
