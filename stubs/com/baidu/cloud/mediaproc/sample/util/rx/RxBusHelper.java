/*
 * Stand-in for RxBusHelper of Baidu's short-video sample (another program, not served): a small
 * event bus over RxJava 2. post hands an event to every subscriber of its type; doOnMainThread
 * subscribes to one event type and delivers on the Android main thread.
 */
package com.baidu.cloud.mediaproc.sample.util.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBusHelper {

    public interface OnEventListener<T> {
        void onEvent(T event);

        void onError(Throwable e);
    }

    private static final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBusHelper() {
    }

    /** Sends an event to the current subscribers of its type. */
    public static void post(Object event) {
        bus.onNext(event);
    }

    /** Subscribes to events of this type; the returned subscription ends with dispose(). */
    public static <T> Disposable doOnMainThread(Class<T> type, final OnEventListener<T> listener) {
        return bus.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T event) throws Exception {
                        listener.onEvent(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onError(throwable);
                    }
                });
    }

    /** As above, and the subscription is added to the caller's disposables. */
    public static <T> Disposable doOnMainThread(Class<T> type, CompositeDisposable disposables, OnEventListener<T> listener) {
        Disposable disposable = doOnMainThread(type, listener);
        disposables.add(disposable);
        return disposable;
    }
}
