/*
 * Argument-free callback that only signals that an event occurred.
 */
package com.common.listener;

/**
 * 简单回调
 *
 */
public interface CommonSimpleCallBack {
    void onCallBack();
}
