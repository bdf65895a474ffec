/*
 * Static helpers that screens call for login, chat and video navigation, share dialogs and
 * home-screen permission tiles. The login and baby-list calls post a JSON body on a fresh worker
 * thread and hand back the raw response string, either through a ViewHelpCallBack or as a Handler
 * message tagged MSG_LOGIN or MSG_GETINFO_BABY. The three share methods show a bottom dialog and
 * store the calling Activity and target URL in static fields. Each button click goes to a Umeng
 * ShareAction, and its results come back to one shared listener that reads those fields. The last
 * two methods map an AclsBean's permission code either onto a red-dot field of Home_redpoint_SC_2
 * or onto a new MainIbabyIconBean appended to a list.
 */
package com.torlanex.ibaby.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.LivePlayActivity;
import com.torlanex.ibaby.common.baidu.SimplePlayActivity;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.im.db.DemoDBManager;
import com.torlanex.ibaby.common.im.ui.ChatActivity;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.Base64Utils;
import com.torlanex.ibaby.model.requestVO.HomeApp_P_CS;
import com.torlanex.ibaby.model.requestVO.LoginInfo_CS;
import com.torlanex.ibaby.model.responseVO.AclsBean;
import com.torlanex.ibaby.model.responseVO.Home_redpoint_SC_2;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.news.NewsDetailsActivity;
import com.torlanex.ibaby.view.schoolIntrudution.KindergartenActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;

/**
 * Holds no instance state. The only shared state is the static activity and shrareURL pair, which
 * each share method overwrites and the static share listener reads later.
 */
public class ViewHelper {

    /**
     * Value 1 goes into Message.what, so the receiving Handler can tell a login reply apart from
     * other messages.
     */
    private static int MSG_LOGIN = 1;
    /**
     * 1 << 1 is 2, which stays distinct from MSG_LOGIN (1), so one Handler can serve both login
     * and baby-list requests.
     */
    private static int MSG_GETINFO_BABY = 1 << 1;

