/*
 * Stand-in for AMap's Polyline (com.amap.api:3dmap; see com.amap.api.maps.MapView): a line the app
 * drew on the map (a track), kept with its options.
 */
package com.amap.api.maps.model;

public class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
