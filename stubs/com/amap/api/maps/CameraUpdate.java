/*
 * Stand-in for AMap's CameraUpdate (com.amap.api:3dmap; see MapView): a change of the camera
 * position, made by CameraUpdateFactory and applied by AMap.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition from) {
        return change.apply(from);
    }
}