    /**
     * 登录操作
     *
     * @param userName 用户
     * @param psw      公钥加密后的密码（登录时存下的）
     */
    public static void login(final String userName, final String psw, final ViewHelpCallBack callBack) {
        // Created on the caller's thread and captured by the worker, which uses it only once to
        // serialise the request.
        final Gson gson = new Gson();
        // The blocking HTTP post runs on a new thread, so this method returns at once and can be
        // called from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginInfo_CS loginInfo = new LoginInfo_CS();
                    loginInfo.setUserName(userName);
                    // psw was encrypted with the public key at sign-in, so it is sent as it is.
                    loginInfo.setPassword(psw);
                    // A fixed type id of "2" goes with every login request from this helper. The
                    // Handler variant sends the same value.
                    loginInfo.setTypeId("2");
                    String json = gson.toJson(loginInfo);
                    String url = LoveBabyConfig.auth_login_url;
                    MyUtils.LogTrace("登录post请求。url = " + url);
                    // Blocks the worker thread until the server answers or MyOkHttp throws.
                    String res = MyOkHttp.getInstance().post(url, json);
                    MyUtils.LogTrace("登录返回。res = " + res);
                    // Runs on the worker thread, not the main thread, and passes the raw response
                    // text unparsed. A callback that touches views must post back to the UI thread
                    // itself.
                    callBack.onCallBack(res);
                } catch (Exception e) {
                    // On any failure the exception is only printed, and the callback is never
                    // called, so the caller gets no reply at all.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 登录操作
     *
     * @param userName 用户名
     * @param psw      密码
     * @param handler  接收参数的handler
     */
    public static void login(final String userName, final String psw, final Handler handler) {
        final Gson gson = new Gson();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginInfo_CS loginInfo = new LoginInfo_CS();
                    loginInfo.setUserName(userName);
                    loginInfo.setPassword(psw);
                    // Replaces the plain value set on the line above with its RSA-encrypted Base64
                    // form, so only the encrypted value is serialised. If encryption fails,
                    // encryptByPublicKey returns null and the password field is sent as null.
                    loginInfo.setPassword(encryptByPublicKey(psw, LoveBabyConfig.PublicKey));
                    loginInfo.setTypeId("2");
                    String json = gson.toJson(loginInfo);
                    String url = LoveBabyConfig.auth_login_url;
                    MyUtils.LogTrace("登录post请求。url = " + url);
                    String res = MyOkHttp.getInstance().post(url, json);
                    MyUtils.LogTrace("登录返回。res = " + res);
                    // The response string goes in obj and the request kind in what (MSG_LOGIN =
                    // 1). The receiver must switch on what and cast obj to String.
                    Message msg = new Message();
                    msg.what = MSG_LOGIN;
                    msg.obj = res;
                    // sendMessage queues the message on the Handler's own Looper, so the reply is
                    // handled on that thread (usually the main thread) rather than on this worker.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception, including a failed post, ends the worker without sending a
                    // message.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取宝贝列表
     *
     * @param sessionId session
     * @param handler   接收参数的handler
     */
    public static void getBabyList(final String sessionId, final Handler handler) {
        // Same worker-thread pattern as login. The reply arrives on the given Handler with what =
        // MSG_GETINFO_BABY (2).
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HomeApp_P_CS homeApp_p_cs = new HomeApp_P_CS();
                    // The session id is the only field this helper fills in before serialising the
                    // request.
                    homeApp_p_cs.setSessionId(sessionId);
                    Gson gson = new Gson();
                    String json = gson.toJson(homeApp_p_cs);
                    String url = LoveBabyConfig.home_homeApp_url;
                    MyUtils.LogTrace("获取宝贝信息post请求。url = " + url);
                    String res = MyOkHttp.getInstance().post(url, json);
                    MyUtils.LogTrace("获取宝贝信息。res = " + res);
                    Message msg = new Message();
                    msg.what = MSG_GETINFO_BABY;
                    msg.obj = res;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Generic single-method callback. Several methods below use it as a raw type and pass null, a
     * View or an Integer typeid, so the receiver must know which method invoked it to cast the
     * argument.
     */
    public static interface ViewHelpCallBack<T> {
        void onCallBack(final T t);
    }

    /**
     * 公钥加密
     *
     * @param content 加密内容
     * @param key     key
     * @return 加密后的内容
     */
    public static String encryptByPublicKey(String content, String key) {
        // Stays null unless every step succeeds, so callers receive null on any failure instead of
        // an exception.
        String res = null;
        try {
            // The key string must be Base64 of a DER-encoded X.509 SubjectPublicKeyInfo;
            // X509EncodedKeySpec and the RSA KeyFactory reject anything else.
            byte[] keyBytes = Base64Utils.decode(key);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) factory.generatePublic(spec);

            // PKCS#1 v1.5 padding caps the input at key bytes minus 11. With a 2048-bit key that
            // is 256 - 11 = 245 bytes, and longer content makes doFinal throw, so this method
            // returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android. A
            // 2048-bit key always yields 256 cipher bytes.
            byte[] enBytes = cipher.doFinal(content.getBytes());
            if (enBytes != null) {
                // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline. The 256
                // bytes from a 2048-bit key become 344 characters (86 groups of 4) plus those line
                // breaks.
                res = Base64.encodeToString(enBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Signs in to the Hyphenate chat server under the given header as user name. The SDK login is
     * asynchronous, so this returns before the outcome is known.
     */
    public static void loginIM(Context context, final String header) {
        // 调用sdk的登录方法登录聊天服务器
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(header);
        // The result arrives on the EMCallBack below, which is invoked by the SDK rather than on
        // the caller's thread.
        EMClient.getInstance().login(header, "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登录成功，加载会话
                EMClient.getInstance().chatManager().loadAllConversations();
                // The profile fetch runs only after the local conversations have been loaded, and
                // only on success.
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String arg1) {
                // The error code and message are discarded. Nothing retries, and callers are not
                // told the login failed.
                MyUtils.LogTrace("环信登录失败");
            }
        });
    }

    /**
     * 显示错误页面
     *
     * @param context           context
     * @param view              view
     * @param flag              标志
     * @param viewHelpCallBack  回调
     */
    public static void showError(Context context, ViewGroup view,
                                 int flag, ViewHelper.ViewHelpCallBack viewHelpCallBack) {
        // Both error layouts are inflated on every call, whatever the flag, with a null root, so
        // they get no layout params from the target container.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout net_error = (LinearLayout) inflater.inflate(R.layout.net_error, null);
        LinearLayout no_data_error = (LinearLayout) inflater.inflate(R.layout.no_data_error, null);
        // Bails out before touching the container or calling the callback if either inflation
        // returned null.
        if (net_error == null || no_data_error == null) {
            MyUtils.LogTrace("net_error:" + net_error + "&&net_error:" + net_error);
            return;
        }

        // Example: flag 11000 appends the network-error layout and calls back with null, flag
        // 11001 inserts the no-data layout and calls back with null, and flag 1 only hands the
        // no-data layout to the callback. Other flags do nothing and never invoke the callback.
        switch (flag) {
            case 11000:
                // addView without an index puts the layout after any existing children of the
                // container.
                view.addView(net_error);
                net_error.setVisibility(View.VISIBLE);
                // The callback must be non-null for flags 11000, 11001 and 1, because it is
                // invoked without a check.
                viewHelpCallBack.onCallBack(null);
                break;
            case 11001:
                // Index 0 places the no-data layout before the container's existing children,
                // unlike the network-error case.
                view.addView(no_data_error, 0);
                no_data_error.setVisibility(View.VISIBLE);
                viewHelpCallBack.onCallBack(null);
                break;
            case 1:
                // The layout is not attached here. The callback receives it and decides where to
                // place it.
                viewHelpCallBack.onCallBack(no_data_error);
                break;
            default:
                break;
        }
    }

    /**
     * 聊天
     *
     * @param context   context
     * @param userId    用户ID
     * @param nick      用户昵称
     */
    public static void openChating(Context context, String userId, String nick) {
        // ChatActivity reads the peer from the "userId" and "nick" extras, so these key names must
        // match what it expects.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nick", nick);
        context.startActivity(intent);
    }


    /**
     * 播放视频
     *
     * @param context   context
     * @param vodUrl    数据连接
     */
    public static void playVOD(Context context, String vodUrl) {
        // The player's arguments are wrapped in a nested Bundle stored under "DATA" instead of
        // being placed as top-level extras.
        Intent intent = new Intent(context, SimplePlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VOD_URL",vodUrl);
        intent.putExtra("DATA",bundle);

        context.startActivity(intent);
    }

    /**
     * 直播
     *
     * @param context   context
     * @param vodUrl    数据连接
     * @param machineID 直播ID
     * @param machineName 直播名字
     */
    public static void playVODLive(Context context, String vodUrl, int machineID, String machineName) {
        // Single-camera form: puts a single URL, id and name under the same key names that the
        // list overload below uses with list types.
        Intent intent = new Intent(context, LivePlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VOD_URL",vodUrl);
        bundle.putInt("machineId",machineID);
        bundle.putString("machineName",machineName);
        intent.putExtra("DATA",bundle);

        context.startActivity(intent);
    }

    /**
     * 直播
     *
     * @param context        context
     * @param listURL        数据连接
     * @param listMachineID  直播ID
     * @param listMachine    直播名字
     * @param msatus         直播状态
     * @param pos            选中的监控位置
     */
    public static void playVODLive(Context context, ArrayList<String> listURL,
                            ArrayList<Integer> listMachineID, ArrayList<String> listMachine,
                            ArrayList<Integer> msatus, int pos) {
        // Multi-camera form: the same "VOD_URL", "machineId" and "machineName" keys hold lists
        // here, so LivePlayActivity has to read them by type to tell this call from the
        // single-camera one.
        Intent intent = new Intent(context, LivePlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("VOD_URL",listURL);
        bundle.putStringArrayList("machineName",listMachine);
        bundle.putIntegerArrayList("machineId",listMachineID);
        bundle.putIntegerArrayList("status",msatus);
        // pos selects the starting camera, so the four lists are expected to be aligned by index.
        // For example, pos 1 picks listURL.get(1) together with listMachineID.get(1).
        bundle.putInt("position",pos);
        intent.putExtra("DATA",bundle);

        context.startActivity(intent);
    }

    /**
     * 分享
     */
    private static Activity activity;
    /**
     * The URL of the most recent share dialog. Click handlers read this field at click time rather
     * than their own parameter, so opening a second dialog changes the link that an earlier dialog
     * still on screen would share.
     */
    private static String shrareURL;
    /**
     * One listener instance is shared by every share button. Its toasts use the static activity
     * field, so a share method must have set that field before the SDK reports back.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //成功
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourites result shows the raw enum value in its toast text, while the other
            // platforms get a localised label.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity.getApplicationContext(), platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                // Known enum names are replaced with display labels. Any other platform falls back
                // to its enum name, so for example a SINA result would show as "SINA分享成功".
                String nameShare = platform.name();
                if (platform.name().equals("WEIXIN")) {
                    nameShare = "微信";
                } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                    nameShare = "朋友圈";
                } else if (platform.name().equals("QQ")) {
                    nameShare = "QQ";
                } else if (platform.name().equals("QZONE")) {
                    nameShare = "QQ空间";
                }
                Toast.makeText(activity.getApplicationContext(), nameShare + "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        //失败
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same name-to-label mapping as onResult, followed by a failure toast.
            String nameShare = platform.name();
            if (platform.name().equals("WEIXIN")) {
                nameShare = "微信";
            } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                nameShare = "朋友圈";
            } else if (platform.name().equals("QQ")) {
                nameShare = "QQ";
            } else if (platform.name().equals("QZONE")) {
                nameShare = "QQ空间";
            }
            Toast.makeText(activity.getApplicationContext(), nameShare + "分享失败", Toast.LENGTH_SHORT).show();
        }

        //取消
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Same mapping again, for the cancel toast.
            String nameShare = platform.name();
            if (platform.name().equals("WEIXIN")) {
                nameShare = "微信";
            } else if (platform.name().equals("WEIXIN_CIRCLE")) {
                nameShare = "朋友圈";
            } else if (platform.name().equals("QQ")) {
                nameShare = "QQ";
            } else if (platform.name().equals("QZONE")) {
                nameShare = "QQ空间";
            }
            Toast.makeText(activity.getApplicationContext(), nameShare + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows a bottom share sheet with four platform buttons and a cancel button. The caller
     * supplies the title, and the analytics event depends on which detail Activity called it.
     */
    public static void onShare(Activity activity, final String shrareURL, final String title, final String content, final Bitmap logo) {
        // These static fields must be set before any button is pressed, because the click handler
        // and umShareListener read them rather than the parameters.
        ViewHelper.activity = activity;
        ViewHelper.shrareURL = shrareURL;
        final View shareview = LayoutInflater.from(activity).inflate(R.layout.layout_share_view, null);
        TextView wx_friend = (TextView) shareview.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) shareview.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) shareview.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) shareview.findViewById(R.id.qq_friends_share);
        ImageView share_cancel_btn = (ImageView) shareview.findViewById(R.id.share_cancel_btn);
        // Uses the share_dialog style. Position and width are set once the dialog is showing, at
        // the end of this method.
        final Dialog dialog = new Dialog(activity, R.style.share_dialog);
        dialog.setContentView(shareview);
        dialog.show();
        // One listener serves all five buttons and tells them apart by view id. Each click builds
        // a fresh UMWeb, so the current logo, title and content are used every time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UMImage image;
                // Without a caller bitmap, the bundled share logo resource is used as the
                // thumbnail.
                if (logo == null) {
                    image = new UMImage(activity, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(activity, logo);

                }
                // Deliberately reads the static field, see shrareURL above.
                String url = ViewHelper.shrareURL;
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述

                // An empty Properties object: the custom event is sent with no key-value pairs.
                Properties prop = new Properties();
                // 统计事件，未匹配的页面时为null
                String eventId = null;

                // Each platform case records a Umeng event, starts the share, then picks a Tencent
                // MTA event id from the Activity type.
                switch (view.getId()) {
                    case R.id.wx_friend: {
                        //微信
                        MobclickAgent.onEvent(activity, YouMengEventID.WXShare);
                        // share() starts the SDK flow and returns. Its outcome arrives later on
                        // umShareListener.
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .withMedia(web).share();
                        // Only homework, news and kindergarten screens map to event ids. Example:
                        // a WeChat share from NewsDetailsActivity sends EVENT_NEWS_WECHAT_SHARE.
                        if (activity instanceof HomeWorkDetailsActivity) {
                            eventId = AnalyConstants.EVENT_PARENTING_TASK_WECHAT_SHARE;
                        } else if (activity instanceof NewsDetailsActivity) {
                            eventId = AnalyConstants.EVENT_NEWS_WECHAT_SHARE;
                        } else if (activity instanceof KindergartenActivity) {
                            eventId = AnalyConstants.EVENT_KINDERGARTEN_STYLE_WECHAT_SHARE;
                        }
                        StatService.trackCustomKVEvent(activity, eventId, prop);
                        break;
                    }
                    case R.id.wx_friends_share: {
                        //朋友圈
                        MobclickAgent.onEvent(activity, YouMengEventID.WXCircleShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof HomeWorkDetailsActivity) {
                            eventId = AnalyConstants.EVENT_PARENTING_TASK_CIRCLE_SHARE;
                        } else if (activity instanceof NewsDetailsActivity) {
                            eventId = AnalyConstants.EVENT_NEWS_CIRCLE_SHARE;
                        } else if (activity instanceof KindergartenActivity) {
                            eventId = AnalyConstants.EVENT_KINDERGARTEN_STYLE_CIRCLE_SHARE;
                        }
                        StatService.trackCustomKVEvent(activity, eventId, prop);
                        break;
                    }
                    case R.id.qq_friend: {
                        //QQ
                        MobclickAgent.onEvent(activity, YouMengEventID.QQShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof HomeWorkDetailsActivity) {
                            eventId = AnalyConstants.EVENT_PARENTING_TASK_QQ_SHARE;
                        } else if (activity instanceof NewsDetailsActivity) {
                            eventId = AnalyConstants.EVENT_NEWS_QQ_SHARE;
                        } else if (activity instanceof KindergartenActivity) {
                            eventId = AnalyConstants.EVENT_KINDERGARTEN_STYLE_QQ_SHARE;
                        }
                        StatService.trackCustomKVEvent(activity, eventId, prop);

                        break;
                    }
                    case R.id.qq_friends_share: {
                        //QQ空间
                        MobclickAgent.onEvent(activity, YouMengEventID.QZONE);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof HomeWorkDetailsActivity) {
                            eventId = AnalyConstants.EVENT_PARENTING_TASK_ZONE_SHARE;
                        } else if (activity instanceof NewsDetailsActivity) {
                            eventId = AnalyConstants.EVENT_NEWS_ZONE_SHARE;
                        } else if (activity instanceof KindergartenActivity) {
                            eventId = AnalyConstants.EVENT_KINDERGARTEN_STYLE_ZONE_SHARE;
                        }
                        StatService.trackCustomKVEvent(activity, eventId, prop);

                        break;
                    }
                }
                // Every click closes the sheet. The cancel button matches no case, so pressing it
                // only dismisses the dialog.
                dialog.dismiss();
            }
        };
        // The cancel button shares this listener, which is how it dismisses the dialog.
        wx_friend.setOnClickListener(onClickListener);
        wx_friends_share.setOnClickListener(onClickListener);
        qq_friend.setOnClickListener(onClickListener);
        qq_friends_share.setOnClickListener(onClickListener);
        share_cancel_btn.setOnClickListener(onClickListener);
        //设置dialog布局
        Window window = dialog.getWindow();
        // Zero padding, full width and bottom gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Variant with a fixed title in which typeid reveals one extra in-app share button. That
     * button does not share externally: it passes typeid back through viewHelpCallBack.
     */
    public static void onShare(Activity activity, final String shrareURL, final String content, final int typeid, final Bitmap logo, final ViewHelpCallBack viewHelpCallBack) {
        ViewHelper.activity = activity;
        ViewHelper.shrareURL = shrareURL;
        final View shareview = LayoutInflater.from(activity).inflate(R.layout.layout_share_view, null);
        View sl = shareview.findViewById(R.id.sl);
        TextView wx_friend = (TextView) shareview.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) shareview.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) shareview.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) shareview.findViewById(R.id.qq_friends_share);
        TextView school_share = (TextView) shareview.findViewById(R.id.school_share);
        TextView class_share = (TextView) shareview.findViewById(R.id.class_share);
        TextView growth_share = (TextView) shareview.findViewById(R.id.growth_share);
        ImageView share_cancel_btn = (ImageView) shareview.findViewById(R.id.share_cancel_btn);
        // typeid 1 reveals school_share, 2 reveals class_share and 3 reveals growth_share, each
        // together with the sl view. Any other value leaves all four views as the layout defines
        // them.
        switch (typeid) {
            case 1: {
                school_share.setVisibility(View.VISIBLE);
                sl.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                class_share.setVisibility(View.VISIBLE);
                sl.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                growth_share.setVisibility(View.VISIBLE);
                sl.setVisibility(View.VISIBLE);
                break;
            }
        }
        final Dialog dialog = new Dialog(activity, R.style.share_dialog);
        dialog.setContentView(shareview);
        dialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UMImage image;
                if (logo == null) {
                    image = new UMImage(activity, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(activity, logo);
                }
                String url = ViewHelper.shrareURL;
                UMWeb web = new UMWeb(url);
                // The title is fixed here, unlike the first onShare, where the caller supplies it.
                web.setTitle("爱宝贝365 共育互动家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述

                Properties prop = new Properties();

                switch (view.getId()) {
                    case R.id.wx_friend: {
                        MobclickAgent.onEvent(activity, YouMengEventID.WXShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .withMedia(web).share();
                        // In this variant only GrowthDetailsActivity sends an MTA event. Shares
                        // from other screens record the Umeng event only.
                        if (activity instanceof GrowthDetailsActivity) {
                            StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_GROWTH_WECHAT_SHARE, prop);
                        }
                        break;
                    }
                    case R.id.wx_friends_share: {
                        //朋友圈
                        MobclickAgent.onEvent(activity, YouMengEventID.WXCircleShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof GrowthDetailsActivity) {
                            StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_GROWTH_CIRCLE_SHARE, prop);
                        }
                        break;
                    }
                    case R.id.qq_friend: {
                        //QQ
                        MobclickAgent.onEvent(activity, YouMengEventID.QQShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof GrowthDetailsActivity) {
                            StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_GROWTH_QQ_SHARE, prop);
                        }
                        break;
                    }
                    case R.id.qq_friends_share: {
                        //QQ空间
                        MobclickAgent.onEvent(activity, YouMengEventID.QZONE);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .withMedia(web).share();
                        if (activity instanceof GrowthDetailsActivity) {
                            StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_GROWTH_ZONE_SHARE, prop);
                        }
                        break;
                    }
                    // The in-app buttons skip ShareAction entirely. Example: with typeid 2,
                    // tapping class_share logs ClassShare and calls
                    // viewHelpCallBack.onCallBack(2). A null callback is skipped.
                    case R.id.school_share: {
                        MobclickAgent.onEvent(activity, YouMengEventID.SchoolShare);
                        if (viewHelpCallBack != null) {
                            viewHelpCallBack.onCallBack(typeid);
                        }

                        break;
                    }
                    case R.id.class_share: {
                        MobclickAgent.onEvent(activity, YouMengEventID.ClassShare);
                        if (viewHelpCallBack != null) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    }
                    case R.id.growth_share: {
                        MobclickAgent.onEvent(activity, YouMengEventID.GrowthShareOut);
                        if (viewHelpCallBack != null) {
                            viewHelpCallBack.onCallBack(typeid);
                        }

                        break;
                    }
                }
                // As in the first variant, any click, including cancel, dismisses the sheet.
                dialog.dismiss();
            }
        };


        wx_friend.setOnClickListener(onClickListener);
        wx_friends_share.setOnClickListener(onClickListener);
        qq_friend.setOnClickListener(onClickListener);
        qq_friends_share.setOnClickListener(onClickListener);
        school_share.setOnClickListener(onClickListener);
        class_share.setOnClickListener(onClickListener);
        growth_share.setOnClickListener(onClickListener);
        share_cancel_btn.setOnClickListener(onClickListener);
        //设置dialog布局
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Share panel for external platforms using a different layout. The growth row appears only
     * when a callback is given, and every platform share logs a class-dynamic MTA event.
     */
    public static void onExternalShare(Activity activity, final String shrareURL, final String title, final String content, final Bitmap logo,
                                       final int typeid, final ViewHelpCallBack viewHelpCallBack) {
        ViewHelper.activity = activity;
        ViewHelper.shrareURL = shrareURL;
        // layout_share_panel differs from the layout used by the other two share methods and has
        // its own growth row, divider and spacer views.
        final View shareview = LayoutInflater.from(activity).inflate(R.layout.layout_share_panel, null);
        TextView wx_friend = (TextView) shareview.findViewById(R.id.wx_friend);
        TextView wx_friends_share = (TextView) shareview.findViewById(R.id.wx_friends_share);
        TextView qq_friend = (TextView) shareview.findViewById(R.id.qq_friend);
        TextView qq_friends_share = (TextView) shareview.findViewById(R.id.qq_friends_share);
        TextView growth_share = (TextView) shareview.findViewById(R.id.growth_share);
        LinearLayout ll_growth_share = (LinearLayout) shareview.findViewById(R.id.ll_growth_share);
        View view_line = shareview.findViewById(R.id.view_line);
        View view = shareview.findViewById(R.id.view);
        // With no callback, the growth button has nothing to report to, so its row and divider are
        // hidden and the spacer view is shown.
        if (viewHelpCallBack == null) {
            ll_growth_share.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        final Dialog dialog = new Dialog(activity, R.style.share_dialog);
        dialog.setContentView(shareview);
        dialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage image;
                if (logo == null) {
                    image = new UMImage(activity, R.mipmap.icon_share_logo);
                } else {
                    image = new UMImage(activity, logo);

                }
                String url = ViewHelper.shrareURL;
                UMWeb web = new UMWeb(url);
                web.setTitle("爱宝贝365 共育互动家园");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(content);//描述

                Properties prop = new Properties();

                switch (v.getId()) {
                    case R.id.wx_friend: {
                        MobclickAgent.onEvent(activity, YouMengEventID.WXShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .withMedia(web).share();
                        // The event id here is fixed and does not depend on the calling Activity,
                        // unlike the two onShare methods.
                        StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_CLASS_DYNAMIC_WECHAT_SHARE, prop);
                        break;
                    }
                    case R.id.wx_friends_share: {
                        //朋友圈
                        MobclickAgent.onEvent(activity, YouMengEventID.WXCircleShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .withMedia(web).share();
                        StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_CLASS_DYNAMIC_CIRCLE_SHARE, prop);
                        break;
                    }
                    case R.id.qq_friend: {
                        //QQ
                        MobclickAgent.onEvent(activity, YouMengEventID.QQShare);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .withMedia(web).share();
                        StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_CLASS_DYNAMIC_QQ_SHARE, prop);
                        break;
                    }
                    case R.id.qq_friends_share: {
                        //QQ空间
                        MobclickAgent.onEvent(activity, YouMengEventID.QZONE);
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .withMedia(web).share();
                        StatService.trackCustomKVEvent(activity, AnalyConstants.EVENT_CLASS_DYNAMIC_ZONE_SHARE, prop);
                        break;
                    }
                    // Passes the caller's typeid back unchanged. The null check keeps a click safe
                    // even though the row is hidden when no callback was given.
                    case R.id.growth_share: {
                        MobclickAgent.onEvent(activity, YouMengEventID.GrowthShareOut);
                        if (viewHelpCallBack != null) {
                            viewHelpCallBack.onCallBack(typeid);
                        }
                        break;
                    }
                }
                dialog.dismiss();
            }
        };
        // No cancel button is wired here. Instead, the two calls at the end of this method let the
        // user close the dialog by tapping outside it or pressing back.
        wx_friend.setOnClickListener(onClickListener);
        wx_friends_share.setOnClickListener(onClickListener);
        qq_friend.setOnClickListener(onClickListener);
        qq_friends_share.setOnClickListener(onClickListener);
        growth_share.setOnClickListener(onClickListener);
        //设置dialog布局
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // Outside touch and back both dismiss the panel, since this layout has no cancel button
        // wired.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    /**
     * 设置小红点
     *
     * @param mHome_redpoint_SC_2 红点数据
     * @param aclsBean            权限项
     */
    public static void setHomeRedpoinValue(AclsBean aclsBean, Home_redpoint_SC_2 mHome_redpoint_SC_2) {
            // Writes one permission's red-dot state into the matching field of
            // mHome_redpoint_SC_2. If either argument is null, the call does nothing.
            if (aclsBean != null && mHome_redpoint_SC_2!= null) {
                // A switch on a String throws NullPointerException when getAppAclCode() returns
                // null, so every bean needs a code.
                switch (aclsBean.getAppAclCode()) {
                    case LoveBabyConstants.AUTH_VALUE_IN_PERSON: //亲子任务
                        // Appending "" turns the state into text. A state of 1 is stored as "1",
                        // and if the state is an object that is null, the stored text is "null".
                        mHome_redpoint_SC_2.setValue68(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_ACTIITY://活动
                        mHome_redpoint_SC_2.setValue69(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_NOTICE://通知中心
                        mHome_redpoint_SC_2.setValue70(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_BABY_COMMENT://宝贝评语
                        mHome_redpoint_SC_2.setValue71(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_CLASS_TIMETABLE://班级课表
                        mHome_redpoint_SC_2.setValue72(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_GROWUP://成长记录
                        mHome_redpoint_SC_2.setValue73(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_CLASS_DYNAMIC://班级动态
                        mHome_redpoint_SC_2.setValue74(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_PABULUM://幼儿食谱
                        mHome_redpoint_SC_2.setValue75(aclsBean.getReddotState() + "");
                        break;
                    // Codes "96" and "119" are matched as literals rather than through
                    // LoveBabyConstants.
                    case "96":
                        mHome_redpoint_SC_2.setValue96(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALU_EXPLAIN://交待事宜
                        mHome_redpoint_SC_2.setValue118(aclsBean.getReddotState() + "");
                        break;
                    case "119"://宝贝请假
                        mHome_redpoint_SC_2.setValue119(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING://考勤请假
                        // The value1120 field takes the checking-attendance state, and the health
                        // code below goes to value1130.
                        mHome_redpoint_SC_2.setValue1120(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALU_HEALTH://健康检查
                        mHome_redpoint_SC_2.setValue1130(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_OFFICIAL_WEBSITE://微官网
                        mHome_redpoint_SC_2.setValue41(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_NEWS://园所新闻
                        mHome_redpoint_SC_2.setValue42(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_KINDERGARTEN_LEADER://园长信箱
                        mHome_redpoint_SC_2.setValue63(aclsBean.getReddotState() + "");
                        break;
                    case LoveBabyConstants.AUTH_VALUE_PICK_UP://代接送
                        mHome_redpoint_SC_2.setValue1241(aclsBean.getReddotState() + "");
                        // Codes that match no case leave mHome_redpoint_SC_2 unchanged.
                        break;
                }
            }
    }

    /**
     * 设置添加iconBean
     *
     * @param aclsBean           权限项
     * @param iconList           iconBeans
     */
    public static boolean addIconList(AclsBean aclsBean, Home_redpoint_SC_2 mHome_redpoint_SC_2,
                                   List<MainIbabyIconBean> iconList) {
        // Returns true only for the class-dynamic case, through the early return below. All other
        // paths, including null arguments, reach the final return false.
        boolean isNoData = true;
        // mHome_redpoint_SC_2 is only null-checked here and is never read, so a null value
        // suppresses the append even though it carries no data.
        if (aclsBean != null && mHome_redpoint_SC_2!= null && iconList != null) {
            // Each call appends at most one tile, so the tile order follows the order of calls.
            // Duplicates are not checked, and a repeated code adds a second tile.
            switch (aclsBean.getAppAclCode()) {
                case LoveBabyConstants.AUTH_VALUE_PICK_UP://代接送
                    // The third argument is passed to MainIbabyIconBean as a fixed digit string in
                    // place of the bean's own icon value.
                    iconList.add(new MainIbabyIconBean("代接送", aclsBean.getAppAclCode(), "2131558955", aclsBean.getReddotState()));
                    break;
                case "666"://宝贝定位
                    // This tile ignores the bean's own code and red-dot state, using the literal
                    // code "666" and state "0".
                    iconList.add(new MainIbabyIconBean("宝贝定位", "666", "2131558910", "0"));
                    break;
                case LoveBabyConstants.AUTH_VALUE_IN_PERSON: //亲子任务
                    iconList.add(new MainIbabyIconBean("亲子任务", aclsBean.getAppAclCode(), "2131558881", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_NOTICE://通知中心
                    iconList.add(new MainIbabyIconBean("通知中心", aclsBean.getAppAclCode(), "2131558974", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_CLASS_DYNAMIC://班级动态
                    iconList.add(new MainIbabyIconBean("班级动态", aclsBean.getAppAclCode(), "2131558846", aclsBean.getReddotState()));
                    // Returns true straight after appending, where every other case breaks and
                    // falls through to return false.
                    return isNoData;
                case LoveBabyConstants.AUTH_VALUE_ACTIITY://活动
                    iconList.add(new MainIbabyIconBean("活动", aclsBean.getAppAclCode(), "2131558810", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_PABULUM://幼儿食谱
                    iconList.add(new MainIbabyIconBean("幼儿食谱", aclsBean.getAppAclCode(), "2131558877", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALU_EXPLAIN://交待事宜
                    iconList.add(new MainIbabyIconBean("交待事宜", aclsBean.getAppAclCode(), "2131558972", aclsBean.getReddotState()));
                    break;
                case "119"://宝贝请假
                    iconList.add(new MainIbabyIconBean("宝贝请假", aclsBean.getAppAclCode(), "2131558938", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING://考勤请假
                    iconList.add(new MainIbabyIconBean("考勤请假", aclsBean.getAppAclCode(), "2131558903", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALU_HEALTH://健康检查
                    iconList.add(new MainIbabyIconBean("健康检查", aclsBean.getAppAclCode(), "2131558837", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_BABY_COMMENT://宝贝评语
                    iconList.add(new MainIbabyIconBean("宝贝评语", aclsBean.getAppAclCode(), "2131558931", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_CLASS_TIMETABLE://班级课表
                    iconList.add(new MainIbabyIconBean("班级课表", aclsBean.getAppAclCode(), "2131558904", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_GROWUP://成长记录
                    iconList.add(new MainIbabyIconBean("成长记录", aclsBean.getAppAclCode(), "2131558841", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_KINDERGARTEN_LEADER://园长信箱
                    iconList.add(new MainIbabyIconBean("园长信箱", aclsBean.getAppAclCode(), "2131558990", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_OFFICIAL_WEBSITE://微官网
                    iconList.add(new MainIbabyIconBean("微官网", aclsBean.getAppAclCode(), "2131558987", aclsBean.getReddotState()));
                    break;
                case LoveBabyConstants.AUTH_VALUE_NEWS://园所新闻
                    iconList.add(new MainIbabyIconBean("园所新闻", aclsBean.getAppAclCode(), "2131558924", aclsBean.getReddotState()));
                    break;
                case "1141"://宝贝在线
                    iconList.add(new MainIbabyIconBean("宝贝在线", aclsBean.getAppAclCode(), "2131558981", aclsBean.getReddotState()));
                    break;
                // Unknown codes still produce a tile, built from the bean's own name, code, icon
                // and red-dot state.
                default:
                    iconList.add(new MainIbabyIconBean(aclsBean.getAclName(), aclsBean.getAppAclCode(), aclsBean.getAppAclIcon(), aclsBean.getReddotState()));
                    break;
            }
        }
        // Reached by every path except class-dynamic. Callers should not read false as meaning
        // that no tile was added.
        return false;
    }
}
