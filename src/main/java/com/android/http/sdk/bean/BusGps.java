/*
 * Holds one timed bus position as a long checkTime and two double coordinates, with only getters
 * and setters.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One GPS point of a school bus ride, with the time it was taken.
 */
public class BusGps implements Serializable {

    private static final long serialVersionUID = 635900745250244604L;
    /**
     * checkTime is a long, unlike the String lastCheckTime in Bus, and it defaults to 0 when
     * unset.
     */
    private long checkTime;
    private double latitude;
    private double longitude;

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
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
