/*
 * Downloads one image URL over OkHttp on whatever thread runs it and saves it under
 * files/advertisement, named by the MD5 of the URL plus ".jpg". Failure is reported for a non-2xx
 * reply, a missing body or any exception. Success is reported with the file's absolute path only
 * after the streams and the response are closed.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;

import com.torlanex.ibaby.model.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片到应用目录（启动页广告图），在子线程中运行：new Thread(downLoadImage).start()
 */
public class DownLoadImage implements Runnable {

    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImage(Context context, String url, ImageDownLoadCallBack callBack) {
        // Keeps only the application context, so a pending download does not hold on to the
        // calling Activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File dir = new File(context.getFilesDir(), "advertisement");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same URL always maps to the same file name, so downloading it again overwrites the
        // earlier copy.
        File file = new File(dir, MD5Util.stringToMD5(url) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A non-2xx status counts as a failure; the finally block still closes the response
            // after this early return.
            if (!response.isSuccessful() || response.body() == null) {
                callBack.onDownLoadFailed();
                return;
            }
            in = response.body().byteStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until the stream reports its end.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partly written file so that a broken image is not left under the URL's
            // name.
            file.delete();
            callBack.onDownLoadFailed();
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
        // This is reached only after the finally block has closed the file, so the path handed
        // over points to a complete image.
        callBack.onDownLoadSuccess(file.getAbsolutePath());
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载结果回调（在下载线程中调用）
     */
    public interface ImageDownLoadCallBack {
        /**
         * path is the absolute path of the saved .jpg inside files/advertisement.
         */
        void onDownLoadSuccess(String path);

        void onDownLoadFailed();
    }
}
