package com.torlanex.ibaby.common.im;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.im.db.DemoDBManager;
import com.torlanex.ibaby.common.im.db.UserDao;
import com.torlanex.ibaby.common.im.parse.UserProfileManager;
import com.torlanex.ibaby.view.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信帮助类：登录状态、当前用户、联系人、用户资料、新消息通知。
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private String currentUserName = null;
    private Map<String, EaseUser> contactList;
    private UserProfileManager userProManager;
    private Notifier notifier;
    /** 前台的页面，空则应用在后台 */
    private final List<Activity> activityList = new ArrayList<Activity>();

    private DemoHelper() {
        // 账号在别处登录：打开首页并带上 conflict，首页弹框后回到登录页
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Intent intent = new Intent(LoveBabyApplication.appContext, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("conflict", true);
                    LoveBabyApplication.appContext.startActivity(intent);
                }
            }
        });
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 是否登录成功过
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 设置当前用户的环信id
     */
    public synchronized void setCurrentUserName(String username) {
        // 换了用户，联系人按新用户的库重新读取
        if (username == null || !username.equals(currentUserName)) {
            contactList = null;
        }
        this.currentUserName = username;
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
            userProManager.init(LoveBabyApplication.appContext);
        }
        return userProManager;
    }

    /**
     * 联系人（用户名 -> 用户），登录后从本地库读取
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = isLoggedIn() ? DemoDBManager.getInstance().getContactList()
                    : new HashMap<String, EaseUser>();
        }
        return contactList;
    }

    /**
     * 保存联系人（通讯录取到的老师、家长），存入本地库，会话列表用来显示昵称
     */
    public synchronized void updateContactList(List<EaseUser> users) {
        new UserDao(LoveBabyApplication.appContext).saveContactList(users);
        for (EaseUser user : users) {
            getContactList().put(user.getUsername(), user);
        }
    }

    public synchronized Notifier getNotifier() {
        if (notifier == null) {
            notifier = new Notifier(LoveBabyApplication.appContext);
        }
        return notifier;
    }

    /**
     * 退出登录
     *
     * @param unbindDeviceToken 是否解绑设备 token
     * @param callback          结果回调，可为 null
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    private synchronized void reset() {
        currentUserName = null;
        contactList = null;
        if (userProManager != null) {
            userProManager.reset();
        }
        DemoDBManager.getInstance().closeDB();
    }

    /** 页面到前台 */
    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    /** 页面离开前台 */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 数据同步监听
     */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    /**
     * 新消息通知：应用在后台时发一条系统通知，点击打开应用
     */
    public class Notifier {

        private static final String CHANNEL_ID = "im_message";
        private static final int NOTIFY_ID = 341;
        private final Context context;

        Notifier(Context context) {
            this.context = context;
        }

        public void onNewMsg(EMMessage message) {
            if (message == null || context == null || !activityList.isEmpty()) {
                return;
            }
            String from = message.getFrom();
            String nick = String.valueOf(MySharePreference.get(context, from + "_nick", ""));
            if (TextUtils.isEmpty(nick)) {
                nick = from;
            }
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "发来一条消息";
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.login_logo)
                    .setContentTitle(nick)
                    .setContentText(text)
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(NOTIFY_ID, builder.build());
        }
    }
}
