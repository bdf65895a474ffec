/*
 * Empties the app's internal cache, external cache and files directories through one recursive
 * helper. The helper deletes every entry inside a directory but keeps the directory itself.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存与文件（只删目录里的内容，目录本身保留）
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/Android/data/包名/cache（SD 卡已挂载时）
     */
    public static void cleanExternalCache(Context context) {
        // Runs only when external storage is mounted; getExternalCacheDir can still return null,
        // which the helper ignores.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除 /data/data/包名/files 下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 删除目录下的所有文件和子目录
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            // listFiles returns null on an I/O error, and then nothing is deleted.
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory; without the recursion, the folder and its content would both stay.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
