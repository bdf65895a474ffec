/*
 * Plays a live camera stream picked from a list passed in the launch Intent, and lets the user
 * step between cameras, switch between portrait and landscape, and open a schedule dialog.
 * onCreate only reads four parallel lists (stream URL, name, id, status) and a start index, then
 * registers for network changes. The player and its controls are built later by initUI, which runs
 * on the first NetworkEvent from the event bus, after a confirmation dialog on mobile data. Each
 * camera switch asks the server for that camera's status, and playByStatus then either starts the
 * stream or shows the not-open view. The static LoveBabyConfig.isVertical flag is shared by the
 * button handlers, the orientation listener and onClickEmptyArea.
 */
package com.torlanex.ibaby.common.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibaby.common.receiver.NetworkConnectChangedReceiver;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.model.entity.NetworkEvent;
import com.torlanex.ibaby.model.requestVO.CameraStutas_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.monitor.VideoOpenTimeDialog;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监控摄像头直播 播放页面
 *
 */
public class LivePlayActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        BDCloudVideoView.OnPlayerStateListener{

    private static final String TAG = "LivePlayActivity";

    /**
     * Key handed to BDCloudVideoView.setAK in initUI before the player is created.
     */
    private String ak = "YOUR_BAIDU_AK";
    /**
     * Created in initUI, so it stays null until the first NetworkEvent; onEventMainThread uses
     * that null to tell the first event from later ones, and the lifecycle methods check it before
     * use.
     */
    private BDCloudVideoView mVV = null;
    @BindView(R.id.view_holder)
    RelativeLayout mViewHolder;
    /**
     * Not bound from the layout: the full-screen button is created and added to mViewHolder in
     * initUI, so it is null before then.
     */
    ImageView screen_controller;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.titlebar_left_btn)
    RelativeLayout title_back;
    @BindView(R.id.title_classname)
    TextView title_className;
    @BindView(R.id.title_timetable)
    ImageView title_timetable;

    @BindView(R.id.player_title_bar)
    RelativeLayout player_title_bar;
    @BindView(R.id.player_className)
    TextView player_className;
    @BindView(R.id.player_change)
    TextView player_change;
    @BindView(R.id.player_timetable)
    ImageView player_timetable;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * urls, machineNames, machineIds and status are parallel lists read with the same index,
     * position, so they must have equal length and position must stay within 0..urls.size()-1.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> machineNames = new ArrayList<>();
    private ArrayList<Integer> machineIds = new ArrayList<>();
    /**
     * Status per camera as passed in; used directly for the first camera shown and as the fallback
     * when a status request fails.
     */
    private ArrayList<Integer> status =new ArrayList<>();
    private Context context;
    private NetworkConnectChangedReceiver mNetworkReceiver;
    @BindView(R.id.btn_pro)
    RelativeLayout btn_pro;
    @BindView(R.id.btn_next)
    RelativeLayout btn_next;
    private VideoOpenTimeDialog mDialog;
    private int position;
    private OrientationEventListener mOrientationListener;
    /**
     * mScreenProtrait is the orientation last applied by the sensor listener and mCurrentOrient
     * the one just read; the listener acts only when they differ. Only the listener updates
     * mScreenProtrait, so changeToHorizontal and the player_change button leave it as it was.
     */
    private boolean mScreenProtrait = true;
    private boolean mCurrentOrient = false;
    @BindView(R.id.empty_notOpen_view)
    RelativeLayout empty_notOpen_view;

    private MyProgressDialog pd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_playing);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without a "DATA" bundle the method stops here: the lists keep their empty defaults,
        // context stays null and no network receiver is registered.
        Bundle extras = intent.getBundleExtra("DATA");
        if (extras == null) {
            return;
        }
        urls = extras.getStringArrayList("VOD_URL");
        machineNames = extras.getStringArrayList("machineName");
        machineIds = extras.getIntegerArrayList("machineId");
        status = extras.getIntegerArrayList("status");
        position = extras.getInt("position");
        // A single camera has nowhere to step to, so both step buttons are hidden;
        // changeToHorizontal repeats this check because it shows them again.
        if (urls != null && urls.size() == 1) {
            btn_pro.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
        }
        context = this;
        mRegisterReceiver();

        title_timetable.setVisibility(View.VISIBLE);
        player_timetable.setVisibility(View.VISIBLE);
    }

    /**
     * One receiver instance listens for general connectivity changes and for Wi-Fi state and Wi-Fi
     * network changes; onDestroy unregisters it.
     */
    private void mRegisterReceiver() {
        IntentFilter ift = new IntentFilter();
        ift.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ift.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        ift.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mNetworkReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mNetworkReceiver, ift);
    }

    /**
     * Builds the player and every control handler for the current position; called from
     * onEventMainThread only while mVV is still null. It ends by calling changeToHorizontal, which
     * touches screen_controller, so that call must come after the button is created.
     */
    private void initUI() {
        title_className.setText(machineNames.get(position));
        player_className.setText(machineNames.get(position));


        player_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 横屏变成竖屏
                 */
                LoveBabyConfig.isVertical = true;
                // Back to portrait: drop full screen, show the normal title bar and the
                // full-screen button, hide the player's own title bar and the step buttons.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//解除全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                title_bar.setVisibility(View.VISIBLE);
                screen_controller.setVisibility(View.VISIBLE);
                player_title_bar.setVisibility(View.GONE);
                btn_pro.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
            }
        });


        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 as the second argument, where the in-player button passes 2, together
                // with the current camera's id.
                mDialog = new VideoOpenTimeDialog(context, 1, machineIds.get(position), R.style.GeneralDialogStyle);
                mDialog.show();
            }
        });

        player_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog = new VideoOpenTimeDialog(context, 2, machineIds.get(position), R.style.Play_Dialog_Right);
                Window window = mDialog.getWindow();
                window.setGravity(Gravity.TOP | Gravity.RIGHT);//显示在顶部和右边
                window.getDecorView().setPadding(0, 0, 0, 0);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The dialog fills the screen height and 42% of its width, anchored top-right; a
                // 1920-pixel-wide display gives (int)(1920 * 0.42) = 806 pixels.
                attributes.height = displayMetrics.heightPixels;
                attributes.width = (int) (displayMetrics.widthPixels * 0.42);
                window.setAttributes(attributes);

                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();

                player_title_bar.setVisibility(View.GONE);
            }
        });


        // 播放参数设置
        BDCloudVideoView.setAK(ak);

        // 实例化VV对象
        mVV = new BDCloudVideoView(this);

        // 设置直播地址
        mVV.setVideoPath(urls.get(position));

        // 设置拉伸模式
        mVV.setVideoScalingMode(1);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The player fills mViewHolder and is centred in it.
        mViewHolder.addView(mVV, lp);

        screen_controller = new ImageView(this);
        screen_controller.setImageResource(R.mipmap.full_screen);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The full-screen button sits in the bottom-right corner of the player area, 20 pixels in
        // from each edge.
        imageLayoutParams.setMargins(20, 20, 20, 20);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mViewHolder.addView(screen_controller, imageLayoutParams);

        // The activity receives every player callback; only onError does anything visible.
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);

        // Cleared first so only a non-playing status brings the not-open view back.
        empty_notOpen_view.setVisibility(View.GONE);

        // Starts the stream only when the current camera's status is 1; the path was already set
        // above, and playByStatus sets it again.
        playByStatus(status.get(position));


        screen_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the shared flag says portrait.
                if (LoveBabyConfig.isVertical){
                    changeToHorizontal();
                }

            }
        });
        btn_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first camera nothing moves and a toast says there are no more; otherwise
                // stepping back means a next camera exists, so btn_next is shown again.
                if (position == 0){
                        Toast.makeText(LivePlayActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();

                }else {
                    if (null != mVV) {
                        btn_next.setVisibility(View.VISIBLE);
                        position-=1;
                        // The old stream is stopped here because playByStatus does not stop it for
                        // statuses 2 and 3.
                        mVV.stopPlayback();
                        payProGetStatus();
                    }
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors btn_pro at the last index: with 3 cameras and position 2 it only shows a
                // toast; from position 1 it moves to 2 and reveals btn_pro.
                if (position == urls.size() - 1) {
                        Toast.makeText(LivePlayActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();

                }else {
                    if (null != mVV) {
                        btn_pro.setVisibility(View.VISIBLE);
                        position+=1;
                        mVV.stopPlayback();
                        payProGetStatus();
                    }
                }
            }
        });

        changeToHorizontal();
    }

    /**
     * 切换摄像头后获取摄像头状态
     */
    private void payProGetStatus() {
        // Asks the server for the playback status of the camera at the new position, using the
        // inherited sessionId. Success plays by the returned value; failure falls back to the
        // status passed in the Intent for that index.
        CameraStutas_CS cvs = new CameraStutas_CS();
        cvs.setSessionId(sessionId);
        cvs.setMachineId(machineIds.get(position));
        Api.getDefault().getCameraPlayStatus(cvs).compose(RxHelper.handleResult()).subscribe(new RxObserver<Integer>(this) {
            @Override
            protected void onSuccess(Integer integer) {
                playByStatus(integer);

            }

            @Override
            protected void onFail(String msg) {
                playByStatus(status.get(position));
            }
        });
    }

    /**
     * Shows the current camera's name in both title bars, then acts on the status: 1 sets the path
     * and starts the stream, 2 and 3 show the not-open view, and any other value changes neither
     * player nor view. Example: status list [1, 3], position 1 after a failed request shows the
     * not-open view.
     */
    private void playByStatus(Integer integer) {
        title_className.setText(machineNames.get(position));
        player_className.setText(machineNames.get(position));
        switch (integer) {
            case 1:
                mVV.setVideoPath(urls.get(position));
                mVV.start();
                empty_notOpen_view.setVisibility(View.GONE);
                break;
            case 2:
                empty_notOpen_view.setVisibility(View.VISIBLE);
                break;
            case 3:
                empty_notOpen_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Forces landscape and hides the normal title bar and full-screen button, showing both step
     * buttons unless there is only one camera. Unlike the sensor branch it does not set the
     * full-screen window flag.
     */
    private void changeToHorizontal() {
        /**
         *竖屏变横屏
         */
        LoveBabyConfig.isVertical = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        title_bar.setVisibility(View.GONE);
        screen_controller.setVisibility(View.GONE);
        btn_pro.setVisibility(View.VISIBLE);
        btn_next.setVisibility(View.VISIBLE);
        if (urls != null && urls.size() == 1) {
            btn_pro.setVisibility(View.GONE);
            btn_next.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the layout by hand when the user turns the phone; started right after initUI, since
     * it touches screen_controller.
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                try {
                    // A value of 0 for the system auto-rotate setting means rotation is locked, so
                    // sensor readings are ignored; if the setting cannot be read, readings are
                    // still used.
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // Degrees from the sensor: 0-45, 315-359 and 135-225 count as portrait, 46-134 and
                // 226-314 as landscape; -1, reported when the angle is unknown, matches neither.
                // Example: 90 means landscape, and with mScreenProtrait true the two differ, so
                // the layout switches once and any open dialog is dismissed.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {//竖屏
                    mCurrentOrient = true;
                    if (mCurrentOrient != mScreenProtrait) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Storing the new orientation stops further readings in the same range
                        // from redoing the switch; the shared flag is updated to match.
                        mScreenProtrait = mCurrentOrient;
                        LoveBabyConfig.isVertical = mScreenProtrait;
                        /**
                         *横屏变成竖屏
                         */
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//解除全屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Log.e(TAG, "Screen orientation changed from Landscape to Portrait!");

                        screen_controller.setVisibility(View.VISIBLE);

                        title_bar.setVisibility(View.VISIBLE);
                        player_title_bar.setVisibility(View.GONE);

                        btn_pro.setVisibility(View.GONE);
                        btn_next.setVisibility(View.GONE);

                    }
                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {//横屏
                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        mScreenProtrait = mCurrentOrient;
                        LoveBabyConfig.isVertical = mScreenProtrait;
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Log.e(TAG, "Screen orientation changed from Portrait to Landscape!");

                        title_bar.setVisibility(View.GONE);

                        screen_controller.setVisibility(View.INVISIBLE);

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // In landscape mViewHolder is resized to wrap its content and centred in
                        // its parent.
                        mViewHolder.setLayoutParams(lp);

                        btn_pro.setVisibility(View.VISIBLE);
                        btn_next.setVisibility(View.VISIBLE);

                        if (urls != null && urls.size() == 1) {
                            btn_pro.setVisibility(View.GONE);
                            btn_next.setVisibility(View.GONE);
                        }

                    }
                }
            }
        };
        // Disabled in onDestroy.
        mOrientationListener.enable();
    }

    @Override
    public void onBackPressed() {
        // Resets the shared flag to portrait when leaving by back.
        LoveBabyConfig.isVertical = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Page-time analytics: the page end here pairs with the page start in onResume.
        MobclickAgent.onPageEnd("视频播放页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_ONLINE_PLAY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        MobclickAgent.onPageStart("视频播放页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_ONLINE_PLAY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
        if(mVV != null){
            // Paired with enterBackground in onStop, which runs before super.onStop.
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        if(mVV != null){
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and onEventMainThread set up: the network receiver (nulled so it
        // is not unregistered twice), the player, the orientation listener and the event bus
        // subscription.
        super.onDestroy();
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if(mVV != null){
            mVV.stopPlayback();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        EventBus.getDefault().unregister(this);
        Log.v(TAG, "onDestroy");
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {

        // Every player error shows the same network-check toast.
        Toast.makeText(this, "加载失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState playerState) {

    }

    /**
     * Only in landscape: each tap toggles the player title bar and schedules it to be hidden after
     * five seconds. A GONE bar is not INVISIBLE, so the first tap sets it INVISIBLE and only the
     * second shows it.
     */
    public void onClickEmptyArea(View view){
        if (player_title_bar != null) {
            if (!LoveBabyConfig.isVertical) {
                hideOuterAfterFiveSeconds();
                if (player_title_bar.getVisibility() == View.INVISIBLE) {
                    player_title_bar.setVisibility(View.VISIBLE);
                } else {
                    player_title_bar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Once the player exists, losing the network pauses it and any other network type resumes a
     * paused player. The first event instead builds the UI: on mobile data the user must confirm
     * first, and on any other type, including no network, it is built at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(NetworkEvent networkEvent) {
        int netWorkType = networkEvent.getNetWorkType();
        // 播放器已建好：断网时暂停，网络恢复后继续暂停了的播放（不再重建界面）
        if (mVV != null) {
            if (netWorkType == NetworkConnectChangedReceiver.NETWORK_NONE) {
                mVV.pause();
            } else if (mVV.getCurrentPlayerState() == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                mVV.start();
            }
            return;
        }
        if (netWorkType == NetworkConnectChangedReceiver.NETWORK_MOBILE) {//提示
            pd = new MyProgressDialog(context);
            // Confirming builds the player and starts the orientation listener; declining finishes
            // the activity.
            pd.showDialog3(getResources().getString(R.string.wifi), false, new MyProgressDialog.DialogListener() {
                @Override
                public void onDialogClickListener(boolean which, String user) {
                    if (which) {
                        initUI();
                        startOrientationChangeListener();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            initUI();
            startOrientationChangeListener();
        }
    }

    /**
     * Each call posts its own delayed hide to the calling thread's looper, so several taps queue
     * several hides; after 5000 ms the bar is hidden whatever its state.
     */
    private void hideOuterAfterFiveSeconds(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player_title_bar.setVisibility(View.INVISIBLE);
            }
        }, 5000);
    }
}
