/*
 * Single-method callback that hands one value of type T to the implementer.
 */
package com.torlanex.ibaby.view;

/*
 * 线程回调
 */
public interface LoveBabyCallBack<T> {
    void  onCallBack(T es);
}
