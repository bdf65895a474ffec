/*
 * Shows a parent the teacher comments for the selected baby, grouped under date headers, and opens
 * comment or baby details on tap. The first page is fetched on a worker thread in ChildThread, and
 * its JSON is handed to a main-thread Handler that parses it and rebuilds the list through
 * updateView. Pull actions go through doInBackground, which builds the request URL and body, and
 * onPostExecute, which either replaces the list or appends a page through insertView. The fields
 * insert_start, lastTime and startRefreshTime tie these paths together: a refresh fixes a time
 * stamp, and later pages reuse it with a growing offset.
 */
package com.torlanex.ibaby.view.babyComment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.BabyComment_CS;
import com.torlanex.ibaby.model.responseVO.BabyComment_SC;
import com.torlanex.ibaby.model.responseVO.BabyComment_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentActivity extends Activity implements OnClickListener, MyPullRefreshScrollviewInterface {
    /**
     * Raw response JSON, written by ChildThread and read by the Handler once ChildThread's message
     * arrives.
     */
    private String                  req_data             = null;
    private Gson                    gson                 = null;
    /**
     * Message code that ChildThread sends and the Handler checks before parsing.
     */
    private final int               Tag                  = 1;
    private Handler                 mHandler             = null;
    private Context                 mContext             = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout            mLayout_Container       = null;
    private View                    mItem_head;
    private View                    mItem_list_item      = null;
    private LayoutInflater          mInflater            = null;
    private ImageView               mBack                = null;
    /**
     * Items currently shown, in display order; click listeners look items up here by index, so it
     * must stay in step with the views in mLayout_Container.
     */
    private List<BabyComment_SC_2>  babyComment_SC_2     = new ArrayList<>();
    /**
     * Offset for refresh requests; nothing here changes it, so a refresh always asks for the list
     * from its start.
     */
    private int                     startIndex           = 0;
    private int                     pageSize             = 10;
    private FrameLayout             containerView;
    private MyDefaultView           mdv;
    /**
     * Time stamp sent with load-more requests, copied from startRefreshTime when the list is
     * rebuilt, so every later page is requested against the same moment as the first.
     */
    private String                  lastTime             = null;
    private String startRefreshTime = null;
    /**
     * Offset of the next page to load: pageSize after a rebuild, then raised by each load-more's
     * item count, e.g. 10 after the first page and 17 after a load-more that returns 7.
     */
    private int insert_start =0;
    private boolean isFirst =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_comment);
        init();
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already started a fetch, so the first resume skips it; later resumes, such
        // as returning from a details screen, fetch again.
        if(!isFirst){
            getData();
        }
        isFirst =false;
        MobclickAgent.onPageStart("宝贝评语列表页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_COMMENT_LIST);
    }

    private void getData() {
        // A Handler built with no Looper binds to the calling thread, here the main thread, so
        // handleMessage may touch views. It is assigned before the thread starts because
        // ChildThread posts to this field.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        MyUtils.LogTrace("宝贝评语列表数据：" + req_data);
                        BabyComment_SC babyComment_SC = gson.fromJson(req_data, BabyComment_SC.class);
                        // A null object list becomes an empty one, so the size check and
                        // updateView can still run.
                        babyComment_SC_2 = babyComment_SC.getObject() != null ? babyComment_SC.getObject() : new ArrayList<BabyComment_SC_2>();

                        // The default view gets the response code and item count, and its answer
                        // decides whether the list is rebuilt or cleared.
                        Boolean isUpdateSubView = mdv.refresh(containerView, babyComment_SC.getCode(),babyComment_SC_2.size());
                        if (isUpdateSubView) {
                            updateView();
                        } else {
                            mLayout_Container.removeAllViews();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        new ChildThread().start();
    }


    // Rebuilds the list, inserting a date header whenever the day changes.
    private void updateView() {
        // A rebuild shows only the first page, so the next load-more starts after pageSize items
        // and uses the time stamp of the request that produced this page.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();

        String nextDate = null;
        for (int yy = 0; yy < babyComment_SC_2.size(); yy++) {
            if (yy == 0) {
                // Seeds the running day with item 0 and gives it a header; the equality test below
                // then adds item 0 itself. Items dated day A, A, B give header A, item, item,
                // header B, item.
                nextDate = babyComment_SC_2.get(yy).getDate().split(" ")[0];
                addheadView(yy);
            }
            String formatDateTime = babyComment_SC_2.get(yy).getDate().split(" ")[0];
            if (nextDate.equals(formatDateTime)) {
                addItemView(yy);
            } else {
                nextDate = formatDateTime;
                addheadView(yy);
                addItemView(yy);
            }
        }
    }

    private void insertView(int start, int end) {
        // Grouping carries on from the last item already shown, so a new page that begins on the
        // same day adds no duplicate header. With nothing shown yet, the first item gets a header.
        String nextDate = start > 0 ? babyComment_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        // Example: the shown items end on day A and the new page holds A, B; this adds item,
        // header B, item.
        for (int y = start; y < end; y++) {
            String formatDateTime = babyComment_SC_2.get(y).getDate().split(" ")[0];
            if (formatDateTime.equals(nextDate)) {
                addItemView(y);
            } else {
                nextDate = formatDateTime;
                addheadView(y);
                addItemView(y);
            }
        }
    }

    private void init() {
        mContext = this;
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview myPullRefreshScrollview = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);
    }

    private void addheadView(int i) {
        // Each call inflates a fresh header with no parent and appends it below the views already
        // in the container.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateHead = (TextView) mItem_head.findViewById(R.id.date);
        // The header text is the first space-separated token of the formatted date, while grouping
        // compares the first token of the raw date.
        String[] formatDateTime = MyDateUtils.formatDateTime(babyComment_SC_2.get(i).getDate()).split(" ");
        String date = formatDateTime[0];
        dateHead.setText(date);
    }

    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.comment_list_item, null);
        mLayout_Container.addView(mItem_list_item);
        // The listener keeps only the index and looks the item up at click time, so it reads
        // whatever list babyComment_SC_2 holds then.
        mItem_list_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentDetailsActivity.class);
                intent.putExtra("commentId", babyComment_SC_2.get(item_id).getId());
                intent.putExtra("teacherId", babyComment_SC_2.get(item_id).getTeacherId());
                startActivity(intent);
            }
        });
        ImageView icon_baby = (ImageView) mItem_list_item.findViewById(R.id.icon_baby);
        TextView name_baby = (TextView) mItem_list_item.findViewById(R.id.name_baby);
        TextView teacher_name = (TextView) mItem_list_item.findViewById(R.id.teacher_name);
        RatingBar ratingBar = (RatingBar) mItem_list_item.findViewById(R.id.ratingBar);
        TextView comment_content_text = (TextView) mItem_list_item.findViewById(R.id.comment_content_text);

        icon_baby.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                intent.putExtra("Id", babyComment_SC_2.get(item_id).getStudentId());
                startActivity(intent);
            }
        });
        MyGlide.getInstance().load(mContext, babyComment_SC_2.get(item_id).getStudentUrl(), icon_baby, R.mipmap.icon_default_myhead);
        name_baby.setText(babyComment_SC_2.get(item_id).getStudentName());
        teacher_name.setText(babyComment_SC_2.get(item_id).getTeacherName());
        // The score must be an integer string, since Integer.parseInt throws on anything else.
        ratingBar.setRating(Integer.parseInt(babyComment_SC_2.get(item_id).getScore()));
        comment_content_text.setText(babyComment_SC_2.get(item_id).getContent());
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public List doInBackground(int state) {
        String url = null;
        String data = null;
        BabyComment_CS babyComment_CS = new BabyComment_CS();
        babyComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        babyComment_CS.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
        babyComment_CS.setPageSize(pageSize);
        if(state == 1){
            // A refresh stamps a new time and stores it in startRefreshTime, which updateView
            // later copies into lastTime.
            Date curDate = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startRefreshTime = df.format(curDate);
            babyComment_CS.setStartIndex(startIndex);
            babyComment_CS.setCurrentTime(startRefreshTime);
        }else {
            // Load-more continues from the stored offset and time stamp, so it pages through the
            // same snapshot as the last refresh.
            babyComment_CS.setStartIndex(insert_start);
            babyComment_CS.setCurrentTime(lastTime);
        }
        data = gson.toJson(babyComment_CS);
        url = LoveBabyConfig.remark_listForParent_url;
        List strings = new ArrayList<>();
        strings.add(url);
        strings.add(data);
        return strings;
    }

    @Override
    public void onPostExecute(String data, int state) {
        // Only code 1 is handled; any other code leaves the list and offsets as they are.
        BabyComment_SC babyComment_SC = gson.fromJson(data, BabyComment_SC.class);
        int code = babyComment_SC.getCode();
        if (code == 1) {
            if(state == 1){
                if (babyComment_SC.getObject().size() < 0) {
                    return;
                }
                // A refresh replaces the whole list, and updateView resets insert_start and
                // lastTime to match it.
                babyComment_SC_2 = babyComment_SC.getObject();
                updateView();
            }else {
                // The offset grows before the empty check; with zero items the addition changes
                // nothing.
                insert_start += babyComment_SC.getObject().size();
                if (babyComment_SC.getObject().size() <=0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // end is the index of the first appended item, so insertView compares it with the
                // last item already shown.
                int end = babyComment_SC_2.size();
                for (int i = 0; i < babyComment_SC.getObject().size(); i++) {
                    babyComment_SC_2.add(babyComment_SC.getObject().get(i));
                }
                insertView(end, babyComment_SC_2.size());
            }

        }
    }

    @Override
    protected void onPause() {
        // Ends the page tracking that onResume began, keeping the analytics calls paired.
        super.onPause();
        MobclickAgent.onPageEnd("宝贝评语列表页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_COMMENT_LIST);
    }

    class ChildThread extends Thread {
        @Override
        public void run() {
            // Fetches the first page off the main thread, since Android blocks network calls on
            // the main thread.
            BabyComment_CS babyComment_CS = new BabyComment_CS();
            babyComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
            babyComment_CS.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
            babyComment_CS.setStartIndex(0);
            babyComment_CS.setPageSize(pageSize);
            long currentTimeMillis = System.currentTimeMillis();
            Date curDate = new Date(currentTimeMillis);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formatDate = df.format(curDate);
            // Shares startRefreshTime with the refresh path, so the next updateView copies this
            // request's time into lastTime.
            startRefreshTime = formatDate;
            babyComment_CS.setCurrentTime(formatDate);
            String data = gson.toJson(babyComment_CS);
            String url = LoveBabyConfig.remark_listForParent_url;
            try {
                // On IOException no message is sent, so the Handler never runs and the screen
                // keeps its previous content.
                req_data = MyOkHttp.getInstance().post(url, data);
                Message message = new Message();
                message.what = Tag;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
