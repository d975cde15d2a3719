/*
 * Holds a watch's settings: identity and contact fields, upload interval, power level and several
 * string marks and flags, all set and read as given. It repeats BindWatch's watch ID, nickname,
 * head image and SIM fields without sharing code with it.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

public class WatchConf implements Serializable {

    private static final long serialVersionUID = -4812357526089339871L;

    private String watchId;

    private String nickName;

    private String headImg;

    private String simPhone;

    /**
     * Upload interval and power are ints with no range check, and the interval's time unit is not
     * set here.
     */
    private int uploadInterval;

    private String lowPowerMark;

    private String sosMark;

    private int power;

    /**
     * The flag is a string, so compare it with "0" or "1" as text; a null value matches neither.
     */
    private String openFlag;//短信 0  回拨1

    /**
     * callFireWall, like the two marks, is a free string; this class applies no format to it.
     */
    private String callFireWall;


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

    public int getUploadInterval() {
        return uploadInterval;
    }

    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }

    public String getLowPowerMark() {
        return lowPowerMark;
    }

    public void setLowPowerMark(String lowPowerMark) {
        this.lowPowerMark = lowPowerMark;
    }

    public String getSosMark() {
        return sosMark;
    }

    public void setSosMark(String sosMark) {
        this.sosMark = sosMark;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getCallFireWall() {
        return callFireWall;
    }

    public void setCallFireWall(String callFireWall) {
        this.callFireWall = callFireWall;
    }
}
