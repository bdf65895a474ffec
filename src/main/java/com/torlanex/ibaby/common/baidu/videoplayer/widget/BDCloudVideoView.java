/*
 * Stand-in for the native Baidu Cloud player view (the player SDK and its decoder are not served):
 * a plain View that keeps the player's state and reports it to its listeners; nothing is decoded.
 */
package com.torlanex.ibaby.common.baidu.videoplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * 百度云播放器控件
 * <p>
 * Stand-in for the native Baidu Cloud player view (the player SDK and its native decoder are not
 * served). It is a plain View: nothing is drawn, the view stays dark. It keeps the player's state
 * as the app drives it and reports every change to its listeners: start() with a path goes
 * PREPARING, PREPARED (onPrepared) and PLAYING; start() without a path is an error (onError).
 * A source that Android's MediaPlayer takes (a file, an http address) is played by it, which
 * gives its length, seeking and its end (PLAYBACK_COMPLETED, onCompletion). Any other source (a
 * live stream) is not decoded: getDuration() is 0, playback never completes by itself and the
 * position counts the time spent playing.
 */
public class BDCloudVideoView extends View {

    private static final String TAG = "BDCloudVideoView";

    /** onError "what": there is nothing to play. */
    public static final int MEDIA_ERROR_NO_SOURCE = 1;

    /** 播放器状态 */
    public enum PlayerState {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    /** 播放器状态变化回调 */
    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    /** 百度音视频服务的 AK */
    private static String sAK;

    private String videoPath;
    private int videoScalingMode;
    private boolean logEnabled = true;
    private int maxProbeTime;
    private boolean inBackground;

    private PlayerState state = PlayerState.STATE_IDLE;
    /** Time played before the latest start, and when that start happened (while playing). */
    private long playedMs;
    private long playingSinceMs;
    /** Android's player of the current source, when it takes it. */
    private MediaPlayer player;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    /** The player as the listeners see it. */
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };

    public BDCloudVideoView(Context context) {
        this(context, null);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public static void setAK(String ak) {
        sAK = ak;
    }

    public static String getAK() {
        return sAK;
    }

    /** 设置播放地址; the player goes back to idle with the new source. */
    public void setVideoPath(String path) {
        log("setVideoPath " + path);
        releasePlayer();
        videoPath = path;
        playedMs = 0;
        changeState(PlayerState.STATE_IDLE);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setMaxProbeTime(int maxProbeTimeMs) {
        maxProbeTime = maxProbeTimeMs;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        onPlayerStateListener = listener;
    }

    /** 开始播放, or go on after a pause. */
    public void start() {
        log("start " + videoPath);
        switch (state) {
            case STATE_PLAYING:
                return;
            case STATE_PREPARED:
            case STATE_PAUSED:
                play();
                return;
            default:
                break;
        }
        if (TextUtils.isEmpty(videoPath)) {
            changeState(PlayerState.STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MEDIA_ERROR_NO_SOURCE, 0);
            }
            return;
        }
        playedMs = 0;
        changeState(PlayerState.STATE_PREPARING);
        if (openPlayer()) {
            return;
        }
        prepared();
    }

    /** Hands the source to Android's player, which reports back; false when it does not take it. */
    private boolean openPlayer() {
        releasePlayer();
        if (videoPath.startsWith("rtmp")) {
            // a live stream, which Android's player does not read
            return false;
        }
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoPath);
        } catch (Exception e) {
            log("not played by MediaPlayer: " + e);
            mp.release();
            return false;
        }
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p == player && state == PlayerState.STATE_PREPARING) {
                    prepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player && state == PlayerState.STATE_PLAYING) {
                    changeState(PlayerState.STATE_PLAYBACK_COMPLETED);
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mediaPlayer);
                    }
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                changeState(PlayerState.STATE_ERROR);
                return onErrorListener != null && onErrorListener.onError(mediaPlayer, what, extra);
            }
        });
        mp.prepareAsync();
        return true;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void prepared() {
        changeState(PlayerState.STATE_PREPARED);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mediaPlayer);
        }
        // onPrepared may have changed the source or stopped the player.
        if (state == PlayerState.STATE_PREPARED) {
            play();
        }
    }

    /** 暂停 */
    public void pause() {
        if (state == PlayerState.STATE_PLAYING) {
            playedMs = getCurrentPosition();
            if (player != null) {
                player.pause();
            }
            changeState(PlayerState.STATE_PAUSED);
        }
    }

    /** 停止播放; the source stays set, start() plays it again from the beginning. */
    public void stopPlayback() {
        log("stopPlayback");
        releasePlayer();
        playedMs = 0;
        changeState(PlayerState.STATE_IDLE);
    }

    /** 释放播放器 */
    public void release() {
        log("release");
        stopPlayback();
        videoPath = null;
    }

    /** 重置渲染界面: the (empty) picture is drawn again. */
    public void reSetRender() {
        invalidate();
    }

    /** 进入后台: nothing is drawn while the app is in the background; playback goes on. */
    public void enterBackground() {
        inBackground = true;
    }

    /** 回到前台 */
    public void enterForeground() {
        inBackground = false;
        invalidate();
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isPlaying() {
        return state == PlayerState.STATE_PLAYING;
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    /** 总时长(毫秒): from Android's player; 0 for a stream it does not decode. */
    public int getDuration() {
        if (player != null && state != PlayerState.STATE_PREPARING && state != PlayerState.STATE_ERROR) {
            return player.getDuration();
        }
        return 0;
    }

    /** 当前播放位置(毫秒): the time spent playing this source. */
    public int getCurrentPosition() {
        if (player != null && state != PlayerState.STATE_PREPARING && state != PlayerState.STATE_ERROR) {
            return player.getCurrentPosition();
        }
        long position = playedMs;
        if (state == PlayerState.STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - playingSinceMs;
        }
        return (int) position;
    }

    /** 跳转到某位置(毫秒) */
    public void seekTo(int positionMs) {
        if (player != null && state != PlayerState.STATE_PREPARING && state != PlayerState.STATE_ERROR) {
            player.seekTo(positionMs);
        }
        playedMs = Math.max(0, positionMs);
        playingSinceMs = SystemClock.elapsedRealtime();
    }

    private void play() {
        if (player != null) {
            player.start();
        }
        playingSinceMs = SystemClock.elapsedRealtime();
        changeState(PlayerState.STATE_PLAYING);
    }

    private void changeState(PlayerState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        log("state " + newState);
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }
}
