/*
 * Overrides Bus's last-check-time accessors with its own string field, so calls made through a Bus
 * reference read and write this field.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * 获取最新刷校车卡信息
 */
public class LastBusLog extends Bus implements Serializable {

    private static final long serialVersionUID = -2587718010380501829L;
    private String lastCheckTime;

    @Override
    public String getLastCheckTime() {
        return lastCheckTime;
    }

    @Override
    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }


}
