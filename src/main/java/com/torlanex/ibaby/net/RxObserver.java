/*
 * Base observer for BaseModel streams that unwraps the payload for onSuccess and turns every error
 * into one user-facing onFail message. It can also show a blocking loading dialog while the
 * request runs. Subclasses implement onSuccess and onFail and override showDialog to opt into the
 * dialog. The dialog is created in onSubscribe and dismissed in onError or onComplete.
 */
package com.torlanex.ibaby.net;

import android.app.Activity;

import com.common.view.widget.LoadingDialog;
import com.torlanex.ibaby.common.utils.NetStateUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

/**
 * 描述：网络返回监听
 */
public abstract class RxObserver<T> implements Observer<BaseModel<T>> {
    private Activity mActivity;
    private String msg;
    private LoadingDialog pDialog;

    public RxObserver(Activity activity, String msg) {
        mActivity = activity;
        this.msg = msg;
    }

    public RxObserver(Activity activity) {
        // Uses a default waiting message for the dialog.
        this(activity, "请稍等...");
    }

    /**
     * 根据code,控制提示消息
     *
     * @param msg 返回的消息
     */
    protected abstract void onFail(String msg);

    protected abstract void onSuccess(T t);

    protected boolean showDialog() {
        return false;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // The dialog is built only when the subclass opts in and the activity is not finishing, so
        // pDialog stays null otherwise.
        if (showDialog() && !mActivity.isFinishing()) {
            pDialog = new LoadingDialog(mActivity);
            pDialog.show();
            pDialog.setMessage(msg);
            pDialog.setCancelable(false);
        }
    }


    @Override
    public void onNext(@NonNull BaseModel<T> o) {
        // Only the payload reaches onSuccess; the wrapper's code and message are dropped here.
        onSuccess(o.getObject());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();
        // Order matters: a timeout wins, then a true result from NetStateUtil.setNetStatuTIp, then
        // ApiException messages from RxHelper; only the remaining errors are sent to
        // MobclickAgent.reportError.
        if (e instanceof SocketTimeoutException) {//网络超时  
            onFail("网络超时,请稍后再试");
        } else if (NetStateUtil.getInstance().setNetStatuTIp(mActivity)) {
            onFail("网络不可用");
        } else if (e instanceof ApiException) {//服务器返回的错误信息
            onFail(e.getMessage());
        } else {
            onFail("请求失败，请稍后再试");
            MobclickAgent.reportError(mActivity, e);
        }
        // An error ends the stream without onComplete, so the dialog has to be dismissed here as
        // well.
        if (pDialog != null) {
            if (showDialog()) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void onComplete() {
        if (pDialog != null) {
            if (showDialog()) {
                pDialog.dismiss();
            }
        }
    }
}
