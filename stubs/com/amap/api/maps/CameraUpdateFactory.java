/*
 * Stand-in for AMap's CameraUpdateFactory (com.amap.api:3dmap; see MapView): the camera changes the
 * app asks for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each change maps the current camera position to a new one when it is applied.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(from -> position);
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate(from -> new CameraPosition(latLng, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(from -> new CameraPosition(latLng, zoom, from.tilt, from.bearing));
    }

    /** 移到范围的中心（缩放级别不变） */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        // Padding is ignored and the zoom kept, unlike AMap, which zooms so the bounds fit the
        // view.
        return new CameraUpdate(from -> new CameraPosition(new LatLng(
                (bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2), from.zoom, from.tilt, from.bearing));
    }
}
