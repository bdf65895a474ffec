/*
 * Handles JPush broadcasts. Every incoming intent first has its JSON extra parsed into a JpushBean
 * and cached in a static map keyed by message ID, and only then does the action decide what
 * happens. Custom messages and opened notifications look their bean up in that map. An opened
 * notification leads to the login screen, to an EventBus event for a running MainActivity, or to a
 * detail screen chosen by the bean's menu ID. Some of those screens also trigger a background
 * request that clears the matching red-dot badge on the server, while the registration,
 * received-notification, rich-push and connection actions are only logged.
 */
package com.torlanex.ibaby.common.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.common.utils.EventType;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnyEventConstant;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.requestVO.Delete_RedPoint_CS;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAttePersonMonthDetailActivity;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.OutLinkDetailsActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.find.WordListActivity;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.location.WarningRecordsAct;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.message.BabyLeaveDetailActivity;
import com.torlanex.ibaby.view.message.SystemMessageActivity;
import com.torlanex.ibaby.view.monitor.CameraParentListActivity;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibaby.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibaby.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibaby.view.statistics.PushMessageDetailsActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Used only by the Log.i calls about empty extras; all other logging goes through
     * MyUtils.LogTrace or a literal tag.
     */
    private static final String TAG = "JPush";
    /**
     * Assigned afresh on each red-point request, inside that request's worker thread.
     */
    private Gson mGson = null;

    /**
     * Static and shared by all instances. It is overwritten by the lookup whenever a custom
     * message or an opened notification is handled, so it holds the most recent lookup result,
     * which may be null.
     */
    private static JpushBean jpushBean;
    //创建一个Map集合，用来存储JPush传送过来的自定义消息
    private static Map jpushBeanMap = new HashMap();

    /**
     * Runs on the main thread for every JPush broadcast, and the bundle from getExtras is read by
     * every branch, including the logging before any action check.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // Parsing comes before the action dispatch so that the message's own bean is already in
        // the static map when the branches below look it up by EXTRA_MSG_ID. The map is static
        // because the system may create a new receiver instance for each broadcast, so a bean
        // stored when a notification arrives is still there when it is opened later.
        initdata(bundle);

        MyUtils.LogTrace("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        Log.d("TAG", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            MyUtils.LogTrace("[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // An empty map skips the lookup. A message ID that is not in the map yields a null
            // bean, which the next check also skips.
            if (jpushBeanMap != null && jpushBeanMap.size() != 0) {
                //从Map集合中取出该消息
                jpushBean = (JpushBean) jpushBeanMap.get(bundle.getString(JPushInterface.EXTRA_MSG_ID));
                if (jpushBean != null && !TextUtils.isEmpty(jpushBean.getMenuId())) {
                    // Of all menu IDs, only the check-in one reacts to a custom message, by asking
                    // the home screen to refresh; every other ID is ignored.
                    switch (jpushBean.getMenuId()) {
                        case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING:// #1120 #签到
                            //首页中的到园签到信息重新请求 刷新
                            EventBus.getDefault().post(new AnyEventType(AnyEventConstant.TO_OR_LEAVE_PARK_DETAIL));
                            break;

                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的通知");
            // Arrival of a notification only logs its ID; routing happens only when the user opens
            // it.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            MyUtils.LogTrace("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 用户点击打开了通知");
            // i and menuId start empty. The routes below may fill one or both, and the code after
            // the branch starts i and clears menuId's red point only when they were set.
            Intent i = null;
            String menuId = "";
            // With nothing cached, the login screen receives the raw JPush extras and the method
            // returns early, so no red point is deleted.
            if (jpushBeanMap == null || jpushBeanMap.size() == 0) {
                //如果Map集合中没有消息，直接跳转到登录页面
                i = new Intent(context, LoginActivity.class);
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                return;
            } else {
                //从Map集合中取出该消息
                jpushBean = (JpushBean) jpushBeanMap.get(bundle.getString(JPushInterface.EXTRA_MSG_ID));

                // The flag defaults to true when it was never stored. In that case login is opened
                // with isJpush and the serialized bean, copied in through the bundle below, so
                // the login flow receives the message.
                boolean is_fisrt = (boolean) SPUtils.get(context, "is_fisrt", true);

                if (is_fisrt) {

                    i = new Intent(context, LoginActivity.class);
                    i.putExtra("isJpush", true);
                    // The bean is written into the JPush bundle itself, then the whole bundle is
                    // copied into the intent's extras. It is null if the message ID was never
                    // cached.
                    bundle.putSerializable("jpushBean", jpushBean);
                    i.putExtras(bundle);

                } else {
                    // When MainActivity is the base of a running task, the bean is handed to it
                    // through EventBus instead of starting a screen here. On this path i stays
                    // null and menuId stays empty, so no activity is started and no red point is
                    // deleted.
                    if (isExistMainActivity(context, MainActivity.class)) {
                        Map<Object, Object> param = new HashMap<>();
                        param.put(EventType.PARAM_ISJPUSH, true);
                        param.put(EventType.PARAM_JPUSHBEAN, jpushBean);
                        EventBus.getDefault().post(new EventType(EventType.CODE_JPUSH_OPENACTIVITY, param));

                    } else if (jpushBean != null && !TextUtils.isEmpty(jpushBean.getMenuId())) {
                        // Each case picks the target screen and its extras. Only the cases that
                        // also assign menuId lead to a red-point deletion after the screen starts,
                        // and an ID with no case leaves i null, so nothing opens.
                        switch (jpushBean.getMenuId()) {
                            case LoveBabyConstants.AUTH_VALU_HEALTH:// #1130  #检查/晨检红点
                                //晨检详情
                                menuId = LoveBabyConstants.AUTH_VALU_HEALTH;
                                i = new Intent(context, HealthInspectDetailActivity.class);
                                i.putExtra("studentId", jpushBean.getStudentId());//学生ID
                                i.putExtra("checkDate", jpushBean.getCheckDate());//查询时间
                                break;
                            case LoveBabyConstants.AUTH_VALUE_ACTIITY:// #69  #活动红点
                                menuId = LoveBabyConstants.AUTH_VALUE_ACTIITY;
                                i = new Intent(context, ActDetailsActivity.class);
                                i.putExtra("act_id", jpushBean.getId());//活动ID
                                break;
                            case LoveBabyConstants.AUTH_VALUE_IN_PERSON:// #68  #作业红点
                                menuId = LoveBabyConstants.AUTH_VALUE_IN_PERSON;
                                i = new Intent(context, HomeWorkDetailsActivity.class);
                                i.putExtra("id", jpushBean.getId());
                                break;
                            case LoveBabyConstants.AUTH_VALUE_NOTICE:// #70  #通知红点
                                menuId = LoveBabyConstants.AUTH_VALUE_NOTICE;
                                i = new Intent(context, NoticeCenterDetailsActivity.class);
                                i.putExtra("noticeId", jpushBean.getId());
                                i.putExtra("isJpush", true);//用于判断从极光通知进入的
                                break;
                            case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING:// #1120 #签到
                                menuId = LoveBabyConstants.AUTH_VALUE_BABY_CHECKING;
                                i = new Intent(context, BabyAttePersonMonthDetailActivity.class);
                                i.putExtra("studentId", jpushBean.getStudentId());//学生ID
                                i.putExtra("isJpush", true);
                                break;
                            // This case and the ones below it, except the growth-record case,
                            // leave menuId empty, so opening them clears no red point.
                            case "666":// #666 #告警
                                i = new Intent(context, WarningRecordsAct.class);
                                i.putExtra("isJpush", true);
                                break;
                            case LoveBabyConstants.AUTH_VALUE_GROWUP:// #73 #成长档案
                                menuId = LoveBabyConstants.AUTH_VALUE_GROWUP;
                                i = new Intent(context, GrowthDetailsActivity.class);
                                i.putExtra("studentId", jpushBean.getStudentId());//学生ID
                                i.putExtra("growthId", jpushBean.getId());
                                i.putExtra("isJpush", true);
                                break;
                            case LoveBabyConstants.AUTH_VALUE_SYSYTEM:// #1231 #行政消息
                                i = new Intent(context, SystemMessageActivity.class);
                                i.putExtra("stuLeaveId", jpushBean.getId());//留言id
                                break;
                            case "1141":// #1141  #摄像头
                                i = new Intent(context, CameraParentListActivity.class);
                                break;
                            case "106"://活动推广
                                i = new Intent(context, PushMessageDetailsActivity.class);
                                i.putExtra("content", jpushBean.getContent());
                                break;
                            case "96":// #96  #首页推荐消息红点
                                // The bean's type string is parsed as an integer and selects the
                                // screen for that kind of content, each receiving the same
                                // KNOWLEDGE_ID; for example, type "2" opens VideoDetailsActivity.
                                // Values outside 0 to 4 match no case and leave i null.
                                switch (Integer.valueOf(jpushBean.getType())) {
                                    case 0:// 普通文章
                                        i = new Intent(context, FindChildcareKnowledgeDetailActivity.class);
                                        i.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                        break;
                                    case 1:// 音频
                                        i = new Intent(context, AudioDetailsActivity.class);
                                        i.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                        break;
                                    case 2:// 视频
                                        i = new Intent(context, VideoDetailsActivity.class);
                                        i.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                        break;
                                    case 3://外链
                                        i = new Intent(context, OutLinkDetailsActivity.class);
                                        i.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                        break;
                                    case 4://图集
                                        i = new Intent(context, WordListActivity.class);
                                        i.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                                        break;
                                }
                                break;
                            case "119"://消息推送-请假未审核
                                i = new Intent(context, BabyLeaveDetailActivity.class);
                                i.putExtra("stuLeaveId", jpushBean.getId());
                                i.putExtra("isJpush", true);
                                break;
                            case LoveBabyConstants.AUTH_VALUE_PICK_UP://查询班车成功，点击进入查询班车列表
                                // Agent types "4" and "5" open the detail screen with only the
                                // agency ID. Any other type, including null, opens
                                // ReplaceShuttleActivity, which also receives the type.
                                if ("4".equals(jpushBean.getAgentType()) || "5".equals(jpushBean.getAgentType())) {
                                    //走已结束列表
                                    i = new Intent(context, ShuttleDetailActivity.class);
                                    i.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());//班车代理ID
                                    i.putExtra("isJpush", true);
                                    break;
                                } else {
                                    i = new Intent(context, ReplaceShuttleActivity.class);
                                    i.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());//班车代理ID
                                    i.putExtra("AGENT_TYPE", jpushBean.getAgentType());//班车代理类型
                                    i.putExtra("isJpush", true);
                                    break;
                                }
                        }
                    }
                }
            }

            // i is still null after the MainActivity event path, for a null bean, and for an
            // unmatched menu ID or knowledge type.
            if (i != null) {
                // NEW_TASK is required to start an activity from a receiver's context, and
                // CLEAR_TOP finishes the activities above an existing instance of the target in
                // that task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }

            //删除红点
            if (!"".equals(menuId)) {
                // Deletion is requested only after the screen has been launched, and its network
                // call runs on its own thread.
                reDeleteRedPoint(menuId);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            MyUtils.LogTrace("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads as false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            MyUtils.LogTrace("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            MyUtils.LogTrace("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收自定义信息
     */
    private void initdata(Bundle bundle) {
        //判断用户是否收到自定义的消息
        if (bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
            //判断内容是否为空
            if ("{}".equals(bundle.getString(JPushInterface.EXTRA_EXTRA)) || bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                // Both "{}" and an empty string count as no data, so nothing is cached and later
                // lookups for this message ID return null.
                Log.i(TAG, "自定义消息没有数据");
            } else {
                //获取用户自定义信息的Json对象
                try {
                    //通过Json对象或者用户自定义信息
                    JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // The string is parsed with org.json first, so malformed JSON ends in the
                    // JSONException handler with nothing stored. Gson then maps the re-serialized
                    // object onto the JpushBean fields.
                    Gson gson = new Gson();
                    //将该Json对象转换成实体类
                    JpushBean jpushBean = gson.fromJson(jsonObject.toString(), JpushBean.class);
                    // The content comes from the bundle's EXTRA_MESSAGE value rather than from the
                    // JSON extra, and the "106" case later passes it on as the screen's content.
                    jpushBean.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                    //存到Map集合中
                    jpushBeanMap.put(bundle.getString(JPushInterface.EXTRA_MSG_ID), jpushBean);
                    //刷新首页中心和告警红点  MenuId： #666 #告警
                    if (jpushBean != null && !TextUtils.isEmpty(jpushBean.getMenuId())) {
                        // A repeated message ID replaces the earlier bean in the map. The alarm ID
                        // also posts an event as soon as the push arrives, so its badge refreshes
                        // before any tap.
                        switch (jpushBean.getMenuId()) {
                            case "666":// #666 #告警
                                EventBus.getDefault().post(new AnyEventType("刷新告警红点"));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Only an org.json parse failure reaches here, and the map is left unchanged.
                    MyUtils.LogTrace("Get message extra JSON error!");
                }
            }
        }
    }

    //打印所有的信息
    private static String printBundle(Bundle bundle) {
        // Builds one line per bundle key, reading each value with the getter that matches how
        // JPush stores it so typed values print correctly.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or "{}" extra adds no line at all.
                if ("{}".equals(bundle.getString(JPushInterface.EXTRA_EXTRA)) || bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Each top-level JSON field becomes its own line. For example, an extra of
                    // {"menuId":"70","id":"5"} gives two lines ending in [menuId - 70] and [id -
                    // 5], in the order the JSONObject yields its keys.
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    MyUtils.LogTrace("Get message extra JSON error!");
                }

            } else {
                // Other keys are read as strings, and a key holding a non-string value logs null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * 判断某个界面是否已在任务栈中启动
     *
     * @param className 某个界面的类
     */
    public boolean isExistMainActivity(Context context, Class<?> className) {
        // The intent is resolved first so that a class that is not a declared activity returns
        // false without querying any tasks.
        Intent intent = new Intent(context, className);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            //遍历 栈中的activity
            for (ActivityManager.RunningTaskInfo taskInfo : am.getRunningTasks(10)) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 删除消息推送的红点
     */
    private void reDeleteRedPoint(final String redPointId) {
        // onReceive runs on the main thread, where Android forbids network calls, so the blocking
        // post runs on a new thread and the receiver does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a baby list there is no student to clear the point for, so no request is
                // sent.
                if (UserInfoHelper.getInstance().getBabyInfoList() == null || UserInfoHelper.getInstance().getBabyInfoList().size() == 0) {
                    return;
                }
                Delete_RedPoint_CS delete_redPoint_cS = new Delete_RedPoint_CS();
                delete_redPoint_cS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The student is taken from the list at index LoveBabyConfig.Baby_ID, so that
                // index must lie within the list's bounds.
                delete_redPoint_cS.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                delete_redPoint_cS.setMenuId(redPointId);
                mGson = new Gson();
                String json = mGson.toJson(delete_redPoint_cS);
                String url = LoveBabyConfig.home_delete_redpoint_state;
                // 请求体中含有sessionId，日志中只记录红点ID
                MyUtils.LogTrace("首页中删除红点的请求数据：menuId=" + redPointId);

                String response = null;
                try {
                    // The response is only logged. A failed request just prints its stack trace
                    // and is not retried, so the badge can stay set on the server.
                    response = MyOkHttp.getInstance().post(url, json);
                    MyUtils.LogTrace("首页中删除红点的返回数据：" + response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * set the custom notification builder
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Builds a custom notification from the jpush_notification layout, with its icon, title
        // and text views, and registers it with JPush under builder ID 1.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, R.layout.jpush_notification, R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.mipmap.icon;
        builder.layoutIconDrawable = R.mipmap.icon;
        builder.layoutIconId = R.mipmap.icon;
        builder.layoutTitleId = R.string.leave_shuoM;
        JPushInterface.setPushNotificationBuilder(1, builder);

    }

}
