/*
 * Loads local image files into ImageViews for a photo-picking list. loadImage tags the view with
 * the path and serves hits from an in-memory LruCache. Otherwise it queues a decode task and
 * submits a pool job that takes one task from the queue's tail (LIFO) or head (FIFO). The decode
 * runs on a pool thread, scales the image down to the view's size and fills the cache. The bitmap
 * is then posted to the main thread and shown only if the view still carries the same path.
 */
package com.torlanex.ibaby.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载（相册选择列表用）：后台线程按控件大小压缩解码，内存缓存，
 * 待加载任务按 FIFO 或 LIFO 顺序执行（LIFO 时滑动后先加载当前看到的）
 */
public class ImageLoader {

    /** 任务顺序 */
    public enum Type {
        FIFO, LIFO
    }

    /**
     * Built by the first getInstance call; the thread count and order passed on later calls are
     * ignored.
     */
    private static ImageLoader mInstance;

    private final LruCache<String, Bitmap> mLruCache;
    private final ExecutorService mThreadPool;
    /**
     * Holds pending decode tasks. Access is guarded by the list's own monitor because the caller's
     * thread adds tasks and pool threads poll them.
     */
    private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Type mType;

    private ImageLoader(int threadCount, Type type) {
        mType = type;
        // The cache budget is one eighth of the VM's heap limit in bytes; for example, 256 MB
        // gives 32 MB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is measured in bytes to match that budget; a 360x360 ARGB_8888 bitmap
                // counts 1440 * 360 = 518400.
                return value.getRowBytes() * value.getHeight();
            }
        };
        mThreadPool = Executors.newFixedThreadPool(threadCount);
    }

    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threadCount, type);
        }
        return mInstance;
    }

    /**
     * 加载本地图片到控件
     *
     * @param path      图片路径
     * @param imageView 显示的控件
     */
    public void loadImage(final String path, final ImageView imageView) {
        // Tagging first lets the later main-thread check detect that a recycled view now wants a
        // different image.
        imageView.setTag(path);
        Bitmap bm = mLruCache.get(path);
        if (bm != null) {
            imageView.setImageBitmap(bm);
            return;
        }
        // An unmeasured view reports 0, so the width falls back to a third of the screen (1080 px
        // gives 360), and the height falls back to that width.
        final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : reqWidth;
        synchronized (mTasks) {
            mTasks.add(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
                    // Unreadable or non-image files decode to null and are skipped, so the view
                    // keeps whatever it already showed.
                    if (bitmap == null) {
                        return;
                    }
                    mLruCache.put(path, bitmap);
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 控件已被复用给别的图片时不再设置
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
        // Each loadImage submits one pool job for the one task it queued, so every task runs once.
        // The job picks by order rather than running its own task, so with LIFO the most recently
        // requested image decodes first.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (mTasks) {
                    // pollLast takes the newest task and pollFirst takes the oldest.
                    task = mType == Type.LIFO ? mTasks.pollLast() : mTasks.pollFirst();
                }
                if (task != null) {
                    task.run();
                }
            }
        });
    }

    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            int widthRatio = Math.round((float) options.outWidth / reqWidth);
            int heightRatio = Math.round((float) options.outHeight / reqHeight);
            // Example: a 4000x3000 photo for a 360x360 view gives ratios round(11.1) = 11 and
            // round(8.3) = 8, and the larger, 11, is used. Math.max with 1 stops a ratio that
            // rounds to 0 from being applied; a 500x100 image gives 1 and 0.
            inSampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
