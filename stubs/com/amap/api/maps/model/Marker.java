/*
 * Stand-in for AMap's Marker (com.amap.api:3dmap; see com.amap.api.maps.MapView): a point the app
 * put on the map, with its options, position, attached object and info window.
 */
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

import java.util.function.Supplier;

/**
 * Holds marker state, and gets the projection, the info window adapter and its removal from
 * suppliers handed in by the map.
 */
public class Marker {

    private final MarkerOptions options;
    private final Supplier<Projection> projection;
    private final Supplier<AMap.InfoWindowAdapter> adapter;
    private final Runnable onRemove;
    private volatile LatLng position;
    private Point screenPosition;
    private Object object;
    private View infoWindow;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(MarkerOptions options, Supplier<Projection> projection, Supplier<AMap.InfoWindowAdapter> adapter,
            Runnable onRemove) {
        this.options = options;
        this.projection = projection;
        this.adapter = adapter;
        this.onRemove = onRemove;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        if (screenPosition != null) {
            return projection.get().fromScreenLocation(screenPosition);
        }
        return position;
    }

    public void setPosition(LatLng latLng) {
        screenPosition = null;
        position = latLng;
    }

    /** 固定在屏幕上的位置，不随地图移动 */
    public void setPositionByPixels(int x, int y) {
        screenPosition = new Point(x, y);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        AMap.InfoWindowAdapter windows = adapter.get();
        // Only builds the adapter's view and draws nothing, unlike AMap.
        infoWindow = windows == null ? null : windows.getInfoWindow(this);
        if (infoWindow == null && windows != null) {
            infoWindow = windows.getInfoContents(this);
        }
        infoWindowShown = true;
    }


    public void hideInfoWindow() {
        infoWindow = null;
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** 动画播完，Marker 回到原处 */
    public boolean startAnimation() {
        // Plays nothing and only reports whether an animation is set, unlike AMap, which runs it.
        return animation != null;
    }

    public void remove() {
        onRemove.run();
    }
}
