// Stand-in for the AMap 3D map SDK (com.amap.api.maps.utils.overlay): a marker that slides along points.
// It is placed on the stand-in map at the first point and stepped through the others on the main loop,
// spread over the total duration.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalSeconds;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (marker == null && !this.points.isEmpty()) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
        }
    }

    public void setTotalDuration(int seconds) {
        totalSeconds = seconds;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        long step = totalSeconds * 1000L / (points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            final LatLng next = points.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    marker.setPosition(next);
                }
            }, step * i);
        }
    }
}
