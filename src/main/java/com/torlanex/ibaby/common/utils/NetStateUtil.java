/*
 * Answers connectivity questions from the active network reported by the system
 * ConnectivityManager. Both public checks go through one private lookup, and that lookup treats a
 * null context or a missing service as no network. The class is a lazily created singleton with no
 * fields of its own.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetStateUtil {

    private static NetStateUtil instance;

    private NetStateUtil() {
    }

    public static synchronized NetStateUtil getInstance() {
        if (instance == null) {
            instance = new NetStateUtil();
        }
        return instance;
    }

    /**
     * 网络不可用时提示用户
     *
     * @return true 网络不可用（已提示），false 网络可用
     */
    public boolean setNetStatuTIp(Context context) {
        // A null context also lands here, because the lookup then yields null and the toast is
        // shown.
        if (!isNetworkAvailable(context)) {
            ToastUtils.show("网络不可用，请检查网络设置");
            return true;
        }
        return false;
    }

    /**
     * 当前是否连接的是 WIFI
     */
    public boolean isWifiOpen(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile network returns false; only a connected active network of Wi-Fi type
        // counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
