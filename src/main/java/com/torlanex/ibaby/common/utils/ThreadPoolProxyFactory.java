/*
 * Hands out one shared proxy with five threads, created on the first call under a class lock, so
 * every caller gets the same pool.
 */
package com.torlanex.ibaby.common.utils;

/**
 * 线程池代理工厂
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy mNormalThreadPoolProxy;

    /**
     * 普通线程池（网络请求等）
     */
    public static synchronized ThreadPoolProxy createNormalThreadPoolProxy() {
        if (mNormalThreadPoolProxy == null) {
            mNormalThreadPoolProxy = new ThreadPoolProxy(5, 5);
        }
        return mNormalThreadPoolProxy;
    }
}
