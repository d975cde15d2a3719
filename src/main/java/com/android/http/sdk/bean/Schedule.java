package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * One period of the school day: its serial number, its part of the day (1 morning, 2 afternoon,
 * 3 evening, 4 midday rest, 5 after school) and its start and end times.
 */
public class Schedule implements Serializable {

    private static final long serialVersionUID = 7402125862153377215L;
    private int serialNo;
    private int timeType;
    private String startTime;
    private String endTime;

    public int getSerialNo() {
        return serialNo;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
