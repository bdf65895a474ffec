/*
 * Generic callback that hands one typed value to the listener.
 */
package com.common.listener;

/**
 * 自定义回调
 *
 */
public interface CommonCallBack<T> {
    void onCallBack(T t);
}
