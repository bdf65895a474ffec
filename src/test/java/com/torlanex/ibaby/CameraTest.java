/*
 * Drives the video service screens against the stub server's state: the class camera list,
 * ordering and paying for the service, My orders, and live and recorded playback. Payments go
 * through PayTask with a payer each test sets and the @After method clears. paid marks the order
 * paid on the server and then builds the answer the app reads, while paidAnswer only builds that
 * answer. Rows are read after laying a list out at 1080 × 1920, dialogs are found among an
 * activity's fragments once showing, and each tap first waits 600 ms.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.common.baidu.LivePlayActivity;
import com.torlanex.ibaby.common.baidu.SimplePlayActivity;
import com.torlanex.ibaby.common.baidu.bar.SimpleMediaController;
import com.torlanex.ibaby.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.monitor.CameraParentListActivity;
import com.torlanex.ibaby.view.hardware.CenterDialogFragment;
import com.torlanex.ibaby.view.monitor.ExpireDialogFragment;
import com.torlanex.ibaby.view.monitor.OpenDialogFragment;
import com.torlanex.ibaby.view.monitor.OrderDetailActivity;
import com.torlanex.ibaby.view.monitor.PayFailDialogFragment;
import com.torlanex.ibaby.view.monitor.PaySuccessActivity;
import com.torlanex.ibaby.view.monitor.PlaceOrderActivity;
import com.torlanex.ibaby.view.monitor.UnpaidDialogFragment;
import com.torlanex.ibaby.view.monitor.VideoOpenTimeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Camera;

@RunWith(RobolectricTestRunner.class)
public class CameraTest extends AppTestSupport {

    /**
     * Clears any payer a test set, so the next test starts with none.
     */
    @After
    public void nobodyPays() {
        PayTask.setPayerForTesting(null);
    }

    /**
     * The first parent's child has no service, so the list shows three cameras and the open
     * controls. A tap offers to open the service, which leads to placing an order because nothing
     * is unpaid.
     */
    @Test
    public void cameraIconListsTheClassCamerasAndOffersToOpenTheService() {
        CameraParentListActivity cameras = openCameras(signIn("13800000001", "123456"));
        RecyclerView list = cameras.findViewById(R.id.recyclerView);
        waitFor(() -> data(list).size() == 3);
        assertEquals("大一班教室\n大一班操场\n大一班午睡室\n", names(list));
        // 未开通：底部显示开通按钮
        waitFor(() -> cameras.findViewById(R.id.kaitong_tv).getVisibility() == View.VISIBLE
                && cameras.findViewById(R.id.Service_state_fl).getVisibility() == View.VISIBLE);
        tapItem(list, 0);
        OpenDialogFragment open = dialog(cameras, OpenDialogFragment.class);
        clickIn(open, R.id.open_tv);
        // 没有待付款的订单：去下单
        next(cameras, PlaceOrderActivity.class);
    }

    /**
     * Places an order whose payment comes back unpaid, finds it offered again as unpaid, then pays
     * it and plays the camera.
     */
    @Test
    public void buyingPlacesAnOrderThatOnlyAPaymentOpens() {
        CameraParentListActivity cameras = openCameras(signIn("13800000001", "123456"));
        RecyclerView list = cameras.findViewById(R.id.recyclerView);
        waitFor(() -> data(list).size() == 3);
        tapItem(list, 0);
        clickIn(dialog(cameras, OpenDialogFragment.class), R.id.open_tv);
        PlaceOrderActivity place = next(cameras, PlaceOrderActivity.class);
        RecyclerView packages = place.findViewById(R.id.package_rv);
        waitFor(() -> data(packages).size() == 3);
        assertEquals("宝贝在线视频服务", text(place, R.id.order_name_tv));
        assertEquals(1, data(place.findViewById(R.id.payway_rv)).size());
        // The first package is preselected at ￥30.00; package 1 is three months at ￥80.00.
        assertEquals("￥30.00", text(place, R.id.pay_amount_tv));
        tapItem(packages, 1);
        assertEquals("3个月", text(place, R.id.service_length_tv));
        assertEquals("￥80.00", text(place, R.id.pay_amount_tv));
        click(place, R.id.pay_tv);
        // Alipay's stand-in answers unpaid: the order is kept, unpaid, and the failure is shown
        dialog(place, PayFailDialogFragment.class);
        // order() returns a copy of the stored order; payStatus "0" means unpaid here.
        JsonObject order = order("VO1004");
        assertEquals("80.00", order.get("amount").getAsString());
        assertEquals("s1", order.get("babyId").getAsString());
        assertEquals("0", order.get("payStatus").getAsString());
        // Finishing the order screen returns to the camera list.
        place.finish();

        // the camera again: the unpaid order is offered
        tapItem(list, 0);
        clickIn(dialog(cameras, OpenDialogFragment.class), R.id.open_tv);
        UnpaidDialogFragment unpaid = dialog(cameras, UnpaidDialogFragment.class);
        assertEquals("订单：3个月 ￥80.00", ((TextView) unpaid.getDialog().findViewById(R.id.order_info_tv)).getText().toString());
        clickIn(unpaid, R.id.go_pay_tv);
        OrderDetailActivity detail = next(cameras, OrderDetailActivity.class);
        // The order number is filled once the detail has loaded.
        waitFor(() -> "VO1004".equals(text(detail, R.id.pay_identifier_tv)));
        assertEquals("￥80.00", text(detail, R.id.pay_mount_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.stay_pay_ll).getVisibility());

        // this time the parent pays in Alipay
        PayTask.setPayerForTesting(orderInfo -> paid(orderInfo));
        click(detail, R.id.pay_order_tv);
        PaySuccessActivity success = next(detail, PaySuccessActivity.class);
        assertEquals("VO1004", text(success, R.id.pay_identifier));
        assertEquals("￥80.00", text(success, R.id.pay_mount));
        assertEquals("王小宝", text(success, R.id.baby_name));
        // A paid order's payStatus is "2".
        assertEquals("2", order("VO1004").get("payStatus").getAsString());
        // the service is open: the camera plays
        tapItem(list, 0);
        next(cameras, LivePlayActivity.class);
    }

    /**
     * The second parent has three orders in three states. Paying the unpaid one comes back unpaid,
     * and cancelling it moves it to the cancelled tab. Once the screen is destroyed, a bus event
     * no longer starts a refresh.
     */
    @Test
    public void myOrdersListsByStateAndPaysOrCancelsAnUnpaidOrder() {
        MainActivity main = signIn("13800000002", "654321");
        click(main, R.id.tab_me);
        click(main, R.id.rl_order);
        FragmentActivity orders = next(main, com.torlanex.ibaby.view.monitor.MyOrderActivity.class);
        // Tab 0 lists all three orders, in the order the statuses show.
        RecyclerView all = orderList(orders, 0);
        waitFor(() -> data(all).size() == 3);
        assertEquals("待付款\n已取消\n已完成\n", statuses(all));
        // Tab 1 holds only the unpaid order.
        RecyclerView unpaid = orderList(orders, 1);
        waitFor(() -> data(unpaid).size() == 1);
        // paying: Alipay's stand-in answers unpaid
        tapChild(unpaid, 0, R.id.pay_tv);
        dialog(orders, PayFailDialogFragment.class);
        // A failed payment leaves orderStatus at "0".
        assertEquals("0", order("VO1003").get("orderStatus").getAsString());
        // cancelling, confirmed
        tapChild(unpaid, 0, R.id.cancel_tv);
        Fragment confirm = dialog(orders, CenterDialogFragment.class);
        clickIn(confirm, R.id.tv_check);
        // orderStatus "3" marks it cancelled; each poll takes a fresh copy.
        waitFor(() -> "3".equals(order("VO1003").get("orderStatus").getAsString()));
        // Tab 3 then holds two cancelled orders.
        RecyclerView cancelled = orderList(orders, 3);
        waitFor(() -> data(unpaid).isEmpty() && data(cancelled).size() == 2);
        // the screen closes: its lists no longer answer the bus
        android.support.v4.widget.SwipeRefreshLayout spinner = (android.support.v4.widget.SwipeRefreshLayout) cancelled.getParent();
        // Destroys the screen directly through the instrumentation.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(orders);
        com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper.post(new com.common.utils.EventType(14));
        shadowOf(Looper.getMainLooper()).idle();
        // Still not refreshing after the event means no destroyed list reacted to it.
        assertFalse(spinner.isRefreshing());
    }

    /**
     * With a paid service the first camera plays live. The test then switches cameras, toggles
     * full screen, reads the opening hours and loses and regains the network, and finally checks
     * that destroying the screen lets go of its listeners.
     */
    @Test
    public void aPaidServiceWatchesTheClassCamerasLive() {
        CameraParentListActivity cameras = openCameras(signIn("13800000002", "654321"));
        RecyclerView list = cameras.findViewById(R.id.recyclerView);
        waitFor(() -> data(list).size() == 3);
        // The service end date shown comes from the second parent's seeded service.
        waitFor(() -> "服务有效期至：2030-12-31".equals(text(cameras, R.id.usefullife_tv)));
        tapItem(list, 0);
        LivePlayActivity live = next(cameras, LivePlayActivity.class);
        // a phone with an accelerometer, which the screen follows once it plays
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) live.getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer so the playing screen has a sensor to listen to.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // Announces wifi before the player is read.
        network(ConnectivityManager.TYPE_WIFI);
        BDCloudVideoView player = player(live);
        assertEquals("rtmp://127.0.0.1/live/101", player.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals("大一班教室", text(live, R.id.title_classname));
        // switch camera
        click(live, R.id.btn_next);
        // btn_next moves to the second camera, which plays.
        waitFor(() -> "大一班操场".equals(text(live, R.id.player_className)) && player.isPlaying());
        assertEquals("rtmp://127.0.0.1/live/102", player.getVideoPath());
        // The third camera shows the not-open view instead of playing.
        click(live, R.id.btn_next);
        waitFor(() -> live.findViewById(R.id.empty_notOpen_view).getVisibility() == View.VISIBLE);
        // btn_pro goes back to the second camera.
        click(live, R.id.btn_pro);
        waitFor(() -> "大一班操场".equals(text(live, R.id.player_className)) && player.isPlaying());
        // full screen and back
        assertEquals(View.GONE, live.findViewById(R.id.title_bar).getVisibility());
        click(live, R.id.player_change);
        assertEquals(View.VISIBLE, live.findViewById(R.id.title_bar).getVisibility());
        // the camera's opening hours, a row a day
        click(live, R.id.title_timetable);
        // The hours dialog is a plain Dialog, not a fragment, so it is taken from ShadowDialog.
        VideoOpenTimeDialog hours = (VideoOpenTimeDialog) ShadowDialog.getLatestDialog();
        RecyclerView days = hours.findViewById(R.id.rv_open_time);
        // Seven rows, one per weekday.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        assertTrue(texts(days).contains("00:00-24:00"));
        hours.dismiss();
        // the network goes and comes back
        network(-1);
        // With no active network the player pauses; wifi again resumes it.
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, player.getCurrentPlayerState());
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(player.isPlaying());
        // the screen closes: the event bus and the accelerometer let it go
        int listening = shadowOf(sensors).getListeners().size();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(live);
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(live));
        assertEquals(listening - 1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void aRecordedVideoOfTheFeedPlaysWithItsControlBar() {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        // The feed's row 1 holds a grid of media; its first child opens the recorded video.
        waitFor(() -> feed.getAdapter() != null && data(feed).size() == 2);
        ViewGroup grid = holder(feed, 1).findViewById(R.id.img_layout);
        pause();
        grid.getChildAt(0).performClick();
        SimplePlayActivity play = next(main, SimplePlayActivity.class);
        // The content view's first child holds the player at index 0 and the control bar at 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        BDCloudVideoView player = (BDCloudVideoView) root.getChildAt(0);
        SimpleMediaController bar = (SimpleMediaController) root.getChildAt(1);
        assertEquals("http://127.0.0.1/vod/windmill.mp4", player.getVideoPath());
        assertTrue(player.isPlaying());
        // While playing, the bar offers 暂停.
        assertTrue(texts(bar).contains("暂停"));
        // a tap on the picture hides the bar, the bar's button pauses
        player.performClick();
        // One tap on the picture hides the bar and the next shows it again.
        assertEquals(View.GONE, bar.getVisibility());
        player.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        clickText(bar, "暂停");
        assertEquals(BDCloudVideoView.PlayerState.STATE_PAUSED, player.getCurrentPlayerState());
        // After pausing, the button reads 播放.
        assertTrue(texts(bar).contains("播放"));
    }

    /**
     * Sets the service state in the stored object directly and taps a camera. An expired service
     * leads to renewal and a new order; a never-opened service with an unused trial starts the
     * trial and plays.
     */
    @Test
    public void theServiceStateDecidesWhatATapOnACameraOffers() {
        CameraParentListActivity cameras = openCameras(signIn("13800000001", "123456"));
        RecyclerView list = cameras.findViewById(R.id.recyclerView);
        waitFor(() -> data(list).size() == 3);
        // expired: renewal leads to a new order
        service("s1").addProperty("overdueTime", System.currentTimeMillis() - 86400000L);
        // The service ended one day (86 400 000 ms) ago.
        tapItem(list, 1);
        clickIn(dialog(cameras, ExpireDialogFragment.class), R.id.renewal_tv);
        next(cameras, PlaceOrderActivity.class);
        // never opened, trial not used: the trial starts and the camera plays
        service("s1").addProperty("overdueTime", 0);
        // An overdueTime of 0 with the trial unused marks a service never opened.
        service("s1").addProperty("trialUsed", false);
        tapItem(list, 1);
        CenterDialogFragment trial = dialog(cameras, CenterDialogFragment.class);
        assertTrue(texts(trial.getDialog().getWindow().getDecorView()).contains("当前为试用期，可免费观看7天！"));
        clickIn(trial, R.id.tv_check);
        next(cameras, LivePlayActivity.class);
        assertTrue(service("s1").get("trialUsed").getAsBoolean());
        // trialEnd lies more than six days ahead, in line with the seven-day trial the dialog
        // states.
        assertTrue(service("s1").get("trialEnd").getAsLong() > System.currentTimeMillis() + 6 * 86400000L);
    }

    /**
     * The payment answer says VO1003 is paid, but the server never marked it. The success screen
     * opens, yet the app reports 订单未支付, and neither the order nor the service end changes.
     */
    @Test
    public void alipaysWordAloneOpensNothing() {
        MainActivity main = signIn("13800000002", "654321");
        // The service end before the attempt, compared at the end.
        long paidUntil = service("s3").get("overdueTime").getAsLong();
        click(main, R.id.tab_me);
        click(main, R.id.rl_order);
        FragmentActivity orders = next(main, com.torlanex.ibaby.view.monitor.MyOrderActivity.class);
        RecyclerView unpaid = orderList(orders, 1);
        waitFor(() -> data(unpaid).size() == 1);
        // the app is told "paid" but the backend never got the money
        PayTask.setPayerForTesting(orderInfo -> paidAnswer("VO1003", "T0", "80.00"));
        // The answer carries trade number T0 and amount 80.00 with no change on the server.
        tapChild(unpaid, 0, R.id.pay_tv);
        next(orders, PaySuccessActivity.class);
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", order("VO1003").get("payStatus").getAsString());
        assertEquals(paidUntil, service("s3").get("overdueTime").getAsLong());
    }

    // ---------------------------------------------------------------------------------------

    private CameraParentListActivity openCameras(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // ll_container_more is tapped and the looper run before icon 1141 is searched for.
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        for (int i = 0; i < icons.getItemCount(); i++) {
            if ("1141".equals(((MainIbabyIconBean) icons.getItem(i)).getMenuId())) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                // The first icon with menu id 1141 opens the camera list; none fails the test.
                return next(main, CameraParentListActivity.class);
            }
        }
        throw new AssertionError("no camera icon");
    }

    private static java.util.List<?> data(RecyclerView list) {
        // Works only for lists backed by a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View holder(RecyclerView list, int position) {
        // Lays the list out at exactly 1080 × 1920 on every call, then scrolls and idles to bind
        // the row. A row still unbound leaves a null holder and throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();

        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Each row read calls holder, which lays out and scrolls the list again.
        for (int i = 0; i < data(list).size(); i++) {
            names.append(((TextView) holder(list, i).findViewById(R.id.tv_title)).getText()).append('\n');
        }
        return names.toString();
    }

    private static String statuses(RecyclerView list) {
        StringBuilder statuses = new StringBuilder();
        for (int i = 0; i < data(list).size(); i++) {
            statuses.append(((TextView) holder(list, i).findViewById(R.id.order_status)).getText()).append('\n');
        }
        return statuses.toString();
    }

    /** Taps a row after the pause a person takes (the app drops quick repeated taps). */
    private static void tapItem(RecyclerView list, int position) {
        // Binds the row first, then waits, so the wait falls just before the click.
        View row = holder(list, position);
        pause();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapChild(RecyclerView list, int position, int id) {
        View child = holder(list, position).findViewById(id);
        pause();
        child.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickIn(Fragment dialog, int id) {
        // Waits before clicking a view inside the dialog's own window.
        pause();
        ((DialogFragment) dialog).getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            // Thread.sleep waits 600 ms of real time.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a dialog of the type is showing in the activity. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        final Fragment[] found = new Fragment[1];
        // Keeps the last showing match in fragment order; once set, found stays set across polls.
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The order list of one tab of My orders. */
    private static RecyclerView orderList(FragmentActivity orders, int tab) {
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            int i = 0;
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // instanceof is checked first, so i counts only OrderFragments; the tab-th one
                // with a view gives the list. Tabs 0, 1 and 3 are used above.
                if (f instanceof com.torlanex.ibaby.view.monitor.OrderFragment && i++ == tab && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // Also waits for the list's adapter, so data() can be read at once.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static JsonObject order(String orderId) {
        // Holds the server's lock while reading its state.
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.state().getAsJsonArray("videoOrders")) {
                if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    // A deep copy, so it is a snapshot; later changes need another call.
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The parent pays the order in Alipay: the backend learns of it, the app gets Alipay's answer. */
    private static Map<String, String> paid(String orderInfo) {
        // Keeps the text between out_trade_no= and the next &:
        // "a=1&out_trade_no=VO1004&total_amount=80.00" gives VO1004. Without the key, the whole
        // string comes back unchanged.
        String orderId = orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1");
        String amount = orderInfo.replaceAll(".*total_amount=([^&]*).*", "$1");
        // markPaid updates the server, and its return value becomes trade_no in the answer.
        return paidAnswer(orderId, Camera.markPaid(server, orderId), amount);
    }

    /** Alipay's answer for a paid order. */
    private static Map<String, String> paidAnswer(String orderId, String tradeNo, String amount) {
        JsonObject response = new JsonObject();
        response.addProperty("out_trade_no", orderId);
        response.addProperty("trade_no", tradeNo);
        response.addProperty("total_amount", amount);
        response.addProperty("timestamp", "2026-12-16 10:00:00");
        JsonObject result = new JsonObject();
        result.add("alipay_trade_app_pay_response", response);
        Map<String, String> answer = new HashMap<>();
        // resultStatus "9000", with the trade response as a JSON string under result.
        answer.put("resultStatus", "9000");
        answer.put("result", result.toString());
        return answer;
    }

    private static JsonObject service(String studentId) {
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.state().getAsJsonArray("videoServices")) {
                if (studentId.equals(e.getAsJsonObject().get("studentId").getAsString())) {
                    // Returns the stored object, not a copy, so addProperty on it changes the
                    // server's state directly.
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no service of " + studentId);
    }

    /** The system announces the network: a type of ConnectivityManager, or -1 for none. */
    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type gives null, meaning no active network.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The broadcast tells receivers of the change, and idle delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Every TextView counts here, empty or hidden ones included.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void clickText(View view, String text) {
        // Every matching TextView in the tree is clicked, not only the first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static BDCloudVideoView player(LivePlayActivity live) {
        // Returns the first BDCloudVideoView among view_holder's children; none fails the test.
        ViewGroup holder = live.findViewById(R.id.view_holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof BDCloudVideoView) {
                return (BDCloudVideoView) holder.getChildAt(i);
            }
        }
        throw new AssertionError("no player");
    }
}
