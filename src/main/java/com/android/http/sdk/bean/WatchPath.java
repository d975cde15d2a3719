/*
 * Stores one point of a watch's path: the watch ID, longitude, latitude and a time, built through
 * one constructor that sets all four, and printable via toString.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class WatchPath implements Serializable {

    private static final long serialVersionUID = 7029861521493970257L;


    private String watchId;
    private double longitude;
    private double latitude;
    private long pathTime;

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getPathTime() {
        return pathTime;
    }

    public void setPathTime(long pathTime) {
        this.pathTime = pathTime;
    }

    /**
     * Java supplies no no-argument constructor once this one exists, so new WatchPath always needs
     * all four values; longitude comes before latitude, the reverse of AMap's LatLng(latitude,
     * longitude).
     */
    public WatchPath(String watchId, double longitude, double latitude, long pathTime) {
        this.watchId = watchId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pathTime = pathTime;
    }

    /**
     * Prints all four fields, e.g. WatchPath{watchId='w1', longitude=113.2, latitude=23.1,
     * pathTime=0}.
     */
    @Override
    public String toString() {
        return "WatchPath{" +
                "watchId='" + watchId + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", pathTime=" + pathTime +
                '}';
    }
}
