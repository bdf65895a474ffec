/*
 * Callback that delivers any number of untyped values as one varargs array.
 */
package com.common.listener;

/**
 * 多个参数 回调
 *
 */
public interface CommonMultipleCallBack {
    void onCallBack(Object... objects);
}
