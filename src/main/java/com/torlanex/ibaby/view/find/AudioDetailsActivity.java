/*
 * Shows one knowledge item made of audio files. It fetches the item's detail, plays its file list
 * through a BDCloudVideoView placed in the cover area, and lists, posts and deletes comments on
 * the item. initOnCreate binds the views and builds the player, the tab pager and the notification
 * layout, then starts the detail request and the first comment page; disposeData then fills
 * playList and starts the first track. Every later track change goes through tryToPlayOther and
 * sets playIndex and the bar's current index together, whether it comes from the bar's buttons,
 * from completion, or from PlayPostionEvent and PlayMusicEvent on the EventBus. The tapped comment
 * is kept in commentSc, which the reply dialog, the reply request and the delete request all read,
 * so it must be set before each of them runs.
 */
package com.torlanex.ibaby.view.find;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.widget.NoConflictNestedScrollView;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.bar.AdvancedMediaController;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.AudioInfo;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.ThumbnailInfo;
import com.torlanex.ibaby.model.entity.AllAudioEvent;
import com.torlanex.ibaby.model.entity.PlayMusicEvent;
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
import com.umeng.socialize.UMShareAPI;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the player's prepare, completion, error, info, buffering and state
 * callbacks, for the comment dialog's confirm button and for the swipe-to-refresh gesture, so all
 * of these land in methods of this class.
 */
