/*
 * Turns a stream of BaseModel responses into one that emits only successful results and fails with
 * ApiException otherwise, running the work on the IO scheduler and delivering on the Android main
 * thread. handleResult builds a transformer for compose(). Each response is flat-mapped either
 * into a one-item observable or into an error observable. As a result, observers such as
 * RxObserver get onNext for a success and onError with a display message for every failure.
 */
package com.torlanex.ibaby.net;

import com.google.gson.Gson;
import com.torlanex.ibaby.common.utils.MyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 描  述：网络请求链式调用封装
 */

public class RxHelper {

    /**
     * A new transformer is built on each call; T is the payload type inside BaseModel and passes
     * through unchanged.
     */
    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> handleResult() {
        return new ObservableTransformer<BaseModel<T>, BaseModel<T>>() {
            @Override
            public ObservableSource<BaseModel<T>> apply(@NonNull Observable<BaseModel<T>> upstream) {
                // subscribeOn and observeOn are applied after the flatMap, so the upstream request
                // and this mapping run on Schedulers.io() while the observer's callbacks run on
                // the main thread.
                return upstream.flatMap(new Function<BaseModel<T>,
                        ObservableSource<BaseModel<T>>>() {
                    @Override
                    public ObservableSource<BaseModel<T>> apply(@NonNull final BaseModel<T> result) throws Exception {
                        // Success is decided by BaseModel.success(); the payload is serialized
                        // with a fresh Gson only for the trace log and does not change what is
                        // emitted.
                        if (result.success()) {
                            MyUtils.LogTrace("返回数据：" + (new Gson()).toJson(result.getObject()));
                            // Emits the same result object once and completes; an exception thrown
                            // from a downstream onNext is routed to onError instead of escaping.
                            return Observable.create(new ObservableOnSubscribe<BaseModel<T>>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<BaseModel<T>> e) throws Exception {
                                    try {
                                        e.onNext(result);
                                        e.onComplete();
                                    } catch (Exception ex) {
                                        e.onError(ex);
                                    }
                                }
                            });
                        }else if (result.getCode() == 30000){
                            // Known failure codes map to fixed messages that replace whatever
                            // message the server sent; for example, code 30001 yields an
                            // ApiException with the fixed password message.
                            return Observable.error(new ApiException("用户不存在"));
                        }else if (result.getCode() == 30002){
                            return Observable.error(new ApiException("账号停用"));
                        }else if(result.getCode() == 30001){
                            return Observable.error(new ApiException("密码错误"));
                        }else if(result.getCode() == 70002){
                            return Observable.error(new ApiException("该请求已被确认"));
                        }else if(result.getCode() == 70003){
                            return Observable.error(new ApiException("该请求已被撤销"));
                        }else if(result.getCode() == 70004){
                            return Observable.error(new ApiException("该请求已过期"));
                        }else if(result.getCode() == 108001){
                            // For these two codes the message is the code itself as text, for
                            // example "108001", so a subscriber can match on the message string.
                            return Observable.error(new ApiException(""+result.getCode()));
                        }else if(result.getCode() == 1008008){
                            return Observable.error(new ApiException(""+result.getCode()));
                        }
                        // Any other non-success code falls back to the message carried in the
                        // response.
                        return Observable.error(new ApiException(result.getMessage()));//其他code
                    }
                }).subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread());
            }
        };
    }
}
