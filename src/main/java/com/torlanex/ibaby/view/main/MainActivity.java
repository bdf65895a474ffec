/*
 * Hosts the app's four-tab home screen, keeps the parent's chat session connected and reacts to
 * IM, push and app-wide events. onCreate sends a restored conflicted or removed session back to
 * login; otherwise it logs into IM, builds the tabs and either runs a one-time unread-notification
 * request or goes straight to the version check. The notification request runs on a worker thread
 * and hands its response to a Handler through the shared mResData field; the handler may show a
 * count dialog and then run the version check. EventBus events close the screen, open detail
 * screens for tapped push notifications and refresh the notification count when the selected baby
 * changes. Lifecycle callbacks register and unregister the message listener, analytics, the update
 * helper and the local broadcast receiver in pairs.
 */
package com.torlanex.ibaby.view.main;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.hugeterry.updatefun.UpdateFunGO;

import com.common.utils.EventType;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.im.db.InviteMessgeDao;
import com.torlanex.ibaby.common.im.db.UserDao;
import com.torlanex.ibaby.common.im.parse.UserDataManager;
import com.torlanex.ibaby.common.im.runtimepermissions.PermissionsManager;
import com.torlanex.ibaby.common.im.runtimepermissions.PermissionsResultAction;
import com.torlanex.ibaby.common.im.ui.ChatActivity;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.VersionUpdateUtil;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.requestVO.MainNotification_CS;
import com.torlanex.ibaby.model.responseVO.HomeApp_P_SC;
import com.torlanex.ibaby.model.responseVO.NotificationMain_SC;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAttePersonMonthDetailActivity;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.OutLinkDetailsActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.find.WordListActivity;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.im.ContactListFragment;
import com.torlanex.ibaby.view.location.WarningRecordsAct;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.message.BabyLeaveDetailActivity;
import com.torlanex.ibaby.view.message.SystemMessageActivity;
import com.torlanex.ibaby.view.monitor.CameraParentListActivity;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibaby.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibaby.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibaby.view.statistics.PushMessageDetailsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State shared between lifecycle callbacks, EventBus handlers and the background notification
 * request: the selected tab index, the pending-exit flag, the selected baby and that baby's
 * student id.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tabs_viewPager)
    ViewPager mTabsViewPager;
    @BindView(R.id.tab_my_baby)
    BGABadgeRadioButton tabMyBaby;
    @BindView(R.id.tab_find)
    BGABadgeRadioButton tabFind;
    @BindView(R.id.tab_chat)
    BGABadgeRadioButton tabChat;
    @BindView(R.id.tab_me)
    BGABadgeRadioButton tabMe;
    @BindView(R.id.tab_rg_menu)
    RadioGroup tabRgMenu;

    private MyViewPagerAdapter mAdapetr;
    private List<Fragment> mFragments;
    /**
     * Static, so one value is shared by every instance of this screen and outlives a recreated
     * activity in the same process; onResume reapplies it with setTab to restore the last tab.
     */
    public static int currentTabIndex; // TAB
    private LocalBroadcastManager broadcastManager;
    private long mExitTime;
    /**
     * Radio button ids in the same order as the fragments added in initView, so an index means the
     * same tab in the radio group and in the pager; setTab clamps indexes to this array's bounds.
     */
    private int[] tabIds = {R.id.tab_my_baby, R.id.tab_find,R.id.tab_chat, R.id.tab_me};
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set only once the conflict dialog has been shown; isConflictDialogShow is set earlier,
     * before logout, and stops onCreate and onNewIntent from opening a second dialog.
     */
    public boolean isConflict = false;
    private boolean isConflictDialogShow;
    private AlertDialog.Builder conflictBuilder;
    private BabyInfo babyInfo;  // 首页页面需要
    private HomeApp_P_SC homeApp_p_sc;
    private UserDao userDao;
    private InviteMessgeDao inviteMessgeDao;
    /**
     * Written by the worker thread in initNotification and read by the Handler when the Tag2
     * message arrives, so the message always arrives after the write it reports.
     */
    private String mResData;
    private String mRes_Babydata;
    /**
     * Student id of the baby at index LoveBabyConfig.Baby_ID in the user's baby list; it stays an
     * empty string when that list is null or empty, and that empty id is then sent with the
     * notification request.
     */
    private String userId = ""; // 首页获取通过是传参数
    /**
     * Handler message code for a finished notification request; onDestroy removes codes 1, 2 and
     * 3, which cover Tag3, Tag2 and MSG_RESET_EXIT.
     */
    private static final int Tag2 = 2;
    private final int Tag3 = 1;
    private static final int MSG_RESET_EXIT = 3;
    private boolean isCurrentAccountRemoved = false;
    private Toast toast;

    // 推送菜单对应的跳转类型
    private static final int TYPE_BABY_CARE = 0;
    private static final int TYPE_HOMEWORK = 1;
    private static final int TYPE_ACTIVITY = 2;
    private static final int TYPE_HEALTH_INSPECT = 3;
    private static final int TYPE_NOTICE = 4;
    private static final int TYPE_ATT_MONTH = 5;
    private static final int TYPE_GROWTH = 6;
    private static final int TYPE_PUSH_NOTICE = 7;
    private static final int TYPE_WARNING = 8;
    private static final int TYPE_LEAVE = 9;
    private static final int TYPE_SYSTEM_MESSAGE = 10;
    private static final int TYPE_REPLACE_SHUTTLE = 11;
    private static final int TYPE_CAMERA = 12;

    /**
     * Taken from the launch intent's "isJpush" extra; when true, neither onCreate nor the
     * baby-switch event requests the notification count dialog.
     */
    private boolean isJpush = false;

    public boolean isJpush() {
        return isJpush;
    }

    public void setJpush(boolean jpush) {
        isJpush = jpush;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();

        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // registration from failing.
        if (!EventBus.getDefault().isRegistered(MainActivity.this))
            EventBus.getDefault().register(MainActivity.this);

        // A restored state that says the account was removed or the session conflicted logs out
        // (removed case only) and reopens login. The return skips setContentView and every
        // registration below, which is why onDestroy checks broadcastManager and mHandler for
        // null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            DemoHelper.getInstance().logout(false, null);
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            return;
        }
        // The layout must be in place before ButterKnife.bind binds the tab views and before
        // initView uses them.
        setContentView(R.layout.activity_main_new);
        // 登录环信（聊天），环信账号即用户id
        ViewHelper.loginIM(this, UserInfoHelper.getInstance().getUserId());

        requestPermissions();

        // A "conflict" extra means the account was signed in elsewhere; the dialog logs out and
        // leads back to login.
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        }
        inviteMessgeDao = new InviteMessgeDao(this);
        userDao = new UserDao(this);
        isJpush=getIntent().getBooleanExtra("isJpush",false);
        registerBroadcastReceiver(); // 注册一个广播
        // Sets the IM client's contact listener; MyContactListener closes an open chat with a
        // contact who was just deleted.
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        ButterKnife.bind(this);

        initView();

        // Picks the same student id that initView already read, using LoveBabyConfig.Baby_ID as
        // the index of the selected baby.
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() > 0) {
            userId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        }

        // isFirst starts true for every new instance. A normal launch creates the Handler and
        // requests the notification count, and the version check runs after that response; a
        // launch from a push notification skips the dialog and checks the version at once.
        if(isFirst&&!isJpush){
            getHandlerMessage();
            initNotification(true);
            isFirst=false;
        }else{
            checkVersion();
        }

    }


    /**
     *  首页请求通知数
     */
    private void initNotification(final boolean isCheckVersion) {
        // The network call blocks, so it runs on a new thread; its result reaches the main thread
        // only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request carries the session id and the selected student id, serialised to
                // JSON with the shared Gson instance.
                MainNotification_CS mainNotification_cs = new MainNotification_CS(UserInfoHelper.getInstance().getSessionId(),userId);
                String json = mGson.toJson(mainNotification_cs);
                String benison = LoveBabyConfig.Main_Notification;
                MyUtils.LogTrace("===首页请求通知数发起==");
                try {
                    mResData = MyOkHttp.getInstance().post(benison, json);
                    // message.obj carries the isCheckVersion flag, so the handler knows whether to
                    // run the version check after the dialog logic.
                    Message message = new Message();
                    message.what = Tag2;
                    message.obj=isCheckVersion;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    // On a failed request no Tag2 message is sent, so the version check is run
                    // here instead, to keep it from being skipped when it was asked for.
                    if(isCheckVersion){
                        checkVersion();
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // The school id of the selected baby is passed when known; with no baby or no school id an
        // empty string is passed.
        VersionUpdateUtil.checkVersionUpdate(MainActivity.this, babyInfo != null && babyInfo.getSchoolId() != null ?
                babyInfo.getSchoolId() : "", true, false,true);
    }

    private void getHandlerMessage() {
        // Replaces mHandler with a handler bound to the thread that runs this method, which is the
        // main thread in both callers, so the dialog is shown on the UI thread.
        mHandler = new Handler() {
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case Tag2:
                        MyUtils.LogTrace("===首页请求通知数成功==" + mResData);
                        NotificationMain_SC notification_main_sc = mGson.fromJson(mResData, NotificationMain_SC.class);
                        // The dialog appears only for a response with code 1 and a non-zero count
                        // on a screen that is not finishing; for example, a count of 3 opens
                        // MainNotificationFragment with 3, while a count of 0 shows nothing.
                        if (notification_main_sc != null && notification_main_sc.getCode() == 1) {
                            MyUtils.LogTrace("===首页请求通知数显示=getCode");
                            if (notification_main_sc.getObject() == 0 || isFinishing()) {
                            } else {
                                MyUtils.LogTrace("===首页请求通知数显示=");
                                MainNotificationFragment.actionIntance(notification_main_sc.getObject()).show(getSupportFragmentManager(), null);
                            }
                        }
                        // The version check runs whether or not the dialog was shown or the
                        // response parsed, as long as the request asked for it.
                        if((Boolean)msg.obj){
                            checkVersion();
                        }
                        break;
                    case MSG_RESET_EXIT:
                        // Sent 3000 ms after the first back press, ending the window in which a
                        // second press leaves the app.
                        isExit = false;
                        break;
                }
            }
        };
    }

    /**
     * 申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {

        // Asks at runtime for every permission in the manifest that is not yet granted; no action
        // is taken on either result.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    /**
     * 账号在别处登录
     */
    private void showConflictDialog() {
        // Set before anything else so that a conflict intent arriving while this runs does not
        // open a second dialog.
        isConflictDialogShow = true;
        DemoHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                // The builder is kept across calls and set back to null once the user confirms, so
                // a later conflict builds a new one.
                if (conflictBuilder == null) conflictBuilder = new AlertDialog.Builder(MainActivity.this,R.style.AppCompatDialog);
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK removes every activity in the task before login
                        // opens, so back cannot return to the logged-out screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                        conflictBuilder = null;
                        finish();
                    }
                });
                // The dialog cannot be dismissed with back or an outside tap; the only way out is
                // the button that goes to login.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
                // Set only after the dialog is shown; if building or showing throws, the exception
                // is dropped and isConflict stays false.
                isConflict = true;
            } catch (Exception e) {
            }

        }

    }

    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for these two local broadcast actions; registerReceiver on
        // LocalBroadcastManager delivers them within this app process.
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int currentTabIndex = MainActivity.currentTabIndex;
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }
    /**
     * Registered in onResume and removed in onDestroy; for each incoming message whose sender has
     * no cached nickname, it fetches the sender's profile and raises a notification.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 提示新消息
            for (EMMessage message : messages) {
                // The nickname cache key is the sender id plus "_nick"; a sender already cached
                // does not trigger the profile fetch or the notification here.
                if (TextUtils.isEmpty(String.valueOf(MySharePreference.get(context, message.getFrom() + "_nick", "")))) {
                    UserDataManager.getInstance().asyncGetUserInfo(message.getFrom(), new EMValueCallBack<EaseUser>() {
                        @Override
                        public void onSuccess(EaseUser user) {
                            MySharePreference.put(LoveBabyApplication.appContext, user.getUserID() + "_nick", user.getNick());
                            MySharePreference.put(LoveBabyApplication.appContext, user.getUserID() + "_avatar", user.getAvatar());
                            // The notification is raised only after the nickname and avatar are
                            // stored, so it can show the sender's name; on a fetch error no
                            // notification is raised.
                            DemoHelper.getInstance().getNotifier().onNewMsg(message);
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
            }

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                cmdMsgBody.action();//用来表示此命令消息的具体内容
            }
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    private void initView() {
        // context is set here because the message listener and the push event handler use it, and
        // it is not set anywhere else in this class.
        context = this;
        mFragments = new ArrayList<>();
        // The order of these fragments is the tab order: 0 my baby, 1 find, 2 chat, 3 me, matching
        // tabIds.
        mFragments.add(new MainMyBabyFragment());
        mFragments.add(new MainFindFragment());
        mFragments.add(new ContactListFragment());
        mFragments.add(new MainMeFragement());
        mAdapetr = new MyViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mTabsViewPager.setAdapter(mAdapetr);

        currentTabIndex = 0;
        setTab(currentTabIndex);

        // When LoveBabyConfig.back_garden is set, the screen opens on the find tab (index 1)
        // instead of tab 0.
        if (LoveBabyConfig.back_garden) {
            currentTabIndex = 1;
            setTab(currentTabIndex);
            mTabsViewPager.setCurrentItem(currentTabIndex);
        }

        mTabsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is read from the pager so that swiping and tapping leave
                // currentTabIndex and the radio group in agreement.
                currentTabIndex = mTabsViewPager.getCurrentItem();
                MyUtils.LogTrace("mTabsViewPager方法中currentTabIndex-------" + currentTabIndex);
                setTab(currentTabIndex);
                // Tab 0 uses light status bar text; tabs 1 to 3 use dark text, passing 0.1f as the
                // second argument.
                switch (position) {
                    case 0:
                        mImmersionBar.statusBarDarkFont(false).init();
                        break;
                    case 1:
                        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
                        break;
                    case 2:
                        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
                        break;
                    case 3:
                        mImmersionBar.statusBarDarkFont(true, 0.1f).init();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no babies, babyInfo stays null and userId keeps its earlier value, so checkVersion
        // passes an empty school id.
        if (UserInfoHelper.getInstance().getBabyInfoList() == null || UserInfoHelper.getInstance().getBabyInfoList().size() == 0)
            return;
        MyUtils.LogTrace("===首页请求通知数=babyInfo===");
        babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        userId = babyInfo.getStudentId();
    }


    /**
     * Only the my-baby tab posts RefreshMainBabyEvent, so tapping it reloads that tab even when it
     * is already selected.
     */
    @OnClick({R.id.tab_my_baby, R.id.tab_find, R.id.tab_chat, R.id.tab_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_my_baby:
                currentTabIndex = 0;
                EventBus.getDefault().post(new RefreshMainBabyEvent());
                setTab(currentTabIndex);
                break;
            case R.id.tab_find:
                currentTabIndex = 1;
                setTab(currentTabIndex);
                break;
            case R.id.tab_chat:
                currentTabIndex = 2;
                setTab(currentTabIndex);
                break;
            case R.id.tab_me:
                currentTabIndex = 3;
                setTab(currentTabIndex);
                break;
        }
    }

    /**
     * 改变RadioButton的方法
     *
     * @param tabIndex
     */
    private void setTab(int tabIndex) {
        // Clamps the index into tabIds, so -1 becomes 0 and 4 becomes 3 rather than throwing.
        if (tabIndex < 0) {
            tabIndex = 0;
        }
        if (tabIndex >= tabIds.length) {
            tabIndex = tabIds.length - 1;
        }
        tabRgMenu.check(tabIds[tabIndex]);
        MyUtils.LogTrace("setTab中的currentTabIndex-------" + currentTabIndex);
        mTabsViewPager.setCurrentItem(tabIndex);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // UpdateFunGO.onResume here is paired with UpdateFunGO.onStop in onStop.
        UpdateFunGO.onResume(this);
        MobclickAgent.onPageStart("首页"); //统计页面
        MobclickAgent.onResume(this);     //统计时长
        // DemoHelper tracks this activity while visible; popActivity in onStop removes it.
        DemoHelper.getInstance().pushActivity(this);
        // Removing before adding keeps a single registration of messageListener however many times
        // onResume runs.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);  //本页面注册一次消息监听
        MyUtils.LogTrace("onresume------方法总的:--------" + currentTabIndex);
        // Brings back the tab stored in the static currentTabIndex, which may have changed while
        // the screen was in the background.
        setTab(currentTabIndex); // 这个方法才能实现当前的tab
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UpdateFunGO.onStop(this);
        DemoHelper.getInstance().popActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A conflict can arrive after this screen exists; the isConflictDialogShow check stops a
        // second dialog if one is already up.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(MainActivity.this))
            EventBus.getDefault().unregister(MainActivity.this);
        // Unregisters the listeners added in onResume and onCreate so that no callback reaches
        // this destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (broadcastManager != null && broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
        if (mHandler != null) {
            // Drops any pending message for codes 1, 2 and 3, including a queued MSG_RESET_EXIT,
            // so handleMessage does not run after destruction.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Back is consumed here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToQuitTheApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True for each new instance; cleared the first time the notification count is requested from
     * onCreate or from MainBabyNotificationEvent, so those two paths request it at most once per
     * instance.
     */
    private boolean isFirst = true;

    /**
     * True for 3000 ms after a first back press, during which a second press leaves the app.
     */
    private boolean isExit = false;

    /**
     * Two back presses within 3 seconds leave the app. For example, presses at 0 s and 2 s send
     * the user to the home screen, while presses at 0 s and 4 s show the prompt again, because
     * MSG_RESET_EXIT cleared the flag at 3 s.
     */
    private void ToQuitTheApp() {
        if (isExit) {
            // An ACTION_MAIN intent with CATEGORY_HOME shows the device home screen, and finish
            // then closes this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            isExit = false;
            startActivity(intent);
            if (toast != null) {
                toast.cancel();
            }
            finish();
        } else {
            isExit = true;
            // The toast is kept in a field so that the exit path can cancel it before the screen
            // closes.
            toast = Toast.makeText(this, "再按一次退出APP", Toast.LENGTH_SHORT);
            toast.show();
            if (mHandler != null) {
                // When mHandler is null no reset is scheduled, and isExit stays true until the
                // next back press leaves the app.
                mHandler.sendEmptyMessageDelayed(MSG_RESET_EXIT, 3000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType event) {
        switch (event.getEventTypeCode()) {
            case EventType.CODE_CLOSEACTIVITY:
                finish();
                break;
            case EventType.CODE_JPUSH_OPENACTIVITY:
                // The event must carry a Boolean under PARAM_ISJPUSH, because the cast unboxes
                // it and a missing key throws. A null bean, a bean without a menu id or a
                // non-push event stops here without opening anything.
                boolean isJPush = (boolean) event.getParams().get(EventType.PARAM_ISJPUSH);
                JpushBean jpushBean = (JpushBean) event.getParams().get(EventType.PARAM_JPUSHBEAN);
                if (!isJPush || jpushBean ==null || TextUtils.isEmpty(jpushBean.getMenuId())) return;
                // This starting value is replaced in every branch of the next switch, including
                // the default, which sets -1.
                int screenType = TYPE_SYSTEM_MESSAGE;
                // Server menu ids are mapped to the local TYPE_ constants. Any id not listed
                // becomes -1, which matches no case below, so no screen opens.
                switch (jpushBean.getMenuId()){
                    case LoveBabyConstants.AUTH_VALUE_IN_PERSON://作业
                        screenType = TYPE_HOMEWORK;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_ACTIITY://活动
                        screenType = TYPE_ACTIVITY;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_NOTICE://公告
                        screenType = TYPE_NOTICE;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_GROWUP://成长
                        screenType = TYPE_GROWTH;
                        break;
                    case "96"://养育
                        screenType = TYPE_BABY_CARE;
                        break;
                    case "106"://推送消息
                        screenType = TYPE_PUSH_NOTICE;
                        break;
                    case "119"://安心离校
                        screenType = TYPE_LEAVE;
                        break;
                    case "666"://预警记录
                        screenType = TYPE_WARNING;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING://信息中心(考勤)
                        screenType = TYPE_ATT_MONTH;
                        break;
                    case LoveBabyConstants.AUTH_VALU_HEALTH://信息中心(安心复核)
                        screenType = TYPE_HEALTH_INSPECT;
                        break;
                    case "1141"://视频监控
                        screenType = TYPE_CAMERA;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_SYSYTEM://系统消息
                        screenType = TYPE_SYSTEM_MESSAGE;
                        break;
                    case LoveBabyConstants.AUTH_VALUE_PICK_UP://班车代办(安心待办)
                        screenType = TYPE_REPLACE_SHUTTLE;
                        break;
                    default:
                        screenType = -1;
                        break;
                }
                Intent intent = null;
                switch (screenType){
                    // jpushBean.getType() is parsed as an integer, so a non-numeric type throws
                    // NumberFormatException. Types 0 to 4 pick one of five detail screens, and any
                    // other number leaves intent null so nothing opens.
                    case TYPE_BABY_CARE:
                        //宝宝养育
                        switch (Integer.valueOf(jpushBean.getType())){
                            case 0:
                                // 育儿知识
                                intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                                intent.putExtra("KNOWLEDGE_ID",jpushBean.getId());
                                break;
                            case 1:
                                // 育儿音频
                                intent = new Intent(getContext(), AudioDetailsActivity.class);
                                intent.putExtra("KNOWLEDGE_ID",jpushBean.getId());
                                break;
                            case 2:
                                // 育儿视频
                                intent = new Intent(getContext(), VideoDetailsActivity.class);
                                intent.putExtra("KNOWLEDGE_ID",jpushBean.getId());
                                break;
                            case 3:
                                // 育儿外链
                                intent = new Intent(getContext(), OutLinkDetailsActivity.class);
                                intent.putExtra("KNOWLEDGE_ID",jpushBean.getId());
                                break;
                            case 4:
                                // 阅读
                                intent = new Intent(getContext(), WordListActivity.class);
                                intent.putExtra("KNOWLEDGE_ID",jpushBean.getId());
                                break;
                        }
                        break;
                    case TYPE_HOMEWORK:
                        //作业
                        intent = new Intent(this, HomeWorkDetailsActivity.class);
                        intent.putExtra("id",jpushBean.getId());
                        break;
                    case TYPE_NOTICE:
                        //公告
                        intent = new Intent(this, NoticeCenterDetailsActivity.class);
                        intent.putExtra("noticeId",jpushBean.getId());
                        intent.putExtra("isJpush",true);
                        break;
                    case TYPE_ACTIVITY:
                        //活动
                        intent=new Intent(this, ActDetailsActivity.class);
                        intent.putExtra("act_id", jpushBean.getId());
                        break;
                    case TYPE_HEALTH_INSPECT:
                        //安心复核
                        intent = new Intent(this, HealthInspectDetailActivity.class);
                        intent.putExtra("studentId", jpushBean.getStudentId());
                        intent.putExtra("checkDate", jpushBean.getCheckDate());
                        break;
                    case TYPE_ATT_MONTH:
                        //考勤详情
                        intent = new Intent(this, BabyAttePersonMonthDetailActivity.class);
                        intent.putExtra("studentId", jpushBean.getStudentId());
                        intent.putExtra("isJpush", true);
                        break;
                    case TYPE_GROWTH:
                        //成长详情
                        intent = new Intent(this, GrowthDetailsActivity.class);
                        intent.putExtra("studentId", jpushBean.getStudentId());
                        intent.putExtra("growthId", jpushBean.getId());
                        intent.putExtra("isJpush", true);
                        break;
                    // This branch uses the context field, which initView set to this activity, and
                    // passes no extras.
                    case TYPE_CAMERA://摄像头
                        intent=new Intent(context, CameraParentListActivity.class);
                        break;
                    case TYPE_LEAVE: //安心离校
                        intent = new Intent(this, BabyLeaveDetailActivity.class);
                        intent.putExtra("stuLeaveId", jpushBean.getId());
                        intent.putExtra("isJpush", true);
                        break;
                    case TYPE_PUSH_NOTICE: // 推送手机消息到这个页面
                        intent = new Intent(this, PushMessageDetailsActivity.class);
                        intent.putExtra("content", jpushBean.getContent());
                        break;
                    case TYPE_WARNING: // 预警记录
                        intent = new Intent(this, WarningRecordsAct.class);
                        intent.putExtra("isJpush",true); // 推送过来的
                        break;
                    case TYPE_REPLACE_SHUTTLE:
                        // Agent type "4" or "5" opens the shuttle detail screen; any other value,
                        // null included, opens the shuttle list and passes the agent type along.
                        if ("4".equals(jpushBean.getAgentType()) || "5".equals(jpushBean.getAgentType())) {
                            //班车代办，详情
                            intent = new Intent(context, ShuttleDetailActivity.class);
                            intent.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());
                            intent.putExtra("isJpush", true);
                        } else {
                            //班车代办，接班列表
                            intent = new Intent(context, ReplaceShuttleActivity.class);
                            intent.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());
                            intent.putExtra("AGENT_TYPE", jpushBean.getAgentType());
                            intent.putExtra("isJpush", true);
                        }
                        break;

                    // This case is also reached for the AUTH_VALUE_SYSYTEM menu id; the push id is
                    // passed under the "stuLeaveId" key.
                    case TYPE_SYSTEM_MESSAGE:
                        intent=new Intent(this, SystemMessageActivity.class);
                        intent.putExtra("stuLeaveId", jpushBean.getId());
                        break;
                }
                // A null intent here means the type or the menu id matched no screen, so nothing
                // is started.
                if(intent!=null){
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sent when the selected baby changes. It updates babyInfo and userId, then requests the count
     * dialog only if onCreate has not already done so and the screen was not opened from a push.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainBabyNotificationEvent event) {
        if (event.isNotice) {
            // 接收到孩子切换通知，显示首页通知
            if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
                MyUtils.LogTrace("===首页请求通知数=babyInfo===");
                babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
                userId = babyInfo.getStudentId();
            }

            if(isFirst&&!isJpush){
                getHandlerMessage();
                // Passing false skips the version check after the response, because onCreate has
                // not taken the first-launch branch that runs it.
                initNotification(false);
                isFirst=false;
            }
        }
    }

    /**
     * A non-empty userId makes it the new request id and triggers another notification request
     * without the version check. This path does not check isFirst, so it can run more than once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefleshNoticeEvent event) {
        if (!TextUtils.isEmpty(event.userId)) {
            userId = event.userId;
            // Unlike initView and the baby-switch handler, this line reads the baby list without
            // checking for null or empty.
            babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            initNotification(false);
        }
    }

    /**
     * Set to this activity in initView.
     */
    private Context context;
    /**
     * Contact callbacks from the IM client; the only one that acts is onContactDeleted.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(final String username) {
            // The UI work is posted with runOnUiThread so that the toast and finishing the chat
            // happen on the main thread, whatever thread the IM client calls this on.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Acts only when a ChatActivity instance exists and is chatting with the
                    // deleted user; it shows a toast with that user's name and closes the chat.
                    if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.toChatUsername != null &&
                            username.equals(ChatActivity.activityInstance.toChatUsername)) {
                        String st10 = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUsername() + st10, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onContactAgreed(String username) {

        }

        @Override
        public void onContactRefused(String username) {

        }

    }

}
