/*
 * Holds one watch's binding details as plain fields with getters and setters and no logic; the
 * watch ID, nickname, head image, SIM number and SOS number are strings, and status is an int. The
 * identity fields match those in WatchConf, but the two classes share no code, so a change to one
 * does not reach the other.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class BindWatch implements Serializable {

    private static final long serialVersionUID = 4043624779647308951L;
    private String watchId;
    private String nickName;
    private String headImg;
    private String simPhone;
    private String sosPhone;
    private int status;

    public String getWatchId() {
        return watchId;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSimPhone() {
        return simPhone;
    }

    public void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getSosPhone() {
        return sosPhone;
    }

    public void setSosPhone(String sosPhone) {
        this.sosPhone = sosPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
