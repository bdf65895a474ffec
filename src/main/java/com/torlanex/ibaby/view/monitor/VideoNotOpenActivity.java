/*
 * Shows the screen for a monitor whose video is not open, filling in a message and the machine
 * name from the launching Intent. The back buttons finish the activity. The timetable buttons open
 * a VideoOpenTimeDialog for the machine id; the landscape one is docked at the top right and sized
 * to the screen. An orientation listener, once started, switches the requested orientation and
 * which title bar is visible. It keeps the last applied orientation in mScreenProtrait so it acts
 * only on a change.
 */
package com.torlanex.ibaby.view.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

/**
 * 功能描述：视频未开通页面
 */

public class VideoNotOpenActivity extends BaseWhiteStatusActivity {
    @BindView(R.id.titlebar_left_btn)
    RelativeLayout titlebar_left_btn;
    @BindView(R.id.top_title)
    TextView mTitleClassnme;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.player_className)
    TextView mPlayerClassName;
    @BindView(R.id.player_timetable)
    ImageView mPlayerTimetable;
    @BindView(R.id.player_title_bar)
    RelativeLayout mPlayerTitleBar;
    @BindView(R.id.iv_video_not_open)
    ImageView mIvVideoNotOpen;
    @BindView(R.id.tv_video_not_open)
    TextView mTvVideoNotOpen;
    @BindView(R.id.title_timetable)
    ImageButton title_timetable;
    private String text;

    /**
     * Set to this in init, then used as the Context for the portrait dialog and for the settings
     * lookup.
     */
    private Context context;
    private String machineName;
    private int machineId;

    //屏幕方向
    private boolean mScreenProtrait = true;
    /**
     * mCurrentOrient holds the side chosen by the latest event, and mScreenProtrait holds the last
     * one applied. Because mScreenProtrait starts at true, a first portrait reading changes
     * nothing, while a first landscape reading switches.
     */
    private boolean mCurrentOrient = false;
    private OrientationEventListener mOrientationListener;//监听屏幕旋转

    /**
     * 设置布局Id
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_not_open;
    }

    /**
     * 页面初始化
     */
    @Override
    protected void initOnCreate() {
        // Binding must come before init, which writes to bound views.
        ButterKnife.bind(this);
        init();

    }

    /**
     * 页面数据及初始化
     */
    private void init() {
        context = this;
        Intent intent = getIntent();
        text = getIntent().getStringExtra("text");
        machineName = intent.getStringExtra("machineName");
        // An absent extra yields 0 here and null for the strings, which the text views show as
        // empty.
        machineId = intent.getIntExtra("machineId", 0);
        mTvVideoNotOpen.setText(text);
        mTitleClassnme.setText(machineName);
        mPlayerClassName.setText(machineName);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.titlebar_left_btn, R.id.player_className, R.id.player_timetable, R.id.title_timetable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn://返回上一页上
                finish();
                break;
            case R.id.player_className://横屏页面Title
                finish();
                break;
            case R.id.title_timetable://竖屏时间列表
                // Portrait timetable: opens the dialog with 1, the machine id and the shared
                // dialog style, at the window's default placement.
                VideoOpenTimeDialog timeDialog = new VideoOpenTimeDialog(context, 1, machineId, R.style.GeneralDialogStyle);
                timeDialog.show();
                break;
            case R.id.player_timetable://横屏时间列表
                // Landscape timetable: the window is set up before show so it opens at the
                // top-right edge with no padding, the full screen height and half the width. On a
                // 1920x1080 landscape screen that is 960 by 1080 pixels.
                VideoOpenTimeDialog videoNotOpenDialog = new VideoOpenTimeDialog(this, 2, machineId);
                Window dialogWindow = videoNotOpenDialog.getWindow();
                dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                DisplayMetrics d = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.height = d.heightPixels; // 高度设置为屏幕
                lp.width = (int) (d.widthPixels * 0.5); // 宽度设置为屏幕的0.5
                dialogWindow.setAttributes(lp);
                videoNotOpenDialog.show();
        }
    }

    /**
     * 监听屏幕旋转
     */
    private final void startOrientationChangeListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // When auto-rotate is off, every event is ignored and the orientation stays put.
                // If the setting cannot be read, the event is handled as if rotation were on.
                try {
                    //判断当前是否开启了自动旋转
                    int is_open = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    if (is_open == 0) return;
                    MyUtils.LogTrace("屏幕旋转开启状态：" + is_open);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // Readings of 0-45, 315-359 and 135-225 degrees count as portrait, upright or
                // upside down, and the rest count as landscape. For example, 30 and 180 give
                // portrait, and 90 and 270 give landscape. ORIENTATION_UNKNOWN (-1), sent when the
                // device lies flat, matches neither branch.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {
                    mCurrentOrient = true;
                    // Acting only on a change avoids requesting the same orientation again on
                    // every sensor event.
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mTitleBar.setVisibility(View.VISIBLE);
                        mPlayerTitleBar.setVisibility(View.GONE);
                    }

                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {
                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        // Landscape also sets FLAG_FULLSCREEN to hide the status bar and swaps the
                        // normal title bar for the player one.
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mTitleBar.setVisibility(View.GONE);
                        mPlayerTitleBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // The listener delivers no events until it is enabled.
        mOrientationListener.enable();
    }
}
