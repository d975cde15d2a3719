/*
 * Plain serializable holder for an update's details, filled and read through setters and getters
 * that store and return values unchanged, with no checks.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * The newest app version; isForce is "y" when the update may not be skipped.
 */
public class Version implements Serializable {

    private static final long serialVersionUID = -2948977467494723103L;
    private String version;
    /**
     * Of the two version fields only this one is a number, so only it can be compared numerically;
     * it stays 0 until set.
     */
    private int versionCode;
    private String note;
    private String url;
    /**
     * Only the checksum text is held here; nothing in this class computes or checks it.
     */
    private String crcValue;
    private String isForce;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCrcValue() {
        return crcValue;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
