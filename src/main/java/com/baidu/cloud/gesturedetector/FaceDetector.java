/*
 * Connects GL rendering to face tracking. setup starts a background thread and a GLPixelReader
 * tied to the current EGL context. onTextureUpdate asks the reader for a texture's pixels, and
 * onPixelRead forwards each buffer to the handler as message 0, the frame message DetectHandler
 * tracks, and DetectHandler also updates the frameCount and trackingTimeMs fields. setup must run
 * before textures arrive, and release detaches the reader and sends message 1 to stop the thread.
 */
package com.baidu.cloud.gesturedetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.Message;

import com.baidu.cloud.gesturedetector.model.FaceSDKLicense;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;

/**
 * Reads GL texture pixels and runs face tracking on a background thread.
 */
public class FaceDetector implements GLPixelReader.OnPixelReadCallback {

    FaceTracker tracker;
    private GLPixelReader pixelReader = null;
    /**
     * background thread
     */
    Handler handler = null;
    private Runnable loopRunnable = null;
    private Thread thread = null;
    OnFaceDetectedCallback callback = null;
    long frameCount = 0;
    long trackingTimeMs = 0;
    private Bitmap bitmap = null;

    public FaceDetector(Context context, OnFaceDetectedCallback callback) {
        super();

        this.callback = callback;

        String token = FaceSDKLicense.getToken();
        // The tracker is built only when the license token is non-empty, and otherwise it stays
        // null.
        if (token != null && !token.equals("")) {
            tracker = new FaceTracker(context.getAssets(),
                    context,
                    "Baidu-Capture-SDK-Android",
                    token,
                    FaceSDK.AlignMethodType.SDM_15PTS,
                    FaceSDK.ParsMethodType.NOT_USE);
            tracker.set_isFineAlign(false);
            tracker.set_isVerifyLive(false); // 活体检测
            tracker.set_min_face_size(100);  //检测的最小人脸
        }
    }

    @Override
    public void onPixelRead(byte[] buffer, int w, int h) {
        Message msg = handler.obtainMessage(0);
        msg.obj = buffer;
        msg.arg1 = w;
        msg.arg2 = h;
        handler.sendMessage(msg);
    }

    public void onTextureUpdate(int texture, int w, int h) {
        if (pixelReader != null && callback != null) {
            pixelReader.readPixels(texture, w, h);
        }
    }

    public void release() {
        if (pixelReader != null) {
            // Detaching the callback first stops further reads from posting frames to a handler
            // that is about to be dropped.
            this.pixelReader.setOnPixelReadCallback((GLPixelReader.OnPixelReadCallback) null);
            this.pixelReader.release();
            this.pixelReader = null;
        }
        if (handler != null) {
            // Pending frames are discarded so the quit message 1 is handled next, and the join
            // waits at most 500 ms for the thread to end.
            handler.removeCallbacksAndMessages(null);
            try {
                handler.sendEmptyMessage(1);
                thread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler = null;
            thread = null;
        }

        if (trackingTimeMs >= 0) {
            trackingTimeMs = 0;
            frameCount = 0;
        }
    }

    public void setup(final int bitmapWidth, final int bitmapHeight) {
        // Rejects the size only when both sides are at most 100, so 100x640 passes but 100x100
        // throws.
        if (bitmapWidth <= 100 && bitmapHeight <= 100) {
            throw new IllegalArgumentException("image size for face detecting should be bigger than 100 pixels.");
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        }
        loopRunnable = new DetectorLoop(this);
        if (pixelReader != null) {
            pixelReader.release();
        }
        pixelReader = new GLPixelReader(EGL14.eglGetCurrentContext(), bitmapWidth, bitmapHeight);
        pixelReader.setOnPixelReadCallback(this);

        thread = new Thread(loopRunnable);
        thread.start();
    }

    public interface OnFaceDetectedCallback {
        void onFaceDetected(FaceInfo[] faceList, int w, int h);
    }
}
