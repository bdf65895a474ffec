/*
 * Stand-in for the JPush client SDK (not served): a notification look from the app's own layout and
 * the ids of its icon, title and text views. Only held, as the basic builder.
 */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {

    private final int layoutRes;
    private final int iconViewId;
    private final int titleViewId;
    private final int textViewId;

    public int layoutIconDrawable;
    public int layoutIconId;
    public int layoutTitleId;

    public CustomPushNotificationBuilder(Context context, int layoutRes, int iconViewId, int titleViewId, int textViewId) {
        super(context);
        this.layoutRes = layoutRes;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}
