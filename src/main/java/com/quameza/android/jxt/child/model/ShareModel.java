/*
 * Serializable item for one third-party share target, holding an id, an app name and an icon
 * resource id, all set together by the constructor.
 */
package com.quameza.android.jxt.child.model;

import java.io.Serializable;

/**
 * 三方分享的数据model
 */
public class ShareModel implements Serializable{
    private int appId;//标ID
    private String appName;//分享的第三方应用名称
    private int resId;//分享的第三方应用对应的icon

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * The only constructor, so every instance needs all three values up front.
     */
    public ShareModel(int appId, String appName, int resId) {
        this.appId = appId;
        this.appName = appName;
        this.resId = resId;
    }

    /**
     * Quotes the app name so that an empty or null name stays visible in log output.
     */
    @Override
    public String toString() {
        return "ShareModel{" +
                "appId=" + appId +
                ", appName='" + appName + '\'' +
                ", resId=" + resId +
                '}';
    }
}
