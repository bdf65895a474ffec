/*
 * Downloads an image on a new background thread with a fresh OkHttpClient and streams it into an
 * ibaby folder under the public Pictures directory. When the copy completes, it broadcasts a
 * media-scan request for the file and shows a toast with its path. Any failure shows a failure
 * toast and returns early, deleting the partial file when the error was thrown.
 */
package com.torlanex.ibaby.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torlanex.ibaby.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 保存网络图片到手机相册目录
 */
public class ImageLoad {

    private final Context context;

    public ImageLoad(Context context) {
        // The application context is kept so that the background thread does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 在子线程中下载图片并保存到 Pictures/ibaby 目录，完成后提示并通知相册
     *
     * @param fileName 保存的文件名
     * @param url      图片地址
     */
    public void loadImageToSDK(final String fileName, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "ibaby");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                InputStream in = null;
                OutputStream out = null;
                Response response = null;
                try {
                    response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // This early return still passes through finally, which closes the response.
                    // No file has been opened yet, so there is nothing to delete.
                    if (!response.isSuccessful() || response.body() == null) {
                        ToastUtils.show("图片保存失败");
                        return;
                    }
                    in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    ToastUtils.show("图片保存失败");
                    return;
                } finally {
                    // Streams are closed before the response, and the return in the catch block
                    // also passes through here.
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        response.close();
                    }
                }
                // 通知相册刷新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtils.show("图片已保存至 " + file.getAbsolutePath());
            }
        }).start();
    }
}
