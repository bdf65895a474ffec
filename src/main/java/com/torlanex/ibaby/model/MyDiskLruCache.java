/*
 * Stores bitmaps as PNG files in a DiskLruCache under an "images" cache directory, with each key
 * hashed to MD5 hex. Writes start a new thread per call and return at once. Reads start a thread
 * but join it, so the caller blocks until the lookup ends. If opening the cache fails,
 * diskLruCache stays null and both public cache methods return early. downloadUrlToStream copies a
 * URL's response body into a given stream.
 */
package com.torlanex.ibaby.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyDiskLruCache{

    private DiskLruCache diskLruCache;
    /**
     * Receives the decoded result of the current read from the worker thread. It is one field
     * shared by all calls on this instance, and the caller reads it after join.
     */
    private Bitmap cacheBP;


    public MyDiskLruCache(Context context){
        try {
            File diskCacheDir = getDiskCacheDir(context, "images");
            if (!diskCacheDir.exists()){
                diskCacheDir.mkdirs();
            }
            // One value per entry and a size cap of 100*1024*1024 = 104,857,600 bytes. The app
            // versionCode is passed as the cache version.
            diskLruCache = DiskLruCache.open(diskCacheDir,getAppVersion(context),1,100*1024*1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 1 when the package lookup fails.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }
    //获取缓存地址
    public File getDiskCacheDir(Context context,String uniqueName){
        String cachePath;
        // External cache is used when external storage is mounted or is not removable; otherwise
        // the internal cache dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()){
            cachePath = context.getExternalCacheDir().getPath();
        }else{
            cachePath = context.getCacheDir().getPath();
        }
        // For example, the cache path plus "/images".
        return new File(cachePath + File.separator + uniqueName);
    }


    public void addBitmapToDiskCache(final String key,final Bitmap bitmap){
        if (diskLruCache == null){
            return;
        }
        // The write runs on its own thread, so the caller cannot tell when, or whether, the entry
        // was stored.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String diskKey = hashKeyForDisk(key);
                    DiskLruCache.Editor editor = diskLruCache.edit(diskKey);
                    if (editor != null){
                        OutputStream outputStream = editor.newOutputStream(0);
                        // The entry is committed only when the whole PNG was written; on failure
                        // the edit is aborted instead.
                        if (writeToLocal(bitmap,outputStream)){
                            editor.commit();
                        }else{
                            editor.abort();
                        }
                    }
                    // Flush runs after every write attempt, even when no editor was obtained.
                    diskLruCache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    private boolean writeToLocal(Bitmap bitmap,OutputStream op){
        ByteArrayInputStream btis = null ;
        BufferedOutputStream bfos = null ;
        try {
            ByteArrayOutputStream by = new ByteArrayOutputStream();
            // The whole bitmap is compressed to PNG in memory first (PNG ignores the quality
            // value), then copied byte by byte through an 8 KiB buffer.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,by);
            btis = new ByteArrayInputStream(by.toByteArray());
            bfos = new BufferedOutputStream(op,8*1024) ;
            int len = 0 ;
            while ((len= btis.read())!= -1){
                bfos.write(len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                // Closing the buffered stream also closes the editor's output stream, which
                // happens before commit or abort runs.
                if (bfos != null){
                    bfos.close();
                }
                if (btis != null){
                    btis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 下载链接写入到流中
     */
    private boolean downloadUrlToStream(String urlString,OutputStream outputStream){
        // Returns true only if the entire body was copied. The finally block disconnects and
        // closes both streams, including the caller's outputStream.
        HttpURLConnection urlConnection = null ;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString) ;
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),8*1024);
            out = new BufferedOutputStream(outputStream,8*1024);
            int len = 0;
            while ((len = in.read())!= -1){
                out.write(len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (urlConnection != null){
                urlConnection.disconnect();
            }
            try {
                if (out != null){
                    out.close();
                }
                if (in != null){
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //根据地址查找Bitmap
    public Bitmap getBitmapFromDiskCache(final String key){
        if (diskLruCache == null){
            return null;
        }
        // Reset first so that a miss returns null rather than a bitmap left over from an earlier
        // call.
        cacheBP = null ;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String diskKey = hashKeyForDisk(key);
                    DiskLruCache.Snapshot snapshot = diskLruCache.get(diskKey);
                    if (snapshot != null){
                        InputStream is = snapshot.getInputStream(0);
                        try {
                            cacheBP = BitmapFactory.decodeStream(is);
                        } finally {
                            if (is != null){
                                is.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
        // wait for the lookup so the result is actually available
        try {
            // If the caller is interrupted, the flag is restored and whatever cacheBP holds at
            // that moment, possibly null, is returned.
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return cacheBP;
    }

    public String hashKeyForDisk(String key){
        String cacheKey = "";
        try {
            // MD5 yields 16 bytes, which become 32 hex characters. If MD5 is unavailable, the
            // decimal hashCode is used instead. getBytes uses the platform default charset.
            final MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
            mMessageDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mMessageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String bytesToHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < bytes.length ; i ++){
            // Masking with 0xFF makes the byte unsigned. For example, -1 becomes "ff" and 10
            // becomes "a", which is padded to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1){
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
