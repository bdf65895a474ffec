/*
 * Shows the signed-in user's collected growth records as a date-grouped list inside a
 * pull-to-refresh scroll view. Loading starts lazily once the view exists and the fragment is
 * visible: initData builds the Gson instance and the main-thread Handler, then requestData posts
 * the first page from a worker thread and hands the raw reply to the Handler, which parses it and
 * rebuilds the rows. Later pulls go through doInBackground, which builds the request, and
 * onPostExecute, which either replaces the list or appends a page. Every row is inflated by hand
 * into one LinearLayout, with a date header wherever the date changes.
 */
package com.torlanex.ibaby.view.personal;

import android.app.ProgressDialog;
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
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.CollectionList_Grow_SC;
import com.torlanex.ibaby.model.responseVO.CollectionList_Grow_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectGrowRecordFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface
{
    /**
     * Prefix for every log line this fragment writes.
     */
    private String TAG = "MyCollectGrowRecordFragment返回：";
    private Context mContext = null;
    private View view = null;

    // 控件相关
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    /**
     * Every header and row is added to this layout directly, so a full reload must empty it first.
     */
    private LinearLayout mLayout_Container = null; // 列表动态控制器
    /**
     * Holds the header most recently inflated; it is overwritten on each addheadView call.
     */
    private View mItem_head = null; // 列表头
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;

    /**
     * Request and response JSON are kept in fields because the worker thread writes them and the
     * Handler reads mRes_data afterwards.
     */
    private String mReq_data = null; // 访问网络请求装载数据
    private String mRes_data = null; // 访问网络请求返回数据

    private Gson mGson = null;
    /**
     * Message code for "first page arrived"; the Handler acts on no other value.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private String sessionId = null;
    private String userId = null;
    /**
     * Sent as the collection type on every request, in both the first load and refresh paths.
     */
    private String content_type = "1";
    // 列表加载动态所需的变量
    private int startIndex = 0; // 开始位置
    private int pageSize = 10; // 每页总数

    /**
     * Time anchor sent with load-more requests; set to the time of the last full reload so later
     * pages come from the same snapshot.
     */
    private String lastTime = null; // 最后一行时间标签
    private String startRefreshTime = null; // 刷新时间标签
    /**
     * Start index for the next load-more request; updateView resets it to pageSize and each
     * appended page adds its size.
     */
    private int insert_start = 0;
    private List<CollectionList_Grow_SC_2> collectionList_grow_sc_2 = null;
    /**
     * Image area of the row being built; addItemView points it at the current row just before
     * calling layoutImage, which draws into it.
     */
    private RelativeLayout mImage_layout = null;
    protected ProgressDialog pd = null;
    MyImageView img = null;

    /**
     * Set only after initView has run; lazyLoad refuses to load before that, because the container
     * and the scroll view would not exist yet.
     */
    private boolean isPrepared;

    public MyCollectGrowRecordFragment()
    {

    }

    /**
     * Reloads the first page on request from outside; it uses mGson and mHandler, so it depends on
     * initData having already run.
     */
    public void onCallForActivity()
    {
        requestData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be bound before lazyLoad can be allowed to fill them.
        initView();

        isPrepared = true;
        // 调用懒加载方法
        lazyLoad();
    }

    /**
     * 视图已准备且可见时加载数据
     */
    @Override
    protected void lazyLoad() {
        // Either condition may come true first, so both this callback and a visibility change can
        // reach lazyLoad; loading happens only when both hold.
        if(!isPrepared || !isVisible)
            return;
        initData();
    }

    protected void initView()
    {
        mContext = getActivity();
        mLayout_Container = (LinearLayout)view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview pullRefreshScrollview = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        pullRefreshScrollview.registerInterface(this);
    }

    private void initData()
    {
        mGson = new Gson();
        // Session and user id are read once here and reused by every later request, including
        // pulls.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();

        // Creating the Handler before requestData starts the worker guarantees it exists when the
        // reply is posted.
        messageHandler(); // 使Handler开始监听
        requestData(); // 访问网络，向服务器请求返回数据
    }

    private void messageHandler()
    {
        // Created on the thread that runs initData, the UI thread when reached from
        // onActivityCreated, so parsing and view updates happen there.
        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case Tag: // 第一页列表动态
                        try
                        {
                            // A parse failure or a null payload is caught by the surrounding catch
                            // and only logged, leaving the current rows in place.
                            final CollectionList_Grow_SC resData = mGson.fromJson(mRes_data, CollectionList_Grow_SC.class);
                            ViewHelper.showError(mContext, (ViewGroup)view, resData.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>()
                            {
                                @Override
                                public void onCallBack(LinearLayout viewHelper)
                                {
                                    collectionList_grow_sc_2 = resData.getObject();
                                    // A non-empty page rebuilds the list. An empty one clears the
                                    // rows and, if a placeholder view was supplied, puts it at the
                                    // top of the root view.
                                    if(collectionList_grow_sc_2.size() > 0) // 判断 list 是否有值
                                    {
                                        updateView(); // 如果有值则调用函数
                                    }
                                    else
                                    {
                                        mLayout_Container.removeAllViews();
                                        if(viewHelper != null)
                                        {
                                            ((ViewGroup) view).addView(viewHelper, 0);
                                            viewHelper.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                        catch (Exception e) {e.printStackTrace();}
                        break;
                }
            }
        };
    }

    private void requestData()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The request time is also stored in startRefreshTime, which updateView copies
                // into lastTime as the anchor for paging.
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(currentTime);
                startRefreshTime = dateString;
                CollectionList_CS collectionList_cs = new CollectionList_CS();

                collectionList_cs.setSessionId(sessionId);
                collectionList_cs.setType(content_type);
                collectionList_cs.setUserId(userId);
                collectionList_cs.setStartIndex(startIndex);
                collectionList_cs.setPageSize(pageSize);
                collectionList_cs.setCurrentTime(dateString);
                try
                {
                    // If serialising fails, mReq_data keeps its previous value and the post below
                    // still runs with it.
                    mReq_data = mGson.toJson(collectionList_cs);
                }
                catch (Exception e){e.printStackTrace();}

                MyUtils.SystemOut(TAG + "我的收藏/成长记录请求:" + mReq_data);


                String url = LoveBabyConfig.collection_collectionG_url;

                try
                {
                    // The blocking post runs here on the worker thread; only a successful reply
                    // posts the message, and an IOException shows a toast instead.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "我的收藏/成长记录返回：" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                }
                catch (IOException e){e.printStackTrace();ToastUtils.show("网络请求失败，请下拉刷新重试");}
            }
        }).start();
    }

    private void updateView()
    {
        // The next load-more starts at index pageSize rather than at the number of items returned.
        // For example, a first page of 7 items still makes the next request start at 10.
        insert_start = pageSize;
        lastTime = startRefreshTime;

        // Removes every previous row, including any empty-state content in the container, before
        // the list is redrawn.
        mLayout_Container.removeAllViews();

        String dateString1 = null;
        String dateString2 = null;
        for (int i = 0; i < collectionList_grow_sc_2.size(); i++)
        {
            if(i == 0)
            {
                // Only the part before the first space is compared, so items on the same day share
                // a header whatever their time. For example, "2020-01-01 10:00" and "2020-01-01
                // 18:30" both give "2020-01-01".
                dateString1 = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0]; // 获取日期
                addheadView(i); // 添加头部布局
            }
            dateString2 = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0]; // 获取日期
            // Grouping only looks at neighbours: the dates A, A, B, A produce three headers,
            // because A appearing again after B starts a new group.
            if (dateString1.equals(dateString2))
            {
                addItemView(i); // 添加普通的Item视图
            }
            else
            {
                dateString1 = dateString2;
                addheadView(i); // 添加头部布局
                addItemView(i); // 添加普通的Item视图
            }
        }
    }

    /**
     * Appends rows for indexes start to end-1. Grouping continues from the last item already
     * shown, so appended items with that same date get no new header. With nothing shown yet
     * (start 0), the first item gets one.
     */
    private void insertView(int start,int end)
    {

        String dateString1 = null;
        String dateString2 = null;

        if (start > 0) {
            // Seeds the comparison with the date of the row above, so the first appended item gets
            // a header only if its day differs.
            dateString1 = collectionList_grow_sc_2.get(start-1).getCollectDate().split(" ")[0]; // 获取日期
        }

        for (int i = start; i < end; i++)
        {
            dateString2 = collectionList_grow_sc_2.get(i).getCollectDate().split(" ")[0]; // 获取日期
            // Calling equals on the new date tolerates dateString1 being null when start is 0,
            // which forces a header for the first item.
            if (dateString2.equals(dateString1))
            {
               addItemView(i);
            }
            else
            {
                dateString1 = dateString2;
                addheadView(i); // 添加头部布局
                addItemView(i); // 添加普通的Item视图
            }
        }
    }

    private void addheadView(int i)
    {
        // 添加头部布局
        mItem_head = mInflater.inflate(R.layout.item_date_header,null);
        mLayout_Container.addView(mItem_head);

        TextView head_date = (TextView)mItem_head.findViewById(R.id.date);
        // The header shows only the date part of the formatted collect time.
        head_date.setText(MyDateUtils.formatDateTime(collectionList_grow_sc_2.get(i).getCollectDate()).split(" ")[0]);
    }


    private void addItemView(final int item_id)
    {
        mItem_list_item = mInflater.inflate(R.layout.item_kindergarten, null);
        mLayout_Container.addView(mItem_list_item); // 加入容器

        CircleImageView  icon = (CircleImageView) mItem_list_item.findViewById(R.id.icon);
        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView age = (TextView) mItem_list_item.findViewById(R.id.age);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);

        name.setText(collectionList_grow_sc_2.get(item_id).getName());
        age.setText(collectionList_grow_sc_2.get(item_id).getAge());
        // The content view is made visible only when there is text; its text is first run through
        // the emoji parser and then turned into an expression span.
        if (!TextUtils.isEmpty(collectionList_grow_sc_2.get(item_id).getContent())) {          //设置内容
            content.setVisibility(View.VISIBLE);
            String textView = EmojiParser.getInstance(mContext).parseEmoji(collectionList_grow_sc_2.get(item_id).getContent());
            content.setText(ParseEmojiMsgUtil.getExpression(mContext, textView));
        }

        MyGlide.getInstance().load(mContext,collectionList_grow_sc_2.get(item_id).getBabyUrl(),icon, R.mipmap.icon_default_myhead);

        // The item is serialised at bind time, so the details screen receives a snapshot of the
        // record as it was when the row was built.
        final String item_Data = mGson.toJson(collectionList_grow_sc_2.get(item_id));            //向成长详情传值

        //========================================================================================界面跳转监听
        // 头像监听
        icon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                MyUtils.LogTrace("打开宝贝详情ID"+collectionList_grow_sc_2.get(item_id).getStudentId());
                // The avatar opens the baby's details by student id, separately from the row's own
                // click, which opens the growth record.
                intent.putExtra("Id", collectionList_grow_sc_2.get(item_id).getStudentId()); // 传值
                startActivity(intent); // 打开下一层页面
            }
        });

        // 加载图片
        mImage_layout = (RelativeLayout)mItem_list_item.findViewById(R.id.img_layout);
        layoutImage(collectionList_grow_sc_2.get(item_id).getFileList());

        mItem_list_item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, GrowthDetailsActivity.class);
                intent.putExtra("Data", item_Data);
                intent.putExtra("GrowID", collectionList_grow_sc_2.get(item_id).getId());
                // The details screen receives tab id "1" and the collect flag "1".
                intent.putExtra("tabId", String.valueOf(1));
                intent.putExtra("iscollect", "1");
                startActivity(intent);
            }
        });
    }

    private void layoutImage(List<ClassDynamicFile_SC> list)
    {
        int width;
        // A record without files gets no image area content.
        if(list.size() <= 0)
            return;

        // A single file uses the video/image cell. Pictures ("0") load at 60% of the configured
        // screen width. Videos ("1") show their cover with the play mask, or a default background
        // when there is no cover.
        if(list.size() <= 1)
        {
            RelativeLayout vedio_show = (RelativeLayout) mInflater.inflate(R.layout.item_vedio,null);
            MyImageView image = (MyImageView)vedio_show.findViewById(R.id.img);
            ImageView vedio_bottomLogo = (ImageView)vedio_show.findViewById(R.id.masker);

            image.url = list.get(0).getUrl();

            mImage_layout.addView(vedio_show);

            switch (list.get(0).getUrlType())
            {
                case "0": // 静态图片
                    width = new Double(LoveBabyConfig.screenWidth *0.6).intValue();
                    MyGlide.getInstance().load(mContext,list.get(0).getUrl(),image, R.mipmap.pic_default,width);
                    break;
                case "1":
                    MyUtils.LogTrace("视频图片地址:"+ list.get(0).getUrlImg());
                    if(TextUtils.isEmpty(list.get(0).getUrlImg()) || list.get(0).getUrlImg() == null)
                    {
                        image.setBackgroundResource(R.mipmap.video_default);
                    }
                    else
                    {
                        vedio_bottomLogo.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().load(mContext,list.get(0).getUrlImg(),image,R.mipmap.pic_default, 0);
                    }
                    break;
            }
        }
        else
        {
            int i = 0; // 循环值
            int row = 0; // 设定外侧 row
            int cell = 0; // 设定外侧 Cell
            int limit = 0; // 每行显示的图片数

            // Four images go in a 2×2 grid; every other count uses 3 per row. Each cell is 30% of
            // the display width.
            if(list.size() == 4)
            {
                limit = 2;
                width = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() *0.3).intValue();
            }
            else
            {
                limit = 3;
                width = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() *0.3).intValue();
            }

            List<String> urlList = new ArrayList<>();
            for(i = 0; i < list.size(); i++)
            {
                urlList.add(list.get(i).getUrl());
                // 加载图片
                RelativeLayout relativeLayout = (RelativeLayout)mInflater.inflate(R.layout.item_class_state,null);
                MyImageView image = (MyImageView)relativeLayout.findViewById(R.id.img);
                FrameLayout fl_count = (FrameLayout) relativeLayout.findViewById(R.id.fl_count);
                TextView tv_count = (TextView) relativeLayout.findViewById(R.id.tv_count);

                image.url = list.get(i).getUrl();

                // 十张及以上照片时，在第九张上显示剩余数量
                if (list.size() >= 10) {
                    if (i == 8) {
                        fl_count.setVisibility(View.VISIBLE);
                        tv_count.setText("+ " + (list.size() - 9));
                    }
                }

                MyGlide.getInstance().load(mContext,list.get(i).getUrl(), image, R.mipmap.pic_default,width,width);

                // Doubling limit breaks rows at 2 (2→4) for four images, and at 3 and 6 (3→6→12)
                // otherwise. So indexes 0–2, 3–5 and 6–8 fill rows 0, 1 and 2.
                if(i == limit) // 换行判断
                {
                    row++;
                    limit *= 2;
                    cell = 0;
                }
                // Cells are placed by margins in a RelativeLayout: each row and column step is the
                // cell width plus 8px, with 10px of padding at the left and right.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
                lp.topMargin = row * (width + 8);
                lp.leftMargin = cell * (width + 8) + 10;
                lp.rightMargin = 10;
                cell++;
                // Only the first nine cells are attached, although every file's URL is collected
                // and every image load is started.
                if(i<=8) {
                    mImage_layout.addView(relativeLayout, lp);
                }
            }
        }
    }


  /**
   * 实现刷新接口类中的方法###########################################################
   */

    // 下拉刷新
    @Override
    public List doInBackground(int num) {
        // Builds the request only and returns it as [url, json]; the shared pull helper takes it
        // from there.
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setUserId(userId);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setType(content_type);

        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        // num 1 is a refresh from the top at the current time. Any other value loads the next page
        // from insert_start, anchored at lastTime, or at now if no reload has set it yet.
        if (num == 1) // 刷新加载
        {
            startRefreshTime = dateString;
            collectionList_cs.setStartIndex(startIndex);
            collectionList_cs.setCurrentTime(dateString);
        } else // 向上加载
        {
            if (TextUtils.isEmpty(lastTime)) {
                lastTime = dateString;
            }
            collectionList_cs.setStartIndex(insert_start);
            collectionList_cs.setCurrentTime(lastTime);
        }

        mReq_data = mGson.toJson(collectionList_cs);
        MyUtils.SystemOut(TAG + "我的收藏/成长记录刷新请求:" + mReq_data);

        String url = LoveBabyConfig.collection_collectionG_url;
        List mList = new ArrayList();
        mList.add(url);
        mList.add(mReq_data);
        return mList;
    }

    @Override
    public void onPostExecute(String result, int num) {
        // The rows are changed only when the reply code is 1; any other code shows the server's
        // message and nothing else happens.
        CollectionList_Grow_SC collectionList_sc = mGson.fromJson(result, CollectionList_Grow_SC.class);
        MyUtils.SystemOut(TAG + "我的收藏/成长记录刷新结果：" + result);

        collectionList_sc.getObject();
        final int code = collectionList_sc.getCode();
        if (code != 1) {
            Toast.makeText(mContext, collectionList_sc.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (num == 1) {
            // An empty refresh keeps the rows already shown and only shows the server message.
            if (collectionList_sc.getObject().size() <= 0) {
                Toast.makeText(mContext, collectionList_sc.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            collectionList_grow_sc_2 = collectionList_sc.getObject();
            updateView();
        }
        else
        {
            // Counted before the empty check; adding 0 leaves the index unchanged. For example, 10
            // then a page of 7 makes 17.
            insert_start += collectionList_sc.getObject().size();
            if(collectionList_sc.getObject().size() <= 0)
            {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }

            if (collectionList_grow_sc_2 == null) {
                collectionList_grow_sc_2 = new ArrayList<>();
            }
            // Rows are appended from the old size onward, so insertView draws only the new items
            // and continues the date grouping from the last row shown.
            int start = collectionList_grow_sc_2.size();
            for (int i = 0; i < collectionList_sc.getObject().size(); i++)
            {
                collectionList_grow_sc_2.add(collectionList_sc.getObject().get(i));
            }
            insertView(start, collectionList_grow_sc_2.size());
        }
    }
}
