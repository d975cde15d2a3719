// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker image, which the plain map does
// not draw.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
