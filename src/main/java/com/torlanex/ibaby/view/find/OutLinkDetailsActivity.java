/*
 * Shows a knowledge item whose files are web pages loaded into a WebView, with a paged comment
 * list below it. On creation it fetches the item detail by the KNOWLEDGE_ID extra and starts a
 * comment refresh. A successful detail response fills playList and loads the first file's URL;
 * when there are several files it also posts them as an AllAudioEvent, and a PlayPostionEvent
 * switches the WebView to another file. Comment paging shares isRefresh, insert_start and lastTime
 * between refresh, loadMore and the response callbacks. commentSc holds the comment being replied
 * to or deleted and is set before the reply dialog or delete popup is shown.
 */
package com.torlanex.ibaby.view.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.AllAudioEvent;
import com.torlanex.ibaby.model.entity.PlayPostionEvent;
import com.torlanex.ibaby.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibaby.model.responseVO.KnowledgeDetail_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.CommentDialog;
import com.torlanex.ibaby.view.classDynamic.PopupListView;
import com.torlanex.ibaby.view.classDynamic.adapter.CommentAdapter;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentList_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicCommentList_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CommentDialog.DialogListener to receive the text typed in the reply dialog, and
 * OnRefreshListener so a pull-down refetches the item detail.
 */
public class OutLinkDetailsActivity extends BaseWhiteStatusActivity implements
        CommentDialog.DialogListener, SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "OutLinkDetailsActivity";

    @BindView(R.id.ll_back) LinearLayout mLlBack;
    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.tv_view) TextView mTvView;//评论区位置，用于滚动定位
    @BindView(R.id.fl_indicator) FrameLayout mFlIndicator;
    @BindView(R.id.magic_indicator)  MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_audio_details) PersonalViewpager mVpAudioDetails;
    @BindView(R.id.tv_summary) TextView mTvSummary;//音频描述
    @BindView(R.id.ll_summary) LinearLayout mLlSummary;//音频描述
    @BindView(R.id.layout_inside_scroll) LinearLayout mLayoutInsideScroll;

    private AudioDetailsPagerAdapter mPagerAdapter;
    private CommonNavigator mCommonNavigator;
    private TitleBarBuilderUtils titleBarBuilderUtils;
    private Context mContext;
    /**
     * Files of the current item. It starts empty and each detail response that carries a file list
     * replaces it; entries are looked up by position in onEvent and by playIndex for scan and
     * share links.
     */
    private List<AudioInfo> playList = new ArrayList<>();
    /**
     * Position in playList of the page shown. onEvent updates it, and scan and share read it to
     * pick the urlKey, so it is only valid against the current playList.
     */
    private int playIndex = 0;
    private String knowledge_id;
    private String title;
    @BindView(R.id.rl_play) RelativeLayout mRlPlay;
    @BindView(R.id.ll_scan) LinearLayout mLlScan;
    @BindView(R.id.rl_failure) RelativeLayout mRlFailure;
    @BindView(R.id.ll_fail_hint) LinearLayout mLlFailHint;
    @BindView(R.id.container) LinearLayout mContainer;
    @BindView(R.id.rl_content) RelativeLayout mRlContent;
    // 评论区滚动切换标记
    private boolean clickFalg = false;
    /**
     * Starts as an empty object so the share button can read getFreeFlag before any detail
     * arrives; "2".equals on the empty flag is false, so sharing is refused until a response
     * replaces it.
     */
    private KnowledgeDetail_SC_2 knowledgeDetail = new KnowledgeDetail_SC_2();

    @BindView(R.id.ll_share) LinearLayout mLlShare;
    @BindView(R.id.scroll_view) NoConflictNestedScrollView mScrollView;
    @BindView(R.id.view_commnet_bar) LinearLayout mViewCommnetBar;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerview;
    @BindView(R.id.more_opre_body) LinearLayout mMoreOpreBody;
    @BindView(R.id.comment_tv) TextView mCommentTv;
    @BindView(R.id.comment_line) View mCommentLine;
    @BindView(R.id.commentNum_tv) TextView mCommentNumTv;
    @BindView(R.id.scanTv) TextView mScanTv;
    @BindView(R.id.shareTv) TextView mShareTv;
    @BindView(R.id.comment_sum_tv) TextView mCommentSumTv;
    @BindView(R.id.cl_viewpage) CoordinatorLayout mClViewpage;
    @BindView(R.id.rl_review) RelativeLayout mRlReview;
    @BindView(R.id.reviewTv) TextView mReviewTv;

    // 评论相关
    private CommentAdapter mAdapter;
    private String lastTime = null;//上次请求成功后获取的时间
    private String startRefreshTime = null;//此次刷新时点击刷新时获取的时间
    /**
     * True while the latest comment request is a refresh; loadMore sets it false. getCommentList
     * compares it with its own value at send time to drop stale replies.
     */
    private boolean isRefresh;
    /**
     * Page size for comment requests; a page shorter than this ends load-more in setData.
     */
    private int pageSize = 10;
    /**
     * Never changed here, so every refresh asks for comments from offset 0.
     */
    private int startIndex = 0;
    /**
     * Offset for the next load-more page. After a refresh it becomes pageSize, and each load-more
     * adds the number received: 10, then a full page gives 20, then a page of 4 gives 24.
     */
    private int commentSum, insert_start = 0; // 加载更多的起始位置
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    /**
     * Target of the next reply or delete. It is set by a tap, a long press or the write-comment
     * button, and read later by onDialogConfimClick, doComment and deleteComment.
     */
    private ClassDynamicComment_SC commentSc;
    private CommentDialog mDialog;
    /**
     * Inflated once without a parent and handed to the adapter as its empty view when a refresh
     * returns no comments or a delete removes the last one.
     */
    private View noDataView;
    private List<String> popupMenuItemList; //长按删除弹框
    private Bitmap logo_bp; //logo


    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initOnCreate() {
        // Views must be bound before the title bar and initUI touch them.
        ButterKnife.bind(this);
        initTitleBar();
        // Registration is needed for onEvent to receive PlayPostionEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        initUI();
        // The detail and the first comment page are requested at the same time. Comments are
        // refreshed again each time a page finishes loading in the WebView.
        getData();
        refresh();
    }

    private void initTitleBar() {
        titleBarBuilderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        titleBarBuilderUtils.setTitleText("");
        titleBarBuilderUtils.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutLinkDetailsActivity.this.finish();
            }
        });
        titleBarBuilderUtils.setLeftImage(R.mipmap.icon_back);
        titleBarBuilderUtils.setTitleBarBgRes(R.color.transparent);
        titleBarBuilderUtils.setTitleBarLineVisibility(View.GONE);
        titleBarBuilderUtils.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void initUI() {
        // This id is sent with the detail, comment, reply, share and scan requests built below.
        knowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");
        mContext = this;
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner shows from the start and is cleared when the detail request ends or a page
        // finishes loading.
        mSwipeLayout.setRefreshing(true);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止滑动
            }
        });
        initAdapter();
        //设置没有数据时布局
        noDataView = getLayoutInflater().inflate(R.layout.view_empty_comment, null);
        TextView tvWarm = (TextView) noDataView.findViewById(R.id.tv_warm);
        tvWarm.setText("还没评论 ~ 来抢沙发吧");

        getSchoolLogo();//获取logo 分享用

        // The pager adapter must exist before setupMagicIndicator, because the navigator adapter
        // takes its tab count and titles from mPagerAdapter.
        mPagerAdapter = new AudioDetailsPagerAdapter(this);
        mVpAudioDetails.setAdapter(mPagerAdapter);
        setupMagicIndicator();

        // The titles exist only after setNavigator. This hides the red-dot badge that
        // VideoPlayDetailsNavigatorAdapter attaches to the first two tabs.
        BadgePagerTitleView mFirstTitleView = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(0);
        BadgePagerTitleView mSecondTitleView = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(1);
        if (mFirstTitleView != null || mSecondTitleView != null) {
            mFirstTitleView.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
            mSecondTitleView.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
        }

    }

    private void initAdapter() {
        // The adapter is built over commentLists; setNewData and addData later change what it
        // shows.
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Binding to mRecyclerview lets the adapter call loadMore when the end of the list is
        // reached, unless load-more is disabled or has ended.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerview);
        //设置点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so that onDialogConfimClick replies to this comment once the dialog is
                // confirmed.
                commentSc = mAdapter.getItem(position);
                if (commentSc.getVisible().equals("1")) return;//如果该评论操作员也不可见则不做任何操作
                showCommentDialog(commentSc.getAuthorName());
            }
        });
        //设置长按事件
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                commentSc = mAdapter.getItem(position);
                //家长发表的评论或自己的评论才可以删除
                boolean authorNameValue = commentSc.getAuthorType().equals("2") || commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
                if (authorNameValue) {
                    showPopupView(view);
                }
                // Returns true even when no popup is shown, so a long press never also acts as a
                // tap.
                return true;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转页面
                if (view.getId() == R.id.headIv) {
                    ClassDynamicComment_SC commentItem = mAdapter.getItem(position);
                    onClickHead(commentItem.getAuthorType(), commentItem.getAuthorId());
                }
            }
        });
    }

    /**
     * 播放第一个文件
     */
    private void startPlay() {
        // Callers only call this when playList has at least one entry.
        readHtmlFromAssets(playList.get(0).getUrl());
    }


    //加载网页地址
    private void readHtmlFromAssets(String url) {
        // Reapplies all settings and a new client on every call, then loads the given URL.
        final WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true); //自动加载图片
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
        settings.setSaveFormData(true); //保存表单数据
        settings.setLoadWithOverviewMode(true); //缩放至屏幕大小
        settings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        settings.setSupportMultipleWindows(true); //支持多窗口
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        settings.setPluginState(WebSettings.PluginState.ON); //支持插件
        settings.setSupportZoom(true); //支持缩放
        settings.setAllowFileAccess(false); //关闭本地文件读取
        settings.setDefaultTextEncodingName("utf-8"); //设置编码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //允许https页面加载http图片及音视频资源
        }
        mWebView.setBackgroundColor(0);//透明背景
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            // 重写 WebViewClient 的方法,使点击网页里面的链接还是在当前的 webView里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link ourselves keeps navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("find", error.toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {// 页面加载完成
                super.onPageFinished(view, url);
                // Clears the pull-down spinner on any finished page, including links followed
                // inside the WebView.
                if (mSwipeLayout.isRefreshing()){
                    mSwipeLayout.setRefreshing(false);
                }
                // Each finished page, including pages reached through links, refreshes the comment
                // list from the first page after 200 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();// 要加载的方法
                    }
                }, 200);
                // Runs a script in the loaded page that calls play() on every audio element.
                mWebView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {// 页面开始加载
                super.onPageStarted(view, url, favicon);
            }

        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView when the activity is destroyed; unregistering stops EventBus
        // delivering to this finished activity.
        mWebView.destroy();
        EventBus.getDefault().unregister(this); // 事件总线
        Log.v(TAG, "onDestroy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_outlink_video_play;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        getData();
    }

    /**设置标题**/
    private void setTitleText(String title) {
        titleBarBuilderUtils.setTitleText(title);
    }

    /** 设置评论数 */
    private void setCommentSum(int commentsum) {
        // Zero or negative hides the badge. For example 42 shows "42" on shape_dot_red2, and 150
        // shows "99+" on shape_dot_red3.
        if (commentsum > 0) {
            mCommentSumTv.setVisibility(View.VISIBLE);
            if (commentsum > 99) {
                mCommentSumTv.setText("99+");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red3);
            } else {
                mCommentSumTv.setText(commentsum + "");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red2);
            }
        } else {
            mCommentSumTv.setVisibility(View.GONE);
        }
    }


    /**
     * 获取知识库数据
     */
    private void getData() {
        // sessionId and schoolId come from the base activity; the system type is fixed at "1".
        KnowledgeDetail_CS knowledgeDetail_cs = new KnowledgeDetail_CS();

        knowledgeDetail_cs.setId(knowledge_id);
        knowledgeDetail_cs.setSessionId(sessionId);
        knowledgeDetail_cs.setSchoolId(schoolId);
        knowledgeDetail_cs.setSystemType("1");
        Api.getDefault()
                .getKnowledgeDetail(knowledgeDetail_cs)
                .compose(RxHelper.<KnowledgeDetail_SC_2>handleResult())
                .subscribe(new RxObserver<KnowledgeDetail_SC_2>(this) {
                    @Override
                    protected void onSuccess(KnowledgeDetail_SC_2 response) {
                        // The spinner is cleared on success and on failure alike.
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        disposeData(response);
                    }

                    @Override
                    protected void onFail(String errCode) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // Error codes arrive as strings. 108001 opens the no-VIP dialog; 1008008
                        // shows the failure panel with its hint and hides mContainer; any other
                        // code shows the failure panel without the hint and with mContainer
                        // visible.
                        if (errCode.equals(String.valueOf(108001))){ //无VIP
                            showNoVipDailog();
                        }else if (errCode.equals(String.valueOf(1008008))){ //数据不存在 如记录已删除
                            mRlContent.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.VISIBLE);
                            mLlFailHint.setVisibility(View.VISIBLE);
                            mContainer.setVisibility(View.GONE);
                        }else{
                            mRlContent.setVisibility(View.GONE);
                            mLlFailHint.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.VISIBLE);
                            mContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void disposeData(KnowledgeDetail_SC_2 response) {
        // A null response or file list leaves the screen and playList unchanged.
        if (response == null|| response.getFileList() == null) {
            return;
        }

        knowledgeDetail = response;
        if (response == null|| response.getFileList() == null) {
            return;
        }
        title = knowledgeDetail.getTitle();
        // Replaces playList, so positions from any earlier event refer to the new list.
        playList = response.getFileList();

        // Switches from any failure panel back to the content and the comment bar.
        mRlContent.setVisibility(View.VISIBLE);
        mRlFailure.setVisibility(View.GONE);
        mLlFailHint.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        mViewCommnetBar.setVisibility(View.VISIBLE);
        // With more than one file, the pager is shown and the first page loads. With one file the
        // page loads and the summary shows if it is non-empty. With zero files nothing loads and
        // only the summary rule applies.
        if (response.getFileList().size() > 1) {
            mClViewpage.setVisibility(View.VISIBLE);
            mLlSummary.setVisibility(View.GONE);
            startPlay();
            // Sends the whole file list with the item's type, summary and title to EventBus
            // subscribers.
            EventBus.getDefault().post(new AllAudioEvent(playList, response.getType(), response.getSummary(),response.getTitle()));
        } else {
            if (response.getFileList().size() == 1) {
                startPlay();
                    }
            if(TextUtils.isEmpty(response.getSummary())){
                mClViewpage.setVisibility(View.GONE);
                mLlSummary.setVisibility(View.GONE);
            }else {
                mClViewpage.setVisibility(View.GONE);
                mLlSummary.setVisibility(View.VISIBLE);
                mTvSummary.setText(response.getSummary());
            }
        }

    }

    /**
     * Builds a dialog from view_no_vip. Closing it also finishes the activity, and the call row
     * opens the dialer with the number shown in the layout.
     */
    private void showNoVipDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View mView = View.inflate(this, R.layout.view_no_vip, null);
        dialog.setView(mView, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView mIvClose = (ImageView) mView.findViewById(R.id.iv_close);
        TextView mTvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        RelativeLayout mRlCallPhone = (RelativeLayout) mView.findViewById(R.id.rl_call_phone);
        // The number is read once from the layout's text when the dialog is built.
        String phone = mTvPhone.getText().toString();
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                OutLinkDetailsActivity.this.finish();
            }
        });
        mRlCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拨号: 激活系统的拨号组件
                if (TextUtils.isEmpty(phone) || phone == null) {
                    Toast.makeText(OutLinkDetailsActivity.this, "对方未提供可用的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL only fills in the dialer and places no call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)); // 跳转到拨号界面，同时传递电话号码
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Outside taps do nothing, so the close button, which finishes the activity, is the way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setupMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new VideoPlayDetailsNavigatorAdapter());
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpAudioDetails);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing, so this only adds 45 dp of space
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 45);
            }
        });
    }

    /**
     * Supplies one tab per pager page, titled from mPagerAdapter, plus a single line indicator.
     */
    private class VideoPlayDetailsNavigatorAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Each tab is a ColorFlipPagerTitleView wrapped in a BadgePagerTitleView that carries
            // the view_red_dot_badge layout.
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            View customBadgeView = LayoutInflater.from(context).inflate(R.layout.view_red_dot_badge, badgePagerTitleView, false);
            badgePagerTitleView.setBadgeView(customBadgeView);
            // 内容
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, UIUtil.dip2px(context, -5)));
            // 控制角标的消失
            badgePagerTitleView.setAutoCancelBadge(false);

            ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
            colorFlipPagerTitleView.setText(mPagerAdapter.getPageTitle(index));
            colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color3));
            colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tabtitle));
            colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zpx32dp));
            colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a title jumps straight to that page, without a smooth scroll.
                    mVpAudioDetails.setCurrentItem(index, false);
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(colorFlipPagerTitleView);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A 2 dp line in the tab title color, with accelerating start and decelerating end
            // movement.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            indicator.setLineHeight(UIUtil.dip2px(context, 2));
            indicator.setLineWidth(UIUtil.dip2px(context, 80));
            indicator.setRoundRadius(UIUtil.dip2px(context, 0));
            indicator.setYOffset(UIUtil.dip2px(context, 0));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(context, R.color.tabtitle));
            return indicator;
        }
    }

    /**
     * Runs on the main thread because it touches the WebView. pos must be a valid index into the
     * current playList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPostionEvent event) {
        int pos = event.getPos();
        String url = playList.get(pos).getUrl();
        // An empty URL is ignored and playIndex keeps its old value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        readHtmlFromAssets(url);
        // Recorded so scan and share links carry this file's urlKey.
        playIndex = pos;
    }

    private void getSchoolLogo(){
        // Decoded once in initUI and passed to the share call.
        logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
    }

    /**
     * 点击头像
     **/
    private void onClickHead(String authorType, String authorId) {
        // Authors of type "2" open the parent profile, with "allow" false only when it is the
        // current user's own id. Any other type opens the teacher profile with "permiss" true.
        if (authorType.equals("2")) {
            final boolean permiss = authorId.equals(UserInfoHelper.getInstance().getUserId()) ? false : true;
            //跳转到父母信息界面
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("allow", permiss);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //跳转到老师信息界面
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("permiss", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // 获取评论数据
    private void getCommentList(ClassDynamicCommentList_CS request) {
        // Captures whether this request is a refresh. The callbacks compare it with the current
        // isRefresh to tell whether a newer request has started since.
        final boolean refreshing = isRefresh;
        Api.getDefault().getCommentList(request).
                compose(RxHelper.<ClassDynamicCommentList_SC>handleResult()).
                subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC response) {
                        // Example: loadMore sets isRefresh false, then a pull-down refresh sets it
                        // true. The older load-more reply sees refreshing false and isRefresh true
                        // and is dropped. Refresh replies are never dropped by this check.
                        if (!refreshing && isRefresh) return;//加载更多期间已开始刷新，忽略旧的回应
                        commentSum = response.getCommentCount();//总评论数
                        setCommentSum(commentSum);
                        if (refreshing) {
                            // The next load-more starts after the first page, whatever size the
                            // refresh reply had.
                            insert_start = pageSize;
                            // lastTime moves forward only on a successful refresh, so later pages
                            // are queried against the same time as their first page.
                            lastTime = startRefreshTime;
                            // Turns load-more back on after refresh turned it off.
                            mAdapter.setEnableLoadMore(true);
                            if (response.getList().size() == 0) {//如果没有数据，显示noDataView
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            } else {
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentLine.setVisibility(View.VISIBLE);
                            }
                            setData(true, response.getList());//刷新数据

                        } else {
                            // Advances by the number actually received, so a short page does not
                            // skip comments.
                            insert_start = insert_start + response.getList().size();
                            setData(false, response.getList());//加载更多数据
                        }
                    }

                    @Override
                    protected void onFail(String errCode) {
                        if (!refreshing && isRefresh) return;
                        // A failed refresh re-enables load-more and shows the empty view. A failed
                        // load-more marks the footer as failed. Both show the error code as a
                        // toast.
                        if (refreshing) {
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();//设置加载数据失败
                        }
                        showToast(errCode);
                    }
                });
    }

    /**
     * 为评论列表设置数据
     *
     * @param isSetNewData 是否替换为新数据（刷新）
     * @param data         本次回应的数据集合
     */
    private void setData(boolean isSetNewData, List<ClassDynamicComment_SC> data) {
        // A null list counts as zero items.
        int size = data == null ? 0 : data.size();
        if (isSetNewData) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) mAdapter.addData(data);
        }
        // A page shorter than pageSize ends load-more; a full page allows another request. For
        // example, 10 items complete the page and 7 end the list.
        if (size < pageSize)  mAdapter.loadMoreEnd();
        else mAdapter.loadMoreComplete();
    }

    private void share() {
        // The baby is looked up by LoveBabyConfig.Baby_ID as an index into the user's baby list,
        // and its school name goes into the share.
        int ibaoid = LoveBabyConfig.Baby_ID;
        final BabyInfo baby = UserInfoHelper.getInstance().getBabyInfoList().get(ibaoid);
        // Uses the current file's urlKey, or an empty key when the list is empty.
        String urlKey = playList != null && playList.size() > 0 ? playList.get(playIndex).getUrlKey() : "";
        title = this.title;
        // The current time in milliseconds makes each generated link different. type=2 marks it as
        // a share link, while the scan link uses type=1.
        String scanUrl = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id + "&type=2" + "&urlKey=" + urlKey;
        ViewHelper.onExternalShare(this, scanUrl, baby.getSchoolName(), title, logo_bp, 0, null);
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // isRefresh starts false, so the first refresh, and any refresh after a load-more, clears
        // the list. Back-to-back refreshes keep the old rows until the reply replaces them.
        if (!isRefresh) mAdapter.setNewData(null);
        isRefresh = true;
        // This time is sent with the request and becomes lastTime only if the reply succeeds.
        startRefreshTime = MyDateUtils.getCurrentTime();
        // 获取评论数据
        ClassDynamicCommentList_CS request = new ClassDynamicCommentList_CS();
        // Every comment request here uses business code "105000" and visible "0".
        request.setBusiCode("105000");
        request.setBusiId(knowledge_id);
        request.setCurrentTime(startRefreshTime);
        request.setPageSize(pageSize);
        request.setStartIndex(startIndex);
        request.setSchoolId("");
        request.setVisible("0");
        getCommentList(request);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Marks this as a load-more, so a refresh started before the reply arrives makes that
        // reply stale.
        isRefresh = false;
        // 获取评论数据
        ClassDynamicCommentList_CS request = new ClassDynamicCommentList_CS();
        request.setBusiCode("105000");
        request.setBusiId(knowledge_id);
        // lastTime is null until the first refresh succeeds.
        request.setCurrentTime(lastTime);
        request.setPageSize(pageSize);
        // Offset computed from the pages already received.
        request.setStartIndex(insert_start);
        request.setSchoolId("");
        request.setVisible("0");
        getCommentList(request);
    }

    /**点击评论，弹出评论框**/
    private void showCommentDialog(String authorName) {
        // Created once and reused; this activity receives the confirmed text.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(authorName);
    }

    /** 点击评论出现的dialog提供回调内容 */
    @Override
    public void onDialogConfimClick(String content) {
        //发表评论
        int ibaoid = LoveBabyConfig.Baby_ID;
        // The baby's student name is sent with the reply, looked up in the same way as in share.
        final BabyInfo baby = UserInfoHelper.getInstance().getBabyInfoList().get(ibaoid);
        ClassDynamicComment_CS request = new ClassDynamicComment_CS();
        request.setVisible("0");
        request.setBusiId(knowledge_id);
        request.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        request.setBabyName(baby.getStudentName());
        request.setBusiCode("105000");
        request.setContent(content);
        // A comment with no floorId opens its own floor, so its id is used. A reply to a reply
        // keeps that comment's floor, so threads stay grouped.
        request.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());
        request.setReplyId(commentSc.getId());

        doComment(request);
    }

    /** 发表评论 */
    private void doComment(ClassDynamicComment_CS request) {
        Api.getDefault().commentDynamic(request).
                compose(RxHelper.<ClassDynamicComment_SC>handleResult()).
                subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC response) {
                        //评论成功后改变UI
                        response.setReplyUserId(commentSc.getAuthorId());  // 回复的用户Id相同
                        response.setReplyUserName(commentSc.getAuthorName()); // 回复的用户名相同
                        response.setAuthorUrl(response.getAuthorUrl());  // 当前用户的头像
                        mCommentNumTv.setVisibility(View.VISIBLE);
                        mCommentLine.setVisibility(View.VISIBLE);
                        // The new comment goes to the top, and the count is raised locally rather
                        // than by refetching.
                        mAdapter.addData(0, response);
                        commentSum++;
                        setCommentSum(commentSum);
                    }

                    @Override
                    protected void onFail(String errCode) {
                        showToast(errCode);
                    }
                });
    }

    /**长按删除弹框**/
    public void showPopupView(View view) {
        // The menu list is built once and holds a single delete entry.
        if (popupMenuItemList == null) {
            popupMenuItemList = new ArrayList<>();
            popupMenuItemList.add(getString(R.string.delete));
        }

        PopupListView itemPopupListView = new PopupListView(this);

        PopupListView.PopupListListener popupListListener = new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Highlights the pressed row while the popup is open; onPopupDismiss sets it back
                // to white.
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // Acts on commentSc, which the long press that opened this popup set.
                deleteComment();
            }

            @Override
            public void onPopupDismiss() {
                view.setBackgroundResource(R.color.white);
            }
        };

        itemPopupListView.bind(view, popupMenuItemList, popupListListener);

    }

    // 修改评论状态
    private void deleteComment() {
        // Hides the comment on the server rather than removing it (operType "2"). On success the
        // row with that comment's id is removed.
        final String deletedId = commentSc.getId();
        ClassDynamicCommentState_CS request = new ClassDynamicCommentState_CS();
        request.setCommentId(deletedId); // 根据评论Id 点击手动隐藏
        request.setOperType("2");//1：使可见。2：使不可见
        request.setBusiCode("105000");
        Api.getDefault().dynamicDeleteComment(request).
                compose(RxHelper.<String>handleResult()).
                subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String response) {
                        // Removes the row and lowers the count locally. If that empties the list,
                        // the empty view is shown and the count header is hidden.
                        mAdapter.removeById(deletedId);
                        commentSum--;
                        setCommentSum(commentSum);
                        if (mAdapter.getData().size() == 0) { //如果没有数据，显示
                            mAdapter.setEmptyView(noDataView);
                            mCommentNumTv.setVisibility(View.GONE);
                            mCommentLine.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onFail(String errCode) {
                        showToast(errCode);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.scanTv, R.id.shareTv, R.id.ll_scan, R.id.ll_share, R.id.rl_review, R.id.btn_send, R.id.comment_tv, R.id.reviewTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.reviewTv:
            case R.id.rl_review:
                // 判断查看
                if (clickFalg) {
                    mScrollView.scrollTo(0, 0);
                    clickFalg = false;
                } else {
                    int top = (int) mTvView.getY();
                    mScrollView.scrollTo(0, top);
                    clickFalg = true;
                }
                break;
            case R.id.ll_scan:
            case R.id.scanTv:
                // The scan link uses type=1 and an extra marker parameter. It is opened in
                // QrSacnActivity along with the title.
                String baseUrlKey = playList != null && playList.size() > 0 ? playList.get(playIndex).getUrlKey() : "";
                String scanUrl =  LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id + "&urlKey=" + baseUrlKey + "&type=1&ibaobei365=ibaobei365";
                Intent intent = new Intent(OutLinkDetailsActivity.this, QrSacnActivity.class);
                intent.putExtra("url", scanUrl);
                intent.putExtra("type", "2");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.ll_share:
            case R.id.shareTv:
                // Only items whose free flag is "2" can be shared; before any detail arrives the
                // flag is empty, so the toast shows.
                if("2".equals(knowledgeDetail.getFreeFlag())) {
                    share();
                }else{
                    ToastUtils.show("该内容不支持分享");
                }

                break;
            case R.id.comment_tv://点击了"写评论"
                // A new empty comment as the target means the reply dialog posts a top-level
                // comment.
                commentSc = new ClassDynamicComment_SC(); // 一级评论
                showCommentDialog(commentSc.getAuthorName());
                break;
            case R.id.btn_send:
                // Refetches the item detail, as a pull-down refresh does.
                getData();
                break;
            default:
                break;
        }
    }

}
