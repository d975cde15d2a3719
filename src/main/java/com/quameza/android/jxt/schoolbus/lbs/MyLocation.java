/*
 * Requests an AMap location fix with a 10 second timeout and reports the outcome to a
 * MyLocationListener. enableLocation starts updates and posts this object as a delayed Runnable on
 * the handler. The first AMapLocation callback stops updates, cancels the timeout and reports
 * success, or failure on a null location. If the timeout fires first, run stops updates and
 * reports failure instead.
 */
package com.quameza.android.jxt.schoolbus.lbs;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class MyLocation implements AMapLocationListener,Runnable {

    /**
     * Static, so every instance shares one manager; disableLocation destroys it once no instance
     * still has a request open, and the next enableLocation creates a fresh one.
     */
    private static LocationManagerProxy locationManager = null;
    private static final Set<MyLocation> activeLocations = new HashSet<MyLocation>();
    private MyLocationListener listener = null;
    
    private static final long timeout = 10000;
    private Context context = null;
    /**
     * Binds to the Looper of the thread that constructs this object, which must have one; the
     * timeout runs on that thread.
     */
    private Handler handler = new Handler();
    
    public MyLocation(Context context,MyLocationListener listener) {
        this.listener = listener;
        this.context = context;
    }
    
    public void enableLocation(long time,float distance) {
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(context);
        }

        locationManager.requestLocationData(
                "lbs", time, distance, this);
        activeLocations.add(this);
        // Each call posts another timeout; removeCallbacks in onLocationChanged clears every
        // pending post of this Runnable.
        handler.postDelayed(this, timeout);
    }
    
    public void disableLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            activeLocations.remove(this);
            if (activeLocations.isEmpty()) {
                locationManager.destroy();
                locationManager = null;
            }
        }
    }
    
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping updates on the first fix makes each request one-shot, and cancelling the
        // timeout keeps it from also reporting failure.
        disableLocation();
        handler.removeCallbacks(this);
        if (location != null) {
            if (listener != null) {
                listener.locationFinish(location);
            }
        }
        else {
            if (listener != null) {
                listener.locationFail();
            }
        }
    }
    
    @Override
    public void run() {
        // Runs only when no fix arrived within the timeout.
        disableLocation();
        if (listener != null) {
            listener.locationFail();
        }
    }
}
