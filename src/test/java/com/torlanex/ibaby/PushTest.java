/*
 * Robolectric tests of how the app reacts to push notification broadcasts and to the audio
 * notification's buttons. opened sends the push SDK's notification-opened broadcast to the app and
 * returns the activity intent it caused, which the tests check and sometimes launch. The outcome
 * depends on state. Signed out, a push goes to the login screen first. Signed in, each menu id
 * maps to its own screen. When MainActivity is a running task's base, the notice push opens the
 * notice centre details. Red points are read back from the server's state, and player events from
 * the EventBus.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torlanex.ibaby.model.entity.PlayMusicEvent;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterDetailsActivity;
import com.torlanex.ibaby.view.notice.NoticeDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    /**
     * A notice push payload with menu id 70 and notice id n1, shared by three tests.
     */
    private static final String NOTICE = "{\"menuId\":\"70\",\"id\":\"n1\"}";

    /** The push SDK's broadcast when the person taps a notification. */
    private static Intent opened(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the package and the category are set to the app's package, so only receivers in
        // this app whose filters match get the broadcast.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName());
        // The message id is derived from the extra's hash, so pushes with different extras get
        // different ids unless their hashes collide.
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "m" + extra.hashCode());
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "新通知");
        app.sendBroadcast(push);
        // Draining the main looper runs the receiver. The activity it started is then taken from
        // the application's queue, and null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushWhileSignedOutGoesThroughSignInToItsScreen() {
        // With nobody signed in, the push is routed to LoginActivity with isJpush set. The login
        // screen built from that intent goes on to the notice details after signing in.
        Intent login = opened(NOTICE);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isJpush", false));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(screen, R.id.name, "13800000001");
        type(screen, R.id.psw, "123456");
        click(screen, R.id.login);
        MainActivity main = next(screen, MainActivity.class);
        NoticeDetailsActivity notice = next(main, NoticeDetailsActivity.class);
        assertNotNull(notice);
    }

    @Test
    public void everyPushOpensItsScreenAndClearsItsRedPoint() throws Exception {
        String[][] pushes = {
                {"{\"menuId\":\"1130\",\"studentId\":\"s1\"}", "morningcheck.HealthInspectDetailActivity"},
                {"{\"menuId\":\"69\",\"id\":\"a1\"}", "activiting.ActDetailsActivity"},
                {"{\"menuId\":\"68\",\"id\":\"w1\"}", "homework.HomeWorkDetailsActivity"},
                {NOTICE, "notice.NoticeCenterDetailsActivity"},
                {"{\"menuId\":\"1120\",\"studentId\":\"s1\"}", "babyattendance.BabyAttePersonMonthDetailActivity"},
                {"{\"menuId\":\"666\"}", "location.WarningRecordsAct"},
                {"{\"menuId\":\"73\",\"id\":\"g1\",\"studentId\":\"s1\"}", "growth.GrowthDetailsActivity"},
                {"{\"menuId\":\"1231\",\"id\":\"m1\"}", "message.SystemMessageActivity"},
                {"{\"menuId\":\"1141\"}", "monitor.CameraParentListActivity"},
                {"{\"menuId\":\"106\"}", "statistics.PushMessageDetailsActivity"},
                {"{\"menuId\":\"96\",\"type\":\"0\",\"id\":\"k1\"}", "find.FindChildcareKnowledgeDetailActivity"},
                {"{\"menuId\":\"96\",\"type\":\"1\",\"id\":\"k2\"}", "find.AudioDetailsActivity"},
                {"{\"menuId\":\"96\",\"type\":\"2\",\"id\":\"k3\"}", "find.VideoDetailsActivity"},
                {"{\"menuId\":\"96\",\"type\":\"3\",\"id\":\"k4\"}", "find.OutLinkDetailsActivity"},
                {"{\"menuId\":\"96\",\"type\":\"4\",\"id\":\"k5\"}", "find.WordListActivity"},
                {"{\"menuId\":\"119\",\"id\":\"l1\"}", "message.BabyLeaveDetailActivity"},
                {"{\"menuId\":\"1241\",\"id\":\"b1\",\"agentType\":\"4\"}", "shuttle.ShuttleDetailActivity"},
                {"{\"menuId\":\"1241\",\"id\":\"b2\",\"agentType\":\"1\"}", "shuttle.ReplaceShuttleActivity"}};
        signIn("13800000001", "123456");
        // Intents queued while signing in are dropped, so each opened call returns only the push's
        // own screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (String[] push : pushes) {
            Intent screen = opened(push[0]);
            // push[0] is the failure message, naming the payload whose screen was wrong. Menu 96
            // picks its screen by type, and menu 1241 by agentType.
            assertEquals(push[0], "com.torlanex.ibaby.view." + push[1], screen.getComponent().getClassName());
            // Each target screen is also built and started with the push's intent before any red
            // point is checked.
            Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), screen).setup();
        }
        // Only these six menus are checked for a red point of "0" in the server's state.
        for (String menu : new String[]{"1130", "69", "68", "70", "1120", "73"}) {
            waitFor(() -> "0".equals(redPoint(menu)));
        }
    }

    @Test
    public void pushWhileMainRunsIsOpenedByMain() {
        MainActivity main = signIn("13800000001", "123456");
        // The ActivityManager is made to report one task whose base is MainActivity; with that
        // task present, the notice push goes straight to NoticeCenterDetailsActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent screen = opened(NOTICE);
        assertEquals(NoticeCenterDetailsActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("n1", screen.getStringExtra("noticeId"));
    }

    /**
     * A static one-element array holds the last event onPlay received, so the assertion can read
     * it.
     */
    private static final PlayMusicEvent[] played = new PlayMusicEvent[1];

    @Subscribe
    public void onPlay(PlayMusicEvent event) {
        played[0] = event;
    }

    @Test
    public void audioNotificationButtonsReachThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // The test is registered on the default EventBus only around the "next" broadcast and is
        // unregistered in finally, so no later broadcast reaches it.
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent("next").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            // The notification's "next" button arrives as a PlayMusicEvent of type "3".
            assertEquals("3", played[0].getType());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The "details" button starts AudioDetailsActivity rather than posting an event.
        app.sendBroadcast(new Intent("details").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String redPoint(String menu) {
        // Red points live in the server's state under menus, keyed by student s1. The entry whose
        // appAclCode matches gives its reddotState, and null means the menu isn't listed.
        for (com.google.gson.JsonElement acl : server.state().getAsJsonObject("menus").getAsJsonArray("s1")) {
            if (menu.equals(acl.getAsJsonObject().get("appAclCode").getAsString())) {
                return acl.getAsJsonObject().get("reddotState").getAsString();
            }
        }
        return null;
    }
}
