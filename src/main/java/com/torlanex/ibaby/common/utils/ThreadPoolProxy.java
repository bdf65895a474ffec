/*
 * Wraps a ThreadPoolExecutor that is built on first use and rebuilt if it has been shut down. The
 * creation check is synchronized, so concurrent first calls share one pool.
 */
package com.torlanex.ibaby.common.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理：第一次执行任务时创建线程池
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
    }

    private synchronized ThreadPoolExecutor getExecutor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            // With an unbounded queue, tasks beyond the core threads wait in the queue, so no
            // threads above the core size are started.
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                    0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mExecutor;
    }

    /**
     * 执行任务
     */
    public void execute(Runnable task) {
        getExecutor().execute(task);
    }
}
