/*
 * Stand-in for the JPush client SDK (not served): how a pushed notification should look. Only
 * held; with no push service here, nothing is ever built from it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Small icon in the status bar. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
