// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a camera move, kept as the point to look at (the
// plain map has no zoom to show).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    LatLng target() {
        return target;
    }
}
