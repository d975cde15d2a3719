// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which needs map tiles and rendering that do not
// run here. Only the camera the code moves is kept.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class AMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private LatLng cameraTarget;
    private float cameraZoom;

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target();
        cameraZoom = update.zoom();
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
