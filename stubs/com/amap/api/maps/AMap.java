// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which needs native map rendering that does not
// run here. The map keeps the markers, lines, camera and location layer the code gives it; it draws nothing.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This stub drops this listener and the arguments of the next four setters, so no clicks, info
     * windows or touches are ever reported, unlike the AMap SDK, which uses them when the user
     * touches the map or its markers.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
    }

    /**
     * The map has nothing to load, so it reports itself loaded on the next turn of the main loop.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationRotateAngle(float angle) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateLocation();
    }

    /**
     * With a location source set, enabling the location layer activates it; the plain map shows none of
     * the positions it reports.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    private void activateLocation() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        }
    }

    /**
     * Only the target point is kept, so a zoom change is lost here, whereas the AMap SDK also
     * changes the zoom.
     */
    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The duration is ignored and onFinish runs at once, before this method returns; the AMap SDK
     * animates over durationMs and calls onFinish afterwards, or onCancel if the animation is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and line.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

}
