// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model), which needs native map rendering: a point in
// degrees. Serializable, as the beans that hold it (ChildBusPath) are.
package com.amap.api.maps.model;

import java.io.Serializable;

public final class LatLng implements Serializable {
    private static final long serialVersionUID = 1L;

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
