/*
 * Drives the child-location screens end to end under Robolectric, covering position display,
 * e-fences, track replay, location cards, the phone book and fence alarms. Each test signs in,
 * reaches a screen by clicking real views, waits for the app's asynchronous answers and then
 * checks both the shown views and the JSON held by `server.state()`. The helpers share one
 * pattern: after a click the main looper is idled so that posted work runs, and lists, pop-ups and
 * dialogs are measured and laid out by hand before their rows are read. Pop-ups and dialogs are
 * looked up as the latest one shown, so the order in which screens open matters. Some tests edit
 * server state or `LoveBabyConfig` URLs partway through to drive the app's refusal and failure
 * paths.
 */
package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.common.utils.MessageBox;
import com.torlanex.ibaby.model.responseVO.CardData;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.location.AddRailActivity;
import com.torlanex.ibaby.view.location.BabyLocationAct;
import com.torlanex.ibaby.view.location.ElectronRailActivity;
import com.torlanex.ibaby.view.location.ElectronRailListActivity;
import com.torlanex.ibaby.view.location.LocationMangerActivity;
import com.torlanex.ibaby.view.location.TelephoneBookActivity;
import com.torlanex.ibaby.view.location.TrackPlaybackActivity;
import com.torlanex.ibaby.view.location.WarningRecordsAct;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.personal.SmartDeviceActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The child's location: where the child is, e-fences, track playback, the location card
 * and its phone book, fence alarms. Positions come from the server stand-in's location socket; the
 * map and the geocoder are AMap stand-ins that keep markers and the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {

    /** Opens 宝贝定位 from the home grid (menu 666). */
    private static BabyLocationAct openLocation() {
        // `signIn` returns the home activity, whose icon grid is filled asynchronously, so the
        // search below must wait until the adapter has at least one item.
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The click's work is posted to the main looper, which is idled before the adapter's items
        // are read.
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Holds the adapter index of the icon whose menu id is "666". If several icons match, the
        // last one wins.
        int position = -1;
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals("666")) {
                position = i;
            }
        }
        // `findViewHolderForAdapterPosition` only finds rows that have been laid out, so the grid
        // is scrolled and the looper idled first.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // `next` returns the activity that `main` started, typed as the expected class.
        return next(main, BabyLocationAct.class);
    }

    private static View popup() {
        // Reads the newest popup window that Robolectric recorded for the application. It is null
        // before any popup has been shown, so callers must handle a null content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    private static AMap map(Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    private static boolean hasMarkerAt(AMap map, double lat, double lng) {
        // Markers without a position are skipped. A marker matches when both axes are within 1e-5
        // degrees, which is about a metre on the ground.
        for (Marker marker : map.getMapScreenMarkers()) {
            LatLng p = marker.getPosition();
            if (p != null && Math.abs(p.latitude - lat) < 1e-5 && Math.abs(p.longitude - lng) < 1e-5) {
                return true;
            }
        }
        return false;
    }

    /** Whether a child's page in the location pop-up shows this address line. */
    private static boolean showsAddress(String line) {
        View popup = popup();
        if (popup == null) {
            return false;
        }
        // The popup is never laid out on its own, and measuring it makes the pager create its page
        // views. Before that `getChildCount` can be 0.
        layout(popup);
        ViewPager pager = popup.findViewById(R.id.viewpager);
        // Every page the pager currently holds is checked, not only the current one, so a
        // neighbouring child's page can also satisfy the match.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView address = pager.getChildAt(i).findViewById(R.id.tv_location);
            if (address.getText().toString().equals(line)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits for the child's position to show. The screen asks the location socket twice at once
     * and may share one connection between the two questions, so one answer can be lost: then the
     * person taps refresh, as on a phone.
     */
    private static void waitForPosition(BabyLocationAct act, String line) {
        // Runs up to three rounds of at most 6000 ms each, polling every 20 ms. After each failed
        // round refresh is tapped, and the final `waitFor` allows one more wait with its own
        // limit.
        for (int attempt = 0; attempt < 3; attempt++) {
            long end = System.currentTimeMillis() + 6000;
            while (System.currentTimeMillis() < end) {
                if (showsAddress(line)) {
                    return;
                }
                // `idleFor` moves the looper clock forward and runs any task that is due, while
                // the real sleep gives the app's network threads time to answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            click(act, R.id.refresh_lly);
        }
        waitFor(() -> showsAddress(line));
    }

    /** Lays a view out on a phone-sized screen (pop-ups and dialogs are not laid out by themselves). */
    private static void layout(View view) {
        // The width is fixed at 1080 px and the height may grow up to 1920 px. The layout then
        // uses whatever height the view measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Coordinates are passed as integer millionths of a degree and stored as strings. For example,
     * 39909230 becomes "39909230", which the app shows as 39.90923. `datetime` is a 14-digit
     * yyyyMMddHHmmss value, the format the track test's `substring(8)` relies on. Battery is fixed
     * at 70.
     */
    private static JsonObject position(String terminalid, int lat, int lng, String datetime) {
        JsonObject p = new JsonObject();
        p.addProperty("terminalid", terminalid);
        p.addProperty("googleLat", String.valueOf(lat));
        p.addProperty("googleLng", String.valueOf(lng));
        p.addProperty("datetime", datetime);
        p.addProperty("battery", 70);
        return p;
    }

    @Test
    public void locationShowsTheChildsLastPositionRefreshesAndSwitchesChild() {
        BabyLocationAct act = openLocation();
        // 王小宝's card last reported at 王府井 (seed), resolved to its address
        waitForPosition(act, "北京市东城区王府井大街  (2026-12-15 17:30:00)");
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.9147, 116.4112));
        // the card moves to 天安门; refresh shows the new position
        server.state().getAsJsonArray("locationPositions").add(position("T0001", 39909230, 116397428, "20261215180000"));
        click(act, R.id.refresh_lly);
        waitForPosition(act, "北京市东城区东长安街天安门  (2026-12-15 18:00:00)");
        // The stored 39909230 and 116397428 divided by 1e6 give the 39.90923 and 116.397428
        // checked here.
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.90923, 116.397428));
        // the second child's page: 王二宝's card at 景山公园
        ((ViewPager) popup().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitForPosition(act, "北京市西城区景山前街景山公园  (2026-12-15 09:05:00)");
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.9253, 116.3968));
    }

    /** Opens the e-fence screen from 宝贝定位 once the child's position is shown. */
    private static ElectronRailActivity openFences() {
        BabyLocationAct act = openLocation();
        waitForPosition(act, "北京市东城区王府井大街  (2026-12-15 17:30:00)");
        click(act, R.id.rail_tv);
        return next(act, ElectronRailActivity.class);
    }

    /** The fence's answer turns the alarm button's art yellow (the layout gives none), and only then does a tap open the alarms. */
    private static boolean alarmsOpen(ElectronRailActivity rail) {
        // `getCreatedFromResId` returns the resource id the drawable was built from. The drawable
        // is null until the fence answer sets it.
        Drawable art = ((ImageView) rail.findViewById(R.id.warning_btn)).getDrawable();
        return art != null && shadowOf(art).getCreatedFromResId() == R.mipmap.warning_y_2x;
    }

    private static String popupText(int id) {
        // Returns "" rather than null when there is no popup or view, so callers can compare the
        // result with `equals` directly.
        View popup = popup();
        View view = popup == null ? null : popup.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the latest dialog. */
    private static void tapInDialog(int id) {
        // Idling after the click lets the dialog's click handler and the work it posts finish
        // before the caller asserts.
        dialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list, laid out so that its views exist. */
    private static View row(RecyclerView list, int position) {
        // Scrolling to the position and then forcing an exact 1080×1920 measure and layout makes
        // the row's view holder exist. Without this the lookup returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JsonObject stored(String key, String field, String value) {
        // Searches the array under `key` in order and returns the first object whose `field`
        // equals `value`. Elements where the field is missing or JSON null are skipped, and null
        // is returned when nothing matches.
        for (JsonElement e : server.state().getAsJsonArray(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void fencesShowTheOpenOneTheirChildrenAndSwitchAndDeleteInTheList() {
        ElectronRailActivity rail = openFences();
        // Both the fence's address and its child count arrive asynchronously, so the test waits
        // for both together.
        waitFor(() -> "阳光幼儿园".equals(popupText(R.id.tv_address)) && "1".equals(popupText(R.id.baby_tv)));
        assertEquals("围栏范围:1000米", popupText(R.id.railFw_tv));
        // the fence's children: add 王二宝
        popup().findViewById(R.id.babyList_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView babies = dialog().findViewById(R.id.recylerView);
        // The fence starts with one child, so only the first row is ticked. Ticking the second
        // sends an add request, after which both the popup count and the stored `students` array
        // reach 2.
        assertTrue(((CheckBox) row(babies, 0).findViewById(R.id.select_click)).isChecked());
        CheckBox second = row(babies, 1).findViewById(R.id.select_click);
        assertFalse(second.isChecked());
        second.performClick();
        waitFor(() -> "添加成功".equals(toast()) && "2".equals(popupText(R.id.baby_tv)));
        assertEquals(2, stored("fences", "id", "f1").getAsJsonArray("students").size());
        // the list: switching 景山公园 on closes 阳光幼儿园 first
        click(rail, R.id.select_Rail_tv);
        ElectronRailListActivity list = next(rail, ElectronRailListActivity.class);
        RecyclerView fences = list.findViewById(R.id.recylerView);
        waitFor(() -> fences.getAdapter().getItemCount() == 2);
        assertEquals("景山公园", ((TextView) row(fences, 1).findViewById(R.id.rail_scopeIv2)).getText().toString());
        row(fences, 1).findViewById(R.id.be_silence).performClick();
        // Switching a fence on asks for confirmation first. Afterwards the stored status of the
        // previously open fence is "0" and that of the newly opened one is "1".
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "开启围栏成功".equals(toast()));
        assertEquals("0", stored("fences", "id", "f1").get("status").getAsString());
        assertEquals("1", stored("fences", "id", "f2").get("status").getAsString());
        // an open fence is not deleted; a closed one is
        row(fences, 1).performLongClick();
        assertEquals("当前围栏开启中,不允许删除", toast());
        row(fences, 0).performLongClick();
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "删除成功".equals(toast()) && fences.getAdapter().getItemCount() == 1);
        assertNull(stored("fences", "id", "f1"));
    }

    @Test
    public void aFenceTheServerRefusesToOpenIsShownClosed() {
        ElectronRailActivity rail = openFences();
        click(rail, R.id.select_Rail_tv);
        ElectronRailListActivity list = next(rail, ElectronRailListActivity.class);
        RecyclerView fences = list.findViewById(R.id.recylerView);
        waitFor(() -> fences.getAdapter().getItemCount() == 2);
        // the parent closes 阳光幼儿园; meanwhile another phone of the family opens it again
        row(fences, 0).findViewById(R.id.be_silence).performClick();
        waitFor(() -> "关闭围栏成功".equals(toast()));
        // Flips the stored status behind the app's back, so the app still shows this fence as
        // closed when the next switch is tried.
        stored("fences", "id", "f1").addProperty("status", "1");
        // the server refuses to open 景山公园 while 阳光幼儿园 is open: its box is unchecked again
        CheckBox jingshan = row(fences, 1).findViewById(R.id.be_silence);
        jingshan.performClick();
        // The box ticks at once on the click. Only the server's refusal that arrives later unticks
        // it, and the stored status stays "0".
        assertTrue(jingshan.isChecked());
        waitFor(() -> !((CheckBox) row(fences, 1).findViewById(R.id.be_silence)).isChecked());
        assertEquals("0", stored("fences", "id", "f2").get("status").getAsString());
    }

    @Test
    public void addingAFenceTakesTheCentreFromTheMapAndChecksNameAndRange() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9253);
        here.setLongitude(116.3968);
        here.setTime(System.currentTimeMillis());
        // The fix is injected into Robolectric's `LocationManager` before the screen opens, so the
        // add screen's map can start from it.
        shadowOf(locations).simulateLocation(here);
        ElectronRailActivity rail = openFences();
        click(rail, R.id.select_Rail_tv);
        ElectronRailListActivity list = next(rail, ElectronRailListActivity.class);
        RecyclerView fences = list.findViewById(R.id.recylerView);
        waitFor(() -> fences.getAdapter().getItemCount() == 2);
        click(list, R.id.addRail_tv);
        AddRailActivity add = next(list, AddRailActivity.class);
        // the map starts at the phone's position, named by the geocoder
        waitFor(() -> "北京市西城区景山前街景山公园附近".equals(((TextView) add.findViewById(R.id.address_tv)).getText().toString()));
        // Each of these saves is refused with a toast, and nothing is written to the stored
        // fences.
        click(add, R.id.saveTv);
        assertEquals("请填写围栏名称!", toast());
        type(add, R.id.add_railname_tv, "外婆家");
        type(add, R.id.add_fw, "300");
        click(add, R.id.saveTv);
        assertEquals("围栏范围超出下限，请修改后再保存！", toast());
        type(add, R.id.add_fw, "6000");
        click(add, R.id.saveTv);
        assertEquals("围栏范围超出上限，请修改后再保存！", toast());
        type(add, R.id.add_fw, "abc");
        click(add, R.id.saveTv);
        assertEquals("围栏范围字符错误，仅支持阿拉伯数字字符!", toast());
        // a moment later the user drags the map to the kindergarten: the centre and its address follow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moving the camera stands for a user's drag, and the screen takes the new centre and its
        // geocoded address from the map.
        map(add, R.id.map).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9138, 116.4012)));
        waitFor(() -> ((TextView) add.findViewById(R.id.address_tv)).getText().toString().startsWith("北京市东城区东华门街道南池子大街阳光幼儿园"));
        type(add, R.id.add_fw, "600");
        click(add, R.id.saveTv);
        waitFor(() -> add.isFinishing());
        JsonObject saved = stored("fences", "name", "外婆家");
        // The centre is stored as lat,lng in millionths: 39.9138 gives 39913800 and 116.4012 gives
        // 116401200.
        assertEquals("39913800,116401200", saved.get("point").getAsString());
        assertEquals("600", saved.get("radius").getAsString());
        assertEquals("北京市东城区东华门街道南池子大街阳光幼儿园附近", saved.get("locate").getAsString());
        // Delivers request code 2 with no data to the list, as the add screen's finish would. The
        // list then reloads and shows three fences.
        shadowOf(list).receiveResult(new Intent(list, AddRailActivity.class), 2, null);
        waitFor(() -> fences.getAdapter().getItemCount() == 3);
        assertEquals("外婆家", ((TextView) row(fences, 2).findViewById(R.id.rail_scopeIv2)).getText().toString());
    }

    @Test
    public void aClosedFenceIsEditedWithoutMovingTheMap() {
        ElectronRailActivity rail = openFences();
        click(rail, R.id.select_Rail_tv);
        ElectronRailListActivity list = next(rail, ElectronRailListActivity.class);
        RecyclerView fences = list.findViewById(R.id.recylerView);
        waitFor(() -> fences.getAdapter().getItemCount() == 2);
        // Tapping a fence row opens the same add screen, this time in edit mode for that fence.
        row(fences, 1).performClick();
        AddRailActivity edit = next(list, AddRailActivity.class);
        // the map is placed on the fence, which names its address
        waitFor(() -> "北京市西城区景山前街景山公园附近".equals(((TextView) edit.findViewById(R.id.address_tv)).getText().toString()));
        type(edit, R.id.add_railname_tv, "景山");
        click(edit, R.id.saveTv);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject saved = stored("fences", "id", "f2");
        assertEquals("景山", saved.get("name").getAsString());
        // The map was not moved, so the stored address stays the one the edit screen opened with.
        assertEquals("北京市西城区景山前街景山公园附近", saved.get("locate").getAsString());
    }

    @Test
    public void trackShowsTheChosenPeriodAndReplaysItsPositionsInOrder() {
        BabyLocationAct act = openLocation();
        waitForPosition(act, "北京市东城区王府井大街  (2026-12-15 17:30:00)");
        // the card's positions were reported today
        Calendar now = Calendar.getInstance();
        // Each of T0001's stored `datetime` values keeps its HHmmss tail after `substring(8)` but
        // gets today's yyyyMMdd prefix, so the track's default period covers them.
        String today = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
        List<LatLng> expected = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("locationPositions")) {
            JsonObject p = e.getAsJsonObject();
            if ("T0001".equals(p.get("terminalid").getAsString())) {
                p.addProperty("datetime", today + p.get("datetime").getAsString().substring(8));
                // Each expected point is microdegrees divided by 1e6 and then narrowed to float.
                // The rounding this causes is well inside the 1e-5 tolerance of `same`.
                expected.add(new LatLng((float) (p.get("googleLat").getAsInt() / 1e6), (float) (p.get("googleLng").getAsInt() / 1e6)));
            }
        }
        View popup = popup();
        layout(popup);
        ViewPager pager = popup.findViewById(R.id.viewpager);
        // The track button is tapped on the page that shows the first child's position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("北京市东城区王府井大街  (2026-12-15 17:30:00)".equals(((TextView) pager.getChildAt(i).findViewById(R.id.tv_location)).getText().toString())) {
                pager.getChildAt(i).findViewById(R.id.track_rly).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The period chooser is a `DialogFragment` found by its tag. Confirming it with its preset
        // choices opens the track screen.
        DialogFragment times = (DialogFragment) act.getFragmentManager().findFragmentByTag("selectTimeDialog");
        times.getView().findViewById(R.id.tv_looktrack).performClick();
        TrackPlaybackActivity track = next(act, TrackPlaybackActivity.class);
        waitFor(() -> popupText(R.id.tv_distance).endsWith("米"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(now.getTime()), popupText(R.id.tv_date));
        assertEquals("01:01-23:59", popupText(R.id.tv_time));
        // The expected distance is the sum of straight-line distances between consecutive
        // positions in report order, rounded to whole metres. The shown text has its metre sign
        // removed and must be within 1 metre of that sum.
        float distance = 0;
        for (int i = 0; i + 1 < expected.size(); i++) {
            distance += AMapUtils.calculateLineDistance(expected.get(i), expected.get(i + 1));
        }
        assertEquals((float) Math.round(distance), Float.parseFloat(popupText(R.id.tv_distance).replace("米", "")), 1);
        // showing the information again replaces its panel
        PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(track, R.id.showInfo_btn);
        assertFalse(info.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // play: the child's marker passes the positions in time order
        AMap map = map(track, R.id.gj_map);
        click(track, R.id.play_state_ibtn);
        List<LatLng> passed = new ArrayList<>();
        waitFor(() -> {
            for (Marker marker : map.getMapScreenMarkers()) {
                LatLng p = marker.getPosition();
                // The child's marker is the one without a title. A position is recorded only when
                // it differs from the last one recorded, so repeated frames at one spot count
                // once.
                if (marker.getTitle() == null && (passed.isEmpty() || !same(passed.get(passed.size() - 1), p))) {
                    passed.add(p);
                }
            }
            // the replay ends when its progress bar is full: the marker is put back at the start
            return passed.size() > 2 && same(passed.get(passed.size() - 1), expected.get(0));
        });
        // Removes the final entry, which is the marker's reset to the first position, not a point
        // along the route.
        passed.remove(passed.size() - 1);
        assertTrue(passed.toString(), passed.size() >= 3);
        // The n-th distinct point must equal the n-th reported position, which proves the replay
        // follows report order.
        for (int i = 0; i < passed.size(); i++) {
            assertTrue(same(expected.get(i), passed.get(i)));
        }
    }

    private static boolean same(LatLng a, LatLng b) {
        // Uses the same 1e-5 degree tolerance per axis as `hasMarkerAt`.
        return Math.abs(a.latitude - b.latitude) < 1e-5 && Math.abs(a.longitude - b.longitude) < 1e-5;
    }

    /** Opens the location card screen: me tab, smart devices, location card. */
    private static LocationMangerActivity openCards() {
        // Signs in again and reaches the card screen through the me tab and the smart device
        // screen.
        MainActivity main = signIn("13800000001", "123456");
        click(main, R.id.tab_me);
        click(main, R.id.rl_hardware);
        SmartDeviceActivity devices = next(main, SmartDeviceActivity.class);
        click(devices, R.id.rlyout_location_card);
        return next(devices, LocationMangerActivity.class);
    }

    private static String cardOf(LocationMangerActivity cards, int position) {
        // Reads the card id from the adapter's `CardData` item rather than from a view, so it
        // works for rows that are not laid out. An unbound slot reads as "".
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) cards.findViewById(R.id.recyclerView)).getAdapter();
        return ((CardData) adapter.getItem(position)).getCardId();
    }

    @Test
    public void locationCardIsDeletedAndBoundByItsCidScannedOrTyped() {
        LocationMangerActivity cards = openCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "8600000002".equals(cardOf(cards, 1)));
        // delete 王二宝's card
        row(list, 1).performLongClick();
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "删除成功".equals(toast()) && "".equals(cardOf(cards, 1)));
        assertFalse(stored("locationCards", "cid", "8600000002").has("studentId"));
        // bind another: empty and unknown CIDs are refused
        row(list, 1).findViewById(R.id.bind_card_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty CID is refused at once with a toast. An unknown CID is refused only after the
        // server answers, hence the wait.
        tapInDialog(R.id.next);
        assertEquals("请输入CID号码！", toast());
        ((EditText) dialog().findViewById(R.id.add_content)).setText("8600009999");
        tapInDialog(R.id.next);
        waitFor(() -> "CID号不存在，请重新输入".equals(toast()));
        // scanned: the scan screen hands back the card's code
        tapInDialog(R.id.scanZxinIv);
        CaptureActivity scan = next(cards, CaptureActivity.class);
        // The scan screen's content root is read as a `LinearLayout` whose second child is a text
        // field and third child a button that returns the typed code as the result.
        LinearLayout root = (LinearLayout) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText("8600000004");
        root.getChildAt(2).performClick();
        // Forwards the scan screen's result intent to the card screen as RESULT_OK, as finishing
        // the scan would.
        shadowOf(cards).receiveResult(new Intent(cards, CaptureActivity.class), Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        tapInDialog(R.id.next);
        waitFor(() -> dialog().findViewById(R.id.add_phoneEt) != null);
        ((EditText) dialog().findViewById(R.id.add_phoneEt)).setText("123");
        // "123" is refused in the dialog: its error text becomes visible and the dialog stays open
        // for another try.
        tapInDialog(R.id.tv_ok);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.srcwTv).getVisibility());
        ((EditText) dialog().findViewById(R.id.add_phoneEt)).setText("13911112222");
        // Shows a toast with an `R.id.text` view just before binding, so the later check can tell
        // the bind's own toast apart from it.
        MessageBox.paintToast(cards, "删除成功");
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "8600000004".equals(cardOf(cards, 1)));
        // the bind's own toast, not the text toast shown before it
        assertNull(ShadowToast.getLatestToast().getView().findViewById(R.id.text));
        JsonObject card = stored("locationCards", "cid", "8600000004");
        // The card is stored for the second child, "s2", together with the phone number typed
        // last.
        assertEquals("s2", card.get("studentId").getAsString());
        assertEquals("13911112222", card.get("phone").getAsString());
    }

    @Test
    public void phoneBookNumbersAreEditedUnboundAndBoundAndBadNumbersRefused() {
        LocationMangerActivity cards = openCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.telephone_book_btn).performClick();
        TelephoneBookActivity book = next(cards, TelephoneBookActivity.class);
        RecyclerView numbers = book.findViewById(R.id.recyleView);
        // The phone book has four keys. Each row shows a name and number joined by three spaces,
        // or "未绑定" when the key is unbound.
        waitFor(() -> numbers.getAdapter().getItemCount() == 4);
        assertEquals("爸爸   13800000011", ((TextView) row(numbers, 1).findViewById(R.id.name_phone_tv)).getText().toString());
        assertEquals("未绑定", ((TextView) row(numbers, 2).findViewById(R.id.name_phone_tv)).getText().toString());
        // edit key 2: a bad number is refused
        row(numbers, 1).findViewById(R.id.edit_tv).performClick();
        ((EditText) dialog().findViewById(R.id.et_dialog_content)).setText("外公");
        ((EditText) dialog().findViewById(R.id.et_dialog_phone)).setText("12345");
        // "12345" is refused locally, and the dialog stays open so the same number field can be
        // typed again.
        tapInDialog(R.id.tv_ok);
        assertEquals("输入的号码格式不正确,请重新输入", toast());
        ((EditText) dialog().findViewById(R.id.et_dialog_phone)).setText("13722223333");
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "修改成功".equals(toast())
                && "外公   13722223333".equals(((TextView) row(numbers, 1).findViewById(R.id.name_phone_tv)).getText().toString()));
        // bind key 3, unbind key 2
        row(numbers, 2).findViewById(R.id.bind_tv).performClick();
        ((EditText) dialog().findViewById(R.id.et_dialog_content)).setText("奶奶");
        ((EditText) dialog().findViewById(R.id.et_dialog_phone)).setText("13633334444");
        tapInDialog(R.id.tv_ok);
        waitFor(() -> "绑定成功".equals(toast()));
        // Tapping bind on a bound row unbinds it directly, without a dialog.
        row(numbers, 1).findViewById(R.id.bind_tv).performClick();
        waitFor(() -> "解绑成功".equals(toast())
                && "未绑定".equals(((TextView) row(numbers, 1).findViewById(R.id.name_phone_tv)).getText().toString()));
        List<String> phones = new ArrayList<>();
        for (JsonElement e : stored("locationCards", "cid", "8600000001").getAsJsonArray("phoneBook")) {
            phones.add(e.getAsJsonObject().get("phone").getAsString());
        }
        // Numbers are stored per key, with "0000" for an unbound key. Key 1 is unchanged, key 2
        // was unbound, key 3 was just bound and key 4 was never touched.
        assertEquals(Arrays.asList("13800000001", "0000", "13633334444", "0000"), phones);
        // the first key's row, recycled for key 4, offers its bind again
        RecyclerView.ViewHolder recycled = numbers.getChildViewHolder(row(numbers, 0));
        ((RecyclerView.Adapter) numbers.getAdapter()).bindViewHolder(recycled, 3);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.bind_tv).getVisibility());
    }

    @Test
    public void aChildWhoseAddingToTheFenceFailsCanBeTickedAgain() {
        LoveBabyConfig.addBabyFeningUrl = server.url() + "files/none"; // the stand-in answers 404
        // The child is built with Gson from a JSON literal carrying id s2 and terminal T2.
        com.torlanex.ibaby.model.responseVO.FencingBabysList_SC_2 baby = new com.google.gson.Gson().fromJson(
                "{\"id\":\"s2\",\"name\":\"王二宝\",\"sex\":\"0\",\"terminalid\":\"T2\"}", com.torlanex.ibaby.model.responseVO.FencingBabysList_SC_2.class);
        // The dialog is opened directly over a bare activity, for fence "f1" with a one-child list
        // and null as the last argument.
        new com.torlanex.ibaby.view.vacate.MySelectBabyDailog(Robolectric.buildActivity(Activity.class).setup().get(), R.style.MyDialogTheme,
                "f1", new ArrayList<>(Arrays.asList(baby)), null).show();
        CheckBox box = row(dialog().findViewById(R.id.recylerView), 0).findViewById(R.id.select_click);
        box.performClick();
        // The box stays disabled while the add request is running. After the failure it is enabled
        // again and unticked.
        assertFalse(box.isEnabled());
        waitFor(() -> box.isEnabled() && "添加失败,请重试...".equals(toast()));
        assertFalse(box.isChecked());
        // a row that showed a child in the fence, recycled for this child
        box.setChecked(true);
        RecyclerView list = dialog().findViewById(R.id.recylerView);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row(list, 0)), 0);
        assertFalse(box.isChecked());
    }

    @Test
    public void aFenceChildWhoseRemovingOrAddingFailsKeepsItsBoxAndARecycledRowShowsItsOwnChild() {
        ElectronRailActivity rail = openFences();
        waitFor(() -> "1".equals(popupText(R.id.baby_tv)));
        LoveBabyConfig.deleteBabyFeningUrl = server.url() + "files/none"; // the stand-in answers 404
        LoveBabyConfig.addBabyFeningUrl = server.url() + "files/none";
        popup().findViewById(R.id.babyList_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView babies = dialog().findViewById(R.id.recylerView);
        CheckBox first = row(babies, 0).findViewById(R.id.select_click);
        // The child is in the fence, so this click asks for removal. Because removal fails, the
        // box stays ticked.
        first.performClick();
        waitFor(() -> first.isEnabled() && "移除不成功,请重试...".equals(toast()));
        assertTrue(first.isChecked());
        CheckBox second = row(babies, 1).findViewById(R.id.select_click);
        second.performClick();
        waitFor(() -> second.isEnabled() && "添加失败,请重试...".equals(toast()));
        assertFalse(second.isChecked());
        // the first child's row, recycled for the second child, who is not in the fence
        ((RecyclerView.Adapter) babies.getAdapter()).bindViewHolder(babies.getChildViewHolder(row(babies, 0)), 1);
        assertFalse(first.isChecked());
    }

    @Test
    public void fenceAlarmsAreListedReadAndCleared() {
        ElectronRailActivity rail = openFences();
        // The test waits for the alarm art, because only once it is set does tapping open the
        // alarm list.
        waitFor(() -> alarmsOpen(rail));
        click(rail, R.id.warning_lly);
        WarningRecordsAct alarms = next(rail, WarningRecordsAct.class);
        RecyclerView list = alarms.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("王小宝超出电子围栏", ((TextView) row(list, 0).findViewById(R.id.tv_warn_info)).getText().toString());
        assertEquals("王小宝回到电子围栏", ((TextView) row(list, 1).findViewById(R.id.tv_warn_info)).getText().toString());
        // Only the unread alarm shows a red point.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_point).getVisibility());
        // reading the unread alarm goes back to the fence, its red point gone
        row(list, 0).performClick();
        ElectronRailActivity again = next(alarms, ElectronRailActivity.class);
        // Opening the alarm marks fw1 as read, with status "1" in the stored warnings.
        assertEquals("1", stored("fenceWarnings", "id", "fw1").get("status").getAsString());
        waitFor(() -> alarmsOpen(again) && again.findViewById(R.id.warn_redpoint).getVisibility() == View.GONE);
        click(again, R.id.warning_lly);
        WarningRecordsAct second = next(again, WarningRecordsAct.class);
        RecyclerView records = second.findViewById(R.id.mRecyclerView);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.red_point).getVisibility());
        // Clearing asks for confirmation. It removes the signed-in user's records (u1) but keeps
        // u2's, and the list is hidden once it is empty.
        click(second, R.id.clean_records);
        tapInDialog(R.id.ok);
        waitFor(() -> records.getVisibility() == View.GONE);
        assertNull(stored("fenceWarnings", "userId", "u1"));
        assertTrue(stored("fenceWarnings", "userId", "u2") != null);
    }
}
