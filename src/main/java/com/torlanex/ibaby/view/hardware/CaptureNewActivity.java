/*
 * Runs a camera preview, decodes barcodes from its frames and returns the first decoded text to
 * the caller as the activity result. The camera opens only when the preview surface exists,
 * permission is granted and no result has been returned. It is released on pause and on surface
 * loss, and reopened on resume. Frames go one at a time to a single background thread, guarded by
 * mDecoding. A success is posted back to the main thread, where mFinished lets only one result
 * through.
 */
package com.torlanex.ibaby.view.hardware;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：用相机扫描考勤卡/接送卡上的二维码或条码。
 * 扫描成功后返回 result_type = 1 和 result_string = 扫到的内容；相机打不开时提示后返回。
 */
public class CaptureNewActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;

    @BindView(R.id.back)
    RelativeLayout back;

    private SurfaceView mPreviewView;
    private Camera mCamera;
    /**
     * Set between surfaceCreated and surfaceDestroyed; the camera needs a live surface before it
     * can start.
     */
    private boolean mSurfaceReady;
    /**
     * 正在解析一帧时为 true，解析完之前不再取新的帧
     */
    private volatile boolean mDecoding;
    /**
     * Once true, no camera start, frame or result is accepted again.
     */
    private boolean mFinished;
    /**
     * Used only on the decode thread, so its state is never shared between threads.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Single thread: frames are decoded strictly one after another.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries a decoded result back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_new);
        ButterKnife.bind(this);
        mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
        // Registered before the permission check, so surfaceCreated can start the camera as soon
        // as both conditions hold.
        mPreviewView.getHolder().addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera is not opened here; the permission callback or surfaceCreated opens it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a pause; the first start comes from surfaceCreated.
        if (mSurfaceReady) {
            startCamera(mPreviewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera on every pause so no preview runs in the background.
        stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a pending decode; a result posted after this still meets the mFinished and
        // finishing checks.
        mDecodeExecutor.shutdownNow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the surface is not ready yet, surfaceCreated starts the camera later.
                if (mSurfaceReady) {
                    startCamera(mPreviewView.getHolder());
                }
            } else {
                ToastUtils.show("请允许使用相机后再扫一扫");
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        // Guards against opening twice, since onResume, surfaceCreated and the permission callback
        // can each call this method.
        if (mCamera != null || mFinished) {
            return;
        }
        // Returns without opening the camera when permission is missing; the permission callback
        // retries once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open returns null when the device has no back-facing camera.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no camera");
            }
            // Rotates only the on-screen preview; frame data keeps the sensor orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a partly opened camera before leaving.
            stopCamera();
            ToastUtils.show("无法打开相机");
            finish();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame arrives after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while one is being decoded are dropped, not queued.
        if (mDecoding || mFinished || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        // Set before handing off, so the next frame is already rejected.
        mDecoding = true;
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                // Cleared on the worker thread, so the next frame can be taken even while a result
                // is being posted.
                mDecoding = false;
                if (text != null) {
                    // Posted to the main thread because returnResult releases the camera and
                    // finishes the activity.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            returnResult(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * 解析一帧预览（NV21）中的二维码/条码，解析不到返回 null
     */
    private String decode(byte[] data, int width, int height) {
        try {
            // Reads the frame's luminance plane over the full width and height, without cropping.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Resets the reader after every attempt, success or not.
            mReader.reset();
        }
    }

    private void returnResult(String text) {
        // Several frames can decode before finish takes effect; only the first result is used.
        if (mFinished) {
            return;
        }
        mFinished = true;
        stopCamera();
        Bundle bundle = new Bundle();
        // result_type 1 marks a successful scan, with the decoded text under result_string.
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", text);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
