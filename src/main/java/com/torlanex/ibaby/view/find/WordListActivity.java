/*
 * Shows one knowledge item and its comment thread. The item's title, cover and file list come from
 * the detail request, and the files fill one RecyclerView. A second RecyclerView holds the
 * comments, loaded a page at a time. initOnCreate binds the views, then starts the detail request
 * (getData) and the first comment page (refresh). Pull-to-refresh and a return from
 * WordDetailActivity reload only the detail. The comment paging state (isRefresh, insert_start,
 * lastTime, startRefreshTime) is shared by refresh, loadMore and getCommentList. commentSc and
 * clickPos hold the last comment the user touched, and the reply, popup and state-change paths all
 * read them. Replies, deletes and mask changes edit the adapter and commentSum in place, without
 * reloading the list.
 */
package com.torlanex.ibaby.view.find;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.model.BabyInfo;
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
import com.torlanex.ibaby.view.classDynamic.helper.SpaceItemDecoration;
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

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh. Implements
 * CommentDialog.DialogListener so text confirmed in the comment dialog arrives in
 * onDialogConfimClick.
 */
public class WordListActivity extends BaseWhiteStatusActivity implements SwipeRefreshLayout.OnRefreshListener, CommentDialog.DialogListener{

    /**
     * Its Y position is where the review button scrolls the outer scroll view.
     */
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.rl_review)
    RelativeLayout mRlReview;
    @BindView(R.id.word_recyclerView)
    RecyclerView word_recyclerView;
    @BindView(R.id.iv_wordbackground)
    ImageView iv_wordbackground;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView comment_recyclerView;
    @BindView(R.id.comment_sum_tv)
    TextView mCommentSumTv;
    @BindView(R.id.scroll_view)
    NoConflictNestedScrollView mScrollView;
    @BindView(R.id.view_commnet_bar)
    LinearLayout mViewCommnetBar;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.comment_line)
    View mCommentLine;
    /**
     * Shown when a detail response is applied; hidden on every detail failure.
     */
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.scanTv)
    TextView mScanTv;
    @BindView(R.id.shareTv)
    TextView mShareTv;
    @BindView(R.id.reviewTv)
    TextView mReviewTv;
    /**
     * Failure panel; getData's onFail shows it with either the hint (mLlFailHint) or the container
     * (mContainer), depending on the error code.
     */
    @BindView(R.id.rl_failure)
    RelativeLayout mRlFailure;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.ll_fail_hint)
    LinearLayout mLlFailHint;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    /**
     * Shown only when the logged-in user is the item's author.
     */
    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    private Context mContext;
    private TitleBarBuilderUtils titleBarBuilderUtils;
    /**
     * Adapter for the file list; its item click opens WordDetailActivity for the tapped file.
     */
    private WordListAdapter mWordListAdapter;
    /**
     * Adapter for the comment list; its data is changed in place by refresh, loadMore, doComment
     * and changeCommentState.
     */
    private CommentAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Read from the launching intent and sent as the id or busiId of every request made here.
     */
    private String knowledge_id;
    private String title;

    private CommentDialog mDialog;
    /**
     * The comment being acted on. Item clicks set it to the tapped comment; the comment button
     * sets it to a new empty object. Replies, popups and state changes all read it.
     */
    private ClassDynamicComment_SC commentSc;
    private List<String> popupMenuItemList;
    /**
     * Adapter position of commentSc, used by changeCommentState to remove or replace that row.
     */
    private int clickPos;
    /**
     * Decoded from a resource just before each share and passed to the share helper.
     */
    private Bitmap logo_bp;

    // 评论
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * Page size for comment requests; a page shorter than this ends load-more in setData.
     */
    private int pageSize = 10;
    /**
     * Never reassigned in this class, so every refresh asks from the same start index.
     */
    private int startIndex = 0;
    /**
     * Offset for the next load-more request. A successful refresh resets it to pageSize, and each
     * loaded page adds its own size. Example: refresh (10 rows) gives 10, the next page (10) gives
     * 20, a page of 4 gives 24 and ends paging.
     */
    private int insert_start = 0;
    /**
     * True from refresh() until loadMore() runs; getCommentList compares it with the value
     * captured at send time to drop stale load-more responses.
     */
    private boolean isRefresh;
    /**
     * Starts from the server's comment count on each list response, then is adjusted by one on
     * local add or delete.
     */
    private int commentSum;
    /**
     * Initial backing list of mAdapter.
     */
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    /**
     * File list from the last applied detail; the first file's urlKey goes into the scan and share
     * URLs, and an empty or null list gives an empty urlKey.
     */
    private List<AudioInfo> playList= new ArrayList<>();

    /**
     * Toggle for the review button: false scrolls down to the comments, true scrolls back to the
     * top.
     */
    private boolean clickFalg = false;
    /**
     * Inflated once in initView and used as the empty view of both the file list and the comment
     * list.
     */
    protected View noDataView ;//空布局
    /**
     * Starts as an empty object so the share check in onViewClicked can call getFreeFlag before
     * any detail has loaded.
     */
    private KnowledgeDetail_SC_2 knowledgeDetail = new KnowledgeDetail_SC_2();

    /**
     * Binding must happen first because initView uses the bound views, and initView must create
     * mAdapter before refresh() calls setEnableLoadMore on it.
     */
    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        getData();
        refresh();
    }

    private void initView(){
        mContext = this;
        // Null when the extra is absent; it is sent unchanged in that case.
        knowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");
        word_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        word_recyclerView.addItemDecoration(new SpaceItemDecoration(mContext , 0));
        // audioInfos is set with the instance fields, so the adapter starts on an empty non-null
        // list even though the field is declared further down.
        mWordListAdapter = new WordListAdapter(R.layout.item_word_list,audioInfos);
        mWordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext ,WordDetailActivity.class);
                intent.putExtra("id" ,((AudioInfo)adapter.getData().get(position)).getId());
                // Request code 200; onActivityResult reloads the detail for this code whatever the
                // result code is.
                startActivityForResult(intent ,200);
            }
        });

        // Replaces the manager set a few lines up; this second one is the one the list keeps and
        // the field holds.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        word_recyclerView.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the outer NoConflictNestedScrollView does all the scrolling
        // for this list.
        word_recyclerView.setNestedScrollingEnabled(false);
        word_recyclerView.setAdapter(mWordListAdapter);

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner stays on until the first detail response; getData clears it on both success
        // and failure.
        mSwipeLayout.setRefreshing(true);
        noDataView = getLayoutInflater().inflate(R.layout.view_empty_comment , null) ;
        TextView tv_warm = noDataView.findViewById(R.id.tv_warm);
        tv_warm.setText("\u8fd8\u6ca1\u8bc4\u8bba ~ \u6765\u62a2\u6c99\u53d1\u5427");
        // A layout manager that refuses vertical scrolling makes the comment list lay out all its
        // rows, so it scrolls only as part of the outer scroll view.
        comment_recyclerView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        comment_recyclerView.setNestedScrollingEnabled(false);

        initCommetAdapter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wordlist_detail;
    }

    /**
     * Only request code 200 is handled; the reload happens even if the detail screen was
     * cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 200:
                onRefresh();
                break;
        }
    }

    /**
     * Pull-to-refresh reloads the item detail only; the comment list is not refreshed here.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Fetches the item detail. On success the spinner is stopped and the response goes to
     * disposeData. On failure msg is matched against two error codes, each with its own screen
     * state.
     */
    private void getData(){
        KnowledgeDetail_CS knowledgeDetail_CS = new KnowledgeDetail_CS();
        knowledgeDetail_CS.setId(knowledge_id);
        knowledgeDetail_CS.setSessionId(sessionId);
        knowledgeDetail_CS.setSchoolId(schoolId);
        // System type "1" is also sent by the comment list requests.
        knowledgeDetail_CS.setSystemType("1");
        Api.getDefault()
                .getKnowledgeDetail(knowledgeDetail_CS)
                .compose(RxHelper.<KnowledgeDetail_SC_2>handleResult())
                .subscribe(new RxObserver<KnowledgeDetail_SC_2>(this) {
                    @Override
                    protected void onSuccess(KnowledgeDetail_SC_2 knowledgeDetail_sc) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        disposeData(knowledgeDetail_sc);
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // 108001 opens the no-VIP dialog and leaves the current views as they are.
                        // 1008008 shows the failure panel with its hint and hides mContainer. Any
                        // other message shows the panel with mContainer and without the hint.
                        if(msg.equals(String.valueOf(108001))){
                            showNoVipDailog();
                        }else if(msg.equals(String.valueOf(1008008))){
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

    /**
     * A null response, or one without a file list, is ignored and the screen keeps its current
     * state. Otherwise the response becomes knowledgeDetail, and title and playList are taken from
     * it for scan and share.
     */
    private void disposeData(KnowledgeDetail_SC_2 knowledgeDetail_sc){
        if(knowledgeDetail_sc != null && knowledgeDetail_sc.getFileList() != null){
            knowledgeDetail = knowledgeDetail_sc;
            title = knowledgeDetail_sc.getTitle();
            playList = knowledgeDetail_sc.getFileList();
            mRlContent.setVisibility(View.VISIBLE);
            mRlFailure.setVisibility(View.GONE);
            mLlFailHint.setVisibility(View.GONE);
            mContainer.setVisibility(View.GONE);
            mViewCommnetBar.setVisibility(View.VISIBLE);

            // Uses the first cover's URL; with no covers an empty URL is passed to loadImage.
            if (knowledgeDetail_sc != null && knowledgeDetail_sc.getCoverList() != null && knowledgeDetail_sc.getCoverList().size() > 0) {
                loadImage(knowledgeDetail_sc.getCoverList().get(0).getUrl());
            } else {
                loadImage("");
            }

            // A non-empty list replaces the adapter data. An empty one only refreshes the adapter
            // and sets the empty view.
            if (knowledgeDetail_sc.getFileList().size() > 0) {
                mWordListAdapter.getData().clear();
                mWordListAdapter.setNewData(knowledgeDetail_sc.getFileList());
            } else{
                mWordListAdapter.notifyDataSetChanged();
                mWordListAdapter.setEmptyView(noDataView);
            }

            String userId = UserInfoHelper.getInstance().getUserId();
            // A null user id or a different author hides the setting icon.
            if (userId != null && userId.equals(knowledgeDetail_sc.getAuthorId())) {
                iv_setting.setVisibility(View.VISIBLE);
            }else {
                iv_setting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog shows a phone number read from its own layout. Closing it also finishes the
     * activity. Touching outside is disabled, so the close icon or the call row are the only ways
     * out shown here.
     */
    private void showNoVipDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.view_no_vip, null);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        RelativeLayout rl_call_phone = view.findViewById(R.id.rl_call_phone);
        final String phone = tv_phone.getText().toString();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        rl_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no number a toast is shown; otherwise ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call itself.
                if (TextUtils.isEmpty(phone) || phone == null) {
                    Toast.makeText(WordListActivity.this, "\u5bf9\u65b9\u672a\u63d0\u4f9b\u53ef\u7528\u7684\u7535\u8bdd\u53f7\u7801", Toast.LENGTH_SHORT).show();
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
     * Loads the cover into the header image with R.mipmap.icon and a center crop.
     */
    private void loadImage(String url){
        MyGlide.getInstance().load(mContext , url , iv_wordbackground , R.mipmap.icon , new CenterCrop(this));
    }

    /**
     * 显示屏敝菜单
     * @param view
     */
    public void showPopupView(final View view){
        // The menu holds exactly one entry, chosen by getOperType from commentSc. The row is
        // tinted while the popup is open and set back to white when it closes. Delete runs at
        // once; mask and unmask first ask through showTipDialog.
        popupMenuItemList = getOperType(commentSc.getAuthorType(), commentSc.getVisible());
        new PopupListView(this).bind(view, popupMenuItemList, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, final int contextPosition){
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position){
                String content = popupMenuItemList.get(position);
                if(content.equals(getString(R.string.delete))){
                    changeCommentState("2");
                }else if(content.equals(getString(R.string.maskout))){
                    showTipDialog("1");
                }else if(content.equals(getString(R.string.cancel_maskout))){
                    showTipDialog("0");
                }
            }

            @Override
            public void onPopupDismiss() {
                view.setBackgroundResource(R.color.white);
            }
        });
    }

    /**
     * 显示提醒弹窗
     * @param operType
     */
    private void showTipDialog(final String operType){
        // "1" (mask) and any other value each select their own confirmation text.
        String content = "1".equals(operType)?"\u5c4f\u853d\u540e\uff0c\u8be5\u8bc4\u8bba\u4ec5\u8001\u5e08\u548c\u53d1\u5e03\u4eba\u53ef\u89c1\uff0c\u786e\u8ba4\u5c4f\u853d\uff1f":"\u53d6\u6d88\u5c4f\u853d\u540e\uff0c\u8be5\u8bc4\u8bba\u672c\u73ed\u6240\u6709\u5bb6\u957f\u5747\u53ef\u89c1\uff0c\u786e\u8ba4\u53d6\u6d88\u5c4f\u853d\uff1f";
        MyProgressDialog myProgressDialog = new MyProgressDialog(getContext());
        myProgressDialog.showTipDialog(content, true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean confirm, String content) {
                // Nothing is sent if the user declines.
                if(confirm){
                    changeCommentState(operType);
                }
            }
        });
    }

    /**
     * 返回要展示的类型
     * @param authorType 评论人类型
     * @param visible 是否屏敝
     * @return
     */
    public List<String> getOperType(String authorType ,String visible){
        List<String> typeList = new ArrayList<>();
        if("2".equals(authorType)){
            if("0".equals(visible)){
                typeList.add(getString(R.string.maskout));
            }else{
                typeList.add(getString(R.string.cancel_maskout));
            }
        }else{
            typeList.add(getString(R.string.delete));
        }
        return typeList;
    }

    /**
     *
     * @param operType 操作类型;
     *              0 显示 屏敝;
     *              1 屏敝 不显示;
     *              2 删除;
     */
    private void changeCommentState(final String operType){
        ClassDynamicCommentState_CS stateCS = new ClassDynamicCommentState_CS();
        stateCS.setCommentId(commentSc.getId());
        stateCS.setOperType(operType);
        stateCS.setBusiCode("105000");
        Api.getDefault().dynamicDeleteComment(stateCS).compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String sc) {
                        if(operType.equals("2")){
                            showToast("\u5220\u9664\u6210\u529f");
                            mAdapter.remove(clickPos);
                            commentSum -- ;
                            setCommentSum(commentSum);
                            // After the last comment is deleted, the empty view replaces the list
                            // and the comment count header and divider are hidden.
                            if(mAdapter.getData().size() ==0){
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            }
                        }else{
                            if(operType.equals("0")){
                                showToast("\u53d6\u6d88\u5c4f\u853d\u6210\u529f");
                                commentSc.setVisible("0");
                            }else{
                                showToast("\u5c4f\u853d\u6210\u529f");
                                commentSc.setVisible("1");
                            }
                            mAdapter.setData(clickPos,commentSc);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * The baby name is taken from the baby list at index LoveBabyConfig.Baby_ID when that index is
     * in range, and is empty otherwise. The new comment starts visible ("0").
     */
    @Override
    public void onDialogConfimClick(String content) {
        String name = UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() > LoveBabyConfig.Baby_ID ?
                UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentName() : "";

        ClassDynamicComment_CS dynamicComment_cs = new ClassDynamicComment_CS();
        dynamicComment_cs.setVisible("0");
        dynamicComment_cs.setBusiId(knowledge_id);
        dynamicComment_cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        dynamicComment_cs.setBusiCode("105000");
        dynamicComment_cs.setBabyName(name);
        dynamicComment_cs.setContent(content);
        // A comment with no floor id starts its own floor, so its id is used. A reply to a reply
        // keeps the original floor id, and replyId always points at the comment answered.
        dynamicComment_cs.setFloorId(TextUtils.isEmpty(commentSc.getFloorId())?commentSc.getId():commentSc.getFloorId());
        dynamicComment_cs.setReplyId(commentSc.getId());
        doComment(dynamicComment_cs);
    }

    /**
     * The server returns the created comment. Its reply target fields are filled from commentSc
     * and its photo URL from the request before it goes in as row 0. The count header is shown and
     * commentSum goes up by one.
     */
    private void doComment(ClassDynamicComment_CS commentCS){
        Api.getDefault().commentDynamic(commentCS).compose(RxHelper.<ClassDynamicComment_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC commentSC) {
                        commentSC.setReplyUserId(commentSc.getAuthorId());
                        commentSC.setReplyUserName(commentSc.getAuthorName());
                        commentSC.setAuthorUrl(commentCS.getAuthorUrl());
                        mCommentNumTv.setVisibility(View.VISIBLE);
                        mCommentLine.setVisibility(View.VISIBLE);
                        mAdapter.addData(0,commentSC);
                        commentSum++;
                        setCommentSum(commentSum);
                    }
                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Example: 0 or less hides the badge, 42 shows "42" on the smaller red dot, and 150 shows
     * "99+" on the larger one.
     */
    private void setCommentSum(int sum){
        if(sum > 0){
            mCommentSumTv.setVisibility(View.VISIBLE);
            if(sum > 99){
                mCommentSumTv.setText("99+");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red3);
            }else{
                mCommentSumTv.setText(""+sum);
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red2);
            }
        }else{
            mCommentSumTv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论列表
     * @param classDynamicCommentList_cs
     */
    private void getCommentList(final ClassDynamicCommentList_CS classDynamicCommentList_cs){
        // isRefresh is captured when the request is sent, so the callbacks can tell a refresh
        // response from a load-more response.
        final boolean refreshing = isRefresh;
        Api.getDefault().getCommentList(classDynamicCommentList_cs).
                compose(RxHelper.<ClassDynamicCommentList_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC commentList_sc) {
                        if (!refreshing && isRefresh) return;//加载更多期间已开始刷新，忽略旧的回应
                        // Both kinds of response reset the count from the server.
                        commentSum = commentList_sc.getCommentCount();
                        setCommentSum(commentSum);
                        if (refreshing){
                            // After a refresh the next load-more starts at pageSize and reuses the
                            // refresh's query time, even if fewer than pageSize rows came back;
                            // setData then ends paging anyway.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            mAdapter.setEnableLoadMore(true);

                            // An empty first page shows the empty view and hides the count header
                            // and divider.
                            if (commentList_sc.getList().size() == 0){
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            }else{
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentLine.setVisibility(View.VISIBLE);
                            }
                            setData(true,commentList_sc.getList());
                        }else{
                            // Load-more moves the offset by the number of rows actually returned.
                            insert_start += commentList_sc.getList().size();
                            setData(false,commentList_sc.getList());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Stale load-more failures are dropped the same way as stale successes.
                        if (!refreshing && isRefresh) return;
                        // A failed refresh turns paging back on and shows the empty view; a failed
                        // load-more marks the adapter's load-more as failed.
                        if (refreshing){
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setEmptyView(noDataView);
                        } else{
                            mAdapter.loadMoreFail();
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * A null list counts as size 0. New data replaces the adapter contents; more data is appended
     * only when non-empty. Example with pageSize 10: 10 rows call loadMoreComplete so scrolling
     * can ask for more, and 7 rows call loadMoreEnd, which stops paging.
     */
    private void setData(boolean isNewData, List<ClassDynamicComment_SC> classDynamicListBeanList) {
        int size = classDynamicListBeanList == null ? 0 : classDynamicListBeanList.size();
        if (isNewData) {
            mAdapter.setNewData(classDynamicListBeanList);
        } else {
            if (size > 0) {
                mAdapter.addData(classDynamicListBeanList);
            }
        }
        if (size < pageSize) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick({R.id.rl_review, R.id.comment_tv, R.id.btn_send,  R.id.iv_back , R.id.ll_scan, R.id.ll_share,
            R.id.reviewTv, R.id.scanTv, R.id.shareTv ,R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The send button reloads the item detail.
            case R.id.btn_send:
                getData();
                break;
            case R.id.comment_tv:
                // A new empty commentSc makes the dialog's text a top-level comment, so
                // onDialogConfimClick reads its reply fields from that empty object.
                commentSc = new ClassDynamicComment_SC();
                showCommentDialog(commentSc.getAuthorName());
                break;
            case R.id.ll_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_scan://扫描
            case R.id.scanTv:
                String scanUrl = "";
                scanUrl = playList != null && playList.size() > 0 ?playList.get(0).getUrlKey() :"";
                // Built from the configured base URL, the current time in milliseconds, the item
                // id, the first file's urlKey and a fixed type of 1. The URL, type "4" and title
                // are passed to QrSacnActivity.
                String url = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id +"&urlKey="+scanUrl+"&type=1&ibaobei365=ibaobei365";
                Intent intent3 = new Intent(this , QrSacnActivity.class);
                intent3.putExtra("url" , url);
                intent3.putExtra("type", "4");
                intent3.putExtra("title", title);
                this.startActivity(intent3);
                break;
            case R.id.ll_share://分享
            case R.id.shareTv:
                // Sharing is allowed only when freeFlag is "2"; any other value, including the
                // empty default before loading, shows a toast and stops.
                if(!"2".equals(knowledgeDetail.getFreeFlag())){
                    ToastUtils.show("\u8be5\u5185\u5bb9\u4e0d\u652f\u6301\u5206\u4eab");
                    return;
                }
                share();
                break;
            case R.id.rl_review://评论
            case R.id.reviewTv:
               // Each tap flips between scrolling down to mTvView and scrolling back to the top.
               if(clickFalg){
                   mScrollView.scrollTo(0 , 0);
                   clickFalg = false;
               }else{
                   int y = (int) mTvView.getY();
                   mScrollView.scrollTo(0,y);
                   clickFalg = true;
               }
                break;
        }
    }

    /**
     * The dialog is created once, on first use, and then reused. This activity is its listener.
     */
    private void showCommentDialog(String authorName){
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(authorName);
    }

    private void share() {
        String scanUrl = "";
        scanUrl = playList != null && playList.size() > 0 ? playList.get(0).getUrlKey() : "";
        // Same base, time, id and urlKey as the scan URL, but with type 2 and without the trailing
        // fixed flag.
        String url = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id +"&type=2"+"&urlKey="+scanUrl;
        String mTcontent = title;
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();
        // The school name comes from the same baby-list index used for the comment's baby name,
        // and is empty when that index is out of range.
        String schoolName = babyInfoList != null && babyInfoList.size() > LoveBabyConfig.Baby_ID ?
                babyInfoList.get(LoveBabyConfig.Baby_ID).getSchoolName() : "";
        getSchoolLogo();
        // logo_bp is set by getSchoolLogo just above, so it is never null here.
        ViewHelper.onExternalShare(this, url, schoolName, mTcontent, logo_bp, 4 , null);
    }

    private void getSchoolLogo(){
        logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
    }

    private List<AudioInfo> audioInfos = new ArrayList<>();

    /**
     * Any author type other than "2" opens the teacher page.
     */
    private void onClickHead(String authorType,String authorId){
        if(authorType.equals("2")){//家长
            // allow is false when the tapped parent is the logged-in user.
            boolean allow = !authorId.equals(UserInfoHelper.getInstance().getUserId());
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("allow", allow);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{//老师
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("permiss",true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 加载更多评论
     */
    private void loadMore() {
        isRefresh = false;
        ClassDynamicCommentList_CS classDynamicCommentList_cs = new ClassDynamicCommentList_CS();
        classDynamicCommentList_cs.setBusiCode("105000");
        classDynamicCommentList_cs.setBusiId(knowledge_id);
        // Uses the refresh's snapshot time and the running offset, so each page carries on from
        // the rows already shown.
        classDynamicCommentList_cs.setCurrentTime(lastTime);
        classDynamicCommentList_cs.setPageSize(pageSize);
        classDynamicCommentList_cs.setStartIndex(insert_start);
        classDynamicCommentList_cs.setVisible("0");
        classDynamicCommentList_cs.setSystemType("1");
        classDynamicCommentList_cs.setSchoolId("");
        getCommentList(classDynamicCommentList_cs);
    }

    /**
     * 加载
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候还可以上拉加载
        // The list is cleared only when the last request was a load-more or nothing has loaded
        // yet. A refresh repeated while one is pending keeps the rows, and the newer response
        // overwrites them.
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // Saved so that a successful refresh can hand the same time to later load-more requests
        // through lastTime.
        startRefreshTime = MyDateUtils.getCurrentTime();

        ClassDynamicCommentList_CS classDynamicCommentList_cs = new ClassDynamicCommentList_CS();
        classDynamicCommentList_cs.setBusiCode("105000");
        classDynamicCommentList_cs.setBusiId(knowledge_id);
        classDynamicCommentList_cs.setCurrentTime(startRefreshTime);
        classDynamicCommentList_cs.setPageSize(pageSize);
        classDynamicCommentList_cs.setStartIndex(startIndex);
        classDynamicCommentList_cs.setVisible("0");
        classDynamicCommentList_cs.setSystemType("1");
        classDynamicCommentList_cs.setSchoolId("");
        getCommentList(classDynamicCommentList_cs);
    }

    /**
     * Sets up the comment adapter with load-more paging bound to comment_recyclerView and with
     * click, long-click and avatar handlers. Each handler records the touched comment in commentSc
     * before acting.
     */
    private void initCommetAdapter() {
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        comment_recyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, comment_recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Masked comments (visible "1") cannot be replied to; clickPos is then left
                // unchanged.
                commentSc = mAdapter.getItem(position);
                if(commentSc.getVisible().equals("1")){
                    return;
                }
                clickPos = position;
                showCommentDialog(commentSc.getAuthorName());
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                commentSc = mAdapter.getItem(position);
                clickPos = position;
                // The popup opens only for comments whose author type is "2" or that the user
                // wrote. The long click is consumed either way.
                if(commentSc.getAuthorType().equals("2") || commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())){
                    showPopupView(view);
                }
                return true;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the avatar child view reacts; it opens the author's profile page.
                    case R.id.headIv:
                        ClassDynamicComment_SC commentSC = mAdapter.getItem(position);
                        onClickHead(commentSC.getAuthorType(),commentSC.getAuthorId());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
