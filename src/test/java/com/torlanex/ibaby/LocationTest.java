package com.torlanex.ibaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.location.BabyLocationAct;
import com.torlanex.ibaby.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {

    /** Opens 宝贝定位 from the home grid (menu 666). */
    private static BabyLocationAct openLocation() {
        MainActivity main = signIn("13800000001", "123456");
        RecyclerView grid = main.findViewById(R.id.recyclerView_icon);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.ll_container_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> icons = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        int position = -1;
        for (int i = 0; i < icons.getItemCount(); i++) {
            if (((MainIbabyIconBean) icons.getItem(i)).getMenuId().equals("666")) {
                position = i;
            }
        }
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main, BabyLocationAct.class);
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    private static AMap map(Activity activity, int id) {
        return ((MapView) activity.findViewById(id)).getMap();
    }

    private static boolean hasMarkerAt(AMap map, double lat, double lng) {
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
        layout(popup);
        ViewPager pager = popup.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView address = pager.getChildAt(i).findViewById(R.id.tv_location);
            if (address.getText().toString().equals(line)) {
                return true;
            }
        }
        return false;
    }

    /** Lays a view out on a phone-sized screen (pop-ups and dialogs are not laid out by themselves). */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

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
        waitFor(() -> showsAddress("北京市东城区王府井大街  (2026-12-15 17:30:00)"));
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.9147, 116.4112));
        // the card moves to 天安门; refresh shows the new position
        server.state().getAsJsonArray("locationPositions").add(position("T0001", 39909230, 116397428, "20261215180000"));
        click(act, R.id.refresh_lly);
        waitFor(() -> showsAddress("北京市东城区东长安街天安门  (2026-12-15 18:00:00)"));
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.90923, 116.397428));
        // the second child's page: 王二宝's card at 景山公园
        ((ViewPager) popup().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> showsAddress("北京市西城区景山前街景山公园  (2026-12-15 09:05:00)"));
        assertTrue(hasMarkerAt(map(act, R.id.map), 39.9253, 116.3968));
    }
}
