/*
 * Extends Bus with a route's half-day flag, two BusGps points and the route's coordinate list; it
 * only stores these values and adds nothing to Bus but accessors.
 */
package com.android.http.sdk.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class ChildBusPath extends Bus implements Serializable {

    private static final long serialVersionUID = 1005297712561849324L;

    private int flag;// 班车路线状态：0：上午，1：下午

    private BusGps upGps;

    private BusGps downGps;

    /**
     * Points use the AMap LatLng type, so the list can be passed to AMap calls that take LatLng
     * lists without conversion; it stays null until set.
     */
    private List<LatLng> gpsInfos;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public BusGps getUpGps() {
        return upGps;
    }

    public void setUpGps(BusGps upGps) {
        this.upGps = upGps;
    }

    public BusGps getDownGps() {
        return downGps;
    }

    public void setDownGps(BusGps downGps) {
        this.downGps = downGps;
    }

    public List<LatLng> getGpsInfos() {
        return gpsInfos;
    }

    public void setGpsInfos(List<LatLng> gpsInfos) {
        this.gpsInfos = gpsInfos;
    }
}
