/*
 * Holds a watch status snapshot: an int mode, an int power value and the SIM phone number, with
 * plain accessors.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class WatchStatusEty implements Serializable {

    private static final long serialVersionUID = 7261407114606937124L;

    private int watchMode;

    private int power;

    private String simPhone;

    public int getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(int watchMode) {
        this.watchMode = watchMode;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    /**
     * The printed form shows watchMode and power only, e.g. WatchStatusEty{watchMode=1, power=80};
     * simPhone is left out.
     */
    @Override
    public String toString() {
        return "WatchStatusEty{" +
                "watchMode=" + watchMode +
                ", power=" + power +
                '}';
    }
}
