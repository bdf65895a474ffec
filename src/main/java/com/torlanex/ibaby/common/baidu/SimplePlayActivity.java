/*
 * Reads one address from the starting intent, builds the screen in code as a black frame holding
 * the full-size player and a bar pinned to the bottom, and starts playback at once. The player
 * reports errors and state changes back to the activity, which shows a toast or asks the bar to
 * refresh. The lifecycle callbacks move the player to the background and foreground and free it on
 * destroy. Each of them checks for a null player, because onCreate returns without creating one
 * when the address is empty.
 */
package com.torlanex.ibaby.common.baidu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.common.baidu.bar.SimpleMediaController;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibaby.view.BaseActivity;

/**
 * 点播视频播放页
 * <p>
 * Started by ViewHelper.playVOD with the address under "VOD_URL" inside the "DATA" bundle. The
 * player fills the screen with the control bar at the bottom; a tap on the picture shows or hides
 * the bar. Without an address the screen says so and closes.
 */
public class SimplePlayActivity extends BaseActivity implements IMediaPlayer.OnErrorListener,
        BDCloudVideoView.OnPlayerStateListener {

    private BDCloudVideoView mVV;
    private SimpleMediaController mMediaControllerBar;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing bundle is treated the same as an empty address, so the check below covers both
        // cases.
        Bundle data = getIntent().getBundleExtra("DATA");
        String vodUrl = data == null ? null : data.getString("VOD_URL");
        if (TextUtils.isEmpty(vodUrl)) {
            Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
            // Returning here leaves mVV null, which is why the later lifecycle methods test it
            // before use.
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);

        // 设置AK, 实例化播放器
        BDCloudVideoView.setAK(LoveBabyConfig.ak);
        mVV = new BDCloudVideoView(this);
        mVV.setVideoScalingMode(1);
        root.addView(mVV, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mMediaControllerBar = new SimpleMediaController(this);
        mMediaControllerBar.setBackgroundColor(0x99ffffff);
        root.addView(mMediaControllerBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        mVV.setOnErrorListener(this);
        mVV.setOnPlayerStateListener(this);
        mMediaControllerBar.setMediaPlayerControl(mVV);

        // 点击画面显示/隐藏控制栏
        mVV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaControllerBar.getVisibility() == View.VISIBLE) {
                    mMediaControllerBar.hide();
                } else {
                    mMediaControllerBar.show();
                }
            }
        });

        // The path is set only after the listeners are attached, so a failure to open it still
        // reaches onError.
        mVV.setVideoPath(vodUrl);
        mVV.start();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
        // Returning true reports the error as handled here; the page stays open after the toast.
        return true;
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState state) {
        if (mMediaControllerBar != null) {
            mMediaControllerBar.changeState();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVV != null) {
            // onRestart only follows onStop, so this undoes the enterBackground call made there.
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        if (mVV != null) {
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mVV != null) {
            mVV.stopPlayback();
            mVV.release();
            mVV = null;
        }
        super.onDestroy();
    }
}
