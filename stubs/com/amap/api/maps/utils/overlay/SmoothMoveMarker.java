/*
 * Stand-in for AMap's SmoothMoveMarker (com.amap.api:3dmap; see com.amap.api.maps.MapView): a
 * marker on the map that moves through the given points in order, spread over the total duration,
 * on the main thread.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Jumps the marker from point to point at equal steps, unlike AMap, which glides along the path;
 * for example, 10 s over 5 points gives 2500 ms per jump.
 */
public class SmoothMoveMarker {

    private final AMap map;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private int totalDuration = 10;
    private int index;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (index < points.size() - 1) {
                index++;
                marker.setPosition(points.get(index));
                if (index < points.size() - 1) {
                    main.postDelayed(this, stepMillis());
                }
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        index = 0;
        if (marker == null && !this.points.isEmpty()) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
        } else if (marker != null && !this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    /** 总时长（秒） */
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        main.removeCallbacks(step);
        if (marker != null && points.size() > 1) {
            main.postDelayed(step, stepMillis());
        }
    }

    public void stopMove() {
        main.removeCallbacks(step);
    }

    public void destroy() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private long stepMillis() {
        return Math.max(1, totalDuration * 1000L / Math.max(1, points.size() - 1));
    }
}
