// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a line kept on the stand-in map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    public void setGeodesic(boolean geodesic) {
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
