/*
 * Shows a full-screen chooser with three publish options (photos, short video, text) and a close
 * icon, animating the rows in on open and out on close. Photo and video first ask for runtime
 * permissions, then open an image picker (request 1) or a capture screen (request 666).
 * onActivityResult turns their results into the shared files list and forwards it to
 * ClassDynamicPublishActivity with a type extra. Text forwards at once with the current list. Each
 * forward finishes this activity, so it only sits between the caller and the publish screen.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.imageSelector.ImageSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.stat.StatService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 选择动态类型的Activity
 */
public class SelectPublishTypeActivity extends BaseActivity {
    @BindView(R.id.publish_photo_ll)
    LinearLayout mPhotoLl;
    @BindView(R.id.publish_video_ll)
    LinearLayout mVideoLl;
    @BindView(R.id.publish_text_ll)
    LinearLayout mTextLl;
    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    /**
     * Taken from the picker result and forwarded as the ORIGINAL extra with image posts.
     */
    private boolean isOriginal;
    /**
     * Media paths shared by every path through the class: passed to the picker as the
     * preselection, filled from results, and sent as MEDIA_FILE.
     */
    private ArrayList<String> files = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_type);
        // Binding must come before inputAnim, since the animated row fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        inputAnim();
    }

    //    执行弹出动画
    private void inputAnim() {
        // All rows are hidden first, then revealed in a stagger: photo at once, video after 50 ms,
        // text after 100 ms, each shown just as its push-in animation starts.
        mPhotoLl.setVisibility(View.INVISIBLE);
        mVideoLl.setVisibility(View.INVISIBLE);
        mTextLl.setVisibility(View.INVISIBLE);
        mCloseIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_rotate_right));
        mPhotoLl.setVisibility(View.VISIBLE);
        mPhotoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoLl.setVisibility(View.VISIBLE);
                mVideoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
            }
        }, 50);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextLl.setVisibility(View.VISIBLE);
                mTextLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_in));
            }
        }, 100);
    }

    /**
     * Tapping the blank area finishes at once with no exit animation, while the close icon plays
     * outputAnim and finishes only after it.
     */
    @OnClick({R.id.blankview, R.id.publish_photo_btn, R.id.publish_video_btn, R.id.publish_text_btn, R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blankview:
                finish();
                break;
            case R.id.close_iv:
                outputAnim();
                break;
            case R.id.publish_photo_btn:
                jumpToSelectImg();
                break;
            case R.id.publish_video_btn:
                jumpToShortVideo();
                break;
            case R.id.publish_text_btn:
                jumpToPageByText();
                break;
            default:
                break;
        }
    }

    //    打开图片选择器
    private void jumpToSelectImg() {
        StatService.trackCustomKVEvent(this, AnalyConstants.EVENT_CLASSDYNAMICS_SUBMIT_IMAGE, new Properties());
        //      发布图片
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // Passing files as the origin preselects any paths already held. The picker
                    // reports back under request code 1, which onActivityResult handles.
                    ImageSelector.create(SelectPublishTypeActivity.this)
                            .showCamera(true) // 是否显示拍照按钮
                            .count(30) // 最大照片选择数
                            .multi() // 多选
                            .origin(files) // 当前已选中的图片路径集合
                            .start(SelectPublishTypeActivity.this, 1); // 打开相册
                } else {
                    Toast.makeText(SelectPublishTypeActivity.this, "请开启拍照及存储权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //    打开短视频页面
    private void jumpToShortVideo() {
        StatService.trackCustomKVEvent(this, AnalyConstants.EVENT_CLASSDYNAMICS_SUBMIT_VEDIO, new Properties());
        //   短视频页面
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(SelectPublishTypeActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 666);
                } else {
                    Toast.makeText(SelectPublishTypeActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //    执行收回动画
    private void outputAnim() {
        // finish is delayed 100 ms so the close-icon rotation and the rows' push-out animations
        // can run first. The 0 ms posts still run before that delayed finish.
        mCloseIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_rotate_left));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
        mPhotoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
        mPhotoLl.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
                mVideoLl.setVisibility(View.INVISIBLE);
            }
        }, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextLl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.view_push_bottom_out));
                mTextLl.setVisibility(View.INVISIBLE);
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without a data intent closes the chooser as well.
        if (data == null) {
            finish();
            return;
        }
        // Cleared before either branch, so the forwarded list holds only this result and never
        // earlier picks.
        files.clear();
        switch (requestCode) {
            case 1:    //获取选择图片
                if (resultCode == RESULT_OK) {
                    List<String> list = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
                    isOriginal = data.getBooleanExtra(ImageSelector.EXTRA_ORIGINAL, false);
                    // 如果数量大于30个，裁减
                    int size = list.size() <= 30 ? list.size() : 30;
                    files.addAll(new ArrayList<>(list.subList(0, size)));
                    jumpToPageByImg();
                }
                break;
            case 666://获取录制的短视频
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // A video result that lacks extras or is not RESULT_OK returns without finishing,
                // so the chooser stays open.
                if (resultCode != RESULT_OK) {
                    return;
                }
                final String videoPath = data.getExtras().getString("videoPath");
                data.getExtras().getString("thumbnailPath");
                final String videoTime = data.getExtras().getString("videoTime");
                MyUtils.SystemOut("onActivityResult,videoPath:" + videoPath);
                // The path must be non-empty and longer than two characters to be forwarded.
                // Otherwise the attempt is only logged and the chooser stays open.
                if (!TextUtils.isEmpty(videoPath) && videoPath.length() > 2) {
                    files.add(videoPath);
                    jumpToPageByVideo(videoTime);//成功创建路径--->跳转
                } else {
                    MyUtils.SystemOut("videoPath is empty");
                }
                break;
            default:
                break;
        }
    }

    //    跳转至多图发布页面
    private void jumpToPageByImg() {
        Intent intent = new Intent(SelectPublishTypeActivity.this, ClassDynamicPublishActivity.class);
        // The publish screen receives TYPE, URL_TYPE, MEDIA_FILE and ORIGINAL. Finishing
        // afterwards removes the chooser, so going back from the publish screen skips it.
        intent.putExtra("TYPE", ClassDynamicPublishActivity.NEW_ADD);
        intent.putExtra("URL_TYPE", ClassDynamicPublishActivity.TYPE_IMAGE);
        intent.putStringArrayListExtra("MEDIA_FILE", files);
        intent.putExtra("ORIGINAL", isOriginal);
        startActivity(intent);
        finish();
    }

    //    跳转至视频发布页面
    private void jumpToPageByVideo(String videoTime) {
        Intent intent = new Intent(SelectPublishTypeActivity.this, ClassDynamicPublishActivity.class);
        intent.putExtra("TYPE", ClassDynamicPublishActivity.NEW_ADD);
        intent.putExtra("URL_TYPE", ClassDynamicPublishActivity.TYPE_VIDEO);
        // The duration string is passed on exactly as the capture result gave it.
        intent.putExtra("videoTime", videoTime);
        intent.putStringArrayListExtra("MEDIA_FILE", files);
        startActivity(intent);
        finish();
    }

    //    跳转至纯文字发布页面
    private void jumpToPageByText() {
        StatService.trackCustomKVEvent(this, AnalyConstants.EVENT_CLASSDYNAMICS_SUBMIT_WORD, new Properties());
        Intent intent = new Intent(SelectPublishTypeActivity.this, ClassDynamicPublishActivity.class);
        intent.putExtra("TYPE", ClassDynamicPublishActivity.NEW_ADD);
        intent.putExtra("URL_TYPE", ClassDynamicPublishActivity.TYPE_TEXT);
        // The text post uses the same extra keys as the media posts, with files passed under
        // MEDIA_FILE.
        intent.putStringArrayListExtra("MEDIA_FILE", files);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero resource ids turn off the window transition whenever the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }
}
