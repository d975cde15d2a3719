/*
 * Holds one school guard period of a watch as plain fields, each with a getter and a setter that
 * store the value unchecked.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A school guard period of a watch; times are HHmm text, dateFlag is the repeat mode as text and
 * isOpen is "y" or "n".
 */
public class WatchGuard implements Serializable {

    private static final long serialVersionUID = -1188215417852953264L;
    private long id;
    private String watchId;
    /**
     * As four-digit HHmm text, "0745" sorts before "1630" with String.compareTo, which matches
     * clock order.
     */
    private String startTime;
    private String endTime;
    /**
     * dateFlag is text here, unlike in MuteTime, so an int from MuteTime must be turned into a
     * String before it is set.
     */
    private String dateFlag;
    /**
     * Compare with "y".equals(isOpen) so that a null value counts as not open.
     */
    private String isOpen;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(String dateFlag) {
        this.dateFlag = dateFlag;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
