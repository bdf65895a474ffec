/*
 * Builds a two-row bar in code, with time labels around a seek bar above and three text buttons
 * below. The seek bar runs from 0 to 1000, so the playback and buffered positions are kept as
 * thousandths of the duration and converted back to milliseconds on seek. changeState syncs the
 * button text with the player. It also starts or stops a main-thread updater that refreshes the
 * position every 500 ms while playing. Previous, next, play and pause clicks are forwarded to
 * listeners set by the owner.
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

import java.util.Locale;

/**
 * 音频播放页的控制栏: 进度条(含缓冲进度)、当前/总时长、上一首、播放/暂停、下一首.
 * 控制栏记录当前播放的是列表中的第几项 (currentIndex) 和播放模式 (1 单曲循环, 2 列表循环).
 */
public class AdvancedMediaController extends LinearLayout {

    private static final int PROGRESS_INTERVAL = 500;

    private BDCloudVideoView mPlayer;
    /**
     * Defaults to 2 until the owner calls setCurrentPlayMode.
     */
    private int currentPlayMode = 2;
    private int currentIndex;

    private TextView mPositionTv;
    private TextView mDurationTv;
    private SeekBar mSeekBar;
    private TextView mPreBtn;
    private TextView mPlayBtn;
    private TextView mNextBtn;

    private OnClickListener nextListener;
    private OnClickListener preListener;
    private OnClickListener pauseListener;
    private OnClickListener playListener;

    /**
     * True while the user holds the seek thumb; updateProgress returns early then, so timed
     * refreshes do not pull the thumb back to the playing position.
     */
    private boolean mDragging;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while the player is playing, so after a pause or at the end the
     * chain stops by itself and changeState has to start it again.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AdvancedMediaController(Context context) {
        this(context, null);
    }

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setOrientation(HORIZONTAL);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        mPositionTv = new TextView(context);
        mDurationTv = new TextView(context);
        mSeekBar = new SeekBar(context);
        // A range of 1000 gives a resolution of one thousandth of the track; for example, one step
        // of a 200 s track is 200 ms.
        mSeekBar.setMax(1000);
        progressRow.addView(mPositionTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressRow.addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressRow.addView(mDurationTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        mPreBtn = createButton(context, "上一首");
        mPlayBtn = createButton(context, "播放");
        mNextBtn = createButton(context, "下一首");
        buttonRow.addView(mPreBtn);
        buttonRow.addView(mPlayBtn);
        buttonRow.addView(mNextBtn);
        addView(buttonRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs before any player is attached, so the labels read 00:00 and both progress bars are
        // empty from the start.
        clearViewContent();

        mPreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preListener != null) {
                    preListener.onClick(v);
                }
            }
        });
        mNextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextListener != null) {
                    nextListener.onClick(v);
                }
            }
        });
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                // Captured before pauseAndPlay toggles the player, so the pause listener runs when
                // this click paused playback and the play listener when it started it.
                boolean wasPlaying = mPlayer.isPlaying();
                pauseAndPlay();
                OnClickListener listener = wasPlaying ? pauseListener : playListener;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // The label follows the thumb during a drag without seeking yet. The long cast
                    // keeps duration times progress from overflowing int: a 3,600,000 ms track at
                    // progress 1000 reaches 3,600,000,000 before division.
                    mPositionTv.setText(formatTime((long) mPlayer.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null && mPlayer.getDuration() > 0) {
                    // Seeks only when the drag ends and the duration is known; for example,
                    // progress 250 of a 200,000 ms track seeks to 50,000 ms. The following
                    // updateProgress runs because mDragging is already false.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 1000));
                }
                updateProgress();
            }
        });
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // Twelve density-independent pixels become device pixels here; at density 2 that is 24 px
        // left and right and 12 px top and bottom.
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setClickable(true);
        return button;
    }

    public void setMediaPlayerControl(BDCloudVideoView player) {
        this.mPlayer = player;
        // Refreshes right away so the bar shows the new player's state without waiting for a state
        // change.
        changeState();
    }

    public void setCurrentPlayMode(int currentPlayMode) {
        this.currentPlayMode = currentPlayMode;
    }

    public int getCurrentPlayMode() {
        return currentPlayMode;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setNextListener(OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setPreListener(OnClickListener preListener) {
        this.preListener = preListener;
    }

    public void setPauseListener(OnClickListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public void setPlayListener(OnClickListener playListener) {
        this.playListener = playListener;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 播放中则暂停, 否则开始播放
     */
    public void pauseAndPlay() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        changeState();
    }

    /**
     * 按播放器的当前状态刷新按钮和进度; 播放中定时刷新进度
     */
    public void changeState() {
        // Removing any pending updater first keeps at most one refresh chain running, however
        // often this is called.
        mHandler.removeCallbacks(mProgressUpdater);
        boolean playing = isPlaying();
        mPlayBtn.setText(playing ? "暂停" : "播放");
        updateProgress();
        if (playing) {
            mHandler.postDelayed(mProgressUpdater, PROGRESS_INTERVAL);
        }
    }

    /**
     * 换曲时清空进度和时间
     */
    public void clearViewContent() {
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPositionTv.setText(formatTime(0));
        mDurationTv.setText(formatTime(0));
    }

    /**
     * @param totalCache 已缓冲到的位置 (毫秒)
     */
    public void onTotalCacheUpdate(int totalCache) {
        if (mPlayer == null || mPlayer.getDuration() <= 0) {
            return;
        }
        // Scaled to the same 0 to 1000 range as the main progress; for example, 30,000 ms buffered
        // of a 120,000 ms track gives 250.
        mSeekBar.setSecondaryProgress((int) ((long) totalCache * 1000 / mPlayer.getDuration()));
    }

    /**
     * 页面销毁时停止刷新进度
     */
    public void release() {
        // Passing null drops every pending message on this handler, including the progress
        // updater; with mPlayer null, later clicks and refreshes do nothing.
        mHandler.removeCallbacksAndMessages(null);
        mPlayer = null;
    }

    private void updateProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        mPositionTv.setText(formatTime(position));
        mDurationTv.setText(formatTime(duration));
        mSeekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the refresh chain when the bar leaves the window; changeState must be called again
        // to restart it.
        mHandler.removeCallbacks(mProgressUpdater);
    }

    static String formatTime(long ms) {
        // Negative times clamp to zero and the part below one second is dropped, so 125,900 ms
        // becomes 02:05. Minutes do not wrap into hours, so 100 minutes prints as 100:00.
        long totalSeconds = Math.max(0, ms) / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
