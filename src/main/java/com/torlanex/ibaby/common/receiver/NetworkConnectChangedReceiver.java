/*
 * On each connectivity broadcast, classifies the active network as none, Wi-Fi or mobile. It
 * stores whether any network is up in LoveBabyConfig.isNetworkAvailable and posts a NetworkEvent
 * carrying the type on the default EventBus.
 */
package com.torlanex.ibaby.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.model.entity.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：更新 LoveBabyConfig.isNetworkAvailable，并通过 EventBus 发出 NetworkEvent
 * （0 无网络，1 WIFI，2 移动网络）
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        if (info == null || !info.isConnected()) {
            type = NETWORK_NONE;
            LoveBabyConfig.isNetworkAvailable = false;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NETWORK_WIFI;
            LoveBabyConfig.isNetworkAvailable = true;
        } else {
            type = NETWORK_MOBILE;
            LoveBabyConfig.isNetworkAvailable = true;
        }
        // The flag is set before posting, so subscribers that read
        // LoveBabyConfig.isNetworkAvailable already see the new state.
        EventBus.getDefault().post(new NetworkEvent(type));
    }
}
