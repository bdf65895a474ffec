/*
 * Plays voice files through one static MediaPlayer shared by all callers. playSound creates the
 * player on first use or resets the current one, so starting a new file stops the old one. pause
 * and resume track a paused flag. release frees the player, so the next playSound builds a fresh
 * one.
 */
package com.torlanex.ibaby.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放录音: 同一时间只有一个播放器, 页面暂停时暂停播放, 回到页面时继续, 页面销毁时释放
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    /**
     * 播放一个录音文件; 正在播放的会先停掉
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // After an error, the player is reset to idle so the next playSound can set a
                    // new data source.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // reset stops any current playback and clears the old data source before setDataSource
            // is called.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so the calling thread waits here until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            // On failure, the player is reset so the shared instance stays usable for the next
            // call.
            mMediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // isPause is set only by pause, and it is cleared by a successful playSound, by resume and
        // by release.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cleared so that a later resume does nothing until a new sound has been paused.
        isPause = false;
    }
}
