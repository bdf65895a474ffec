/*
 * Plays the video files of one knowledge item fetched from the server and shows a paged comment
 * list under the player. getData loads the item and starts playback, while refresh and loadMore
 * fetch comments through getCommentList, which applies results to the shared adapter. Two
 * accelerometer listeners and a handler share the sensor_flag and stretch_flag fields to switch
 * between portrait and landscape, and the screen-switch and back buttons change the same flags by
 * hand. EventBus events carry the play position and the file list to other subscribers and back
 * into onEvent here.
 */
package com.torlanex.ibaby.view.find;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.bar.SimpleMediaController;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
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
import java.util.Timer;
import java.util.TimerTask;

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
 * Acts as its own player listener, comment-dialog listener and pull-to-refresh listener, so every
 * callback below reads and writes the same activity fields.
 */
public class VideoDetailsActivity extends BaseWhiteStatusActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, BDCloudVideoView.OnPlayerStateListener, CommentDialog.DialogListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "VideoPlayActivity";
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.cl_viewpage)
    CoordinatorLayout mClViewpage;
    @BindView(R.id.ll_summary)
    LinearLayout mLlSummary;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.vp_audio_details)
    PersonalViewpager mVpAudioDetails;
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.media_controller_bar)
    SimpleMediaController mMediaControllerBar;
    @BindView(R.id.view_player)
    FrameLayout mViewPlayer;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.reviewTv)
    TextView mReviewTv;
    @BindView(R.id.shareTv)
    TextView mShareTv;
    @BindView(R.id.scanTv)
    TextView mScanTv;
    @BindView(R.id.comment_tv)
    TextView mCommentTv;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.view_commnet_bar)
    LinearLayout mViewCommnetBar;
    @BindView(R.id.scroll_view)
    NoConflictNestedScrollView mScrollView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.comment_sum_tv)
    TextView mCommentSumTv;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_failure)
    RelativeLayout mRlFailure;
    @BindView(R.id.commentNum_tv)
    TextView mCommentNumTv;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.rl_review)
    RelativeLayout mRlReview;
    @BindView(R.id.comment_line)
    View mCommentLine;
    @BindView(R.id.ll_fail_hint)
    LinearLayout mLlFailHint;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.fl_indicator)
    FrameLayout mFlIndicator;
    @BindView(R.id.layout_inside_scroll)
    LinearLayout mLayoutInsideScroll;
    @BindView(R.id.more_opre_body)
    LinearLayout mMoreOpreBody;

    /**
     * Player view built in code in initUI and added to mViewPlayer; lifecycle methods guard
     * against null because they may run before it exists.
     */
    private BDCloudVideoView mVV = null; // 视频对象
    /**
     * Manager for the listener that actually rotates the screen; the switch button and the back
     * arrow unregister that listener, and OrientationSensorListener2 registers it again.
     */
    private SensorManager sm = null; // 系统服务中的传感器管理器对象
    private Sensor sensor; // 传感器对象
    private OrientationSensorListener listener; // 传感器监听器对象
    /**
     * Second handle to the sensor service, used only for OrientationSensorListener2, which stays
     * registered until onDestroy.
     */
    private SensorManager sm1 = null; // 系统服务中的传感器管理器对象
    private Sensor sensor1; // 传感器对象
    private OrientationSensorListener2 listener1; // 传感器监听器对象
    /**
     * Orientation last read from the device tilt: true for the portrait band, false for the
     * landscape band; left unchanged outside both bands.
     */
    private boolean sensor_flag = true; // 传感器监听的标识（true可以监听）
    /**
     * Orientation the screen is currently set to; the auto-rotate listener only acts while this
     * differs from sensor_flag.
     */
    private boolean stretch_flag = true; // 横竖屏标识（true竖屏）
    private String knowledge_id;//传过来的id
    private String title;
    private List<AudioInfo> playList = new ArrayList<AudioInfo>();
    /**
     * Index into playList of the file now playing; advanced by onCompletion, set by onEvent and
     * reset to 0 by startPlay.
     */
    private int playIndex = 0;
    /**
     * Pending task that hides the controller bar; kept so a new tap can cancel it before
     * scheduling another.
     */
    private Timer barTimer;
    /**
     * Toggle for the review button: true after scrolling down to the comment area, false after
     * scrolling back to the top.
     */
    private boolean clickFalg = false;
    private ImageButton btn_screen_switch;
    private TitleBarBuilderUtils titleBarBuilderUtils;
    private Context mContext;
    private Bitmap logo_bp;
    /**
     * Starts as an empty object so the share click can read its free flag before any server data
     * arrives; disposeData replaces it.
     */
    private KnowledgeDetail_SC_2 knowledgeDetail = new KnowledgeDetail_SC_2();
    /**
     * Watches the device tilt all the time and, once the device is held in the same orientation as
     * the screen, registers the rotating listener again so automatic rotation resumes after a
     * manual switch.
     */
    public class OrientationSensorListener2 implements SensorEventListener {

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        /**
         * Value used when the tilt is too flat to trust; -1 falls outside every angle band checked
         * below, so it changes nothing.
         */
        public static final int ORIENTATION_UNKNOWN = -1;


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }


        @Override
        public void onSensorChanged(SensorEvent event) {
            /*
             * 获取到三个方向上的加速度
             */
            float[] values = event.values;
            float X_lateral;
            float Y_longitudinal;
            float Z_vertical;

            // Axes are negated so the angle below is measured the same way in both listeners; the
            // math is duplicated in OrientationSensorListener.
            X_lateral = -values[_DATA_X];// x轴向右为正向
            Y_longitudinal = -values[_DATA_Y];
            Z_vertical = -values[_DATA_Z];
            // Equals 180 divided by pi, turning the radians from atan2 into degrees.
            float OneEightyOverPi = 57.29577957855f;
            // Squared length of the gravity part lying in the screen plane; compared to the z part
            // to tell an upright device from one lying flat.
            float magnitude = X_lateral * X_lateral + Y_longitudinal * Y_longitudinal;
            // Don't trust the angle if the magnitude is small compared to the y value
            int orientation = ORIENTATION_UNKNOWN;
            int head = 0;
            // Trusts the angle only when the in-plane part is at least half the z part. Lying flat
            // on a table, x and y are near 0 and z near 9.8, so 4 times magnitude is below 96 and
            // orientation stays -1.
            if (magnitude * 4 >= Z_vertical * Z_vertical) {
                // Upright in portrait, raw x=0 and y=9.8 give atan2(9.8, 0) = 90 degrees, so head
                // = 0; a slight tilt with x=1 gives about 96, head -6, wrapped to 354.
                float angle = OneEightyOverPi * (float) Math.atan2(-Y_longitudinal, X_lateral);
                // 角度换算为 90 - angle
                head = 90 - Math.round(angle);

                // 对head大小进行范围调整
                while (head >= 360) {
                    head -= 360;
                }
                while (head < 0) {
                    head += 360;
                }
                orientation = head;
            }
            //横竖屏切换 - 不自动旋转的情况下
            if (orientation > 225 && orientation < 315) {
                sensor_flag = false;
            } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
                sensor_flag = true;
            }

            // Fires on every sensor event while the device matches the screen, so the rotating
            // listener is re-registered repeatedly rather than once.
            if (stretch_flag == sensor_flag) {
                System.out.println("激活");
                sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }
    /**
     * Turns tilt readings into message 888 for the handler, but only while the device tilt
     * (sensor_flag) disagrees with the screen (stretch_flag); once they agree it stays quiet.
     */
    public class OrientationSensorListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;
        public static final int ORIENTATION_UNKNOWN = -1;
        /**
         * Handler that receives the computed angle; null means readings are computed but never
         * delivered.
         */
        private Handler rotateHandler;

        /*
         * OrientationSensorListener的构造器
         */
        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        /*
         * 监听器重写的方法，当有数值变化时回调该方法
         */
        public void onSensorChanged(SensorEvent event) {
            // Skips all work when the device already matches the screen, so the handler only hears
            // about a needed change.
            if (sensor_flag != stretch_flag) {
                /*
                 * 获取到三个方向上的加速度
                 */
                float[] values = event.values;
                float X_lateral;
                float Y_longitudinal;
                float Z_vertical;

                X_lateral = -values[_DATA_X];// x轴向右为正向
                Y_longitudinal = -values[_DATA_Y];
                Z_vertical = -values[_DATA_Z];
                float OneEightyOverPi = 57.29577957855f;
                float magnitude = X_lateral * X_lateral + Y_longitudinal * Y_longitudinal;
                // Don't trust the angle if the magnitude is small compared to the y value
                int orientation = ORIENTATION_UNKNOWN;
                int head = 0;
                // Same flat-device check as in OrientationSensorListener2: too small an in-plane
                // component leaves orientation at -1.
                if (magnitude * 4 >= Z_vertical * Z_vertical) {
                    float angle = OneEightyOverPi * (float) Math.atan2(-Y_longitudinal, X_lateral);
                    // 角度换算为 90 - angle
                    head = 90 - Math.round(angle);

                    // 对head大小进行范围调整
                    while (head >= 360) {
                        head -= 360;
                    }
                    while (head < 0) {
                        head += 360;
                    }
                    orientation = head;
                }

                if (rotateHandler != null) {
                    Message msg =
                            rotateHandler.obtainMessage(888, orientation, 0);
                    msg.sendToTarget();
                }
            }
        }

        /*
         * 监听器重写的方法，当传感器精度变化时回调该方法 内容可为空
         *
         */
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
        }
    }
    // 根据传感器给出的角度切换横竖屏
    private Handler handler = new Handler() {
        // Runs on the thread that created the activity, so it may change the requested orientation
        // and the button image directly.
        public void handleMessage(Message msg) {
            if (msg.what == 888) {
                int orientation = msg.arg1;
                // Angles in 45 to 135 and 135 to 225 (the other side and upside down) are ignored,
                // so only one landscape side and upright portrait switch the screen.
                if (!(orientation > 45 && orientation < 135)) {
                    if (!(orientation > 135 && orientation < 225)) {
                        // 传感器数值处于（225，315）范围时，执行横屏操作，（315，45）竖屏操作
                        // 固定横屏
                        if (orientation > 225 && orientation < 315) {
                            System.out.println("切换成横屏");
                            // Setting both flags equal makes OrientationSensorListener stop
                            // posting until the device tilts away again.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            sensor_flag = false;
                            stretch_flag = false;
                            btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_in);
                        } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                            //固定竖屏
                            System.out.println("切换成竖屏");
                            // Angles from 315 to 360 and from 0 to 45 count as upright; for
                            // example 354 lands here and 45 itself does not.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            sensor_flag = true;
                            stretch_flag = true;
                            btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_out);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {}

    @Override
    public void onCompletion(IMediaPlayer mp) {
        playIndex++;
        if (playIndex > playList.size() - 1) {
            playIndex = 0;
            tryToPlayOther(playList.get(playIndex).getUrl());
        } else {
            tryToPlayOther(playList.get(playIndex).getUrl());
        }
        // Title follows the file that is now playing, whichever branch ran.
        setTitleText(playList.get(playIndex).getFileName());
        // Every registered PlayPostionEvent subscriber gets the new index, including onEvent of
        // this activity, which registers itself in initOnCreate.
        EventBus.getDefault().post(new PlayPostionEvent(playIndex));
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returning false reports the error as not handled here.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Turns the buffered percentage into a position for the bar: with percent 40 and a
        // duration of 250000, 40 * 250000 / 100 = 100000. Multiplying before dividing keeps
        // integer math from truncating percent / 100 to 0.
        if (mMediaControllerBar != null && mVV != null) {
            mMediaControllerBar.onTotalCacheUpdate(percent * mVV.getDuration() / 100);
        }
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        if (mMediaControllerBar != null) {
            // Bar refreshes its own controls for any state change; the state argument itself is
            // not read.
            mMediaControllerBar.changeState();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation chosen by stretch_flag and hides the comment list and comment
        // bar in landscape so the player fills the screen.
        if (stretch_flag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_out);
            mSwipeLayout.setVisibility(View.VISIBLE);
            mViewCommnetBar.setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_in);
            mSwipeLayout.setVisibility(View.GONE);
            mViewCommnetBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOnCreate() {
        // Order matters: views must be bound before the title bar and initUI use them, and initUI
        // must set knowledge_id and create the adapter before getData and refresh send requests.
        ButterKnife.bind(this);
        initTitleBar();
        EventBus.getDefault().register(this);
        // Keeps the display awake while this activity's window is shown, so playback is not
        // interrupted by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initUI();
        getData();
        refresh();
    }

    private void initTitleBar() {
        View contentView = findViewById(android.R.id.content);
        // Title bar is found from the root view of the content frame, so this must run after the
        // layout is set.
        titleBarBuilderUtils = new TitleBarBuilderUtils(contentView.getRootView());
        titleBarBuilderUtils.setTitleText("");
        titleBarBuilderUtils.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops automatic rotation so the sensor does not undo the user's choice;
                // OrientationSensorListener2 re-registers it once the device matches.
                sm.unregisterListener(listener);
                // In portrait the back arrow closes the screen; in landscape it only returns to
                // portrait and restores the comment areas.
                if (stretch_flag) {
                    finish();
                } else {
                    stretch_flag = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_out);
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    mViewCommnetBar.setVisibility(View.VISIBLE);
                }
            }
        });
        titleBarBuilderUtils.setLeftImage(R.mipmap.icon_back);
        titleBarBuilderUtils.setTitleBarBgRes(R.color.transparent);
        titleBarBuilderUtils.setTitleBarLineVisibility(View.GONE);
        titleBarBuilderUtils.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

    }

    private void initUI() {
        // Item id from the launching intent; getData, refresh, loadMore, comments, share and scan
        // all send it.
        knowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");
        mContext = this;
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        mSwipeLayout.setOnRefreshListener(this);
        // Spinner starts on so it shows until the first getData reply turns it off.
        mSwipeLayout.setRefreshing(true);

        // Vertical scrolling is turned off so the enclosing scroll view scrolls the comments
        // together with the rest of the page.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        initAdapter();
        // Empty-list view reused whenever the comment list turns out empty; inflated without a
        // parent because the adapter attaches it.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty_comment, null);
        TextView textView = noDataView.findViewById(R.id.tv_warm);
        textView.setText("还没评论 ~ 来抢沙发吧");
        getSchoolLogo();
        mPagerAdapter = new AudioDetailsPagerAdapter(this);
        mVpAudioDetails.setAdapter(mPagerAdapter);
        setupMagicIndicator();
        // Both tab titles come from the navigator built just above, so this must follow
        // setupMagicIndicator; their red-dot badges are hidden.
        BadgePagerTitleView viewOne = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(0);
        BadgePagerTitleView viewTwo = (BadgePagerTitleView) mCommonNavigator.getPagerTitleView(1);
        if (viewOne != null || viewTwo != null) {
            ImageView view = viewOne.getBadgeView().findViewById(R.id.iv_dot);
            view.setVisibility(View.INVISIBLE);
            ImageView view1 = viewTwo.getBadgeView().findViewById(R.id.iv_dot);
            view1.setVisibility(View.INVISIBLE);
        }

        /*
         * 获取布局中的控件
         */
        btn_screen_switch = (ImageButton) findViewById(R.id.btn_screen_switch);
        // Manual rotation toggle: flips stretch_flag, requests the matching orientation, swaps the
        // button image and shows or hides the comment areas.
        btn_screen_switch.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Rotating listener is removed first so the current device tilt cannot immediately
                // rotate the screen back.
                sm.unregisterListener(listener);
                if (stretch_flag) {
                    //点击后旋转屏幕为横屏
                    stretch_flag = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_in);

                    mSwipeLayout.setVisibility(View.GONE);
                    mViewCommnetBar.setVisibility(View.GONE);
                } else {
                    //点击后旋转屏幕为竖屏
                    stretch_flag = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    btn_screen_switch.setBackgroundResource(R.mipmap.icon_screenswitch_out);
                    mSwipeLayout.setVisibility(View.VISIBLE);
                    mViewCommnetBar.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置 音视频服务的密钥
        BDCloudVideoView.setAK(LoveBabyConfig.ak);
        // Key must be set on the class before a player view is created.
        mVV = new BDCloudVideoView(this);
        /** 设置视频窗口的缩放模式 */
        mVV.setVideoScalingMode(1);

        /** 将BDCloudVideoView添加自己的布局中,也可以直接在xml文件中指定该view */
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Player fills the frame and is centered in it.
        mViewPlayer.addView(mVV, layoutParam);

        /** 设置播放准备、完成、错误、信息、缓冲更新、视频状态改变回调监听 */
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        // Controller bar drives this player, and onBufferingUpdate and onPlayerStateChanged feed
        // it updates.
        mMediaControllerBar.setMediaPlayerControl(mVV);


        /*
         * 获取系统服务(注册传感器)
         */
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // 加速度传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Rotating listener delivers angles to the handler field above; it is registered here and
        // later removed or added again as the user switches by hand.
        listener = new OrientationSensorListener(handler);

        // 注册listener，第三个参数是检测的频率
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        /*
         * 获取系统服务
         */
        sm1 = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Tilt watcher registered on the separate manager and kept until onDestroy.
        listener1 = new OrientationSensorListener2();
        // 注册listener，第三个参数是检测的频率
        sm1.registerListener(listener1, sensor1, SensorManager.SENSOR_DELAY_UI);
    }

    private void initAdapter() {
        // Adapter wraps commentLists; later setNewData and addData calls change what the list
        // shows.
        mAdapter = new CommentAdapter(R.layout.item_comment_list, commentLists);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Triggered by the adapter when the list scrolls to its end, only while load-more
                // is enabled.
                loadMore();
            }
        }, mRecyclerview);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicked row becomes commentSc, the shared reply target read later by
                // onDialogConfimClick and doComment.
                commentSc = mAdapter.getItem(position);
                // A row whose visible value is "1" cannot be replied to.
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
                // Delete menu appears for comments whose author type is "2" or whose author is the
                // current user; returning true consumes the long click either way.
                if (commentSc.getAuthorType().equals("2") || commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    showPopupView(view);
                }
                return true;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the avatar child opens a profile; other child clicks are ignored.
                if (view.getId() == R.id.headIv) {
                    ClassDynamicComment_SC sc = mAdapter.getItem(position);
                    onClickHead(sc.getAuthorType(), sc.getAuthorId());
                }
            }
        });
    }

    /**
     * Needs a non-empty playList; callers reach it only when at least one file exists.
     */
    private void startPlay() {
        // Always starts from the first file and resets playIndex to it.
        playIndex = 0;
        mVV.setVideoPath(playList.get(0).getUrl());
        setTitleText(playList.get(0).getFileName());
        // 启动视频播放
        mVV.start();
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
        // Resumes player output after the activity was stopped and comes back.
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        if (mVV != null) {
            // Puts the player in background mode before the activity stops being visible.
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases playback, both sensor listeners, the hide timer and the EventBus registration
        // so no callback reaches the destroyed activity.
        if (mVV != null) {
            mVV.stopPlayback();
        }
        if (sm != null) {
            sm.unregisterListener(listener);
        }
        if (sm1 != null) {
            sm1.unregisterListener(listener1);
        }
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        Log.v(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tap on the video area toggles the controller bar and title together; showing them also
     * starts the five-second auto hide.
     */
    public void onClickEmptyArea(View view) {
        // 固定的操作栏逻辑
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        if (mMediaControllerBar != null) {
            if (mMediaControllerBar.getVisibility() == View.VISIBLE) {

                mMediaControllerBar.hide();
                setTitleVisibility(View.GONE);

            } else {
                mMediaControllerBar.show();
                // 继续定时检测隐藏状态
                hideOuterAfterFiveSeconds();
                setTitleVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Keeps at most one pending hide task by cancelling the old timer before creating a new one.
     */
    private void hideOuterAfterFiveSeconds() {
        if (barTimer != null) {
            barTimer.cancel();
            barTimer = null;
        }
        barTimer = new Timer();
        barTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mMediaControllerBar != null) {
                    // Timer tasks run on a background thread, so view changes are posted to the
                    // main thread through the bar's handler.
                    mMediaControllerBar.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mMediaControllerBar.hide();
                            setTitleVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the item details; the comment list is not refreshed here.
        getData();

    }

    private void setTitleText(String title) {
        titleBarBuilderUtils.setAudioText(title);
    }

    private void setTitleVisibility(int visibility) {
        titleBarBuilderUtils.setTitleVisibility(visibility);
    }

    private void setCommentSum(int commentSum) {
        // Badge hides at 0 or below, shows the number from 1 to 99 and shows "99+" with a wider
        // background from 100 up.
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


    private void getData() {
        KnowledgeDetail_CS requestBean = new KnowledgeDetail_CS();
        requestBean.setId(knowledge_id);
        requestBean.setSessionId(sessionId);
        requestBean.setSchoolId(schoolId);
        // System type is always sent as "1".
        requestBean.setSystemType("1");

        Api.getDefault().getKnowledgeDetail(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<KnowledgeDetail_SC_2>(this) {
                    @Override
                    protected void onSuccess(KnowledgeDetail_SC_2 knowledgeDetail_SC) {
                        // Turns the spinner off on both success and failure so pull-to-refresh
                        // never stays stuck.
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        disposeData(knowledgeDetail_SC);
                    }

                    @Override
                    protected void onFail(String message) {
                        if (mSwipeLayout.isRefreshing()) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        // First special failure message opens a dialog with close and call buttons
                        // instead of the failure page.
                        if (message.equals(String.valueOf(108001))) {
                            showNoVipDailog();
                        } else if (message.equals(String.valueOf(1008008))) {
                            // Second special message shows the failure page with its hint and
                            // hides the container; any other message shows the container instead
                            // of the hint.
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

    private void disposeData(KnowledgeDetail_SC_2 knowledgeDetail_sc) {
        // Leaves the screen untouched when the reply has no body or no file list, so the failure
        // or loading state stays as it was.
        if (knowledgeDetail_sc == null || knowledgeDetail_sc.getFileList() == null) {
            return;
        }
        knowledgeDetail = knowledgeDetail_sc;
        if (knowledgeDetail != null && knowledgeDetail.getFileList() != null) {
            title = knowledgeDetail.getTitle();
            playList = knowledgeDetail.getFileList();
            mRlContent.setVisibility(View.VISIBLE);
            mRlFailure.setVisibility(View.GONE);
            mLlFailHint.setVisibility(View.GONE);
            mContainer.setVisibility(View.GONE);
            mViewCommnetBar.setVisibility(View.VISIBLE);
            // More than one file shows the tabbed pager and sends the full list to subscribers of
            // AllAudioEvent; otherwise only a summary area can show.
            if (knowledgeDetail.getFileList().size() > 1) {
                mClViewpage.setVisibility(View.VISIBLE);
                mLlSummary.setVisibility(View.GONE);
                startPlay();
                EventBus.getDefault().post(new AllAudioEvent(playList, knowledgeDetail.getType(), knowledgeDetail.getSummary(), knowledgeDetail.getTitle()));
            } else {
                // Exactly one file plays; an empty list plays nothing but still shows the content
                // area and summary.
                if (knowledgeDetail.getFileList().size() == 1) {
                    startPlay();//一个音频
                }
                // Summary block is shown only when the summary text is not empty.
                if (TextUtils.isEmpty(knowledgeDetail.getSummary())) {
                    mClViewpage.setVisibility(View.GONE);
                    mLlSummary.setVisibility(View.GONE);
                } else {
                    mClViewpage.setVisibility(View.GONE);
                    mLlSummary.setVisibility(View.VISIBLE);
                    mTvSummary.setText(knowledgeDetail.getSummary());
                }
            }
        }
    }

    private void showNoVipDailog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.view_no_vip, null);
        // Zero insets and a transparent window background let the custom layout's own shape show.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        ImageView closeIv = view.findViewById(R.id.iv_close);
        TextView phoneTv = view.findViewById(R.id.tv_phone);
        RelativeLayout callLl = view.findViewById(R.id.rl_call_phone);

        // Number is read once, when the dialog is built, from the text already in the layout.
        final String phone = phoneTv.getText().toString();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also closes this screen, since the content cannot be shown.
                finish();
            }
        });
        callLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(VideoDetailsActivity.this, "对方未提供可用的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // Dialog can only be left through its buttons, not by tapping outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private AudioDetailsPagerAdapter mPagerAdapter;
    private CommonNavigator mCommonNavigator;


    private void setupMagicIndicator() {
        mCommonNavigator = new CommonNavigator(this);
        // Pivot 0.65 decides where in the visible strip the selected title is kept when the tabs
        // scroll.
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new VideoPlayDetailsNavigatorAdapter());
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpAudioDetails);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator, otherwise will be null
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Divider drawable only provides a 45dp width, so it adds spacing between titles without
        // drawing anything.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 45);//间隙
            }
        });
    }

    /**
     * Builds the tab strip from mPagerAdapter: one badge-wrapped title per page and a single line
     * indicator.
     */
    private class VideoPlayDetailsNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mPagerAdapter.getCount();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            // Badge view is inflated with the title view as parent but not attached, so
            // setBadgeView controls its placement.
            View customBadgeView = LayoutInflater.from(context).inflate(R.layout.view_red_dot_badge, badgePagerTitleView, false);
            badgePagerTitleView.setBadgeView(customBadgeView);
            int padding = UIUtil.dip2px(context, 2);
            // Badge sits 2dp to the right of the title text and 5dp above its vertical center.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, padding));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, UIUtil.dip2px(context, -5)));
            // Badge stays until changed in code instead of clearing when its tab is selected.
            badgePagerTitleView.setAutoCancelBadge(false);
            SimplePagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
            colorFlipPagerTitleView.setText(mPagerAdapter.getPageTitle(index));
            colorFlipPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.text_color3));
            colorFlipPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.tabtitle));
            colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.zpx32dp));
            colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the tapped page without the swipe animation.
                    mVpAudioDetails.setCurrentItem(index, false);
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(colorFlipPagerTitleView);

            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            indicator.setLineHeight(UIUtil.dip2px(context, 2));
            indicator.setLineWidth(UIUtil.dip2px(context, 80));
            indicator.setRoundRadius(UIUtil.dip2px(context, 0));
            indicator.setYOffset(UIUtil.dip2px(context, 0));
            // Different interpolators for the start and end edges make the line stretch and then
            // shrink as it moves between tabs.
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ContextCompat.getColor(context, R.color.tabtitle));
            return indicator;
        }
    }

    private void tryToPlayOther(String path) {
        // Current playback is stopped and the render surface reset before the new path is set,
        // then playback starts on the new file.
        mVV.stopPlayback();
        mVV.reSetRender();
        mVV.setVideoPath(path);
        mVV.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPostionEvent event) {
        int pos = event.getPos();
        // Position comes from the event and must be a valid index into playList; an empty URL
        // leaves playback and playIndex unchanged.
        String url = playList.get(pos).getUrl();
        if (!TextUtils.isEmpty(url)) {
            tryToPlayOther(url);
            mMediaControllerBar.changeState();
            playIndex = pos;
            setTitleText(playList.get(pos).getFileName());
        }
    }

    private void getSchoolLogo() {
        // 获取学校的LOGO logo
        logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
    }

    private void onClickHead(String authorType, String authorId) {
        // Author type "2" opens the parent profile, with allow false only for the current user's
        // own id; any other type opens the teacher profile.
        if (authorType.equals("2")) {
            boolean allow = !authorId.equals(UserInfoHelper.getInstance().getUserId());
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("allow", allow);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userID", authorId);
            bundle.putBoolean("permiss", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Comment-list paging state shared by refresh, loadMore and getCommentList.
     */
    private CommentAdapter mAdapter;
    private View noDataView;
    /**
     * True from refresh until the next loadMore; getCommentList compares it with its own snapshot
     * to drop stale replies.
     */
    private boolean isRefresh;
    /**
     * Time sent with load-more requests; copied from startRefreshTime when a refresh succeeds so
     * all pages use the same moment.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    private List<String> popupMenuItemList;
    private int pageSize = 10;
    /**
     * Offset sent by refresh; nothing in this class changes it, so a refresh always asks from 0.
     */
    private int startIndex = 0;
    /**
     * Offset for the next load-more, counting the rows already fetched.
     */
    private int insert_start = 0;


    private void getCommentList(ClassDynamicCommentList_CS requestBean) {
        // Snapshot of the request type, since isRefresh may change before the reply arrives.
        final boolean refreshing = isRefresh;
        Api.getDefault().getCommentList(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicCommentList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicCommentList_SC data) {
                        // Load-more reply that arrives after a refresh has started is dropped so
                        // old rows are not appended to the new list.
                        if (!refreshing && isRefresh) return;//加载更多期间已开始刷新，忽略旧的回应
                        commentSum = data.getCommentCount();
                        setCommentSum(commentSum);
                        if (refreshing) {
                            // After a refresh the next page starts at pageSize; for example, with
                            // 10 rows fetched, loadMore asks from 10.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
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
                            // Offset grows by the rows received: 10 plus a page of 7 gives 17, and
                            // since 7 is under pageSize the list is marked as ended.
                            insert_start = insert_start + data.getList().size();
                            setData(false, data.getList());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // Same staleness check as on success; a failed refresh shows the empty
                        // view and a failed load-more lets the adapter offer a retry.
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

    private void setData(boolean isRefresh, List<ClassDynamicComment_SC> data) {
        // Null data counts as zero rows, so the list is marked as ended.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Page shorter than pageSize means the server has no more rows; a full page leaves
        // load-more active for the next one.
        if (size < pageSize) {
            // 不足一页，没有更多数据
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }


    private void share() {
        String urlKey = "";
        // Key of the file now playing goes into the link; it stays empty when no files were
        // loaded.
        if (playList != null && playList.size() > 0) {
            urlKey = playList.get(playIndex).getUrlKey();
        }
        // Timestamp in the query makes each shared link unique, and the id and file key after the
        // hash identify the item and file.
        String scanUrl = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id + "&type=2&" + "urlKey=" + urlKey;
        String title = this.title;
        // School name comes from the baby entry at index LoveBabyConfig.Baby_ID of the user's baby
        // list.
        String schoolName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();
        ViewHelper.onExternalShare(this,
                scanUrl,
                schoolName,
                title,
                logo_bp, 0, null);
    }

    /**
     * Comment being replied to or deleted; set by row clicks or by the comment button before the
     * dialog or the popup menu opens.
     */
    private ClassDynamicComment_SC commentSc;
    private CommentDialog mDialog;
    private List<ClassDynamicComment_SC> commentLists = new ArrayList<>();
    private int commentSum;

    private void refresh() {
        // Load-more is disabled during a refresh so a scroll cannot start a page request with
        // stale offsets.
        mAdapter.setEnableLoadMore(false);
        // List is cleared only when the previous request was a load-more; back-to-back refreshes
        // keep the rows until new data replaces them.
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // Same time is sent now and kept for later load-more requests after this refresh succeeds.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicCommentList_CS requestBean = new ClassDynamicCommentList_CS();
        requestBean.setBusiCode("105000");
        requestBean.setBusiId(knowledge_id);
        requestBean.setCurrentTime(startRefreshTime);
        requestBean.setPageSize(pageSize);
        requestBean.setStartIndex(startIndex);
        requestBean.setSchoolId("");
        requestBean.setVisible("0");
        getCommentList(requestBean);
    }

    private void loadMore() {
        isRefresh = false;
        ClassDynamicCommentList_CS requestBean = new ClassDynamicCommentList_CS();
        requestBean.setBusiCode("105000");
        requestBean.setBusiId(knowledge_id);
        // Uses the refresh time and offset saved by the last successful refresh and load-more
        // replies.
        requestBean.setCurrentTime(lastTime);
        requestBean.setPageSize(pageSize);
        requestBean.setStartIndex(insert_start);
        requestBean.setSchoolId("");
        requestBean.setVisible("0");
        getCommentList(requestBean);
    }

    private void showCommentDialog(String authorName) {
        // One dialog is created lazily and reused, with this activity as its listener.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(this);
        }
        mDialog.show(authorName);
    }

    @Override
    public void onDialogConfimClick(String content) {
        // Baby entry at the configured index supplies the baby name sent with the comment.
        int position = LoveBabyConfig.Baby_ID;
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(position);
        ClassDynamicComment_CS requestBean = new ClassDynamicComment_CS();
        requestBean.setVisible("0");
        requestBean.setBusiId(knowledge_id);
        requestBean.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
        requestBean.setBabyName(babyInfo.getStudentName());
        requestBean.setBusiCode("105000");
        requestBean.setContent(content);
        // Reply stays in the floor of the top-level comment: replying to "c7" with no floor gives
        // floor "c7" and reply "c7"; replying to "c9" inside floor "c7" gives floor "c7" and reply
        // "c9".
        requestBean.setFloorId(TextUtils.isEmpty(commentSc.getFloorId()) ? commentSc.getId() : commentSc.getFloorId());
        requestBean.setReplyId(commentSc.getId());
        doComment(requestBean);
    }

    private void doComment(ClassDynamicComment_CS requestBean) {
        Api.getDefault().commentDynamic(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC data) {
                        // Reply target is read from commentSc when the server answers, so the row
                        // shows the author that was current at that time.
                        data.setReplyUserId(commentSc.getAuthorId());
                        data.setReplyUserName(commentSc.getAuthorName());
                        data.setAuthorUrl(data.getAuthorUrl());
                        mCommentNumTv.setVisibility(View.VISIBLE);
                        mCommentLine.setVisibility(View.VISIBLE);
                        // New comment goes to the top of the list, and the count badge grows by
                        // one.
                        mAdapter.addData(0, data);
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
        // Menu offers a single delete entry, so any menu click deletes.
        List<String> title = new ArrayList<String>();
        title.add(getString(R.string.delete));
        new PopupListView(this).bind(v, title, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Row is highlighted while the menu is open and set back to white when it closes.
                v.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition,
                                         int position) {
                // Deletes whatever commentSc holds when the entry is chosen, normally the row just
                // long-pressed.
                deleteComment();
            }

            @Override
            public void onPopupDismiss() {
                v.setBackgroundResource(R.color.white);
            }
        });
    }

    private void deleteComment() {
        // Id is captured before the request so a later change to commentSc cannot alter which row
        // is removed.
        final String deletedId = commentSc.getId();
        ClassDynamicCommentState_CS requestBean = new ClassDynamicCommentState_CS();
        requestBean.setCommentId(deletedId);
        requestBean.setOperType("2");
        requestBean.setBusiCode("105000");
        Api.getDefault().dynamicDeleteComment(requestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String data) {
                        // The row of the deleted comment is found by its id after the server
                        // confirms, wherever it sits by then.
                        mAdapter.removeById(deletedId);
                        commentSum--;
                        setCommentSum(commentSum);
                        // Once the last row is gone, the empty view returns and the comment header
                        // and line are hidden.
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

    @OnClick({R.id.comment_tv, R.id.btn_send, R.id.ll_scan, R.id.scanTv, R.id.ll_share,
            R.id.shareTv, R.id.ll_back, R.id.reviewTv, R.id.rl_review})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_tv:
                // Fresh blank comment becomes the reply target, so a new comment's floor and reply
                // ids come from that blank object instead of a list row.
                commentSc = new ClassDynamicComment_SC();
                showCommentDialog(commentSc.getAuthorName());
                break;
            case R.id.btn_send:
                // Send button reloads the item details rather than posting anything.
                getData();
                break;
            case R.id.ll_scan:
            case R.id.scanTv:
                String urlKey = "";
                if (playList != null && playList.size() > 0) {
                    urlKey = playList.get(playIndex).getUrlKey();
                }
                // Scan link differs from the share link by type=1 and an extra fixed parameter; it
                // is handed to the scan screen with type "2" and the title.
                String url = LoveBabyConfig.scanurl + "?time=" + System.currentTimeMillis() + "#/detail?id=" + knowledge_id + "&urlKey=" + urlKey + "&type=1&ibaobei365=ibaobei365";
                Intent intent = new Intent(this, QrSacnActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("type", "2");
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.ll_share:
            case R.id.shareTv:
                // Sharing is allowed only when the free flag is exactly "2"; a null flag also
                // blocks it.
                if (!"2".equals(knowledgeDetail.getFreeFlag())) {
                    ToastUtils.show("该内容不支持分享");
                    return;
                }
                share();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.reviewTv:
            case R.id.rl_review:
                // Alternates between the top of the page and the position of mTvView, read when
                // clicked so layout changes are included.
                if (clickFalg) {
                    mScrollView.scrollTo(0, 0);
                    clickFalg = false;
                } else {
                    int y = (int) mTvView.getY();
                    mScrollView.scrollTo(0, y);
                    clickFalg = true;
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views to this activity once the base class's onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
