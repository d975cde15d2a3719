/*
 * Holds one bus with its id, number, speed, last check time and coordinates, as plain fields with
 * getters and setters and no checks.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A school bus and its last reported position and speed.
 */
public class Bus implements Serializable {

    private static final long serialVersionUID = 4861691595442192939L;
    private long busId;
    private String busNo;
    private double speed;
    /**
     * lastCheckTime is a String here, while BusGps keeps checkTime as a long, so comparing the two
     * needs a conversion.
     */
    private String lastCheckTime;
    /**
     * Latitude and longitude are doubles that default to 0.0 when unset, which cannot be told
     * apart from a real zero reading.
     */
    private double latitude;
    private double longitude;

    public long getBusId() {
        return busId;
    }

    public void setBusId(long busId) {
        this.busId = busId;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
