/*
 * Shows the class-level notices for the current baby's class as rows grouped under date headers
 * inside a pull-to-refresh scroll view. The first load runs lazily once the fragment is both
 * prepared and visible. getData posts the request on a worker thread, stores the raw reply in
 * req_data and signals mHandler, which parses it on the main thread and rebuilds the rows.
 * Pull-to-refresh and load-more go through doInBackground, which only builds the URL and body, and
 * onPostExecute, which either rebuilds the whole list or appends a page through insertView.
 * startIndex, insert_start, lastTime and startRefreshTime are shared by these paths so paging
 * stays anchored to one reference time.
 */
package com.torlanex.ibaby.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.NoticeList_CS;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassNoticeFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface,View.OnClickListener{

    /**
     * res_data holds the request JSON built by doInBackground, while req_data holds the raw
     * response string received in getData.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code used both by the worker thread that sends and by the handler that receives.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private String classId = null;
    private MyDefaultView mdv = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private NoticeList_SC noticeList_SC = null;
    /**
     * Notices currently on screen, in display order. Row click listeners capture indices into this
     * list, so it must only be replaced or appended to alongside a rebuild or append of the rows.
     */
    private List<NoticeList_SC_2> noticeList_SC_2 = new ArrayList<>();
    private LinearLayout mLayout_Container = null;
    private View mItem_head = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private FrameLayout containerView = null;
    /**
     * Offset sent for the first page and for refreshes; it is never changed here, so those
     * requests always start from 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Reference time of the last full load; load-more requests reuse it so later pages are taken
     * against the same moment.
     */
    private String lastTime = null;
    private String startRefreshTime = null;  // 刷新时的系统时间
    /**
     * Offset for the next load-more request.
     */
    private int insert_start = 0;

    /**
     * Set only after the views and handler exist, and cleared after the first fetch, so lazyLoad
     * fetches at most once per preparation.
     */
    public boolean isPrepared ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_class_notice, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: getData needs gson, mContext and the views from initView, and its
        // worker thread posts to mHandler, so both must exist before lazyLoad.
        initView();
        getHandlerMessage();

        isPrepared = true;
        lazyLoad();

    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold; otherwise nothing happens and the load waits for a later lazyLoad
        // call.
        if (!isPrepared || !isVisible) {
            return;
        }else{
            getData();
            //防止重复加载数据
            isPrepared = false;
        }
    }

    /**
     * Public entry that reloads the first page on demand.
     */
    public void callForActivity(){
        getData();
    }


    private void initView() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout)view.findViewById(R.id.container);

        mLayout_Container = (LinearLayout)view.findViewById(R.id.sub_notice_container);
        mInflater = LayoutInflater.from(mContext);

        pullToRefreshScrollView = (PullToRefreshScrollView)view.findViewById(R.id.pull_refresh_scrollview);

        new MyPullRefreshScrollview(mContext, pullToRefreshScrollView).registerInterface(this);

        // get classId
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();

    }

    private void getData() {
        // The handler dismisses this dialog on any Tag message, whether the request succeeded or
        // failed.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        new Thread(){
            public void run() {
                NoticeList_CS noticeList_CS = new NoticeList_CS();
                noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeList_CS.setReceiverId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
                // Same type value that doInBackground sends.
                noticeList_CS.setType("2");
                noticeList_CS.setStartIndex(startIndex);
                noticeList_CS.setPageSize(pageSize);
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                // Recorded here so updateView can copy it into lastTime once the reply arrives.
                startRefreshTime = date;
                noticeList_CS.setCurrentTime(date);
                String notice_list_req = gson.toJson(noticeList_CS);
                MyUtils.LogTrace("通知中心班级:" + notice_list_req);
                String noticeList_url = LoveBabyConfig.noticeList_url;
                try {
                    // A blocking network post, which is why it runs on this worker thread rather
                    // than the main thread.
                    req_data = MyOkHttp.getInstance().post(noticeList_url, notice_list_req);
                    MyUtils.LogTrace("通知中心班级返回:"+req_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure req_data is cleared and the same Tag is still sent, so the
                    // handler dismisses the dialog. Gson returns null for null input, the null
                    // response then throws inside the try, and the catch shows the toast.
                    req_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                try{
                    if (msg.what==Tag) {
                        MyWaitingDialog.getInstance().dismiss();
                        noticeList_SC = gson.fromJson(req_data, NoticeList_SC.class);
                        // A missing list becomes empty, so the size passed to mdv.refresh is 0
                        // rather than a null dereference.
                        noticeList_SC_2 = noticeList_SC.getObject() != null ? noticeList_SC.getObject() : new ArrayList<NoticeList_SC_2>();
                        // mdv.refresh judges from the code and the count whether to show the list;
                        // when it returns false, all rows are cleared.
                        Boolean isPass = mdv.refresh(containerView, noticeList_SC.getCode(), noticeList_SC_2.size());
                        if(isPass){
                            updateView();
                        }else{
                            mLayout_Container.removeAllViews();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void updateView() {
        // The next load-more starts one page in, and it will use the time of this load as its
        // reference.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String dateTemp = null;
        // Consecutive items with the same day share one header. Days A, A, B produce header A,
        // item 0, item 1, header B, item 2.
        for(int a =0;a<noticeList_SC_2.size();a++){
            // Item 0 always gets a header; the comparison that follows then matches, so item 0 is
            // also added as a row.
            if(a == 0){
                // Keeps the text before the first space, the day part of the date string.
                dateTemp = noticeList_SC_2.get(a).getDate().split(" ")[0];
                addheadView(a);
            }
            String date = noticeList_SC_2.get(a).getDate().split(" ")[0];
            if(dateTemp.equals(date)){
                addItemView(a);

            }else{
                addheadView(a);
                addItemView(a);
                dateTemp = date;
            }
        }
    }

    /**
     * Appends rows for the indices from start up to end - 1, leaving existing rows in place.
     */
    private void insertView(int start,int end) {
        // The comparison starts from the last item already shown, so no extra header appears at a
        // page boundary when the date continues. With nothing shown yet, the first item gets a
        // header.
        String dateTemp = start > 0 ? noticeList_SC_2.get(start-1).getDate().split(" ")[0] : null;
        for(int a =start;a < end;a++){
            String date=noticeList_SC_2.get(a).getDate().split(" ")[0];
            if(date.equals(dateTemp)){
                addItemView(a);
            }else{
                addheadView(a);
                addItemView(a);
            }
            // Updated on every pass, so each item is compared with the one just before it.
            dateTemp = date;
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void addheadView(int i) {
        // Each header is a fresh view; mItem_head only refers to the most recent one.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date_Time_tv = (TextView)mItem_head.findViewById(R.id.date);
        // The date is formatted by MyDateUtils and then cut at the first space, so the header
        // shows only the day.
        date_Time_tv.setText(MyDateUtils.formatDateTime(noticeList_SC_2.get(i).getDate()).split(" ")[0]);
    }

    /**
     * item_id is final because the click listener captures it as an index into noticeList_SC_2.
     */
    private void addItemView(final int item_id) {

        mItem_list_item = mInflater.inflate(R.layout.item_list_notice, null);
        mLayout_Container.addView(mItem_list_item);

        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered on each click. If the shared callback later receives "class", the
                // first page is reloaded through getData.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String message) {
                        if (message.equals("class")){
                            getData();
                        }
                    }
                });
                NoticeList_SC_2 notice = noticeList_SC_2.get(item_id);
                Intent intent = new Intent(getActivity(),NoticeDetailsActivity.class);
                intent.putExtra("type", "class");
                Bundle bundle = new Bundle();
                // The detail screen receives the notice as a Serializable extra, together with
                // type "class".
                bundle.putSerializable("noticeList_Info", notice);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        TextView title = (TextView)mItem_list_item.findViewById(R.id.notice_title);
        TextView content = (TextView)mItem_list_item.findViewById(R.id.notice_content);


        // Title and content both pass through EmojiParser and then ParseEmojiMsgUtil before they
        // are shown.
        String title_String = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getTitle());
        title.setText(ParseEmojiMsgUtil.getExpression(mContext, title_String));

        String content_String = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.get(item_id).getContent());
        content.setText(ParseEmojiMsgUtil.getExpression(mContext, content_String));

    }

    /**
     * 下拉刷新和加载更多
     */
    @Override
    public List doInBackground(int type) {
        // Does no network work itself: it returns a two-element list holding the URL and then the
        // request JSON. Type 1 refreshes from startIndex with a new reference time; any other type
        // continues from insert_start with lastTime.
        NoticeList_CS noticeList_CS2 = new NoticeList_CS();
        noticeList_CS2.setSessionId(UserInfoHelper.getInstance().getSessionId());
        noticeList_CS2.setReceiverId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        noticeList_CS2.setType("2");
        noticeList_CS2.setPageSize(pageSize);
        String currentTime = null;
        if (type == 1) { //下拉刷新
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentTime = sdf.format(date);
            // Updated for the refresh so that updateView moves it into lastTime.
            startRefreshTime = currentTime;
            noticeList_CS2.setStartIndex(startIndex);
            noticeList_CS2.setCurrentTime(currentTime);
        }else { //加载更多
            noticeList_CS2.setStartIndex(insert_start);
            // Reusing lastTime keeps this page consistent with the set the first page came from.
            noticeList_CS2.setCurrentTime(lastTime);
        }

        res_data = gson.toJson(noticeList_CS2);
        String noticeList_url = LoveBabyConfig.noticeList_url;
        List list = new ArrayList();
        list.add(noticeList_url);
        list.add(res_data);

        return list;
    }

    @Override
    public void onPostExecute(String req_data, int type) {
        // Receives the response string; a null reply or a missing list returns without touching
        // the rows.
        NoticeList_SC noticeList_SC = gson.fromJson(req_data, NoticeList_SC.class);
        if (noticeList_SC==null || noticeList_SC.getObject() == null){//如果服务器出错
            return;
        }
        if (type == 1) { //下拉刷新
            if(noticeList_SC.getObject().size()<0){//没有数据
                return;
            }
            noticeList_SC_2 = noticeList_SC.getObject();
            // Unlike the handler path, the result of refresh is not checked here, and the rows are
            // rebuilt regardless.
            mdv.refresh(containerView, noticeList_SC.getCode(), noticeList_SC_2.size());
            updateView();

        }else {//加载更多
           // The offset advances by the number received. After a full load it is 10, and 7 more
           // items move it to 17.
           insert_start+=noticeList_SC.getObject().size();
            if(noticeList_SC.getObject().size()>0){
                // Remembering the old size makes insertView draw only the new rows and compare the
                // first new date with the last one already shown.
                int temp = noticeList_SC_2.size();
                for(int i=0;i<noticeList_SC.getObject().size();i++){
                    noticeList_SC_2.add(noticeList_SC.getObject().get(i));
                }
                insertView(temp,noticeList_SC_2.size());

            }else{
                // An empty page only shows a toast; the offset and the rows are left as they are.
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

}
