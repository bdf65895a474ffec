/*
 * Stand-in for AMap's Circle (com.amap.api:3dmap; see com.amap.api.maps.MapView): a circle the app
 * drew on the map (an e-fence), kept with its options.
 */
package com.amap.api.maps.model;

public class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
