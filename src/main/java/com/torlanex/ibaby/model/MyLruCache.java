/*
 * Caches bitmaps in memory with least-recently-used eviction, under a byte budget taken from the
 * app's memory class. Each caller key becomes an MD5 hex string before it reaches the cache, so
 * adds and reads must both go through these methods for keys to match.
 */
package com.torlanex.ibaby.model;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.torlanex.ibaby.common.utils.MyUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyLruCache {
    private LruCache<String, Bitmap> memoryCache = null;
    public MyLruCache(Context context) {

        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        // Example: a memory class of 64 gives 1024*1024*64/8 = 8,388,608 bytes, and sizeOf below
        // counts each bitmap's bytes against that.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only logs; the removed bitmap is not kept anywhere else.
                MyUtils.LogTrace("===>hard cache is full , push to soft cache");
            }
        };
    }

    //添加Bitmap到memoryCache
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so a second add for the same key keeps the first
        // bitmap.
        if (getBitmapFromMemCache(key) == null) {
            key = hashKeyForDisk(key);
            memoryCache.put(key, bitmap);
        }
    }

    //从内存中读取Bitmap
    public Bitmap getBitmapFromMemCache(String key) {
        key = hashKeyForDisk(key);
        return memoryCache.get(key);
    }

    public String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the decimal String.hashCode, so distinct keys can share it.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < bytes.length; i++) {
            // Masking stops sign extension, so byte -1 gives "ff" rather than "ffffffff". Padding
            // turns a single "a" into "0a", so 16 MD5 bytes always give 32 characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
