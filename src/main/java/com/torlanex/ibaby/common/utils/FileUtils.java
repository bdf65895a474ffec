/*
 * Creates timestamped photo files under the public Pictures/ibaby folder, launches the camera to
 * write into one, and sums and formats directory sizes. openCamera stores the target path in the
 * static mFilePath before starting the camera, so the calling Activity's result handling reads the
 * photo location from there.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具：拍照文件、目录大小
 */
public class FileUtils {

    /** 最近一次拍照的图片路径 */
    public static String mFilePath;

    /**
     * 创建一个拍照用的图片文件（相册目录下，以时间命名）
     */
    public static File createImageFile() throws IOException {
        // Second-level timestamp in the default time zone, used only as part of the file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ibaby");
        // mkdirs is tried only when the folder is missing; a failed attempt raises IOException,
        // which openCamera turns into a toast.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("无法创建目录 " + storageDir);
        }
        // createTempFile inserts a random part between the prefix and the suffix, so two photos
        // taken in the same second still get distinct files.
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * 打开相机拍照，照片路径保存在 mFilePath
     */
    public static void openCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = createImageFile();
            // Overwritten on every call, so only the latest target path is kept; it is set before
            // the camera is launched.
            mFilePath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("无法创建图片文件");
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure while launching, for example no app to handle the capture intent,
            // shows a separate toast.
            ToastUtils.show("无法打开相机");
        }
    }

    /**
     * 目录大小（字节）
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            // A plain file passed in yields its own length.
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    // Subfolders are summed recursively; entries that are neither a file nor a
                    // folder add nothing.
                    size += getDirSize(file);
                }
            }
        }
        return size;
    }

    /**
     * 文件大小显示为 B / KB / MB / GB
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS < 1024) {
            // 0 prints as "0B" and 1 prints as "1.00B"; 1048576 bytes reaches the MB band and
            // prints as "1.00MB".
            return (fileS == 0 ? "0" : df.format((double) fileS)) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        } else {
            return df.format((double) fileS / 1073741824) + "GB";
        }
    }
}
