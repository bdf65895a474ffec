/*
 * Shows one class post in full, with its images, likes and paged comments, and lets the user like,
 * collect, comment, reply, delete, share or copy it to the growth record. The post arrives as an
 * intent extra. onCreate binds views, starts the school logo download for sharing and fills the
 * header from the extra. It then asks the server for detail (likes, collect state, comment count)
 * and, when comments are on, for the first comment page. Pull-down repeats both requests, and
 * load-more pages comments from insert_start, anchored to the refresh time. Like, comment and
 * comment deletion re-fetch detail on success, and goBack hands the updated post to the shared
 * callBacker.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.adapter.CommentAdapter;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentList_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicDetail_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicState_CS;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicCommentList_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicDetail_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;
import com.torlanex.ibaby.view.myView.PraiseListView;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级动态详情
 */
public class ClassDynamicDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,CommentDialog.DialogListener,
        MoreOperDialog.OnMoreOpreClickListener {
    /**
     * Views below are bound by ButterKnife.bind in onCreate and are not set before that call, so
     * anything touching them must run after it.
     */
    @BindView(R.id.scrollview)
    PullToRefreshScrollView mScrollView;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.classname_tv)
    TextView mClassNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.img_layout)
    LinearLayout mImgLayout;
    @BindView(R.id.loveBody_ll)
    LinearLayout mLoveBodyll;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.loveTv)
    TextView mLoveTv;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.loveNum_tv)
    TextView mLoveNumTv;
    @BindView(R.id.collectTv)
    TextView mCollectTv;
    @BindView(R.id.more_opre_iv)
    ImageView mOpreIv;
    @BindView(R.id.praiseListView)
    PraiseListView mPraiseListView;

    /**
     * The post passed in as the CLASS_DYNAMIC extra. Its id keys every request, its commentFlag
     * decides whether comments are shown and loaded, and goBack writes fresh counts, likes and
     * comments into it before handing it back.
     */
    private ClassDynamic_SC classDynamicSc;
    /**
     * Latest detail response. It stays null until the first getDetail succeeds, and until then
     * goBack leaves the extra's count and likes unchanged.
     */
    private ClassDynamicDetail_SC mDetail_sc;
    /**
     * Comment currently targeted: set on item click (reply), on item long click (delete), or to a
     * new object by the comment button. onDialogConfimClick, doComment and deleteComment read it
     * later, so it must be set before the dialog or popup opens.
     */
    private ClassDynamicComment_SC commentSc;
    private CommentAdapter mAdapter;
    /**
     * startRefreshTime is taken when a refresh is sent and copied into lastTime only when that
     * refresh succeeds. Every load-more sends lastTime, so later pages stay anchored to the same
     * moment as the first page; before any successful refresh lastTime is null.
     */
    private String lastTime = null, startRefreshTime = null;//刷新时间节点
    /**
     * True while the outstanding comment request is a refresh and false for a load-more; the
     * shared getCommentList callback branches on it.
     */
    private boolean isRefresh;
    /**
     * pageSize is the page length for both request kinds; startIndex is read only by refresh and
     * is never changed from 0.
     */
    private int pageSize = 10, startIndex = 0;
    /**
     * Offset for the next load-more. A successful refresh sets it to pageSize (10) whatever the
     * page held, and each load-more adds the rows it got, e.g. 20 after a full second page or 17
     * after a second page of 7.
     */
    private int insert_start = 0;
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    private CommentDialog mDialog;
    private MoreOperDialog mOperDialog;
    /**
     * isCollect and isLike mirror server state from the last detail or collect response and choose
     * which request the collect and like buttons send.
     */
    private boolean isCollect;
    private boolean isLike;
    private View noDataView;
    /**
     * Share thumbnail, filled asynchronously by getSchoolLogo; it stays null until the download
     * callback runs.
     */
    private Bitmap logo_bp;
    /**
     * Set from the LOCATION extra; when true, initView scrolls down to the comment header once the
     * page has been laid out.
     */
    private boolean isLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamic_detail);
        ButterKnife.bind(this);
        // initData must run before initView, because initView reads classDynamicSc, which initData
        // takes from the intent.
        initData();
        initView();
    }

    private void initData() {
        Intent intent=getIntent();
        isLocation=intent.getBooleanExtra("LOCATION",false);
        // The extra must hold a ClassDynamic_SC; the cast is unchecked and every later step
        // depends on it.
        classDynamicSc = (ClassDynamic_SC) intent.getExtras().get("CLASS_DYNAMIC");
        // Starts the logo download before the views are filled, so the bitmap can arrive before
        // the user taps share.
        getSchoolLogo();
    }

    private void initView() {
        mScrollView.setOnRefreshListener(this);
        // Vertical scrolling is switched off so the list lays out all its rows inside the
        // pull-to-refresh ScrollView, which scrolls the whole page as one.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initAdapter();
        // Empty-state view reused by getCommentList and deleteComment whenever no comments are
        // left to show.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        ((TextView) noDataView.findViewById(R.id.tv_warm)).setText("暂无评论");
        // The more-operations icon, which leads to deleting the post, is shown only when the
        // current user wrote the post.
        if (UserInfoHelper.getInstance().getUserId().equals(classDynamicSc.getAuthorId())) {
            mOpreIv.setVisibility(View.VISIBLE);
        } else {
            mOpreIv.setVisibility(View.GONE);
        }
        // Header fields come from the extra at once. getDetail then fills likes, collect state and
        // the comment count from the server, and comments are requested only when commentFlag is
        // "1".
        updateView();
        getDetail();
        if ("1".equals(classDynamicSc.getCommentFlag())) {
            refresh();
        }
        if (isLocation){
            final ScrollView scrollView=mScrollView.getRefreshableView();
            // The 300 ms delay lets the page lay out before the comment header's screen position
            // is read.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] loc=new int[2];
                    mCommentNumTv.getLocationOnScreen(loc);
                    // Target is the header's screen y minus its height and a 16 dp margin, e.g. y
                    // 900, height 40 and 16 dp = 32 px gives 828. A header already near the top
                    // would give a negative value, so it is clamped to 0.
                    int y=loc[1]-mCommentNumTv.getHeight()-MyUtils.dp2px(mContext,16);
                    if (y<0){
                        y=0;
                    }
                    scrollView.smoothScrollTo(0,y);
                }
            },300);

        }
    }

    private void getSchoolLogo() {
        // Baby_ID indexes the user's baby list to pick the current child, whose school logo is
        // used.
        String logoUrl = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
        MyGlide.getInstance().downLoad(mContext, logoUrl, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap result) {
                logo_bp = result;
                // A null result falls back to the bundled share icon, so logo_bp is non-null once
                // the callback has run.
                if (result == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    private void updateView() {
        // The avatar is loaded with a rounded-corner transform and the default head image as its
        // placeholder.
        MyGlide.getInstance().load(this, classDynamicSc.getAuthorUrl(), mHeadIv, R.mipmap.icon_default_myhead, new RoundTransformation(this, 4));//加载头像
        mNameTv.setText(classDynamicSc.getAuthor());
        mClassNameTv.setText(classDynamicSc.getClassName());
        mTimeTv.setText(MyUtils.setTimeDisplay(classDynamicSc.getDate()));
        // Empty content hides the text view; otherwise emoji codes in the text are turned into a
        // spannable with images.
        if (TextUtils.isEmpty(classDynamicSc.getContent())) {
            mContentTv.setVisibility(View.GONE);
        } else {
            SpannableString spannableString=ParseEmojiMsgUtil.getExpression(mContext, classDynamicSc.getContent());
            mContentTv.setText(spannableString);
        }
        ImgLayoutUtils.layoutDetailImg(mImgLayout, classDynamicSc.getFileList());
        // commentFlag "0" hides the comment header and the comment button; no other value hides
        // them here.
        if ("0".equals(classDynamicSc.getCommentFlag())) {
            mCommentNumTv.setVisibility(View.GONE);
            mCommentTv.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // The adapter wraps commentLists, and refresh and load-more change what it shows through
        // setNewData and addData.
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Load-more fires when the list reaches its end; MyLoadMoreView draws the footer state set
        // by loadMoreEnd, loadMoreComplete or loadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerview);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment makes it the reply target, and the dialog opens with its
                // author's name.
                commentSc = mAdapter.getItem(position);
                showCommentDialog(commentSc.getAuthorName());
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // commentSc is kept for deleteComment, which runs later from the popup.
                commentSc = mAdapter.getItem(position);
                // Only the comment's own author gets the delete popup, and then the long click is
                // consumed; otherwise it is left unconsumed.
                if (commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    showPopupView(view);
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the avatar inside a row opens that commenter's profile; other
                // child views are ignored.
                if (view.getId() == R.id.headIv) {
                    ClassDynamicComment_SC item = mAdapter.getItem(position);
                    onClickHead(item.getAuthorType(), item.getAuthorId());
                }
            }
        });
    }

    private void getDetail() {
        ClassDynamicDetail_CS cs=new ClassDynamicDetail_CS();
        cs.setDailyId(classDynamicSc.getId());
        // handleResult unwraps the server response before onSuccess or onFail runs. Both branches
        // end the pull-to-refresh animation, since pull-down also calls this method.
        Api.getDefault().getDynamicDetail(cs).compose(RxHelper.<ClassDynamicDetail_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicDetail_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicDetail_SC sc) {
                        mDetail_sc=sc;
                        updateLoveBody(sc.getLikeList());
                        // The comment count header is touched only when comments are enabled. A
                        // count of 0 hides it, and e.g. 4 shows 评论(4).
                        if ("1".equals(classDynamicSc.getCommentFlag())) {
                            if (sc.getCommentCount()>0){
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentNumTv.setText(String.format("评论(%d)",sc.getCommentCount()));
                            }else{
                                mCommentNumTv.setVisibility(View.GONE);
                            }
                        }
                        // Button states are rebuilt after every detail load, which is how a like
                        // or comment request ends up updating the buttons.
                        updateBtnState(sc.getIsCollect(),sc.getLikeList());
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                        mScrollView.onRefreshComplete();
                    }
                });
    }

    private void updateLoveBody(List<ClassDynamicFavort_SC> favorList) {
        // An empty like list hides the likes row; otherwise the row shows the count and hands the
        // list to PraiseListView.
        if (favorList.size()==0) {
            mLoveBodyll.setVisibility(View.GONE);
        } else {
            mLoveBodyll.setVisibility(View.VISIBLE);
            mLoveNumTv.setText(String.valueOf(favorList.size()));
            mPraiseListView.setDatas(favorList);
        }
    }

    private void updateBtnState(String flag,List<ClassDynamicFavort_SC> favorList) {
        // Any flag other than "0", including null, counts as collected.
        isCollect=!("0".equals(flag));
        mCollectTv.setSelected(isCollect);

        isLike=false;
        // isLike becomes true if any like entry belongs to the current user; the loop does not
        // stop early, which leaves the result the same.
        for (int i=0;i<favorList.size();i++){
            if (favorList.get(i).getUserId().equals(UserInfoHelper.getInstance().getUserId())){
                isLike=true;
            }
        }
        mLoveTv.setSelected(isLike);
    }

    private void getCommentList(ClassDynamicCommentList_CS cs) {
        Api.getDefault().getCommentList(cs)
                .compose(RxHelper.<ClassDynamicCommentList_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC sc) {
                        // On refresh, the next load-more starts at pageSize, lastTime adopts this
                        // refresh's timestamp and load-more is turned back on. An empty page also
                        // shows the empty view and hides the comment header, and then the page
                        // replaces the list.
                        if (isRefresh) {
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            mAdapter.setEnableLoadMore(true);
                            if (sc.getList().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                            }
                            setData(true, sc.getList());
                        } else {
                            // On load-more the offset grows by the rows actually received, and the
                            // page is appended.
                            insert_start = insert_start + sc.getList().size();
                            setData(false, sc.getList());
                        }
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        // A failed refresh still re-enables load-more, stops the pull animation
                        // and shows the empty view; a failed load-more puts the footer into its
                        // failed state.
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                            mScrollView.onRefreshComplete();
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        showToast(failMessage);
                    }
                });
    }

    /**
     * Shared by both branches of getCommentList: refresh replaces the list and load-more appends
     * only a non-empty page. A page shorter than pageSize marks the end, e.g. 7 of 10 ends paging
     * while 10 keeps it open; a null list counts as size 0.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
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

    @OnClick({R.id.back,R.id.collectTv,R.id.loveTv,R.id.comment_tv,R.id.shareTv,R.id.more_opre_iv,R.id.head_iv})
    public void onViewClicked(View view) {
        // The whole switch is skipped when AntiShake.noQuickClick returns false for this view id.
        if (AntiShake.noQuickClick(view.getId())) {
            switch (view.getId()) {
                case R.id.back:
                    // goBack publishes the updated post before finish closes the page.
                    goBack();
                    finish();
                    break;
                case R.id.collectTv:
                    // The collect button sends delete or insert according to isCollect, which the
                    // collect callbacks flip only on success.
                    if (isCollect){
                        deleteCollect();
                    }else{
                        insertCollect();
                    }
                    break;
                case R.id.loveTv:
                    doLike();
                    break;
                case R.id.comment_tv:
                    // A new comment object as the target means floorId and replyId in
                    // onDialogConfimClick come from an empty comment rather than an existing one.
                    commentSc = new ClassDynamicComment_SC();
                    showCommentDialog(commentSc.getAuthorName());
                    break;
                case R.id.shareTv:
                    share();
                    break;
                case R.id.more_opre_iv:
                    showMoreOpreDialog();
                    break;
                case R.id.head_iv:
                    onClickHead(classDynamicSc.getUserType(),classDynamicSc.getAuthorId());
                    break;
            }
        }
    }

    //携带返回数据
    private void goBack(){
        // Copies the latest comment count and like list into the post that came in, but only once
        // a detail response has loaded.
        if (mDetail_sc !=null){
            classDynamicSc.setCommentCount(mDetail_sc.getCommentCount());
            classDynamicSc.setLikeList(mDetail_sc.getLikeList());
        }
        if (mAdapter!=null){
            List<ClassDynamicComment_SC> list=mAdapter.getData();
            if (!list.isEmpty()){
                // At most the first three comments are passed back, e.g. 5 loaded gives 3 and 2
                // loaded gives 2. The sublist is copied into a new ArrayList so it does not stay a
                // view of the adapter's list.
                int num=3;//首页三条评论
                if (list.size()<=3){
                    num=list.size();
                }
                classDynamicSc.setCommentList(new ArrayList<>(list.subList(0,num)));
            }
        }
        // The post goes back through the shared MyInstance callback only when one has been
        // registered.
        if (MyInstance.getInstance().callBacker!=null){
            MyInstance.getInstance().callBacker.onCallBack(classDynamicSc);
        }
    }
    //点击头像
    private void onClickHead(String userType,String authorId){
        // userType "2" opens the parent profile and any other value opens the teacher profile.
        // allow is computed from the post's author, not from authorId, so the same value is used
        // when a commenter's head is tapped.
        if (userType.equals("2")){
            boolean allow=!classDynamicSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
            Intent intent=new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("userID",authorId);
            bundle.putBoolean("allow",allow);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            Intent intent=new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("userID",authorId);
            // The teacher profile is opened with permiss set to true.
            bundle.putBoolean("permiss",true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void share() {
        // Logs the share event to analytics before opening the share sheet.
        MobclickAgent.onEvent(this, YouMengEventID.ClassdDynamicShare);
        String schoolName= UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();
        // Shares a web page for this post with the school name as title, a fixed caption and the
        // logo bitmap, which is still null if the download has not finished.
        ViewHelper.onExternalShare(this, LoveBabyConfig.server_url + "sharehtml/classDailyDetail.html?id=" + classDynamicSc.getId(),
                schoolName,"班级动态，圈住班级的精彩瞬间！",logo_bp,
                3, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer result) {
                        // When the share callback reports 3, the post is also copied into the
                        // growth record through synchroToGrowth.
                        if (result==3){
                            //同步到成长记录
                            synchroToGrowth(classDynamicSc);
                        }
                    }
                });
    }

    //同步到成长记录
    private void synchroToGrowth(ClassDynamic_SC classDynamicSc) {
        // Builds the growth insert from the post and the current user and child; success and
        // failure only show a toast.
        GrowthInsert_CS req=getGrowthInsertReq(classDynamicSc);
        Api.getDefault().insertGrowth(req).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
            @Override
            protected void onSuccess(String sc) {
                showToast("已成功分享到成长记录");
            }

            @Override
            protected void onFail(String failMessage) {
                showToast(failMessage);
            }
        });
    }
    //封装插入成长记录请求体
    @NonNull
    private GrowthInsert_CS getGrowthInsertReq(ClassDynamic_SC classDynamicSc) {
        GrowthInsert_CS req=new GrowthInsert_CS();
        req.setSessionId(UserInfoHelper.getInstance().getSessionId());
        GrowthInsert_CS_2_Growth item=new GrowthInsert_CS_2_Growth();
        item.setAuthor(UserInfoHelper.getInstance().getUserBean().getUserName());
        item.setAuthorId(UserInfoHelper.getInstance().getUserId());
        // The growth entry is authored by the current user, not by the post's author, and carries
        // the post's text with type and shareToSchool both fixed at "0".
        item.setType("0");
        item.setShareToSchool("0");
        item.setContent(classDynamicSc.getContent());
        item.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());

        // The entry is tagged with exactly one student, the current child chosen by Baby_ID.
        List<GrowthInsert_CS_2_StuList> stuList=new ArrayList<>();
        GrowthInsert_CS_2_StuList stuItem=new GrowthInsert_CS_2_StuList();
        stuItem.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
        stuList.add(stuItem);
        item.setStuList(stuList);

        List<GrowthInsert_SC_2_FileList> fileList=new ArrayList<>();
        List<ClassDynamicFile_SC> dynamicFiles=classDynamicSc.getFileList();
        for (int i=0;i<dynamicFiles.size();i++){
            GrowthInsert_SC_2_FileList fileItem=new GrowthInsert_SC_2_FileList();
            String url=dynamicFiles.get(i).getUrl();

            // Only the file name after the last slash is sent, e.g. a/b/c.jpg becomes c.jpg. A URL
            // without a slash gives lastIndexOf -1, so the whole string is kept.
            fileItem.setUrl(url.substring(url.lastIndexOf("/")+1,url.length()));
            fileItem.setUrlType(dynamicFiles.get(i).getUrlType());
            fileList.add(fileItem);
        }
        item.setFileList(fileList);
        req.setGrowth(item);
        return req;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through onActivityResult, so they are forwarded to the share
        // library here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//友盟分享
        MyUtils.LogTrace("友盟分享onActivityResult");
    }

    private void showMoreOpreDialog() {
        // The operations dialog is created once and reused, with this activity as its listener for
        // edit and delete.
        if (mOperDialog==null){
            mOperDialog=new MoreOperDialog(this,false);
            mOperDialog.setOnMoreOpreClickListener(this);
        }
        mOperDialog.show();
    }

    private void insertCollect() {
        ClassDailyInsertCollect_CS cs=new ClassDailyInsertCollect_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        cs.setCollectedId(classDynamicSc.getId());
        cs.setUserId(UserInfoHelper.getInstance().getUserId());
        cs.setType("0");
        Api.getDefault().dynamicInsertCollect(cs).compose(RxHelper.<MessageResultAll_SC_2>handleResult())
                .subscribe(new RxObserver<MessageResultAll_SC_2>(this) {
                    @Override
                    protected void onSuccess(MessageResultAll_SC_2 result) {
                        // isCollect turns true and the button becomes selected only after the
                        // server accepts the insert.
                        isCollect=true;
                        mCollectTv.setSelected(isCollect);
                        showToast("已收藏");
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                    }
                });
    }

    private void deleteCollect() {
        ClassDailyDeleteCollect_CS cs=new ClassDailyDeleteCollect_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        cs.setUserId(UserInfoHelper.getInstance().getUserId());
        cs.setCollectedId(classDynamicSc.getId());
        Api.getDefault().dynamicDeleteCollect(cs).compose(RxHelper.<MessageResultAll_SC_2>handleResult())
                .subscribe(new RxObserver<MessageResultAll_SC_2>(this) {
                    @Override
                    protected void onSuccess(MessageResultAll_SC_2 result) {
                        // Removal mirrors insertCollect: local state flips to false only after the
                        // server confirms.
                        isCollect=false;
                        mCollectTv.setSelected(isCollect);
                        showToast("已取消收藏");
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                    }
                });
    }

    //点赞和取消点赞
    private void doLike() {
        ClassDynamicLike_CS cs=new ClassDynamicLike_CS();
        cs.setBabyName(studentName);
        cs.setDailyId(classDynamicSc.getId());
        // operType is "0" when the user already likes the post and "1" otherwise. Nothing changes
        // locally; on success getDetail reloads the like list and recomputes isLike.
        cs.setOperType(isLike?"0":"1");
        Api.getDefault().doLikeDynamic(cs).compose(RxHelper.<ClassDynamicLike_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicLike_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicLike_SC sc) {
                        getDetail();
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads detail and reloads the first comment page only when comments
        // are enabled, matching initView.
        getDetail();
        if ("1".equals(classDynamicSc.getCommentFlag())) {
            refresh();
        }
    }

    private void refresh() {
        // Load-more is disabled while a refresh is in flight so the two page requests cannot
        // overlap; getCommentList turns it back on.
        mAdapter.setEnableLoadMore(false);
        // The list is cleared only when the previous request was not a refresh, which includes the
        // first call since isRefresh starts false. Repeated refreshes keep the old rows until the
        // new page replaces them.
        if (!isRefresh)
            mAdapter.setNewData(null);
        isRefresh = true;
        // The current time is sent with this request and kept for loadMore once the refresh
        // succeeds.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicCommentList_CS cs=new ClassDynamicCommentList_CS();
        cs.setBusiCode("100000");
        cs.setBusiId(classDynamicSc.getId());
        cs.setCurrentTime(startRefreshTime);
        cs.setPageSize(pageSize);
        cs.setStartIndex(startIndex);
        cs.setVisible(classDynamicSc.getVisible());
        getCommentList(cs);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up on the scroll view runs the same load-more as the adapter footer.
        loadMore();
    }

    private void loadMore() {
        // Marks the request as load-more; it starts at insert_start and reuses lastTime rather
        // than the current time.
        isRefresh = false;
        ClassDynamicCommentList_CS cs=new ClassDynamicCommentList_CS();
        cs.setBusiCode("100000");
        cs.setBusiId(classDynamicSc.getId());
        cs.setCurrentTime(lastTime);
        cs.setPageSize(pageSize);
        cs.setStartIndex(insert_start);
        cs.setVisible(classDynamicSc.getVisible());
        getCommentList(cs);
    }

    private void showCommentDialog(String name) {
        // The comment dialog is built once and reused; only the displayed name changes per call.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(name);
    }

    @Override
    public void onDialogConfimClick(String edittext_text) {
        // Baby_ID picks the current child, whose name is sent with the comment.
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();
        BabyInfo babyInfo = babyInfoList.get(LoveBabyConfig.Baby_ID);
        ClassDynamicComment_CS cs=new ClassDynamicComment_CS();
        cs.setVisible("0");
        cs.setBusiId(classDynamicSc.getId());
        cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        cs.setBabyName(babyInfo.getStudentName());
        cs.setBusiCode("100000");
        cs.setContent(edittext_text);
        // floorId is the target's floorId when it has one and otherwise the target's own id, while
        // replyId is always the target's id. A reply to a reply therefore keeps the floor of the
        // comment it answers.
        cs.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());
        cs.setReplyId(commentSc.getId());
        doComment(cs);
    }

    private void doComment(ClassDynamicComment_CS cs) {
        Api.getDefault().commentDynamic(cs).compose(RxHelper.<ClassDynamicComment_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC result) {
                        // The returned comment gets the reply target's id and name filled in
                        // locally and is inserted at the top of the list. getDetail then refreshes
                        // the count and likes.
                        result.setReplyUserId(commentSc.getAuthorId());// 被回复人id
                        result.setReplyUserName(commentSc.getAuthorName());// 被回复人姓名
                        result.setAuthorUrl(result.getAuthorUrl());
                        mAdapter.addData(0, result);
                        getDetail();
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                    }
                });
    }

    /**
     * 长按显示删除菜单
     **/
    public void showPopupView(final View view) {
        // 初始化数据
        List<String> items = new ArrayList<String>();
        // Delete is the only popup entry.
        items.add(getString(R.string.delete));
        // 创建PopupListListener
        PopupListView.PopupListListener listListener = new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // The pressed row is highlighted while the popup is open and set back to white
                // when it is dismissed.
                view.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // Deletes commentSc, which the long-click listener set before opening this popup.
                deleteComment();
            }

            @Override
            public void onPopupDismiss(){
                view.setBackgroundResource(R.color.white);
            }
        };
        new PopupListView(this).bind(view, items, listListener);
    }

    private void deleteComment() {
        // The id is captured now, so the row removed on success is this comment even if commentSc
        // changes meanwhile.
        final String deletedId = commentSc.getId();
        ClassDynamicCommentState_CS cs=new ClassDynamicCommentState_CS();
        cs.setCommentId(deletedId);
        cs.setOperType("2");
        cs.setBusiCode("100000");
        Api.getDefault().dynamicDeleteComment(cs).compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String result) {
                        // Removes the row of the deleted comment, found by its id wherever it is
                        // now. If the list becomes empty, the empty view is shown, and getDetail
                        // refreshes the count.
                        mAdapter.removeById(deletedId);
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(noDataView);
                        }
                        getDetail();
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        showToast(failMessage);
                    }
                });
    }

    @Override
    public void edit() {
    }

    @Override
    public void delete() {
        // Deleting the whole post needs confirmation through displayDialog first.
        displayDialog("确定删除本条动态？");
    }

    private void displayDialog(String content) {
        // A new dialog is built on each call: cancel only dismisses, confirm dismisses and then
        // sends the delete, and a touch outside also cancels. It is centred with wrap-content
        // width.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.delete_growth_record_dialog);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(content);
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteDynamic();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private void deleteDynamic() {
        ClassDynamicState_CS cs=new ClassDynamicState_CS();
        cs.setOperType("2");
        cs.setDailyId(classDynamicSc.getId());
        Api.getDefault().deleteDynamic(cs).compose(RxHelper.<String>handleResult()).subscribe(new RxObserver<String>(this) {
            @Override
            protected void onSuccess(String sc) {
                showToast("删除成功");
                // On success the callback receives null instead of the post, and then the page
                // closes.
                MyInstance.getInstance().callBacker.onCallBack(null);
                finish();
            }

            @Override
            protected void onFail(String failMessage) {
                showToast(failMessage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back finishes the page first, then goBack hands the updated post to the callback.
        super.onBackPressed();
        goBack();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause for both analytics libraries, so the two
        // methods must stay paired.
        MobclickAgent.onPageStart(AnalyConstants.PAGE_CLASS_DYNAMIC_DETAILS);
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_CLASS_DYNAMIC_DETAILS);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyConstants.PAGE_CLASS_DYNAMIC_DETAILS);
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_CLASS_DYNAMIC_DETAILS);
    }
}
