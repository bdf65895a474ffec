/*
 * Shows a childcare knowledge article in a WebView with a paged comment list beneath it, and lets
 * the user post, reply to, delete and share. Start-up configures and loads the article page and
 * separately requests the article detail. When the page finishes loading, the first comment page
 * is fetched after a short delay, and later pages load as the list end is reached. isRefresh,
 * startRefreshTime, lastTime and insert_start are shared between refresh(), loadMore() and
 * getCommentList(), which uses them to replace or append data and to drop stale load-more replies.
 * commentSc holds the comment last tapped or long-pressed, which is the target for replies and
 * deletes.
 */
package com.torlanex.ibaby.view.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibaby.model.responseVO.KnowledgeDetail_SC;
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
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own comment-dialog listener and swipe-refresh listener, so the dialog's confirm
 * button and the pull-down gesture both land in methods of this activity.
 */
public class FindChildcareKnowledgeDetailActivity extends BaseWhiteStatusActivity
        implements CommentDialog.DialogListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext = null;


    /**
     * Read from the KNOWLEDGE_ID intent extra in init(); it goes into the detail request, every
     * comment request, the page URL and the share and scan URLs.
     */
    private String mKnowledgeId = null;
    private KnowledgeDetail_SC mEntity_sc = null;
    /**
     * Timestamp of the last refresh whose reply was applied, sent as currentTime on load-more so
     * later pages are counted against the same moment as the first page; null until the first
     * refresh reply arrives.
     */
    private String lastTime = null;
    /**
     * Stamped by each refresh() request and copied into lastTime only when that refresh's reply is
     * applied.
     */
    private String startRefreshTime = null;
    private int pageSize = 10;
    /**
     * Not reassigned in this class, so every refresh asks for the first page.
     */
    private int startIndex = 0;
    /**
     * Offset sent by the next load-more: reset to pageSize by each refresh reply, then grown by
     * the size of each appended page; e.g. refresh gives 10, a 10-item page makes it 20, and a
     * 4-item page makes it 24 and ends loading.
     */
    private int insert_start = 0;
    /**
     * Backing list handed to the adapter at construction.
     */
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    /**
     * Starts as an empty object so the share button's freeFlag check has an object to read before
     * the detail request returns.
     */
    private KnowledgeDetail_SC_2 knowledgeDetail = new KnowledgeDetail_SC_2();
    @BindView(R.id.layout_inside_scroll)
    LinearLayout mLayoutInsideScroll;
    @BindView(R.id.more_opre_body)
    LinearLayout mMoreOpreBody;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.fl)
    RelativeLayout mFl;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.shareTv)
    TextView mShareTv;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.scanTv)
    TextView mScanTv;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.reviewTv)
    TextView mReviewTv;
    @BindView(R.id.rl_review)
    RelativeLayout mRlReview;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.comment_line)
    View mCommentLine;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.rl_failure)
    RelativeLayout mRlFailure;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.comment_sum_tv)
    TextView mCommentSumTv;
    @BindView(R.id.scroll_view)
    NoConflictNestedScrollView mScrollView;
    private CommentAdapter mAdapter;
    /**
     * Empty-state view inflated once in init() and reused whenever the comment list is empty.
     */
    private View noDataView;
    private String title;
    private CommentDialog mDialog;
    /**
     * Total count taken from each comment-list reply, then adjusted by one locally after a post or
     * a delete so the badge updates without a reload.
     */
    private int commentSum;
    private Bitmap logo_bp;
    /**
     * Target for the reply dialog and the delete popup; set by item tap, item long press or the
     * comment button.
     */
    private ClassDynamicComment_SC commentSc;
    private List<String> popupMenuItemList;
    /**
     * Toggle for the review button: false means the next press scrolls to the comments, true means
     * it scrolls back to the top.
     */
    private boolean clickFalg = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_knowledge_dateils;
    }

    /**
     * Binding must come first because init() uses the bound views, and init() must run before
     * readHtmlFromAssets() and getData() because both read mKnowledgeId. ADJUST_RESIZE makes the
     * window shrink when the keyboard opens, and STATE_HIDDEN keeps the keyboard closed on entry.
     */
    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        readHtmlFromAssets();
        getData();

    }
    /**
     * True while the latest comment request is a refresh; refresh() sets it and loadMore() clears
     * it, and getCommentList() captures its value per request.
     */
    private boolean isRefresh;

    /**
     * The swipe spinner is started here to cover the first page load; onPageFinished turns it off.
     */
    private void init() {
        mContext = this;
        mKnowledgeId = getIntent().getStringExtra("KNOWLEDGE_ID");
        mTvTitle.setText("详情");
        mGson = new Gson();
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        // Vertical scrolling is disabled in the list's layout manager, so the list does not scroll
        // by itself and moves with the outer scroll view.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initAdapter();

        noDataView = getLayoutInflater().inflate(R.layout.view_empty_comment, null);
        ((TextView) noDataView.findViewById(R.id.tv_warm)).setText("还没评论 ~ 来抢沙发吧");
        getSchoolLogo();
    }

    /**
     * Wires paging, reply on tap, delete on long press, and opening a profile when a head image is
     * tapped.
     */
    private void initAdapter() {
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                commentSc = mAdapter.getItem(position);
                // A comment whose visible flag is "1" ignores taps; any other comment becomes the
                // reply target and opens the dialog addressed to its author.
                if (commentSc.getVisible().equals("1")) {
                    return;
                }
                showCommentDialog(commentSc.getAuthorName());

            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                commentSc = mAdapter.getItem(position);
                // Delete is offered only for author type "2" or the user's own comments; returning
                // true consumes the long press in every case, so no tap follows it.
                if (commentSc.getAuthorType().equals("2") ||
                        commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    showPopupView(view);
                }
                return true;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the head image among the child views reacts; its author type decides which
                // profile screen opens.
                if (view.getId() == R.id.headIv) {
                    ClassDynamicComment_SC item = mAdapter.getItem(position);
                    onClickHead(item.getAuthorType(), item.getAuthorId());
                }
            }
        });
    }

    /**
     * Decodes the bundled share icon once; share() passes this bitmap as the share image.
     */
    private void getSchoolLogo() {
        logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);


    }

    private void getCommentList(ClassDynamicCommentList_CS commentList_cs) {
        // Captured per request because isRefresh can change before the reply arrives.
        final boolean refreshing = isRefresh;
        Api.getDefault().getCommentList(commentList_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC entity) {
                        // A load-more reply that arrives after a newer refresh has started is
                        // dropped, so an old page is not appended to the fresh list; refresh
                        // replies are always applied.
                        if (!refreshing && isRefresh) return;//加载更多期间已开始刷新，忽略旧的回应
                        commentSum = entity.getCommentCount();
                        setCommentSum(commentSum);
                        if (refreshing) {
                            // After a refresh the next load-more starts at pageSize and uses this
                            // refresh's timestamp; load-more was switched off in refresh() and is
                            // switched back on here.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            mAdapter.setEnableLoadMore(true);
                            // An empty first page shows the empty view and hides the comment
                            // header and line; otherwise both are shown again.
                            if (entity.getList().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            } else {
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentLine.setVisibility(View.VISIBLE);
                            }
                            setData(true, entity.getList());
                        } else {
                            // Load-more moves the offset on by the number of items actually
                            // received.
                            insert_start = insert_start + entity.getList().size();
                            setData(false, entity.getList());
                        }

                    }

                    @Override
                    protected void onFail(String message) {
                        if (!refreshing && isRefresh) return;
                        if (refreshing) {
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        showToast(message);
                    }
                });


    }

    /**
     * The parameter shadows the field, so only the argument decides between replace and append. A
     * page shorter than pageSize ends paging: 10 items calls loadMoreComplete, 7 items calls
     * loadMoreEnd. A null list counts as size 0.
     */
    private void setData(boolean isRefresh, List<ClassDynamicComment_SC> data) {
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 点击头像
     *
     * @param userType 身份
     * @param userId   用户id
     */
    private void onClickHead(String userType, String userId) {
        // Author type "2" opens ParentDetailsActivity with allow set to false only for the user's
        // own id; every other type opens TeacherDetailsActivity with permiss always true.
        boolean permiss;
        if (userType.equals("2")) {
            permiss = !userId.equals(UserInfoHelper.getInstance().getUserId());
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", userId);
            bundle.putBoolean("allow", permiss);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", userId);
            bundle.putBoolean("permiss", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    /**
     * 分享
     */
    private void share() {
        // Builds the share link with type=2 and a current-millis time query before the fragment;
        // the subtitle is the school name of the baby at index LoveBabyConfig.Baby_ID.
        String content = title;
        String netUrl = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id="+
                mKnowledgeId+"&type=2";
        ViewHelper.onExternalShare(FindChildcareKnowledgeDetailActivity.this, netUrl,
                UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName(),
                content, logo_bp, 0, null);

    }

    /**
     * 刷新
     */
    private void refresh() {
        // Load-more is switched off while refreshing so the footer cannot fire a page request
        // mid-refresh. The list is cleared only when the previous request was not a refresh;
        // repeated refreshes keep the current list until the reply replaces it.
        mAdapter.setEnableLoadMore(false);
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // This time is sent as currentTime and becomes lastTime once the reply is applied, so
        // following pages use the same reference time.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicCommentList_CS commentList_cs = new ClassDynamicCommentList_CS();
        commentList_cs.setBusiCode("105000");
        commentList_cs.setBusiId(mKnowledgeId);
        commentList_cs.setCurrentTime(startRefreshTime);
        commentList_cs.setPageSize(pageSize);
        commentList_cs.setStartIndex(startIndex);
        commentList_cs.setSchoolId("");
        commentList_cs.setVisible("0");
        getCommentList(commentList_cs);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Clearing the flag marks this request as load-more, so getCommentList() drops its reply
        // if a refresh starts before it returns. It sends insert_start and lastTime from the last
        // applied refresh.
        isRefresh = false;
        ClassDynamicCommentList_CS commentList_cs = new ClassDynamicCommentList_CS();
        commentList_cs.setBusiCode("105000");
        commentList_cs.setBusiId(mKnowledgeId);
        commentList_cs.setCurrentTime(lastTime);
        commentList_cs.setPageSize(pageSize);
        commentList_cs.setStartIndex(insert_start);
        commentList_cs.setVisible("0");
        commentList_cs.setSchoolId("");
        getCommentList(commentList_cs);
    }

    /**
     * 评论
     */
    private void showCommentDialog(String name) {
        // Created on first use and reused afterwards, with this activity as its listener.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(name);
    }

    @Override
    public void onDialogConfimClick(String content) {

        String businessCode = "105000";
        int babyId = LoveBabyConfig.Baby_ID;
        // Baby name and author photo come from the stored user info, with the baby chosen by
        // LoveBabyConfig.Baby_ID.
        BabyInfo msg = UserInfoHelper.getInstance().getBabyInfoList().get(babyId);
        ClassDynamicComment_CS commentVo_cs = new ClassDynamicComment_CS();
        commentVo_cs.setVisible("0");
        commentVo_cs.setBusiId(mKnowledgeId);
        commentVo_cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        commentVo_cs.setBabyName(msg.getStudentName());
        commentVo_cs.setBusiCode(businessCode);
        commentVo_cs.setContent(content);
        commentVo_cs.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());//楼层Id
        commentVo_cs.setReplyId(commentSc.getId());//被评论的id
        doComment(commentVo_cs);

    }

    /**
     * 执行评论
     *
     * @param commentVo_cs 评论的内容
     */
    private void doComment(ClassDynamicComment_CS commentVo_cs) {

        // On success the new comment is inserted at the top of the list with reply author details
        // from commentSc, the header is shown, and the badge goes up by one.
        Api.getDefault().commentDynamic(commentVo_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC entity) {
                        entity.setReplyUserId(commentSc.getAuthorId());
                        entity.setReplyUserName(commentSc.getAuthorName());
                        entity.setAuthorUrl(entity.getAuthorUrl());
                        mCommentNumTv.setVisibility(View.VISIBLE);
                        mCommentLine.setVisibility(View.VISIBLE);
                        mAdapter.addData(0, entity);
                        commentSum += 1;
                        setCommentSum(commentSum);
                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * 评论和回复长按
     *
     * @param view
     */
    public void showPopupView(View view) {
        List<String> popupMenuItemList = new ArrayList<>();
        popupMenuItemList.add(getString(R.string.delete));
        PopupListView popupListView = new PopupListView(this);
        popupListView.bind(view, popupMenuItemList, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextposition) {
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextposition, int position) {
                deleteComment();
            }

            @Override
            public void onPopupDismiss() {
                view.setBackgroundResource(R.color.white);
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        // The id is captured now so the removal targets the comment chosen when the request was
        // sent, even if commentSc changes before the reply.
        final String deletedId = commentSc.getId();
        ClassDynamicCommentState_CS dynamicComment_cs = new ClassDynamicCommentState_CS();
        dynamicComment_cs.setCommentId(deletedId);
        dynamicComment_cs.setOperType("2");
        dynamicComment_cs.setBusiCode("105000");
        Api.getDefault().dynamicDeleteComment(dynamicComment_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String entity) {
                        mAdapter.removeById(deletedId);
                        commentSum -= 1;
                        setCommentSum(commentSum);
                        // When the last comment is removed, the list returns to the empty state
                        // with the header and line hidden.
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(noDataView);
                            mCommentNumTv.setVisibility(View.GONE);
                            mCommentLine.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * 处理请求得到的数据
     */
    private void disposeData(KnowledgeDetail_SC_2 data) {
        // Only a non-null detail reveals the content views and hides both the failure and error
        // layouts.
        if (data != null) {
            mSwipeLayout.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            mRlFailure.setVisibility(View.GONE);
            mContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the remote detail page built from scanurl, not an asset. It runs at start-up, on swipe
     * refresh and on the send button, and each run reapplies the settings, installs new clients
     * and reloads the page.
     */
    private void readHtmlFromAssets() {
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);//设置适应Html5
        settings.setJavaScriptEnabled(true);// 允许执行JS
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);


        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(true);

        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Colour 0 is fully transparent, so the layout behind shows through until the page paints.
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.e("find", error.toString());
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                                mLlComment.setVisibility(View.VISIBLE);
                            }
                        }, 200);

                        mWebView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                    }
                });
        // Differs from the share (type=2) and scan (type=1) URLs in its type value and the added
        // session and student ids; the current-millis time makes each load's URL different.
        String baseUrl = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id="+
                mKnowledgeId+"&type=3&sessionId="+sessionId+"&studentId="+studentId;
        mWebView.loadUrl(baseUrl);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml5() {


    }

    /**
     * 显示非会员弹窗
     */
    private void showNoVipDailog() {
        // Closing the dialog also finishes the activity, so the article cannot be reached past it.
        // The phone number is read once from the layout's text when the dialog is built.
        // ACTION_DIAL opens the dialer with the number filled in. Touching outside does not
        // dismiss the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.view_no_vip, null);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        TextView phone_tv = (TextView) view.findViewById(R.id.tv_phone);
        RelativeLayout phone_rl = (RelativeLayout) view.findViewById(R.id.rl_call_phone);
        final String phone = phone_tv.getText().toString();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone) || phone == null) {
                    Toast.makeText(FindChildcareKnowledgeDetailActivity.this, "对方未提供可用的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 请求详情
     */
    private void getData() {
        // On success the detail is stored for the share check and its title for share and scan,
        // then the content views are shown. On failure the spinner stops and the message picks the
        // outcome: 108001 hides the page and shows the non-member dialog, 1008008 shows the
        // failure layout, and anything else shows the container layout.
        KnowledgeDetail_CS knowledgeDetail_cs = new KnowledgeDetail_CS();
        knowledgeDetail_cs.setId(mKnowledgeId);
        knowledgeDetail_cs.setSessionId(sessionId);
        knowledgeDetail_cs.setSchoolId(schoolId);
        knowledgeDetail_cs.setSystemType("1");
        Api.getDefault().getKnowledgeDetail(knowledgeDetail_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<KnowledgeDetail_SC_2>(this) {
                    @Override
                    protected void onSuccess(KnowledgeDetail_SC_2 entity) {
                        if (entity != null) {
                            knowledgeDetail = entity;
                            title = entity.getTitle();
                            disposeData(entity);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        if (message.equals(String.valueOf(108001))) {
                            //非会员
                            mWebView.setVisibility(View.GONE);
                            showNoVipDailog();
                        } else if (message.equals(String.valueOf(1008008))) {
                            mSwipeLayout.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.VISIBLE);
                            mContainer.setVisibility(View.GONE);
                        } else {
                            mSwipeLayout.setVisibility(View.GONE);
                            mLlBottom.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.GONE);
                            mContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 设置评论数
     *
     * @param commentSum
     */
    private void setCommentSum(int commentSum) {
        // 0 or fewer hides the badge, 42 shows "42" on shape_dot_red2, and 150 shows "99+" on
        // shape_dot_red3.
        if (commentSum > 0) {
            mCommentSumTv.setVisibility(View.VISIBLE);
            if (commentSum > 99) {
                mCommentSumTv.setText("99+");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red3);
            } else {
                mCommentSumTv.setText(commentSum + "");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red2);
            }
        } else {
            mCommentSumTv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.comment_tv, R.id.shareTv, R.id.ll_share, R.id.scanTv, R.id.ll_scan, R.id.rl_review, R.id.reviewTv,R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                mSwipeLayout.setRefreshing(true);
                mLlComment.setVisibility(View.GONE);
                readHtmlFromAssets();
                getData();
                break;
            case R.id.back:
                finish();
                break;

            case R.id.comment_tv:
                commentSc = new ClassDynamicComment_SC();
                showCommentDialog(commentSc.getAuthorName());
                break;
            case R.id.scanTv:
            case R.id.ll_scan:
                String netUrl = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id="+
                        mKnowledgeId+"&type=1&ibaobei365=ibaobei365";
                Intent intent = new Intent(this, QrSacnActivity.class);
                intent.putExtra("url", netUrl);
                intent.putExtra("type", "0");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.shareTv:
            case R.id.ll_share:
                if ("2".equals(knowledgeDetail.getFreeFlag())) {
                    share();
                } else {
                    ToastUtils.show("该内容不支持分享");
                }
                break;
            case R.id.reviewTv:
            case R.id.rl_review:
                // Alternates between scrolling to tv_view's current y position and scrolling back
                // to the top.
                if (!clickFalg){
                    int y = (int) mTvView.getY();
                    mScrollView.scrollTo(0, y);
                    clickFalg = true;
                }else {
                    mScrollView.scrollTo(0, 0);
                    clickFalg = false;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        mLlComment.setVisibility(View.GONE);
        readHtmlFromAssets();
        getData();
    }
}
