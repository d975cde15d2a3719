// Stand-in for the AMap search SDK (com.amap.api.services), whose geocoding asks AMap's servers, which
// cannot be reached here. Reverse geocoding answers, on the main loop and with code 0, an address written
// from the coordinates it is given.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        LatLonPoint p = query.getPoint();
        final String address = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 0);
            }
        });
    }
}
