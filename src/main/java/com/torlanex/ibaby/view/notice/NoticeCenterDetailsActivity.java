/*
 * Shows the details of one notice. onCreate binds the views, reads the notice id and read flag
 * from the launching intent, then shows a waiting dialog and sends the request on a background
 * thread. That thread stores the raw response in res_data and signals mHandler. The handler parses
 * it on the main thread, dismisses the dialog and, when the code is 1 and the response has a body,
 * fills the views through updateView. Tapping the author opens that user's details page, and
 * tapping an image opens a viewer over the whole image list. Page timing is reported to two
 * analytics services between onResume and onPause.
 */
package com.torlanex.ibaby.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.entity.RefreshEvent;
import com.torlanex.ibaby.model.requestVO.NoticeCenterDetails_CS;
import com.torlanex.ibaby.model.responseVO.NoticeCenterDetails_SC;
import com.torlanex.ibaby.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.torlanex.ibaby.view.notice.adapter.NoticeImagesAdapter;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：通知中心详情
 */
public class NoticeCenterDetailsActivity extends BaseActivity implements OnRvItemClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_schoolName)
    TextView mTvSchoolName;
    @BindView(R.id.tv_className)
    TextView mTvClassName;
    @BindView(R.id.my_scrollvie)
    NestedScrollView mMyScrollvie;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_conent)
    LinearLayout mLlConent;

    private NoticeImagesAdapter adapter;
    private Gson gson;
    private Handler mHandler;
    /**
     * Message "what" value shared by getData, which sends it, and the handler, which acts only on
     * messages carrying it.
     */
    private final int Tag = 0x001;
    /**
     * Written by the worker thread in getData and read by the handler after the message arrives;
     * the handler has no other source for the response body.
     */
    private String res_data = null, req_data = null;
    private String TAG = getClass().getSimpleName() + "返回";
    private NoticeCenterDetails_SC noticeCenterDetails_sc;
    /**
     * Backs both the image grid and the viewer opened in onRvItemClick; updateView replaces it
     * with the response's image list.
     */
    private List<String> images = new ArrayList<>();
    private String noticeId;
    private NoticeCenterList_SC_2 noticeCenterList_sc_2 = new NoticeCenterList_SC_2();
    /**
     * Read flag from the caller, false when the extra is absent; while false, a successful load
     * posts RefreshEvent(true) on the default EventBus.
     */
    private boolean isRead = false;
    private Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center_details);
        // Views must be bound before init runs, because init configures mRecyclerView.
        ButterKnife.bind(this);
        init();
        // The handler must exist before loadingData starts the worker thread, which sends to
        // mHandler; in the other order mHandler could still be null when the thread sends.
        getHandlerMessage();
        loadingData();
    }

    private void init() {
        gson = new Gson();
        mContext = this;
        // The adapter reports image taps back to this activity through onRvItemClick.
        adapter = new NoticeImagesAdapter((Activity) mContext);
        adapter.setOnRvItemClickListener(this);
        noticeId = getIntent().getStringExtra("noticeId");
        isRead = getIntent().getBooleanExtra("isRead", false);
        // A span count of 1 lays the images out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        // With nested scrolling off, the list does not scroll on its own inside mMyScrollvie, so
        // the page scrolls as one.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

    }

    private void getHandlerMessage() {
        // Created on the main thread during onCreate, so this Handler uses the main looper and
        // handleMessage may update views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Tag is the only "what" value sent, by getData() once the request has
                    // finished.
                    if (msg.what == Tag) {
                        MyWaitingDialog.getInstance().dismiss();
                        // When the request failed, res_data is null and Gson returns null, so the
                        // getCode call below throws; the catch then shows the load-failure toast.
                        // A malformed body ends the same way.
                        noticeCenterDetails_sc = gson.fromJson(res_data, NoticeCenterDetails_SC.class);
                        // Only code 1 with a non-null object updates the views. Any other code
                        // shows the response's message as a toast. Code 1 with a null object
                        // leaves the page empty after the dialog closes.
                        if (noticeCenterDetails_sc.getCode() == 1) {
                            if (null != noticeCenterDetails_sc.getObject()) {
                                if (!isRead) {
                                    EventBus.getDefault().post(new RefreshEvent(true));
                                }
                                updateView();
                            }
                        } else {
                            ToastUtils.show(noticeCenterDetails_sc.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("加载失败");
                }
            }
        };
    }

    /**
     * 刷新数据
     */
    private void updateView() {
        // Stored in a field because the author click listener and setViewDisplay read it after
        // this method returns.
        noticeCenterList_sc_2 = noticeCenterDetails_sc.getObject();
        // Title and content first go through EmojiParser, then ParseEmojiMsgUtil turns the result
        // into a SpannableString that the TextView can display.
        String title = EmojiParser.getInstance(mContext).parseEmoji(noticeCenterList_sc_2.getTitle());
        SpannableString sb = ParseEmojiMsgUtil.getExpression(mContext, title);
        mTvTitle.setText(sb);
        String content = EmojiParser.getInstance(mContext).parseEmoji(noticeCenterList_sc_2.getContent());
        sb = ParseEmojiMsgUtil.getExpression(mContext, content);
        mTvContent.setText(sb);
        mTvClassName.setText(noticeCenterList_sc_2.getClassName());
        mTvSchoolName.setText(noticeCenterList_sc_2.getSchoolName());
        mTvTeacherName.setText(noticeCenterList_sc_2.getAuthor());
        mTvTeacherName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // permiss is true when the notice's author is not the logged-in user. For example,
                // author id "42" and user id "7" give true, and matching ids give false.
                boolean permiss=!noticeCenterList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
                Intent it = new Intent(mContext,TeacherDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userID", noticeCenterList_sc_2.getAuthorId());// 通知作者的id
                bundle.putBoolean("permiss", permiss);
                it.putExtras(bundle);
                mContext.startActivity(it);
            }
        });
        mTvTime.setText(MyUtils.setTimeDisplay(noticeCenterList_sc_2.getDate()));
        setViewDisplay();
        //  图片
        images = noticeCenterList_sc_2.getImgArr();
        adapter.setImages(images);
        adapter.notifyDataSetChanged();
    }

    private void setViewDisplay() {
        // Types 0 and 1 hide the class name and type 2 hides the school name. The remaining label
        // is made visible only when its text is non-null and non-empty; otherwise its visibility
        // is left unchanged. Any other type changes neither label.
        switch (noticeCenterList_sc_2.getType()) {
            case 0:
                mTvClassName.setVisibility(View.GONE);
                if (null != noticeCenterList_sc_2.getSchoolName() && !noticeCenterList_sc_2.getSchoolName().isEmpty()) {
                    mTvSchoolName.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                mTvClassName.setVisibility(View.GONE);
                if (null != noticeCenterList_sc_2.getSchoolName() && !noticeCenterList_sc_2.getSchoolName().isEmpty()) {
                    mTvSchoolName.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mTvSchoolName.setVisibility(View.GONE);
                if (null != noticeCenterList_sc_2.getClassName() && !noticeCenterList_sc_2.getClassName().isEmpty()) {
                    mTvClassName.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void loadingData() {
        // The dialog stays up until the handler dismisses it when the worker's message arrives.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        getData();
    }

    private void getData() {
        // MyOkHttp's post returns the response body directly, so the call runs on a plain thread
        // to keep it off the main thread.
        new Thread() {
            @Override
            public void run() {
                NoticeCenterDetails_CS noticeCenterDetails_cs = new NoticeCenterDetails_CS();
                noticeCenterDetails_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCenterDetails_cs.setNoticeId(noticeId);
                req_data = gson.toJson(noticeCenterDetails_cs);
                // 请求体含 sessionId，日志只记录通知 id
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + noticeId);
                String url = LoveBabyConfig.notice_detail;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message message = new Message();
                    message.what = Tag;
                    // The message is only sent after res_data is assigned, so the handler reads
                    // the finished response. On IOException the message is sent without a body.
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRvItemClick(View view, int position) {
        // position indexes into images, the same list given to the adapter, so the viewer opens at
        // the tapped picture.
        ImageShow.getInstance().ShowMoreImageView(mContext, images, position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These start calls pair with the end calls in onPause, so each visit is timed under the
        // same page name by both MobclickAgent and StatService.
        MobclickAgent.onPageStart("通知中心详情页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_NOTICE_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知中心详情页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_NOTICE_DETAILS);
    }

}
