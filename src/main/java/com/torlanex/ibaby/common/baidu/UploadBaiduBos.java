/*
 * mCertified holds the certificate fetched by getCertified, and uploadVedio only proceeds when
 * that field is set, so the two calls must run in that order on the same instance. The certificate
 * request goes through the app's Rx pipeline with an observer tied to the activity. The upload
 * runs on a new thread using one OkHttpClient shared by every instance, then posts its result back
 * through the activity. Failures in either step end in a toast from toast().
 */
package com.torlanex.ibaby.common.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.GetCertified_CS;
import com.torlanex.ibaby.model.responseVO.GetCertified_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传视频到百度云(BOS)
 * <p>
 * Two steps, one upload per instance: getCertified asks the app's server for an upload link that
 * carries its own authorisation (api/baidu/getCertified.json: the link and the id the video will
 * have), then uploadVedio sends the file to that link with an HTTP PUT and hands back the video
 * id. Both answers come back on the main thread. A failed upload is shown as a toast and does not
 * call back, as the callers have no failure path.
 */
public class UploadBaiduBos {

    /** 获取上传认证的回调 */
    public interface GetCertifiedCallBack {
        void onCallBack(boolean isCertified);
    }

    /** 上传完成的回调 */
    public interface OnCompelteCallBack<T> {
        void onCallBack(T result);
    }

    /**
     * Created lazily by client() and shared by all instances, so every upload uses the same
     * connection pool and timeouts.
     */
    private static OkHttpClient sClient;

    private final Activity mActivity;
    private GetCertified_SC mCertified;

    public UploadBaiduBos(Activity activity) {
        mActivity = activity;
    }

    /** 获取百度云上传认证 */
    public void getCertified(final GetCertifiedCallBack callBack) {
        GetCertified_CS certifiedCs = new GetCertified_CS();
        certifiedCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        Api.getDefault().getCertified(certifiedCs).compose(RxHelper.<GetCertified_SC>handleResult())
                .subscribe(new RxObserver<GetCertified_SC>(mActivity) {
                    @Override
                    protected void onSuccess(GetCertified_SC certified) {
                        // A reply counts only if it has both an upload link and a media id;
                        // uploadVedio needs the link to send the file and the id to report
                        // success.
                        boolean ok = certified != null && !TextUtils.isEmpty(certified.getUploadUrl())
                                && !TextUtils.isEmpty(certified.getMediaId());
                        // A rejected reply also clears any certificate from an earlier call, so a
                        // later upload cannot reuse it.
                        mCertified = ok ? certified : null;
                        if (!ok) {
                            toast("获取上传认证失败");
                        }
                        callBack.onCallBack(ok);
                    }

                    @Override
                    protected void onFail(String msg) {
                        mCertified = null;
                        toast("获取上传认证失败：" + msg);
                        callBack.onCallBack(false);
                    }
                });
    }

    /** 上传视频文件, 成功后返回视频ID */
    public void uploadVedio(final String path, final OnCompelteCallBack<String> callBack) {
        // Copied to a local so the worker thread keeps this certificate even if getCertified
        // replaces or clears the field during the upload.
        final GetCertified_SC certified = mCertified;
        if (certified == null) {
            toast("视频上传失败：未获取上传认证");
            return;
        }
        final File file = new File(path);
        // isFile is false both for a missing path and for a directory, and either case stops
        // before any thread is started.
        if (!file.isFile()) {
            toast("视频上传失败：文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // The file becomes the PUT body with a type from contentType; for example,
                    // "Clip.MOV" is sent as video/quicktime.
                    Request request = new Request.Builder()
                            .url(certified.getUploadUrl())
                            .put(RequestBody.create(MediaType.parse(contentType(file.getName())), file))
                            .build();
                    Response response = client().newCall(request).execute();
                    try {
                        if (!response.isSuccessful()) {
                            error = "HTTP " + response.code();
                        }
                    } finally {
                        // Closing in finally returns the connection to the shared client's pool
                        // whether or not the status was a success.
                        response.close();
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // IllegalArgumentException is caught as well because Request.Builder.url
                    // throws it for a malformed link; either kind leaves its message in error.
                    error = e.getMessage();
                }
                MyUtils.LogTrace("百度云视频上传" + (error == null ? "完成：" + certified.getMediaId() : "失败：" + error));
                final String failure = error;
                // Toasts and the callback touch the UI, so the result is handed back to the main
                // thread rather than delivered from the worker.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onCallBack(certified.getMediaId());
                        } else {
                            toast("视频上传失败：" + failure);
                        }
                    }
                });
            }
        }).start();
    }

    private void toast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private static String contentType(String fileName) {
        // Lower-casing first makes the suffix test case-insensitive; a name ending in none of the
        // three suffixes falls back to a generic binary type.
        String name = fileName.toLowerCase();
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".3gp")) {
            return "video/3gpp";
        } else if (name.endsWith(".mov")) {
            return "video/quicktime";
        }
        return "application/octet-stream";
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            // The ten-minute write timeout covers sending the request body, giving a slow video
            // upload far more time than the 30 s connect or 60 s read limits.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
