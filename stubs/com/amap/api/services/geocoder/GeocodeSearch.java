/*
 * Stand-in for AMap's GeocodeSearch (com.amap.api:search). The served one asks Gaode's cloud
 * (restapi.amap.com), which cannot be reached here; the query and result classes of the served
 * jar are used as they are. This plain stand-in answers from a few known places in Beijing: a
 * point within the query radius of a place gets that place's address, any other point in China
 * gets its district, a point outside China no address (as the cloud does); a name finds the places
 * whose name it contains or that contain it. Answers come back on the main thread with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {

    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** 已知地点：名称、地址、所在区、纬度、经度 */
    private static final String[][] PLACES = {
            {"阳光幼儿园", "北京市东城区东华门街道南池子大街阳光幼儿园", "北京市东城区", "39.913800", "116.401200"},
            {"天安门", "北京市东城区东长安街天安门", "北京市东城区", "39.909230", "116.397428"},
            {"王府井", "北京市东城区王府井大街", "北京市东城区", "39.914700", "116.411200"},
            {"景山公园", "北京市西城区景山前街景山公园", "北京市西城区", "39.925300", "116.396800"},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, address(query.getPoint(), query.getRadius()));
        main.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        for (String[] place : PLACES) {
            if (!name.isEmpty() && (name.contains(place[0]) || place[1].contains(name))) {
                GeocodeAddress address = new GeocodeAddress();
                address.setFormatAddress(place[1]);
                address.setLatLonPoint(new LatLonPoint(Double.parseDouble(place[3]), Double.parseDouble(place[4])));
                found.add(address);
            }
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        main.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress address(LatLonPoint point, float radius) {
        RegeocodeAddress address = new RegeocodeAddress();
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        if (lat < 18 || lat > 54 || lng < 73 || lng > 135) {
            return address;
        }
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double d = meters(lat, lng, Double.parseDouble(place[3]), Double.parseDouble(place[4]));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        address.setCityCode("010");
        address.setFormatAddress(best <= radius ? nearest[1] : nearest[2]);
        return address;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
