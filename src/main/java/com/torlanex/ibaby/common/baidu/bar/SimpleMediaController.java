/*
 * Builds a horizontal playback bar in code: a clickable play/pause text, an elapsed-time text, a
 * seek bar scaled 0–1000 and a total-time text. It drives a BDCloudVideoView attached through
 * setMediaPlayerControl. changeState reads whether the player is playing, relabels the button and
 * refreshes progress, and while playing it schedules mProgressUpdater on a main-looper handler
 * every 500 ms; the runnable reposts itself only while the player still plays. While the user
 * drags, mDragging stops updateProgress from moving the thumb, and releasing it seeks to the same
 * thousandth of the duration. Buffered position arrives through onTotalCacheUpdate as secondary
 * progress.
 */
package com.torlanex.ibaby.common.baidu.bar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;

/**
 * 视频播放页的控制栏: 播放/暂停、当前时长、进度条(含缓冲进度)、总时长.
 * 点击视频区域时由页面 show()/hide() 切换显示.
 */
public class SimpleMediaController extends LinearLayout {

    /**
     * Refresh period in milliseconds for the progress loop that changeState starts.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private BDCloudVideoView mPlayer;

    private TextView mPlayBtn;
    private TextView mPositionTv;
    private SeekBar mSeekBar;
    private TextView mDurationTv;

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; updateProgress returns early while it
     * is set, so playback does not overwrite the thumb or the previewed time.
     */
    private boolean mDragging;
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes once, then reposts itself only while the player plays, so the loop ends by itself
     * after a pause, completion or error.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                mainThreadHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SimpleMediaController(Context context) {
        this(context, null);
    }

    public SimpleMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        // 8 dp in pixels: with density 2.0 this is 16 px on each side of the button.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mPlayBtn = new TextView(context);
        mPlayBtn.setText("播放");
        mPlayBtn.setPadding(padding, padding, padding, padding);
        mPlayBtn.setClickable(true);
        mPositionTv = new TextView(context);
        mSeekBar = new SeekBar(context);
        // The bar counts thousandths of the duration: with a 30 000 ms duration, progress 250
        // means 7 500 ms.
        mSeekBar.setMax(1000);
        mDurationTv = new TextView(context);
        addView(mPlayBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mPositionTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the seek bar all the space the three texts leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mDurationTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPositionTv.setText(AdvancedMediaController.formatTime(0));
        mDurationTv.setText(AdvancedMediaController.formatTime(0));

        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a player is attached do nothing.
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // Relabels the button and starts or stops the progress loop to match the new
                // state.
                changeState();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Previews the time under the thumb without seeking; the long cast keeps
                    // duration times progress from overflowing int.
                    mPositionTv.setText(AdvancedMediaController.formatTime((long) mPlayer.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // With duration 0 the seek is skipped, and updateProgress below puts the thumb
                // back at 0.
                if (mPlayer != null && mPlayer.getDuration() > 0) {
                    // For example, progress 500 on a 60 000 ms source seeks to 30 000 ms.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 1000));
                }
                updateProgress();
            }
        });
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.mPlayer = player;
        // Syncs the label and progress with the new player at once.
        changeState();
    }

    /**
     * 定时器线程里隐藏控制栏时, 通过它切回主线程
     */
    public Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Re-reads the player so the label and progress match it when the bar appears.
        changeState();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 按播放器的当前状态刷新按钮和进度; 播放中定时刷新进度
     */
    public void changeState() {
        // Removes any queued update first, so repeated calls never leave two loops running.
        mainThreadHandler.removeCallbacks(mProgressUpdater);
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPlayBtn.setText(playing ? "暂停" : "播放");
        updateProgress();
        if (playing) {
            mainThreadHandler.postDelayed(mProgressUpdater, PROGRESS_INTERVAL);
        }
    }

    /**
     * @param totalCache 已缓冲到的位置 (毫秒)
     */
    public void onTotalCacheUpdate(int totalCache) {
        if (mPlayer == null || mPlayer.getDuration() <= 0) {
            return;
        }
        // Buffered position in thousandths: 15 000 ms of a 60 000 ms source gives 250. The early
        // return above also keeps a zero duration out of the division.
        mSeekBar.setSecondaryProgress((int) ((long) totalCache * 1000 / mPlayer.getDuration()));
    }

    private void updateProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        mPositionTv.setText(AdvancedMediaController.formatTime(position));
        mDurationTv.setText(AdvancedMediaController.formatTime(duration));
        // A duration of 0 shows progress 0, while the position text still follows the player.
        mSeekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a queued update so the handler stops calling into the detached view.
        mainThreadHandler.removeCallbacks(mProgressUpdater);
    }
}