public class AudioDetailsActivity extends BaseWhiteStatusActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener,
        CommentDialog.DialogListener,
        SwipeRefreshLayout.OnRefreshListener
{

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.view_header)
    FrameLayout mViewHeader;
    @BindView(R.id.view_feed_content)
    LinearLayout mViewFeedContent;
    @BindView(R.id.layout_inside_scroll)
    LinearLayout mLayoutInsideScroll;
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    /**
     * Round cover image; it spins with the rotate animation while a track plays and is cleared on
     * pause.
     */
    @BindView(R.id.music_cover)
    CircleImageView mMusicCover;
    @BindView(R.id.cover_layout)
    RelativeLayout mCoverLayout;
    @BindView(R.id.comment_sum_tv)
    TextView mCommentSumTv;

    /**
     * Controls mVV once setMediaPlayerControl is called in init. It also holds the current track
     * index that musicNext, musicPre and onCompletion read, so that index must be kept in step
     * with playIndex.
     */
    @BindView(R.id.media_controller_bar)
    AdvancedMediaController mMediaControllerBar;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.view_commnet_bar)
    LinearLayout mViewCommnetBar;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.comment_line)
    View mCommentLine;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_fail_hint)
    LinearLayout mLlFailHint;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rl_failure)
    RelativeLayout mRlFailure;
    /**
     * Outer scroller that holds the comment list; the review buttons scroll it by hand.
     */
    @BindView(R.id.scroll_view)
    NoConflictNestedScrollView mScrollView;
    /**
     * Its Y position is the scroll target when the review button jumps down to the comments.
     */
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.rl_review)
    RelativeLayout mRlReview;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.reviewTv)
    TextView mReviewTv;
    @BindView(R.id.scanTv)
    TextView mScanTv;
    @BindView(R.id.shareTv)
    TextView mShareTv;
    @BindView(R.id.cl_viewpage)
    CoordinatorLayout mClViewpage;
    @BindView(R.id.rl_normalscreen_controller)
    RelativeLayout mRlNormalscreenController;

    @BindView(R.id.vp_audio_details)
    ViewPager mVpAudioDetails;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.fl_indicator)
    FrameLayout mFlIndicator;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.ll_summary)
    LinearLayout mLlSummary;

    private TitleBarBuilderUtils titleBarBuilderUtils;
    private List<String> popupMenuItemList;

    /**
     * Timestamp sent with every load-more request. It is copied from startRefreshTime only when a
     * refresh succeeds, so later pages are anchored to the time of the refresh that produced page
     * one, and it stays null until that first refresh succeeds.
     */
    private String lastTime = null;
    /**
     * Taken fresh in refresh() and sent with that request.
     */
    private String startRefreshTime = null;
    /**
     * A page holding fewer rows than this ends load-more for the list.
     */
    private int pageSize = 10;
    /**
     * Offset sent by refresh(). Nothing in this class assigns it again, so a refresh always asks
     * for the first page.
     */
    private int startIndex = 0;
    /**
     * Offset for the next load-more. A successful refresh sets it to pageSize and each load-more
     * adds its row count; e.g. a refresh makes it 10 and a load-more returning 7 rows makes it 17.
     */
    private int insert_start = 0;
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    private CommentAdapter mAdapter;
    private ClassDynamicComment_SC commentSc;
    /**
     * True from refresh() until loadMore() runs. getCommentList snapshots it so a response can
     * tell whether it answers a refresh or a load-more.
     */
    private boolean isRefresh;
    private CommentDialog mDialog;
    private Context mContext;
    /**
     * Count reported by the server on each comment page, then moved up by one per posted reply and
     * down by one per deletion.
     */
    private int commentSum;
    /**
     * Notification layout; setTitle, setImage and setAlbum write into it, so initNotificationBar
     * must have run before any of them.
     */
    private RemoteViews contentView;
    /**
     * Assigned only inside showNotification; PlayMusicEvent type "4" calls cancel on it.
     */
    NotificationManager myNotificationManager;
    private long currentPlayTime = 0;
    /**
     * Index into playList of the track now playing. Share and scan read it to pick the urlKey.
     */
    private int playIndex = 0;

    private Notification notification;
    private Bitmap logo_bp;

    /**
     * Created in init and added to the cover layout; onDestroy releases it and sets it back to
     * null.
     */
    private BDCloudVideoView mVV = null;
    /**
     * Replaced by disposeData with the server's file list. While it is still empty, any index
     * lookup on it throws.
     */
    private List<AudioInfo> playList = new ArrayList<>();

    private Animation rotate;

    private AudioDetailsPagerAdapter mPagerAdapter;
    private CommonNavigator mCommonNavigator;

    /**
     * Id from the launching intent; every request and every shared or scanned link below uses it.
     */
    private String knowledge_id;
    private String title;
    private String coverUrl;

    private boolean reviewClickStatus = false;


    /**
     * Views must be bound before anything touches them. init must come before getData and refresh
     * because it reads knowledge_id and creates mAdapter, which both of them use. The register
     * here is paired with the unregister in onDestroy.
     */
    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initTitleBar();
        EventBus.getDefault().register(this);
        init();
        getData();
        refresh();
    }

    /**
     * Transparent title bar with white text and no bottom line; its back arrow only finishes the
     * activity.
     */
    private void initTitleBar() {
        titleBarBuilderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        titleBarBuilderUtils.setTitleText("");

        titleBarBuilderUtils.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBarBuilderUtils.setLeftImage(R.mipmap.icon_back);
        titleBarBuilderUtils.setTitleBarBgRes(R.color.transparent);
        titleBarBuilderUtils.setTitleBarLineVisibility(View.GONE);
        titleBarBuilderUtils.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void init() {

        // Read once here; if the extra is absent the value is null and it is sent as is.
        knowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner shows until getData's success or failure callback turns it off.
        mSwipeLayout.setRefreshing(true);
        // With vertical scrolling turned off the list does not scroll on its own; it lies at full
        // height inside mScrollView, which does the scrolling.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Must come before refresh(), which calls into mAdapter.
        initAdapter();
        // Shared empty view; refresh results, failures and deletions that leave no rows install it
        // on the adapter.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty_comment, null);
        ((TextView) noDataView.findViewById(R.id.tv_warm)).setText("还没评论 ~ 来抢沙发吧");

        // The bitmap is decoded once and passed to every share.
        getSchoolLogo();

        // loadImage, setAlbum and onClickHead use mContext.
        mContext = this;

        // The adapter must be on the pager before setupMagicIndicator, because the navigator
        // adapter's getCount reads mPagerAdapter.
        mPagerAdapter = new AudioDetailsPagerAdapter(this);
        mVpAudioDetails.setAdapter(mPagerAdapter);
        setupMagicIndicator();

        // Title views exist only after setNavigator has run in setupMagicIndicator; the red dot
        // badges on the first two tabs start hidden.
        BadgePagerTitleView badgePagerTitleView1 = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(0);
        BadgePagerTitleView badgePagerTitleView2 = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(1);
        if (badgePagerTitleView1 != null || badgePagerTitleView2 != null) {

            badgePagerTitleView1.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
            badgePagerTitleView2.getBadgeView().findViewById(R.id.iv_dot).setVisibility(View.INVISIBLE);
        }


        // The player view is made in code and placed in mCoverLayout below, filling it and
        // centred.
        mVV = new BDCloudVideoView(this);
        initMusicCoverAnim();

        // 设置AK
        BDCloudVideoView.setAK(LoveBabyConfig.ak);

        // 注册listener
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        RelativeLayout.LayoutParams relParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCoverLayout.addView(mVV, relParams);
        // From here on the bar's play, pause and seek act on mVV.
        mMediaControllerBar.setMediaPlayerControl(mVV);

        // 关闭日志
        mVV.setLogEnabled(false);

        // 设置最大探测时间
        mVV.setMaxProbeTime(20 * 1000);

        // Preference key "music_key_play_model", default 2, which onCompletion treats as list
        // loop. The value is only shown on the bar here; onCompletion reads the key again each
        // time a track ends.
        int playModel = (int) MySharePreference.get(this, "music_key_play_model", 2);//获取缓存的播放模式
        mMediaControllerBar.setCurrentPlayMode(playModel);
        // Index 0 matches the first track that startPlay begins with.
        mMediaControllerBar.setCurrentIndex(0);

        initOtherUI();

        // Built now because the detail callback, which runs later, calls setTitle and setAlbum,
        // and both write into contentView.
        initNotificationBar();
    }

    /**
     * Wires the bar's four buttons. Next and previous go to musicNext and musicPre; pause and play
     * only change the notification button image and the cover rotation.
     */
    private void initOtherUI() {
        mMediaControllerBar.setNextListener(new View.OnClickListener() {  // 下一首
            @Override
            public void onClick(View v) {
                musicNext();
            }
        });

        mMediaControllerBar.setPreListener(new View.OnClickListener() {   // 上一首
            @Override
            public void onClick(View v) {
                musicPre();
            }
        });

        mMediaControllerBar.setPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //暂停
                // On pause the notification button shows R.mipmap.bofang_grey and the cover stops
                // turning.
                setImage(R.mipmap.bofang_grey);
                showNotification();
                mMusicCover.clearAnimation();
            }
        });

        mMediaControllerBar.setPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //播放
                // On play the button shows R.mipmap.zanting_grey and the cover starts turning
                // again.
                setImage(R.mipmap.zanting_grey);
                showNotification();
                mMusicCover.setAnimation(rotate);
                mMusicCover.startAnimation(rotate);
            }
        });
    }


    /**
     * Moves one track forward, wrapping at the end. It starts from the bar's index, not playIndex.
     * With 3 tracks, index 0 gives 1, and index 2 gives 3, which equals the size, so track 0
     * plays. An empty list makes get(1) throw; the catch turns that into a toast.
     */
    private void musicNext() {
        try {
            int currentIndex = mMediaControllerBar.getCurrentIndex();
            int index = currentIndex + 1;

            if (index == playList.size()) {        // 已经是最后一首，回到第一首

                // The title bar shows the new name before the URL is checked.
                String playUrl = playList.get(0).getUrl();


                setTitleText(playList.get(0).getFileName());

                if (!TextUtils.isEmpty(playUrl)) {

                    // This activity is itself registered for PlayPostionEvent, so its own onEvent
                    // receives this post as well as any other subscriber.
                    EventBus.getDefault().post(new PlayPostionEvent(0));

                    setTitle(playList.get(0).getFileName());
                    showNotification();
                    // playIndex and the bar's index are both set so that share, scan and the next
                    // step of next/previous agree on the track.
                    playIndex = 0;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(0);
                } else {
                    ToastUtils.show("歌曲链接出错！");
                }

            } else {
                String playUrl = playList.get(index).getUrl();
                setTitleText(playList.get(index).getFileName());

                if (!TextUtils.isEmpty(playUrl)) {

                    EventBus.getDefault().post(new PlayPostionEvent(index));

                    setTitle(playList.get(index).getFileName());
                    showNotification();
                    playIndex = index;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(index);
                } else {
                    ToastUtils.show("歌曲链接出错！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("歌曲播放出错");

        }
    }

    /**
     * Moves one track back, wrapping at the start. With 3 tracks, index 0 gives index 2 and index
     * 2 gives 1. With an empty list the index becomes -1, get throws, and the catch shows a toast.
     */
    private void musicPre() {
        try {
            int currentIndex = mMediaControllerBar.getCurrentIndex();
            if (currentIndex == 0) { // 已经是第一个

                int index = playList.size() - 1; // 放到最后一首播放

                String playUrl = playList.get(index).getUrl();
                setTitleText(playList.get(index).getFileName());

                if (!TextUtils.isEmpty(playUrl)) {

                    EventBus.getDefault().post(new PlayPostionEvent(index));

                    setTitle(playList.get(index).getFileName());
                    showNotification();
                    playIndex = index;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(index);
                } else {
                    ToastUtils.show("歌曲链接出错!");
                }
            } else {
                int index = currentIndex - 1; // 播放前一首
                String playUrl = playList.get(index).getUrl();
                setTitleText(playList.get(index).getFileName());

                if (!TextUtils.isEmpty(playUrl)) {

                    EventBus.getDefault().post(new PlayPostionEvent(index));

                    setTitle(playList.get(index).getFileName());
                    showNotification();
                    playIndex = index;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(index);
                } else {
                    ToastUtils.show("歌曲链接出错!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("歌曲播放出错！");

        }
    }

    private void initAdapter() {
        // commentLists is the initial backing list; setNewData and addData change what the adapter
        // holds later.
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // Reaching the end of the list asks for the next page through loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerview);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // commentSc is what onDialogConfimClick later reads for the floor and reply ids,
                // so it is set before the dialog opens.
                commentSc = mAdapter.getItem(position);
                // Comments whose visible field is "1" open no reply dialog; the field must not be
                // null.
                if (commentSc.getVisible().equals("1")) return;
                showCommentDialog(commentSc.getAuthorName());
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup opens only for the user's own comments. Returning true consumes the
                // long press; returning false lets it pass on.
                commentSc = mAdapter.getItem(position);
                //只有自己的发表的评论才有对话框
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
                // Only a tap on the avatar is handled here; it opens the author's profile.
                switch (view.getId()) {
                    case R.id.headIv:
                        ClassDynamicComment_SC item = mAdapter.getItem(position);
                        onClickHead(item.getAuthorType(), item.getAuthorId());
                        break;
                }
            }
        });
    }

    private void getSchoolLogo() {
        logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
    }

    /**
     * Needs a non-empty playList. It sets the path directly instead of calling tryToPlayOther
     * because nothing is playing yet. coverUrl must already be set, since setAlbum loads it into
     * the notification.
     */
    private void startPlay() {

        playIndex = 0;
        mMediaControllerBar.setCurrentIndex(0);
        mVV.setVideoPath(playList.get(0).getUrl());

        setTitleText(playList.get(0).getFileName());
        startCoverAnim();
        mVV.start();
        setAlbum(coverUrl);
        setTitle(playList.get(0).getFileName());
        showNotification();
    }


    private void loadImage(String url) {
        // disposeData passes an empty string when the item has no cover.
        MyGlide.getInstance().load(mContext, url, mMusicCover, R.mipmap.icon, new CenterCrop(this));
    }

    /*
     * 初始化音乐播放封面动画
     */
    private void initMusicCoverAnim() {
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // With a linear interpolator the cover turns at a constant speed, with no easing at the
        // start or end of each turn.
        LinearInterpolator lin = new LinearInterpolator();  //设置插值器
        rotate.setInterpolator(lin);
    }

    /*
     * 开启封面动画
     */
    public void startCoverAnim() {
        // A no-op before initMusicCoverAnim has run.
        if (rotate != null) {
            mMusicCover.startAnimation(rotate);
        }
    }

    /*
     * 暂停播放动画
     */
    public void pauseCoverAnim() {
        mMusicCover.clearAnimation();
    }

    /*
     * 重置播放动画
     */
    public void resetCoverAnim() {
        // Leaves mMusicCover null, so no method that touches the cover may run after this one.
        pauseCoverAnim();
        mMusicCover.setRotation(0);
        mMusicCover = null;
    }

    /**
     * Writes the title bar's audio text; setTitle below writes the notification title instead.
     */
    private void setTitleText(String audioTitle) {
        titleBarBuilderUtils.setAudioText(audioTitle);
    }

    /**
     * A count over 99 shows "99+" on one badge shape, 1 to 99 shows the number on another, and 0
     * or below hides the badge. E.g. 120 gives "99+", 7 gives "7", and -1 hides it.
     */
    private void setCommentSum(int commentSum) {
        if (commentSum > 0) {
            mCommentSumTv.setVisibility(View.VISIBLE);
            if (commentSum > 99) {
                mCommentSumTv.setText("99+");
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red3);

            } else {
                mCommentSumTv.setText("" + commentSum);
                mCommentSumTv.setBackgroundResource(R.drawable.shape_dot_red2);
            }
        } else {
            mCommentSumTv.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the item detail and fills the screen through disposeData. The swipe gesture and
     * btn_send call it again; those reloads leave the comment list as it is.
     */
    private void getData() {
        KnowledgeDetail_CS cs = new KnowledgeDetail_CS();
        cs.setId(knowledge_id);
        cs.setSessionId(sessionId);
        cs.setSchoolId(schoolId);
        cs.setSystemType("1");
        Api.getDefault()
                .getKnowledgeDetail(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<KnowledgeDetail_SC_2>(this) {
                    @Override
                    protected void onSuccess(KnowledgeDetail_SC_2 data) {
                        // The spinner stops on both paths so a failed reload does not leave it
                        // turning.
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        disposeData(data);
                    }

                    @Override
                    protected void onFail(String message) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }

                        // The error text is compared with codes written as strings, so message
                        // must not be null. 108001 opens the non-VIP dialog; 1008008 shows the
                        // failure view with its hint and hides mContainer; any other message shows
                        // the failure view with mContainer visible.
                        if (message.equals(String.valueOf(108001))) {
                            showNoVipDailog();
                        } else if (message.equals(String.valueOf(1008008))) {
                            mRlContent.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.VISIBLE);
                            mLlFailHint.setVisibility(View.VISIBLE);
                            mContainer.setVisibility(View.GONE);
                        } else {
                            mRlContent.setVisibility(View.GONE);
                            mLlFailHint.setVisibility(View.GONE);
                            mRlFailure.setVisibility(View.VISIBLE);
                            mContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Starts as an empty instance so the share check can call getFreeFlag before any data arrives;
     * it is replaced only by data that has a file list.
     */
    private KnowledgeDetail_SC_2 knowledgeDetail = new KnowledgeDetail_SC_2();

    /**
     * Null data or a null file list returns before any view changes, leaving the screen as it was.
     * Otherwise the content shows and the layout depends on the file count. E.g. 3 files show the
     * tabs, hide the summary and play track 0; 1 file plays it and shows the summary only if one
     * exists; 0 files play nothing and only the summary can show.
     */
    private void disposeData(KnowledgeDetail_SC_2 data) {

        if (data == null || data.getFileList() == null) {
            return;
        }
        knowledgeDetail = data;
        title = data.getTitle();
        playList = data.getFileList();

        mRlContent.setVisibility(View.VISIBLE);
        mRlFailure.setVisibility(View.GONE);
        mLlFailHint.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
        mViewCommnetBar.setVisibility(View.VISIBLE);

        if (data != null) {
            if (data.getCoverList() != null && data.getCoverList().size() > 0) {
                // coverUrl has to be set before startPlay, which hands it to setAlbum for the
                // notification.
                coverUrl = data.getCoverList().get(0).getUrl();

                String coverPic = data.getCoverList().get(0).getUrl();
                coverUrl = data.getCoverList().get(0).getUrl();
                loadImage(coverPic);
            } else {
                loadImage("");
            }
            if (data.getFileList().size() > 1) {
                mClViewpage.setVisibility(View.VISIBLE);
                mLlSummary.setVisibility(View.GONE);
                startPlay();
                // Posted after startPlay, carrying the whole list, type, summary and title for the
                // tab pages.
                EventBus.getDefault().post(new AllAudioEvent(playList, data.getType(), data.getSummary(), data.getTitle()));
            } else if (data.getFileList().size() == 1) {
                startPlay();
                if (TextUtils.isEmpty(data.getSummary())) {
                    mClViewpage.setVisibility(View.GONE);
                    mLlSummary.setVisibility(View.GONE);
                } else {
                    mClViewpage.setVisibility(View.GONE);
                    mLlSummary.setVisibility(View.VISIBLE);
                    mTvSummary.setText(data.getSummary());
                }
            } else if (TextUtils.isEmpty(data.getSummary())) {
                mClViewpage.setVisibility(View.GONE);
                mLlSummary.setVisibility(View.GONE);
            } else {
                mClViewpage.setVisibility(View.GONE);
                mLlSummary.setVisibility(View.VISIBLE);
                mTvSummary.setText(data.getSummary());
            }
        }


    }

    /**
     * 非VIP用户提示
     */
    private void showNoVipDailog() {
        // This local AlertDialog named mDialog hides the CommentDialog field of the same name
        // inside this method.
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        View v1 = View.inflate(this, R.layout.view_no_vip, null);
        mDialog.setView(v1, 0, 0, 0, 0);

        Window window = mDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        ImageView ivClose = (ImageView) v1.findViewById(R.id.iv_close);
        TextView tvPhone = (TextView) v1.findViewById(R.id.tv_phone);
        RelativeLayout rlCallPhone = (RelativeLayout) v1.findViewById(R.id.rl_call_phone);
        // The number is the text the layout gives tv_phone, read once when the dialog is built.
        String phone = tvPhone.getText().toString();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also leaves the activity, so the content is never shown.
                mDialog.dismiss();
                finish();
            }
        });
        rlCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone) || phone == null) {
                    Toast.makeText(AudioDetailsActivity.this, "对方未提供可用的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Taps outside do not close it; only the close icon does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    /**
     * Reads the play mode again from the preference each time a track ends. Mode 2 moves forward
     * with the same wrap as musicNext: with 2 tracks, ending track 1 gives index 2, which equals
     * the size, so track 0 plays. Mode 1 replays the bar's current track. Any other mode starts
     * nothing.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        int playModel = (int) MySharePreference.get(this, "music_key_play_model", 2);//获取缓存的播放模式
        if (2 == playModel) {   //列表循环

            int currentIndex = mMediaControllerBar.getCurrentIndex();
            int index = currentIndex + 1;

            if (index == playList.size()) { // 已经是最后一首，回到第一首

                String playUrl = playList.get(0).getUrl();

                setTitleText(playList.get(0).getFileName());


                if (!TextUtils.isEmpty(playUrl)) {

                    EventBus.getDefault().post(new PlayPostionEvent(0));

                    setTitle(playList.get(0).getFileName());
                    showNotification();
                    playIndex = 0;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(0);
                } else {
                    ToastUtils.show("歌曲链接出错！");
                }


            } else {
                String playUrl = playList.get(index).getUrl();

                setTitleText(playList.get(index).getFileName());

                if (!TextUtils.isEmpty(playUrl)) {

                    EventBus.getDefault().post(new PlayPostionEvent(index));

                    setTitle(playList.get(index).getFileName());
                    showNotification();
                    playIndex = index;
                    startCoverAnim();
                    tryToPlayOther(playUrl);
                    mMediaControllerBar.clearViewContent();
                    mMediaControllerBar.setCurrentIndex(index);
                } else {
                    ToastUtils.show("歌曲链接出错！");
                }

            }


        } else if (1 == playModel) {//单曲循环

            // Replays the track at the bar's index, which is the track that just ended.
            String playUrl = playList.get(mMediaControllerBar.getCurrentIndex()).getUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                tryToPlayOther(playUrl);
                startCoverAnim();
                mMediaControllerBar.changeState();
                playIndex = mMediaControllerBar.getCurrentIndex();

                EventBus.getDefault().post(new PlayPostionEvent(mMediaControllerBar.getCurrentIndex()));
            } else {

                ToastUtils.show("播放链接为空!");
            }

        }
    }

    /**
     * Stops the old stream before the new path is set and started. The render is reset between the
     * two so the new source draws onto a fresh surface.
     */
    private void tryToPlayOther(String path) {
        mVV.stopPlayback();
        mVV.reSetRender();
        mVV.setVideoPath(path);
        mVV.start();
    }

    /**
     * Every error is reported back as not handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Info events are reported as not handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        // Turns the percent into a position in getDuration's units. The multiply happens before
        // the divide: 25 percent of 240000 gives 6000000 / 100 = 60000. Dividing first would round
        // any duration under 100 down to 0.
        if (mMediaControllerBar != null && mVV != null) {
            mMediaControllerBar.onTotalCacheUpdate(i * mVV.getDuration() / 100);
        }

    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {
        // Any player state change makes the bar refresh its own state.
        if (mMediaControllerBar != null) {
            mMediaControllerBar.changeState();
        }
    }

    private void setupMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        // The selected tab is scrolled so it sits at 0.65 of the navigator's width.
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new AudioDetailsNavigatorAdapter());
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpAudioDetails);

        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator, because navigator needs init.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing. Its 40dp intrinsic width makes it a
        // blank gap between tab titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 40);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again on the concrete layout after the base onCreate.
        ButterKnife.bind(this);
    }

    /**
     * The swipe gesture reloads only the item detail; comments are not fetched again.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * authorType "2" opens the parent profile, with allow false only when the author is the
     * current user. Every other type opens the teacher profile with permiss true. authorType must
     * not be null.
     */
    private void onClickHead(String authorType, String authorId) {
        //根据作者类型判断是园长还是老师还是家长
        boolean allow;
        if (authorType.equals("2")) {                   //家长
            if (authorId.equals(UserInfoHelper.getInstance().getUserId())) {   //家长--自己
                allow = false;
            } else {                                   //家长-别人
                allow = true;
            }
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("allow", allow);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {                                          //老师或者园长
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("permiss", true);

            intent.putExtras(bundle);
            startActivity(intent);

        }
    }


    private void getCommentList(ClassDynamicCommentList_CS cs) {

        // Captured when the request is sent, because isRefresh may change before the response
        // arrives.
        final boolean refreshing = isRefresh;
        Api.getDefault()
                .getCommentList(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC data) {
                        // Only load-more responses are dropped this way; a refresh response is
                        // always applied.
                        if (!refreshing && isRefresh) return;//加载更多期间已开始刷新，忽略旧的回应
                        commentSum = data.getCommentCount();
                        setCommentSum(commentSum);


                        if (refreshing) {
                            // The next load-more starts at pageSize, not at the number of rows
                            // received. If fewer than pageSize came back, setData has already
                            // ended load-more, so that offset is not used.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            // Load-more was turned off in refresh() and comes back on once the
                            // first page has arrived.
                            mAdapter.setEnableLoadMore(true);
                            if (data.getList().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                                mCommentNumTv.setVisibility(View.GONE);
                                mCommentLine.setVisibility(View.GONE);
                            } else {
                                mCommentNumTv.setVisibility(View.VISIBLE);
                                mCommentLine.setVisibility(View.VISIBLE);
                            }


                            setData(true, data.getList());
                        } else {
                            // E.g. 10 plus a page of 10 gives 20 for the next request.
                            insert_start = insert_start + data.getList().size();
                            setData(false, data.getList());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (!refreshing && isRefresh) return;
                        // A failed refresh still turns load-more back on and shows the empty view;
                        // a failed load-more marks the footer as failed so it can be retried.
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
     * 将接口回调的数据交给适配器来设置显示
     *
     * @param isNewData 是否为刷新得到的新数据
     * @param data      数据集
     */
    private void setData(boolean isNewData, List<ClassDynamicComment_SC> data) {
        // Null data counts as 0 rows, so it always ends load-more. A full page of 10 keeps
        // load-more open; a page of 7 ends it.
        int size = data == null ? 0 : data.size();
        if (isNewData) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            mAdapter.loadMoreEnd();//本次没有更多数据
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * The link carries the item id, type=2 and the urlKey of the track at playIndex, with an empty
     * urlKey when the list is empty. The school name comes from the baby at index
     * LoveBabyConfig.Baby_ID, so the baby list must hold that index.
     */
    private void share() {
        String urlKey = "";
        if (playList != null && playList.size() > 0) {
            urlKey = playList.get(playIndex).getUrlKey();
        }
        String title = this.title;
        String url = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#" + "/detail?id=" + knowledge_id + "&type=2" + "&urlKey=" + urlKey;
        int curPos = LoveBabyConfig.Baby_ID;
        ViewHelper.onExternalShare(this, url, UserInfoHelper.getInstance().getBabyInfoList().get(curPos).getSchoolName(), title, logo_bp, 0, null);
    }


    //刷新
    private void refresh() {
        // Load-more stays off while a refresh runs so the list end cannot send a page request at
        // the same time.
        mAdapter.setEnableLoadMore(false);
        // The list is cleared only when the previous request was a load-more or none, so repeated
        // refreshes in a row do not clear it again.
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // Stored so a successful response can copy it into lastTime.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicCommentList_CS cs = new ClassDynamicCommentList_CS();
        // The same business code is sent with comment lists, new comments and deletions.
        cs.setBusiCode("105000");
        cs.setBusiId(knowledge_id);
        cs.setCurrentTime(startRefreshTime);
        cs.setPageSize(pageSize);
        cs.setStartIndex(startIndex);
        cs.setVisible("0");
        cs.setSchoolId("");
        getCommentList(cs);
    }

    //加载更多
    private void loadMore() {
        // Clearing isRefresh here makes any refresh still in flight treat itself as a refresh, and
        // makes any load-more response that arrives after a new refresh be dropped.
        isRefresh = false;
        ClassDynamicCommentList_CS cs = new ClassDynamicCommentList_CS();
        cs.setBusiCode("105000");
        cs.setBusiId(knowledge_id);
        cs.setCurrentTime(lastTime);
        cs.setPageSize(pageSize);
        cs.setStartIndex(insert_start);
        cs.setVisible("0");
        cs.setSchoolId("");
        getCommentList(cs);
    }


    /**
     * Built once on first use and reused; show gets the name of the author being answered.
     */
    private void showCommentDialog(String authorName) {
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(authorName);
    }

    @Override
    public void onDialogConfimClick(String content) {
        // The baby at index LoveBabyConfig.Baby_ID supplies the baby name, so that index must
        // exist in the list.
        final int curPos = LoveBabyConfig.Baby_ID;
        BabyInfo info = UserInfoHelper.getInstance().getBabyInfoList().get(curPos);
        ClassDynamicComment_CS cs = new ClassDynamicComment_CS();
        cs.setVisible("0");
        cs.setBusiId(knowledge_id);
        cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        cs.setBabyName(info.getStudentName());
        cs.setBusiCode("105000");
        cs.setContent(content);
        // A target with no floor id starts its own floor. E.g. replying to comment A with no floor
        // gives floor A, reply A; replying to reply B inside floor A gives floor A, reply B.
        cs.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());
        cs.setReplyId(commentSc.getId());
        doComment(cs);
    }

    private void doComment(ClassDynamicComment_CS cs) {
        Api.getDefault()
                .commentDynamic(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC data) {

                        // The reply-to fields are filled from commentSc as it stands when the
                        // response arrives.
                        data.setReplyUserId(commentSc.getAuthorId());
                        data.setReplyUserName(commentSc.getAuthorName());

                        data.setAuthorUrl(data.getAuthorUrl());
                        mCommentNumTv.setVisibility(View.VISIBLE);
                        mCommentLine.setVisibility(View.VISIBLE);
                        int pos = 0;
                        // New replies go in at row 0, the top of the list.
                        mAdapter.addData(pos, data);

                        // The count is raised locally instead of being fetched again.
                        commentSum++;
                        setCommentSum(commentSum);


                    }

                    @Override
                    protected void onFail(String message) {
                        showToast(message);
                    }
                });
    }


    public void showPopupView(View v) {
        // This local list hides the field of the same name; it holds only the delete entry.
        List<String> popupMenuItemList = new ArrayList<>();
        popupMenuItemList.add(getString(R.string.delete));

        PopupListView mPopupList = new PopupListView(this);
        mPopupList.bind(v, popupMenuItemList, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // The row is highlighted while the popup is open and turned white again when it
                // closes.
                v.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // The menu has one entry, so any choice deletes commentSc.
                deleteComment();
            }

            @Override
            public void onPopupDismiss() {
                v.setBackgroundResource(R.color.white);
            }
        });
    }

    private void deleteComment() {
        // The id is captured now, before the request, so a later change to commentSc cannot change
        // which row is removed.
        final String deletedId = commentSc.getId();
        ClassDynamicCommentState_CS cs = new ClassDynamicCommentState_CS();
        cs.setCommentId(deletedId);
        cs.setOperType("2");
        cs.setBusiCode("105000");
        Api.getDefault()
                .dynamicDeleteComment(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String data) {

                        // The row of the deleted comment is found by its id, so a reload while
                        // the request ran cannot make another row go.
                        mAdapter.removeById(deletedId);

                        // The count can go to 0 or below; setCommentSum then hides the badge.
                        commentSum--;
                        setCommentSum(commentSum);
                        // Deleting the last row brings back the empty view and hides the comment
                        // header.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results come back through onActivityResult and are handed to UMShareAPI here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享onActivityResult");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The render is reset whenever the activity becomes visible again.
        mVV.reSetRender();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If playback went on while the activity was hidden, the cover resumes turning to match
        // it.
        mVV.reSetRender();
        if (mVV.isPlaying()) {
            startCoverAnim();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 告诉播放器回到前台
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        // 告诉播放器进入后台
        if (mVV != null) {
            // The player is told first, before super.onStop runs.
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released, then nulled, so the null checks in onRestart and
        // onStop skip it from then on.
        if (mVV != null) {
            mVV.stopPlayback();
            mVV.release();
        }
        mVV = null;

        if (mMediaControllerBar != null) {
            mMediaControllerBar.release();
        }

        // Paired with the register in initOnCreate, so this activity gets no further events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Builds the custom notification layout and gives each of its buttons a broadcast. All five
     * PendingIntents use request code 0 yet stay distinct, because their intents have different
     * actions and PendingIntent matches intents by action.
     */
    public void initNotificationBar() {
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        contentView = new RemoteViews(getPackageName(), R.layout.normal_notification);
        notification.contentView = contentView;
        //设置播放暂停按钮监听
        Intent intent = new Intent("play");
        PendingIntent intent_paly = PendingIntent.getBroadcast(this, 0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.widget_play, intent_paly);

        //设置默认图片显示
        contentView.setImageViewResource(R.id.widget_play, R.mipmap.zanting_grey);
        contentView.setImageViewResource(R.id.widget_prev, R.mipmap.front_grey);
        contentView.setImageViewResource(R.id.widget_next, R.mipmap.after_grey);
        //监听进入事件

        Intent details = new Intent("details");
        PendingIntent detailsIntent = PendingIntent.getBroadcast(this, 0, details, 0);
        contentView.setOnClickPendingIntent(R.id.notice, detailsIntent);

        //监听下一首事件
        Intent next = new Intent("next");
        PendingIntent next_Intent = PendingIntent.getBroadcast(this, 0, next, 0);
        contentView.setOnClickPendingIntent(R.id.widget_next, next_Intent);

        //监听上一首事件
        Intent last = new Intent("last");
        PendingIntent last_Intent = PendingIntent.getBroadcast(this, 0, last, 0);
        contentView.setOnClickPendingIntent(R.id.widget_prev, last_Intent);

        Intent cancel = new Intent("cancel");
        PendingIntent cancel_Intent = PendingIntent.getBroadcast(this, 0, cancel, 0);
        contentView.setOnClickPendingIntent(R.id.rl_close, cancel_Intent);

        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.flags = Notification.FLAG_ONGOING_EVENT;

    }

    /**
     * Loads the cover as a bitmap off the main flow; when it is ready it goes into widget_album
     * and showNotification runs again.
     */
    private void setAlbum(String path) {
        Glide.with(mContext).load(path).asBitmap().
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        contentView.setImageViewBitmap(R.id.widget_album, resource);//设置专辑封面
                        showNotification();
                    }
                });

    }

    /**
     * A call with a String argument picks this overload, so it changes the notification title and
     * not the activity title.
     */
    private void setTitle(String musicTitle) {
        contentView.setTextViewText(R.id.widget_title, musicTitle);//设置标题
    }

    /**
     * Swaps the notification's play button image.
     */
    private void setImage(int playRes) {
        contentView.setImageViewResource(R.id.widget_play, playRes);
    }

    /**
     * Only stores the NotificationManager in myNotificationManager.
     */
    public void showNotification() {
        myNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPostionEvent event) {
        int position = event.getPos();

        String playUrl = playList.get(position).getUrl();

        if (!TextUtils.isEmpty(playUrl)) {

            playIndex = position;
            tryToPlayOther(playUrl);
            startCoverAnim();
            mMediaControllerBar.changeState();
            mMediaControllerBar.setCurrentIndex(position);
            setTitleText(playList.get(position).getFileName());

            setTitleText(playList.get(position).getFileName());
            setTitle(playList.get(position).getFileName());
            setImage(R.mipmap.zanting_grey);
            showNotification();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayMusicEvent event) {
        switch (event.getType()) {
            case "1":

                // The state is checked before pauseAndPlay toggles it, so a playing track ends up
                // showing R.mipmap.bofang_grey and a still cover.
                if (mMediaControllerBar.isPlaying()) {
                    mMusicCover.clearAnimation();
                    setImage(R.mipmap.bofang_grey);

                } else {
                    setImage(R.mipmap.zanting_grey);
                    mMusicCover.setAnimation(rotate);
                    mMusicCover.startAnimation(rotate);
                }
                mMediaControllerBar.pauseAndPlay();
                showNotification();
                break;
            case "2":
                musicPre();
                break;
            case "3":
                musicNext();
                break;
            case "4":
                mMediaControllerBar.pauseAndPlay();
                mMusicCover.clearAnimation();
                setImage(R.mipmap.bofang_grey);
                // myNotificationManager is set only by showNotification, which must have run
                // before this line.
                myNotificationManager.cancel(0);
                break;
        }
    }

    /**
     * Supplies one tab title view per pager page, plus the line under the selected tab.
     */
    private class AudioDetailsNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // Must match the pager's page count, so mPagerAdapter has to exist before the
            // navigator asks for it.
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {

            BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
            View customBadgeView = LayoutInflater.from(context).inflate(R.layout.view_red_dot_badge, badgeTitleView, false);
            badgeTitleView.setBadgeView(customBadgeView);

            // The badge sits 2dp to the right of the title text and 5dp above its vertical centre.
            BadgeRule badgeRule = new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 2));
            badgeTitleView.setXBadgeRule(badgeRule);
            BadgeRule badgeRule2 = new BadgeRule(BadgeAnchor.CENTER_Y, UIUtil.dip2px(context, -5));
            badgeTitleView.setYBadgeRule(badgeRule2);
            // The badge stays when its tab is selected.
            badgeTitleView.setAutoCancelBadge(false);

            SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
            simplePagerTitleView.setText(mPagerAdapter.getPageTitle(index));
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color3));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tabtitle));
            // The dimension is already in pixels, so the size is set in px units.
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zpx32dp));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page changes at once, with no smooth scroll.
                    mVpAudioDetails.setCurrentItem(index, false);
                }
            });
            badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);

            return badgeTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {

            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // In match-edge mode the line spans the title's own width; it is 2dp high and
            // square-cornered, in the tab title color.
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

    @OnClick({R.id.ll_back, R.id.ll_scan, R.id.ll_share, R.id.btn_send, R.id.comment_tv, R.id.rl_review, R.id.reviewTv, R.id.scanTv, R.id.shareTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Here the send button reloads the item detail.
                getData();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.scanTv:
            case R.id.ll_scan:
                String urlKey = "";
                if (playList != null && playList.size() > 0) {
                    urlKey = playList.get(playIndex).getUrlKey();
                }
                // Same form as the share link but with type=1, the extra ibaobei365 parameter and
                // the urlKey of playIndex; the time parameter makes every link different.
                String url = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#" + "/detail?id=" + knowledge_id + "&urlKey=" + urlKey + "&type=1&ibaobei365=ibaobei365";
                Intent intent = new Intent(this, QrSacnActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("type", "1");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.shareTv:
            case R.id.ll_share:
                // Only freeFlag "2" may be shared; any other value, null included, shows the
                // toast.
                if (!"2".equals(knowledgeDetail.getFreeFlag())) {
                    ToastUtils.show("该内容不支持分享");
                    return;
                }
                share();
                break;
            case R.id.comment_tv:
                // A fresh empty comment becomes the reply target, so the next confirm does not
                // read ids from a comment tapped earlier.
                commentSc = new ClassDynamicComment_SC();
                showCommentDialog(commentSc.getAuthorName());
                break;
            case R.id.reviewTv:
            case R.id.rl_review:
                // Each tap flips between jumping down to mTvView and going back to the top.
                if (clickFalg) {
                    mScrollView.scrollTo(0, 0);
                    clickFalg = false;
                } else {
                    int location = (int) mTvView.getY();
                    mScrollView.scrollTo(0, location);
                    clickFalg = true;
                }

                break;
        }
    }

    /**
     * False means the next review tap scrolls down to the comments; true means it scrolls back to
     * the top.
     */
    private boolean clickFalg = false;

    /**
     * Inflated in init and reused as the adapter's empty view.
     */
    private View noDataView;
}
