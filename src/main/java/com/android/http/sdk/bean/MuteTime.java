/*
 * Holds one sound-off period of a watch as plain fields; nothing here checks the times or the
 * flags.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A sound-off period of a watch; times are HHmm text and isOpen is "y" or "n".
 */
public class MuteTime implements Serializable {

    private static final long serialVersionUID = 2329351277547289355L;
    /**
     * id identifies the period itself, while watchId ties it to its watch as text.
     */
    private long id;
    private String watchId;
    /**
     * Fixed four-digit HHmm text sorts in clock order, so "0830" compares below "1200" with
     * String.compareTo.
     */
    private String startTime;
    private String endTime;
    /**
     * dateFlag is an int here, unlike the text dateFlag in WatchGuard.
     */
    private int dateFlag;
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

    public int getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(int dateFlag) {
        this.dateFlag = dateFlag;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
