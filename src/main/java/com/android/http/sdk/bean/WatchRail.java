/*
 * Holds one safety fence of a watch. id can be read but not set through methods, while name,
 * warnType and locations each have a setter.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A safety fence of a watch; warnType is a numeric code.
 */
public class WatchRail implements Serializable {

    private static final long serialVersionUID = -701513139948887275L;
    private long id;
    private String name;
    /**
     * There is no range check, so any int given to setWarnType is stored as is.
     */
    private int warnType;
    private String locations;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
