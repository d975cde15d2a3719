// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which needs map tiles and rendering that do not
// run here. Nothing in the app builds a 2D map; its camera calls do nothing.
package com.amap.api.maps2d;

public class AMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
