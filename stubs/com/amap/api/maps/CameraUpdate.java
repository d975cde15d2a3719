// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a camera move, kept as the point to look at and
// the zoom (-1 keeps the zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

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
