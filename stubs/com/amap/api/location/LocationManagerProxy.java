// Stand-in for the AMap location SDK (com.amap.api.location), which needs a location device that does not
// exist here. The device's position comes from a setting: the system property amap.location as
// "latitude,longitude". Each request gets that position once, on the main loop; with no setting there is
// no fix, as on a device that cannot locate itself.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    public static final String POSITION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        listeners.add(listener);
        final String setting = System.getProperty(POSITION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                String[] parts = setting.split(",");
                AMapLocation location = new AMapLocation(provider);
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                location.setTime(System.currentTimeMillis());
                listener.onLocationChanged(location);
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }
}
