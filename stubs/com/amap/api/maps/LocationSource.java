// Stand-in for the AMap 3D map SDK (com.amap.api.maps): what feeds positions to the map's location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
