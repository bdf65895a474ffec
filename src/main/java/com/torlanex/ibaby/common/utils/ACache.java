/*
 * Stores strings as UTF-8 text files in an ACache folder under the app's internal cache directory,
 * one file per key. get creates the folder and returns a new instance bound to it. put writes a
 * whole value and getAsString reads it back, and both print and swallow I/O errors.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 简单的本地文件缓存：每个 key 存为缓存目录下的一个文件
 */
public class ACache {

    /**
     * All entries live here, under the system cache dir, so DataCleanManager.cleanInternalCache
     * empties this folder too.
     */
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File fileOf(String key) {
        // The file name is the decimal hash code of the key; for example, the key "a" maps to a
        // file named "97".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串
     */
    public void put(String key, String value) {
        // Re-creates the folder in case the cache directory was emptied after get.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        BufferedWriter out = null;
        try {
            // FileOutputStream truncates the file, so put replaces any earlier value for the key
            // instead of appending to it.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileOf(key)), "UTF-8"));
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取字符串，没有时返回 null
     */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            // A key that was never written, or whose file was deleted, reads as null.
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            // Reads in 1024-char chunks until the end of the stream, so values of any length come
            // back whole.
            while ((n = in.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error also yields null, so callers cannot tell it apart from a missing key.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
