// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the distance is the 3D stand-in's great circle.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class AMapUtils {

    private AMapUtils() {
    }

    /**
     * Distance in metres between the two points.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(
                new com.amap.api.maps.model.LatLng(from.latitude, from.longitude),
                new com.amap.api.maps.model.LatLng(to.latitude, to.longitude));
    }
}
