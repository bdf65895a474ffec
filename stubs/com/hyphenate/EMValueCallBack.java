/*
 * Stand-in for the Easemob (Hyphenate) IM SDK (not served): the answer to an operation that yields a value.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
