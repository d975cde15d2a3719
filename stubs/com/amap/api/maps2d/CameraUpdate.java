// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): a camera move (point and zoom).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    LatLng target() {
        return target;
    }

    float zoom() {
        return zoom;
    }
}
