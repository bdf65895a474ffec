/*
 * Runs on the background detection thread and handles two message kinds: what 0 carries a frame
 * (pixel bytes in obj, width in arg1, height in arg2) to track and report through the detector's
 * callback, and what 1 stops the thread's looper.
 */
package com.baidu.cloud.gesturedetector;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;

final class DetectHandler extends Handler {

    final DetectorLoop loop;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on the thread that will process frames.
     */
    DetectHandler(DetectorLoop loop) {
        super();
        this.loop = loop;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            byte[] imageByteArray = (byte[]) msg.obj;
            int width = msg.arg1;
            int height = msg.arg2;
            if (loop.detector.callback == null) return;
            if (FaceSDK.isAuthoritySucceeded()) {
                long t = System.currentTimeMillis();
                if (imageByteArray != null) {
                    loop.detector.tracker.track(imageByteArray, height, width, FaceSDK.ImgType.ARGB.ordinal(), 1);
                }
                FaceInfo[] faceList = loop.detector.tracker.get_TrackedFaceInfo();
                if (faceList != null && faceList.length > 0) {
                    loop.detector.frameCount++;
                    loop.detector.trackingTimeMs += System.currentTimeMillis() - t;
                    // Timing resets once 300 * 1000 = 300000 ms of tracking time has built up, and
                    // only frames with at least one tracked face add to it.
                    if (loop.detector.trackingTimeMs >= 300 * 1000) {
                        loop.detector.trackingTimeMs = 0;
                        loop.detector.frameCount = 0;
                    }
                }
                loop.detector.callback.onFaceDetected(faceList, width, height);
            } else {
                loop.detector.callback.onFaceDetected(null, 0, 0);
            }
        } else if (1 == msg.what) {
            Looper.myLooper().quit();
        }
    }
}
