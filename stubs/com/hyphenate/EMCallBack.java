/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): the answer to an operation such as login.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
